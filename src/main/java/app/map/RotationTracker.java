/*
 * Measures the rotation of a two-finger gesture and passes the tracker's callbacks on to a
 * rotation-specific listener. The angle comes from the previous and current finger-difference
 * vectors that TrackerBase keeps.
 */
package app.map;

import android.content.Context;

public final class RotationTracker extends TrackerBase {
    public RotationTracker(Context context, RotationListener listener) {
        super(context, listener);
    }

    /**
     * Previous angle minus current. For example, previous (1,0) is 0 rad and current (0,1) is π/2,
     * giving -90. No wrapping is applied, so results span -360 to 360.
     */
    public final float getAngleDelta() {
        // difference of the two vectors' angles, converted from radians to degrees
        double deltaRad = Math.atan2(getPrevFingerDiffY(), getPrevFingerDiffX()) - Math.atan2(getCurrFingerDiffY(), getCurrFingerDiffX());
        return (float) (deltaRad * 180.0 / Math.PI);
    }

    /**
     * Turns the generic TrackerListener calls into onRotate, onRotateBegin and onRotateEnd. The
     * bridging methods are final, so subclasses implement only the rotation callbacks.
     */
    public static abstract class RotationListener implements TrackerBase.TrackerListener {
        public abstract boolean onRotate(RotationTracker tracker);

        public abstract boolean onRotateBegin(RotationTracker tracker);

        public abstract void onRotateEnd(RotationTracker tracker);

        @Override
        public final boolean onGesture(TrackerBase tracker) {
            // The cast throws ClassCastException if a tracker other than RotationTracker calls
            // this listener.
            return onRotate((RotationTracker)tracker);
        }

        @Override
        public final void onGestureEnd(TrackerBase tracker) {
            onRotateEnd((RotationTracker) tracker);
        }

        @Override
        public final boolean onGestureBegin(TrackerBase tracker) {
            return onRotateBegin((RotationTracker) tracker);
        }
    }
}
