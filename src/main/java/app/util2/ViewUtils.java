/*
 * Places a highlight over a target view. positionHighlight measures the target on screen through
 * getScreenRect and converts that rectangle into the content coordinates of the LighterView's
 * parent. It then stores the rectangle on the HighlightConfig and reports it to any listener.
 * isViewAttached is a null-tolerant attachment check.
 */
package app.util2;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.landavik.lanjingyu.widget.highlight.view.LighterView;

import highlight.HighlightConfig;
import listener.PositionListener;

/**
 * Helper class for highlighting
 */
public class ViewUtils {

    public static void positionHighlight(LighterView view, HighlightConfig building) {
        if (view == null || building == null) {
            return;
        }
        View spotlightView = building.getTargetView();
        if (spotlightView == null) {
            return;
        }
        // getScreenRect uses measured size, so an unmeasured target yields an empty rectangle and
        // nothing is stored.
        RectF rectF = getScreenRect(building.getTargetView());
        if (rectF.isEmpty()) {
            return;
        }
        View referenceParent = (View) view.getParent();
        int[] xyReference = new int[2];
        referenceParent.getLocationOnScreen(xyReference);
        // A target at screen x 300 under a parent at x 40 with left padding 10 ends at x 250.
        rectF.left -= xyReference[0];
        rectF.right -= xyReference[0];
        rectF.top -= xyReference[1];
        rectF.bottom -= xyReference[1];
        rectF.left -= referenceParent.getPaddingLeft();
        rectF.right -= referenceParent.getPaddingLeft();
        rectF.top -= referenceParent.getPaddingTop();
        rectF.bottom -= referenceParent.getPaddingTop();
        building.setHighlightRect(rectF);
        PositionListener positionListener = building.getListener();
        if (positionListener != null) {
            // The listener gets a new rectangle grown by the offsets on every side, while the
            // stored one keeps the unexpanded bounds.
            positionListener.onRectChanged(new RectF(
                    rectF.left - building.getOffsetX(),
                    rectF.top - building.getOffsetY(),
                    rectF.right + building.getOffsetX(),
                    rectF.bottom + building.getOffsetY()
            ));
        }
    }

    public static RectF getScreenRect(View view) {
        if (view == null) {
            Log.e("ViewUtils", "Please pass non-null referParent and child.");
            return new RectF();
        }

        RectF rect = new RectF();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + view.getMeasuredWidth();
        rect.bottom = rect.top + view.getMeasuredHeight();
        return rect;
    }

    public static boolean isViewAttached(View view) {
        return view == null ? false : view.isAttachedToWindow();
    }
}
