/*
 * Counts down by posting stepRunnable on the view's own message queue. start resets progress to
 * max and schedules the first step. Each step lowers progress, redraws, reports to the listener
 * and reschedules itself until progress reaches 0. stop and detaching from the window remove the
 * pending step, and onDraw turns progress/max into the ring's sweep.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round countdown: a ring around the view's text that empties in max steps over timeMillis. After
 * each step the listener gets the remaining steps; it gets 0 once when the time is up.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    /**
     * Gets the id given with the listener and the steps still left (max down to 0).
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * Read at every step, so a change during a countdown alters the delay of the remaining steps.
     */
    public long timeMillis = 3000;
    public int max = 100;
    public int progress;
    public boolean running;
    public int listenerWhat;
    public OnCountdownProgressListener progressListener;
    public int ringColor = Color.WHITE;
    public int circleColor = 0x66000000;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps at most one step pending, even if it was posted twice.
            removeCallbacks(this);
            progress--;
            // The clamp makes a step with progress already 0, as with max 0, report 0 rather than
            // -1.
            if (progress < 0) {
                progress = 0;
            }
            invalidate();
            if (progressListener != null) {
                progressListener.onProgress(listenerWhat, progress);
            }
            if (progress > 0) {
                postDelayed(this, stepMillis());
            } else {
                // Only the natural end clears running here; the listener has just received 0 on
                // this step.
                running = false;
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progress = max;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setMax(int max) {
        this.max = max;
        // Refills progress but neither restarts nor reschedules the countdown.
        this.progress = max;
        invalidate();
    }

    public void setProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.progressListener = listener;
    }

    /**
     * Restarts the countdown from max.
     */
    public void start() {
        // Dropping the pending step first keeps a restart from running two chains of steps.
        removeCallbacks(stepRunnable);
        progress = max;
        running = true;
        invalidate();
        postDelayed(stepRunnable, stepMillis());
    }

    /**
     * Stops the countdown. Returns true when it was still running, false when it had not started
     * or had already ended.
     */
    public boolean stop() {
        removeCallbacks(stepRunnable);
        boolean wasRunning = running;
        running = false;
        return wasRunning;
    }

    public final long stepMillis() {
        // Uses integer division: 3000 ms over 100 steps gives 30 ms per step, and 3000 over 7
        // gives 428, so the countdown totals 2996 ms. With max 0 there is one step of the full
        // time. The minimum of 1 keeps a tiny time from posting with a 0 delay.
        return max > 0 ? Math.max(1, timeMillis / max) : timeMillis;
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(stepRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float ringWidth = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        // In a 120px view the ring is 10px wide: the fill reaches radius 50, and the stroke is
        // centred at 55, covering 50 to 60.
        canvas.drawCircle(cx, cy, size / 2f - ringWidth, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        float radius = size / 2f - ringWidth / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = max > 0 ? 360f * progress / max : 0;
        // The arc starts at the top (-90 degrees) and sweeps clockwise, so 25 of 100 steps left
        // draws a quarter ring.
        canvas.drawArc(arcBounds, -90, sweep, false, paint);

        super.onDraw(canvas);
    }
}
