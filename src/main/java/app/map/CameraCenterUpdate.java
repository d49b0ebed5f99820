/*
 * Moves the map centre to the screen point at the view centre shifted by this message's pixel
 * offset, converting that point to a P20 point through the map state. Merging with another update
 * does nothing.
 */
package app.map;

import android.graphics.Point;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public final class CameraCenterUpdate extends AbstractCameraUpdateMessage {
	public static void toP20Point(IGLMapState state, int x, int y, Point point) {
		state.screenToP20Point(x, y, point);
	}

	@Override
	public final void runCameraUpdate(IGLMapState state) {
		float xx = this.xPixel + 0;
		float yy = this.yPixel + 0;
		// the screen centre shifted by the pixel offset becomes the new map centre
		Point newP20Point = new Point();
		toP20Point(state, (int) (xx + this.width / 2.0F), (int) (yy + this.height / 2.0F), newP20Point);
		state.setMapGeoCenter(newP20Point.x, newP20Point.y);
	}

	@Override
	public void mergeCameraUpdateDelegate(AbstractCameraUpdateMessage message) {

	}
}
