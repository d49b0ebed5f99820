/*
 * Listens to a LockPatternView and forwards each non-null detected pattern to the optional
 * PatternListener given through setListener. clearRunnable clears the view's pattern when it is
 * posted. Starting a pattern or clearing one removes any pending post of clearRunnable, so a
 * scheduled clear cannot wipe a new drawing.
 */
package app.callback2;

import com.landavik.lanjingyu.widget.LockPatternView;

import java.util.List;

public class PatternPresenter implements LockPatternView.OnPatternListener {

    public LockPatternView patternView;

    public PatternPresenter(LockPatternView patternView) {
        this.patternView = patternView;
    }

    public PatternListener listener;

    @Override
    public void onPatternStart() {
        patternView.removeCallbacks(clearRunnable);
    }

    @Override
    public void onPatternCleared() {
        patternView.removeCallbacks(clearRunnable);
        resetState();
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // A null pattern, or a missing listener, drops the detection silently.
        if (pattern == null) {
            return;
        }
        if (listener != null) {
            listener.onPatternDetected(pattern);
        }
    }

    public final void resetState() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
    }

    /**
     * removeCallbacks only cancels this same instance, so this is the Runnable that must be posted
     * to patternView for the cancelling above to work.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }

    public interface PatternListener {
        void onPatternDetected(List<LockPatternView.PatternCell> pattern);
    }
}
