// Stand-in for the Lighter guide-overlay library (vendored by the app, not served): dims the screen around the highlighted views, shows each tip view beside its view; a tap closes it.
package com.landavik.lanjingyu.widget.highlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Lighter {
    private final Activity activity;
    private final List<LighterParameter> parameters = new ArrayList<>();
    private int backgroundColor = 0x99000000;
    private View.OnClickListener clickListener;

    private Lighter(Activity activity) {
        this.activity = activity;
    }

    public static Lighter with(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * Unlike Lighter, where each addHighlight call becomes its own step shown after a tap, all
     * highlights here appear at once and one tap closes the whole overlay.
     */
    public Lighter addHighlight(LighterParameter parameter) {
        parameters.add(parameter);
        return this;
    }

    public Lighter setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Shown once the highlighted views are laid out. */
    public void show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.post(() -> {
            Overlay overlay = new Overlay(activity, backgroundColor);
            int[] rootAt = new int[2];
            root.getLocationInWindow(rootAt);
            for (LighterParameter p : parameters) {
                View target = activity.findViewById(p.highlightedViewId);
                if (target == null) continue;
                int[] at = new int[2];
                target.getLocationInWindow(at);
                RectF rect = new RectF(at[0] - rootAt[0], at[1] - rootAt[1],
                        at[0] - rootAt[0] + target.getWidth(), at[1] - rootAt[1] + target.getHeight());
                overlay.add(rect, p.shape);
                if (p.tipView != null) {
                    p.tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    MarginOffset o = p.offset != null ? p.offset : new MarginOffset(0, 0, 0, 0);
                    switch (p.direction) {
                        case LighterParameter.LEFT:
                            lp.leftMargin = (int) rect.left - p.tipView.getMeasuredWidth();
                            lp.topMargin = (int) rect.top;
                            break;
                        case LighterParameter.TOP:
                            lp.leftMargin = (int) rect.left;
                            lp.topMargin = (int) rect.top - p.tipView.getMeasuredHeight();
                            break;
                        case LighterParameter.RIGHT:
                            lp.leftMargin = (int) rect.right;
                            lp.topMargin = (int) rect.top;
                            break;
                        default:
                            lp.leftMargin = (int) rect.left;
                            lp.topMargin = (int) rect.bottom;
                            break;
                    }
                    lp.leftMargin += o.left - o.right;
                    lp.topMargin += o.top - o.bottom;
                    overlay.addView(p.tipView, lp);
                }
            }
            overlay.setOnClickListener(v -> {
                root.removeView(overlay);
                if (clickListener != null) clickListener.onClick(v);
            });
            root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    @SuppressLint("ViewConstructor")
    static class Overlay extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final List<RectF> holes = new ArrayList<>();
        private final List<com.landavik.lanjingyu.widget.highlight.shape.RectShape> shapes = new ArrayList<>();

        Overlay(Context context, int color) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(color);
        }

        void add(RectF rect, com.landavik.lanjingyu.widget.highlight.shape.RectShape shape) {
            holes.add(rect);
            shapes.add(shape);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (int i = 0; i < holes.size(); i++) {
                float rx = shapes.get(i) != null ? shapes.get(i).xRadius : 0;
                float ry = shapes.get(i) != null ? shapes.get(i).yRadius : 0;
                path.addRoundRect(holes.get(i), rx, ry, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
