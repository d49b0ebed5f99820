/*
 * Measures a two-finger gesture on top of the inherited touch handling, comparing the inherited
 * previous event with the new one. Only when both events carry exactly two pointers does it record
 * the finger spans before and after the move and how far each finger moved. isInEdge checks the
 * touch points against an edge band of the scaled system edge slop, measured inside the display
 * size or inside boundX/boundY when both are non-zero.
 */
package app.map;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class PinchGestureDetector extends Resource {
	public float pinchStartX;
	public float pinchStartY;
	public float startSpanX;
	public float startSpanY;
	public float endSpanX;
	public float endSpanY;
	public float deltaX0 = 0;
	public float deltaY0 = 0;
	public float deltaX1 = 0;
	public float deltaY1 = 0;
	public float maxX;
	public float maxY;
	public final float edgeSlop;

	public PinchGestureDetector(final Context context) {
		super(context);
		edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	public static float getAdjustedY(final MotionEvent event, final int index) {
		float diffY = index + event.getY() - event.getRawY();
		return 1 < event.getPointerCount() ? event.getY(1) + diffY : 0;
	}

	/**
	 * With one pointer this returns 0; otherwise it adds getX(1), the first pointer's getX minus
	 * getRawX, and index. For example, getX 100, getRawX 150, getX(1) 300 and index 0 give 250.
	 */
	public static float getAdjustedX(final MotionEvent event, final int index) {
		float diffX = index + event.getX() - event.getRawX();
		return 1 < event.getPointerCount() ? event.getX(1) + diffX : 0;
	}

	public final PointF getDelta(final int index) {
		return index == 0 ? new PointF(deltaX0, deltaY0) : new PointF(deltaX1, deltaY1);
	}

	public final boolean isInEdge(final MotionEvent event, final int index, final int yIndex) {
		final float edgeSlop;
		// The display size is used when either bound is 0. For example, a width of 1080 with a
		// slop of 24 gives maxX 1056.
		if (0 == boundX | 0 == boundY) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			maxX = displayMetrics.widthPixels - (edgeSlop = this.edgeSlop);
			maxY = displayMetrics.heightPixels - edgeSlop;
		} else {
			maxX = boundX - (edgeSlop = this.edgeSlop);
			maxY = boundY - edgeSlop;
		}
		final float maxX = this.maxX;
		final float maxY = this.maxY;

		float aX = event.getRawX();
		float aY = event.getRawY();
		float bX = getAdjustedX(event, index);
		float bY = getAdjustedY(event, yIndex);

		boolean inEdgeA = aX < edgeSlop | aY < edgeSlop | aX > maxX | aY > maxY;
		boolean inEdgeB = bX < edgeSlop | bY < edgeSlop | bX > maxX | bY > maxY;
		// Returns true when either point is in the edge band.
		return (inEdgeA & inEdgeB) | (inEdgeA | inEdgeB);
	}

	@Override
	public void onTouchEvent(final MotionEvent event) {
		super.onTouchEvent(event);
		int currentIndex = 1;
		MotionEvent prev = previousEvent;
		int prevCount;

		// The inherited previous event must be non-null.
		if (2 == (prevCount = prev.getPointerCount())) {
			if (prevCount == event.getPointerCount()) {
				pinchStartX = -1;
				pinchStartY = -1;
				float x0 = prev.getX(0);
				float y0 = prev.getY(0);
				float x1 = prev.getX(currentIndex);
				float y1 = prev.getY(currentIndex);
				// For example, fingers at x 10 and 110 moving to 0 and 130 give a start span of
				// 100, an end span of 130, deltaX0 of -10 and deltaX1 of 20.
				startSpanX = x1 - x0;
				startSpanY = y1 - y0;

				float nx0 = event.getX(0);
				float ny0 = event.getY(0);
				float nx1 = event.getX(currentIndex);
				float ny1 = event.getY(currentIndex);
				endSpanX = nx1 - nx0;
				endSpanY = ny1 - ny0;
				deltaX0 = nx0 - x0;
				deltaY0 = ny0 - y0;
				deltaX1 = nx1 - x1;
				deltaY1 = ny1 - y1;
			}
		}
	}
}
