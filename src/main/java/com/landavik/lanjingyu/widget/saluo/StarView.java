/*
 * Animates a field of falling, pulsing and spinning bitmaps over a background. A repeating
 * ValueAnimator acts only as a frame clock: each update measures the seconds since the previous
 * update, then moves, scales and rotates every particle in the shared stars list. It calls
 * invalidate so that onDraw can build a matrix per particle. addStars fills the list, and
 * startTicker should run after stars exist so the first time step starts from a fresh timestamp.
 */
package com.landavik.lanjingyu.widget.saluo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import app.particle.Particle;
import app.util.DisplayUtils;

import com.landavik.lanjingyu.R;

import java.util.ArrayList;

/**
 * 背景飘落星星的自定义View
 */

public class StarView extends View{
    /**
     * Both loops run to starCount rather than stars.size(); the two stay equal because addStars
     * appends exactly count particles and then adds count.
     */
    public int starCount = 0;
    public ArrayList<Particle> stars = new ArrayList<>();
    public Matrix matrix = new Matrix();
    public long lastTime;
    public long startTime;
    public ValueAnimator animator;
    public int[] iconIds = {R.drawable.icon1, R.drawable.icon2, R.drawable.icon3, R.drawable.icon5, R.drawable.icon4, R.drawable.icon6};
    public Context context;

    public StarView(Context context) {
        super(context);
        this.context = context;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            long now = System.currentTimeMillis();
            // Elapsed seconds since the previous update, so motion does not depend on frame rate.
            // For example, a 16 ms frame gives 0.016, and a speed of 200 moves the star 3.2 px.
            float delta = (now - lastTime) / 1000f;
            lastTime = now;
            for (int i = 0; i < starCount; i++) {
                Particle star = stars.get(i);

                //正向
                if (star.direction != 1) {
                    // These particles fall the full view height, then wrap to just above the top
                    // edge at a random x that keeps the whole bitmap inside the width.
                    star.y = star.y + star.speed * delta;
                    if (star.y > getHeight()) {
                        star.y = 0 - star.height;
                        star.x = (float) Math.random() * (getWidth() - star.width);
                    }
                } else {
                    //反向
                    star.y = star.y + star.speed * delta / 3;
                    if (star.y > DisplayUtils.dp2px(80.0F)) {
                        star.y = 0 - star.height;
                        star.x = (float) Math.random() * (getWidth() - star.width);
                    }
                }

                //缩放在0.8到1.2之间往复
                if (star.alpha >= 1.2f) {
                    star.variant = 2;
                } else if (star.alpha <= .8f) {
                    star.variant = 1;
                }

                if (star.variant == 1) {
                    star.alpha = star.alpha + star.scale * delta;
                } else {
                    star.alpha = star.alpha - star.scale * delta;
                }
                // A long gap between updates can push the scale past 0.7 to 1.3 in one step. The
                // star is then reset to scale 1 and moved to a new start position: within an
                // eighth of the screen height for direction 1, otherwise up to a full screen
                // height above the top.
                if (star.alpha > 1.3f || star.alpha < 0.7f) {
                    star.alpha = 1f;
                    if (star.direction == 1) {
                        //反向
                        star.y = star.height + (float) Math.random() * (app.particle.DisplayUtils.getScreenHeight(context)/ 8);
                    } else {
                        //正向
                        star.y = -(star.height + (float) Math.random() * app.particle.DisplayUtils.getScreenHeight(context));
                    }
                }
                //旋转
                star.rotation = star.rotation + star.tilt * delta;
            }
            invalidate();
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < starCount; i++) {
            Particle star = stars.get(i);
            // The bitmap centre is moved to the origin first, so the rotation and scale pivot on
            // the centre; the last translate then places that centre at x + width/2, y + height/2.
            matrix.setTranslate(-star.width / 2, -star.height / 2);
            matrix.postRotate(star.rotation);
            matrix.postScale(star.alpha, star.alpha);
            matrix.postTranslate(star.width / 2 + star.x, star.height / 2 + star.y);
            canvas.drawBitmap(star.bitmap, matrix, null);
        }
    }

    public boolean isAnimating() {
        if (animator == null) return false;
        return animator.isRunning();
    }

    public void addStars(int count) {
        // The limit is checked only against the count before adding, so 100 existing stars plus 50
        // more gives 150.
        if (starCount <= 100) {
            for (int i = 0; i < count; i++) {
                // Icons cycle from the start of iconIds on every call. icon2, icon4 and icon5 get
                // final argument 1, the rest get 2.
                switch (iconIds[i % iconIds.length]) {
                    case R.drawable.icon2:
                    case R.drawable.icon4:
                    case R.drawable.icon5:
                        stars.add(Particle.create(getWidth(), iconIds[i % iconIds.length], context, 1));
                        break;
                    default:
                        stars.add(Particle.create(getWidth(), iconIds[i % iconIds.length], context, 2));
                }
            }
            starCount = starCount + count;
        }
    }

    public int getStarNums() {
        return starCount;
    }

    public void startTicker() {
        // Resetting lastTime stops the first update after a restart from counting the whole paused
        // interval as one step.
        lastTime = startTime = System.currentTimeMillis();
        if (!animator.isRunning()) animator.start();
    }

    public void stopTicker() {
        if (animator.isRunning()) animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
