/*
 * Tracks how the centroid of a multi-touch gesture moves and reports the result to a PanListener.
 * onPointerDown starts on a secondary pointer going down: it resets state, copies the event and
 * records whether isInEdge held. onTouchEvent adds each centroid step to totalDelta.
 * onPointerEvent on a secondary pointer going up folds in that last event, reports unless
 * startedInEdge is set, then resets. A cancel resets without reporting.
 */
package app.map;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public final class PanGestureHandler extends PinchGestureDetector {
    public static final PointF ZERO_POINT = new PointF();
    public boolean startedInEdge;
    public PointF currentPoint;
    public PointF previousPoint;
    public PointF totalDelta = new PointF();
    public PointF delta = new PointF();
    public final PanListener listener;

    public PanGestureHandler(Context appContext, PanListener listener) {
        super(appContext);
        this.listener = listener;
    }

    @Override
    public final void reset() {
        super.reset();
        startedInEdge = false;
        totalDelta.x = delta.x = totalDelta.y = delta.y = 0;
    }

    @Override
    public final void onPointerEvent(int pointer, MotionEvent event) {
        // The pointer argument is compared with action codes, so a cancel action drops the gesture
        // and leaves totals at zero.
        if (pointer == MotionEvent.ACTION_CANCEL) {
            reset();
            return;
        }
        if (pointer != MotionEvent.ACTION_POINTER_UP) {
            return;
        }
        onTouchEvent(event);
        // The listener is called only when the pointer-down check found no pointer in the edge
        // band. State is reset either way.
        if (! startedInEdge) {
            listener.onPan(this);
        }
        reset();
    }

    @Override
    public final void onPointerDown(int pointer, MotionEvent event, int unstablePointerCount, int currentPointerCount) {
        if (pointer != MotionEvent.ACTION_POINTER_DOWN) {
            return;
        }
        reset();
        // A copy is kept because the caller may recycle the incoming event; this copy is the
        // baseline for the next delta.
        previousEvent = MotionEvent.obtain(event);
        downTime = 0;
        onTouchEvent(event);
        startedInEdge = isInEdge(event, unstablePointerCount, currentPointerCount);
        if (! startedInEdge) {
            cancelled = true;
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        MotionEvent previous = previousEvent;
        currentPoint = PointMath.centroid(event);
        previousPoint = PointMath.centroid(previous);
        // When the pointer count changes, the centroid jumps without real movement, so that step
        // adds zero. For example, two pointers centred at (100,100) followed by three centred at
        // (150,100) contribute 0 instead of 50.
        if (previousEvent.getPointerCount() != event.getPointerCount()) {
            delta = ZERO_POINT;
        } else {
            delta = new PointF(currentPoint.x - previousPoint.x, currentPoint.y - previousPoint.y);
        }
        totalDelta.x += delta.x;
        totalDelta.y += delta.y;
    }

    /**
     * The sum of the steps since the last reset, in the event's coordinate units.
     */
    public final float getTotalX() {
        return totalDelta.x;
    }

    public final float getTotalY() {
        return totalDelta.y;
    }

    public static class NoopPanListener implements PanListener {
        @Override
        public void onPan(PanGestureHandler pan) {
        }
    }

    public interface PanListener {
        void onPan(PanGestureHandler pan);
    }
}
