/*
 * Draws a pill-shaped on/off switch and animates it through four states: closed, opening, closing
 * and open. onSizeChanged derives all geometry from the view size and builds the track path.
 * onDraw paints the track, a scaled inner fill and the thumb, lowering stateAnim and releaseAnim
 * by 0.1 per frame and invalidating again until both reach zero. A tap moves the view to an
 * intermediate state with updateState, and the default listener then calls animateToState to reach
 * the final state. computeThumbX reads state and prevState as a pair, so every change must go
 * through updateState to keep prevState current.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landavik.lanjingyu.R;

public class SwitchView extends View {

    /**
     * 背景缩放比例
     */
    public float scaleFactor;
    /**
     * Set to 20% of thumbTravel; a stretch of 1 in buildThumbPath shifts the thumb's right arc
     * right by this much.
     */
    public float arcOffsetFactor;

    /**
     * thumbMinX is onX minus arcOffsetFactor and is used as a thumb position when closing;
     * thumbTravel is 95% of the inner radius.
     */
    public float thumbMinX, thumbTravel;
    /**
     * Twice the gap between the inner radius and thumbTravel; half of it insets the thumb arcs
     * from the track on each side.
     */
    public float thumbSpacing;
    /**
     * Thumb diameter: the track height less the stroke width.
     */
    public float thumbSize;

    /**
     * Box绘制范围
     */
    public float trackLeft, trackRight;
    /**
     * trackBottomX holds trackHeight and serves as the right edge of the thumb's bounding rect.
     */
    public float trackTop, trackBottomX;
    public float trackEndY;
    public float trackHeight;

    /**
     * 中心点
     */
    public float centerX, centerY;

    /**
     * X offset of the thumb when fully open: the inner width less one thumb diameter.
     */
    public float onX;
    /**
     * onSizeChanged sets offX and offsetX to 0, so closed positions start at the left edge and
     * computeThumbX's final subtraction leaves its value unchanged.
     */
    public float offX;
    public float offsetX;

    /**
     * Set to the space below the track (h minus trackHeight). onDraw shifts down by it and back up
     * before anything is drawn, so the thumb ends with no vertical offset.
     */
    public float pressAnim;
    /**
     * Progress of the fill animation, running from 1 down to 0 by 0.1 per onDraw. It is set to 1
     * only when animateToState crosses to the opposite side.
     */
    public float stateAnim;
    /**
     * Progress of the thumb slide and stretch, also falling from 1 to 0 by 0.1 per frame.
     */
    public float releaseAnim;

    /**
     * The stadium outline built once in onSizeChanged, then filled, stroked and scaled in onDraw.
     */
    public final Path trackPath = new Path();
    /**
     * Rebuilt on every frame by buildThumbPath.
     */
    public final Path thumbPath = new Path();
    /**
     * Scratch bounds for the thumb arcs. Only top and bottom are fixed; buildThumbPath overwrites
     * left and right on every call.
     */
    public final RectF trackRect = new RectF();

    /**
     * 状态相关定义
     */
    private static final int STATE_CLOSE = 0x01;//关闭
    private static final int STATE_OPENING = 0x02;//打开中
    private static final int STATE_CLOSING = 0x03;//关闭中
    private static final int STATE_OPEN = 0x04;//打开
    /**
     * 默认状态
     */
    public int state = STATE_CLOSE;

    /**
     * 前一个状态
     */
    public int prevState = STATE_CLOSE;

    public int viewWidth, viewHeight;
    /**
     * 颜色值
     */
    public int offTrackColor, onTrackColor;
    public int offThumbColor, onThumbColor;

    /**
     * -1 means no outline: strokeWidth then stays 0 and onDraw skips the stroke pass.
     */
    public int strokeColor;
    /**
     * 笔画粗细
     */
    public int strokeWidth;
    /**
     * Shared by all drawing passes. onDraw resets it at the end and sets anti-aliasing again at
     * the start of each frame.
     */
    public final Paint paint = new Paint();

    /*阴影效果*/
    public RadialGradient shadowGradient;

    public float innerTop, innerLeft;
    public float innerWidth, innerHeight;

    /**
     * By default it finishes a tap. onOpened and onClosed call animateToState with the final
     * state, moving the view out of OPENING or CLOSING.
     */
    public StateListener stateListener = new StateListener() {
        @Override
        public void onClosed() {
            applyState(SwitchView.this, STATE_CLOSE);
        }

        @Override
        public void onOpened() {
            applyState(SwitchView.this, STATE_OPEN);
        }
    };

    public interface StateListener {

        void onClosed();

        void onOpened();
    }

    /**
     * Inflation constructor; it passes 0 as the default style attribute.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software layer type, set before any drawing happens.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        // Colors are read by index from the SwitchView styleable and fall back to the app's color
        // resources. The TypedArray is not recycled here.
        offTrackColor = ta.getColor(2,
                context.getResources().getColor(R.color.color_ECECEC));
        onTrackColor = ta.getColor(3, context.getResources().getColor(R.color.color_C460F7));

        offThumbColor = ta.getColor(0, context.getResources().getColor(R.color.white));
        onThumbColor = ta.getColor(1, context.getResources().getColor(R.color.white));
        strokeColor = ta.getColor(4, -1);
        if (strokeColor != -1) {
            // Rounds 1dp to whole pixels: with a density of 2.75, 2.75 + 0.5 truncates to 3.
            strokeWidth = (int) (context.getResources().getDisplayMetrics().density * 1.0F + 0.5F);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // A closing view still uses the "on" colors until it reaches CLOSE.
        final boolean isOn = state == STATE_OPEN || state == STATE_CLOSING;

        if (strokeColor != -1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // The outline goes first, so the fill drawn next covers the inner half of the stroke.
            canvas.drawPath(trackPath, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? onTrackColor : offTrackColor);
        canvas.drawPath(trackPath, paint);

        // Clamps at 0, so starting from 1 each animation lasts about ten frames.
        final float stateT = stateAnim = stateAnim - 0.1F > 0.0F ? stateAnim - 0.1F : 0.0F;
        releaseAnim = releaseAnim - 0.1F > 0.0F ? releaseAnim - 0.1F : 0.0F;
        // When on, the off-colored fill shrinks from scaleFactor toward 0 as stateT falls. When
        // off, it grows from 0 back to scaleFactor.
        final float scale = scaleFactor * (isOn ? stateT : 1.0F - stateT);//状态切换动画范围
        // Slides the scale pivot from the center toward the open end (onX + thumbTravel) as the
        // fill collapses. When off, it moves back as stateT falls.
        final float offX = (onX + thumbTravel - centerX) * (isOn ? 1.0F - stateT : stateT);
        final float ringOffX = centerX;
        canvas.save();
        canvas.scale(scale, scale, ringOffX + offX, centerY);
        paint.setColor(offTrackColor);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        canvas.save();
        final float thumbX = computeThumbX(releaseAnim);

        canvas.translate(thumbX, pressAnim);
        final boolean switching = state == STATE_CLOSING || state == STATE_OPENING;
        // In a final state the stretch equals releaseAnim, so the right arc starts pushed out by
        // arcOffsetFactor and relaxes to a circle. In an intermediate state the stretch runs the
        // other way.
        buildThumbPath(switching ? 1.0F - releaseAnim : releaseAnim);// 拉伸距离
        canvas.translate(0.0F, -pressAnim);

        // Shrinks the thumb by 10% around its own center in thumb-local coordinates, which leaves
        // a margin inside the track.
        canvas.scale(0.9F, 0.9F, thumbSize / 2, thumbSize / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? onThumbColor : offThumbColor);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();
        paint.reset();
        // Keeps requesting frames until both counters reach 0; this loop is the only animation
        // driver.
        if (stateAnim > 0.0F || releaseAnim > 0.0F) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so wrap_content gets all the space the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        innerTop = innerLeft = strokeWidth;

        trackRight = w - strokeWidth;
        // Example with w=100, h=50 and no stroke: trackHeight=45.5, centerX=50, centerY=22.75,
        // pressAnim=4.5, thumbSize=45.5.
        trackHeight = h * 0.91F;
        innerWidth = trackRight - innerLeft;
        innerHeight = trackHeight - innerTop;

        centerX = (trackRight + innerLeft) / 2.0F;
        centerY = (trackHeight + innerTop) / 2.0F;

        pressAnim = h - trackHeight;//缩放产生的边距
        trackTop = strokeWidth;
        trackLeft = strokeWidth;
        trackEndY = trackHeight;
        trackBottomX = trackHeight;

        thumbSize = trackHeight - strokeWidth;//宽高相同
        final float ringCircle = (trackHeight - innerTop) / 2.0F;//圆环效果
        // Continuing the example: ringCircle=22.75, thumbTravel≈21.61, arcOffsetFactor≈4.32,
        // thumbSpacing≈2.275, onX=54.5, thumbMinX≈50.18, scaleFactor=1-2.275/45.5=0.95.
        thumbTravel = 0.95F * ringCircle;
        arcOffsetFactor = 0.2F * thumbTravel;
        thumbSpacing = 2.0F * (ringCircle - thumbTravel);

        onX = innerWidth - thumbSize;
        thumbMinX = onX - arcOffsetFactor;
        offX = 0.0F;
        offsetX = 0.0F;

        scaleFactor = 1.0F - thumbSpacing / innerHeight;

        final RectF bounds = new RectF(innerLeft, innerTop, trackHeight, trackHeight);
        // Left half-circle from 90° through 180° to 270°. The next arcTo adds a line along the
        // top, the right half-circle and then the close, forming a stadium shape.
        trackPath.arcTo(bounds, 90.0F, 180.0F);

        bounds.left = trackRight - trackHeight;
        bounds.right = trackRight;
        trackPath.arcTo(bounds, 270.0F, 180.0F);
        trackPath.close();

        //保存提升居中效果Rect
        trackRect.left = trackLeft;
        trackRect.right = trackBottomX;
        // Insets the thumb's vertical bounds by half of thumbSpacing; with the example numbers
        // they become 1.1375 to 44.3625.
        trackRect.top = trackTop + thumbSpacing / 2.0F;
        trackRect.bottom = trackEndY - thumbSpacing / 2.0F;

        final float r = thumbSize / 2;
        // Centered on the thumb's middle with radius r, fading from opaque black to transparent
        // and clamped beyond r.
        shadowGradient = new RadialGradient(r, r, r, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
    }

    /**
     * 基于trackPath绘制原理
     * 计算显示层Thumb真实Offset偏移
     * 真实Right无占据位置不考虑
     *
     * @param anim 状态切换参数 进度
     * @return Thumb实际距离偏移
     */
    public final float computeThumbX(float anim) {
        float thumbX = 0.0F;//左起点
        // With the state codes 1 to 4, the difference ranges from -3 to 3. Any other value,
        // including 0, leaves the thumb at 0. Example tap to open: OPENING then OPEN gives a
        // difference of 2 and thumbX = onX·(1-anim), so the thumb moves from 0 to 54.5 as anim
        // falls from 1 to 0.
        switch (state - prevState) {
            case 1:
                if (state == STATE_OPENING) {
                    thumbX = offsetX - (offsetX - offX) * anim;
                } else if (state == STATE_OPEN) {
                    thumbX = onX - (onX - thumbMinX) * anim;
                }
                break;
            case 2:
                if (state == STATE_OPEN) {
                    thumbX = onX - (onX - offsetX) * anim;
                } else if (state == STATE_OPEN) {
                    thumbX = thumbMinX - (thumbMinX - offX) * anim;
                }
                break;
            case 3:
                // A direct jump from CLOSE to OPEN, as setState(true) makes. setState does not set
                // releaseAnim, so anim is usually 0 and the thumb lands at onX.
                thumbX = onX - (onX - offX) * anim;
                break;
            case -1:
                if (state == STATE_CLOSING) {
                    thumbX = thumbMinX + (onX - thumbMinX) * anim;
                } else if (state == STATE_CLOSE) {
                    thumbX = offX + (offsetX - offX) * anim;
                }
                break;
            case -2:
                if (state == STATE_CLOSE) {
                    // Tap to close: CLOSING then CLOSE gives -2, and the thumb moves from
                    // thumbMinX to offX as anim falls.
                    thumbX = offX + (thumbMinX - offX) * anim;
                } else if (state == STATE_OPENING) {
                    thumbX = offsetX + (onX - offsetX) * anim;
                }
                break;
            case -3:
                // A direct jump from OPEN to CLOSE; with anim 0 the thumb lands at offX.
                thumbX = offX + (onX - offX) * anim;
                break;
        }
        return thumbX - offX;
    }

    /**
     * 创建滑块切换到点刻盘效果
     *
     * @param offset 拉伸大小，范围：0 - 1
     */
    public final void buildThumbPath(float offset) {
        thumbPath.reset();
        trackRect.left = trackLeft + thumbSpacing / 2.0F;
        // The left arc is inset by half of thumbSpacing on both sides, giving a circle of diameter
        // trackHeight minus thumbSpacing.
        trackRect.right = trackBottomX - thumbSpacing / 2.0F;
        //左侧
        thumbPath.arcTo(trackRect, 90.0F, 180.0F);
        //右侧
        trackRect.left = trackLeft + offset * arcOffsetFactor + thumbSpacing / 2.0F;
        // Moves the right arc's bounds right by offset × arcOffsetFactor, so arcTo's connecting
        // lines stretch the thumb into a pill. An offset of 1 widens it by about 4.32 in the
        // example.
        trackRect.right = trackBottomX + offset * arcOffsetFactor - thumbSpacing / 2.0F;
        thumbPath.arcTo(trackRect, 270.0F, 180.0F);

        thumbPath.close();
    }

    /************************事件分发**************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken only at rest, and only once at least one animation has finished. Moves
        // are not tracked: UP always toggles, and a CANCEL (a parent took the gesture) never does.
        if ((state == STATE_OPEN || state == STATE_CLOSE) && stateAnim * releaseAnim == 0.0F) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming ACTION_DOWN is what delivers the later UP to this view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    // Both tap branches go through updateState, so prevState again records the
                    // state being left.
                    prevState = state;
                    if (state == STATE_CLOSE) {
                        updateState(STATE_OPENING);
                    } else if (state == STATE_OPEN) {
                        updateState(STATE_CLOSING);
                    }
                    // The slide animation is set before the listener runs, so animateToState can
                    // change state again before the next frame is drawn.
                    releaseAnim = 1.0F;
                    invalidate();
                    // state now holds the intermediate value set just above. A listener that does
                    // not call animateToState leaves the view in OPENING or CLOSING, where the
                    // check above ignores all later taps.
                    if (stateListener != null) {
                        if (state == STATE_OPENING) {
                            stateListener.onOpened();
                        } else if (state == STATE_CLOSING) {
                            stateListener.onClosed();
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rejects null, so the field stays non-null. The new listener replaces the default one that
     * completes taps.
     */
    public void setOnStateChangedListener(StateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        this.stateListener = listener;
    }

    /**
     * Animated change; it has no effect if the view is already in that state.
     */
    public void setChecked(boolean isOpen) {
        final int status = isOpen ? STATE_OPEN : STATE_CLOSE;
        animateToState(status);
    }

    public int getState() {
        return state;
    }

    /**
     * Changes state with no animation values, so computeThumbX sees a difference of ±3 with anim
     * at 0 and places the thumb directly at its end position.
     */
    public void setState(boolean isOpen) {
        final int status = isOpen ? STATE_OPEN : STATE_CLOSE;
        if (status == state) {
            return;
        }
        updateState(status);
    }

    /**
     * Static helper through which the default listener reaches animateToState.
     */
    public static void applyState(SwitchView view, int state) {
        view.animateToState(state);
    }

    /**
     * 更新View
     *
     * @param state 新状态
     */
    public final void updateState(int state) {
        this.prevState = this.state;
        this.state = state;
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
    }

    /**
     * 基于当前状态动画切换
     */
    public final synchronized void animateToState(int state) {
        if (state == this.state) {
            return;
        }
        // Targets other than OPEN or CLOSE are ignored. The fill animation starts only when coming
        // from the opposite side or its intermediate state, while the thumb animation always
        // restarts.
        if (state == STATE_OPEN || state == STATE_CLOSE) {
            if ((state == STATE_OPEN && (this.prevState == STATE_CLOSE || this.prevState == STATE_OPENING))
                    || (state == STATE_CLOSE && (this.prevState == STATE_OPEN || this.prevState == STATE_CLOSING))) {
                stateAnim = 1.0F;
            }
            releaseAnim = 1.0F;
            updateState(state);
        }
    }
}
