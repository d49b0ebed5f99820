/*
 * Static factories that build camera update messages without applying them: each one picks a
 * message subclass, sets nowType and fills only the fields that kind of update uses. Tilt,
 * bearing, zoom, center and full-position updates use CameraMergeMessage, pixel scrolling uses
 * CameraCenterUpdate, bounds fitting uses BoundsUpdate and relative zoom uses ZoomCameraUpdate.
 * newLatLng and newLatLngZoom go through newCameraPositionFrom, which turns a LatLng target into
 * level-20 pixel coordinates.
 */
package app.map;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

public final class CameraUpdateFactory2 {

  /**
   * Sets only tilt, so every other field keeps whatever value the new merge message starts with.
   */
  public static AbstractCameraUpdateMessage tiltTo(float tilt) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraMergeMessage();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newCameraPosition;
    cameraUpdateMessage.tilt = tilt;
    return cameraUpdateMessage;
  }

  /**
   * The point's integer x and y go into geoPoint without projection, while newCameraPositionFrom
   * fills the same field with level-20 pixel coordinates.
   */
  public static AbstractCameraUpdateMessage centerAt(Point point) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraMergeMessage();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newCameraPosition;
    cameraUpdateMessage.geoPoint = new DPoint(point.x, point.y);
    return cameraUpdateMessage;
  }

  public static AbstractCameraUpdateMessage zoomTo(float zoom) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraMergeMessage();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newCameraPosition;
    cameraUpdateMessage.zoom = zoom;
    return cameraUpdateMessage;
  }

  /**
   * Sets bearing and center in one message, and stores the point without projection, as centerAt
   * does.
   */
  public static AbstractCameraUpdateMessage newCameraBearingAt(float bearing, Point point) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraMergeMessage();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newCameraPosition;
    cameraUpdateMessage.geoPoint = new DPoint(point.x, point.y);
    cameraUpdateMessage.bearing = bearing;
    return cameraUpdateMessage;
  }

  /**
   * The two offsets are kept as floats and carried by CameraCenterUpdate under the scrollBy type.
   */
  public static AbstractCameraUpdateMessage scrollBy(float xPixel, float yPixel) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraCenterUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.scrollBy;
    cameraUpdateMessage.xPixel = xPixel;
    cameraUpdateMessage.yPixel = yPixel;
    return cameraUpdateMessage;
  }

  /**
   * The one padding value fills all four sides. Width and height are stored as well, which is what
   * separates the newLatLngBoundsWithSize type from the padded variants below, since those leave
   * width and height unset.
   */
  public static AbstractCameraUpdateMessage newLatLngBoundsSized(LatLngBounds latLngBounds, int width, int height, int padding) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new BoundsUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newLatLngBoundsWithSize;
    cameraUpdateMessage.bounds = latLngBounds;
    cameraUpdateMessage.paddingLeft = padding;
    cameraUpdateMessage.paddingRight = padding;
    cameraUpdateMessage.paddingTop = padding;
    cameraUpdateMessage.paddingBottom = padding;
    cameraUpdateMessage.width = width;
    cameraUpdateMessage.height = height;
    return cameraUpdateMessage;
  }

  /**
   * Zoom, bearing and tilt are NaN here and newCameraPositionFrom copies them unchanged, so only
   * the target carries a real value.
   */
  public static AbstractCameraUpdateMessage newLatLng(LatLng latLng) {
    return newCameraPositionFrom(CameraPosition.builder().target(latLng).zoom(Float.NaN).bearing(Float.NaN).tilt(Float.NaN).build());
  }

  /**
   * A null position or a null target gives a message with only nowType set, because zoom, bearing
   * and tilt are copied only when a target exists. The target becomes level-20 pixel coordinates
   * through latLongToPixelsDouble, and the original position object is kept alongside.
   */
  public static AbstractCameraUpdateMessage newCameraPositionFrom(CameraPosition cameraPosition) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraMergeMessage();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newCameraPosition;
    if (cameraPosition != null) {
      LatLng latLng = cameraPosition.target;
      if (latLng != null) {
        DPoint point = VirtualEarthProjection.latLongToPixelsDouble(latLng.latitude, latLng.longitude, 20);
        cameraUpdateMessage.geoPoint = new DPoint(point.x, point.y);
        cameraUpdateMessage.zoom = cameraPosition.zoom;
        cameraUpdateMessage.bearing = cameraPosition.bearing;
        cameraUpdateMessage.tilt = cameraPosition.tilt;
        cameraUpdateMessage.cameraPosition = cameraPosition;
      }
    }
    return cameraUpdateMessage;
  }

  public static AbstractCameraUpdateMessage bearingTo(float bearing) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new CameraMergeMessage();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newCameraPosition;
    cameraUpdateMessage.bearing = bearing;
    return cameraUpdateMessage;
  }

  /**
   * A null point, as zoomByAmount passes, leaves the zoom without a focus point.
   */
  public static AbstractCameraUpdateMessage zoomBy(float amount, Point point) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new ZoomCameraUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.zoomBy;
    cameraUpdateMessage.amount = amount;
    cameraUpdateMessage.focus = point;
    return cameraUpdateMessage;
  }

  public static AbstractCameraUpdateMessage zoomByAmount(float amount) {
    return zoomBy(amount, null);
  }

  /**
   * Each side gets its own padding, and width and height stay unset under the newLatLngBounds
   * type.
   */
  public static AbstractCameraUpdateMessage newLatLngBoundsPadded(LatLngBounds latLngBounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new BoundsUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newLatLngBounds;
    cameraUpdateMessage.bounds = latLngBounds;
    cameraUpdateMessage.paddingLeft = paddingLeft;
    cameraUpdateMessage.paddingRight = paddingRight;
    cameraUpdateMessage.paddingTop = paddingTop;
    cameraUpdateMessage.paddingBottom = paddingBottom;
    return cameraUpdateMessage;
  }

  public static AbstractCameraUpdateMessage newLatLngBoundsPadding(LatLngBounds latLngBounds, int padding) {
    AbstractCameraUpdateMessage cameraUpdateMessage = new BoundsUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.newLatLngBounds;
    cameraUpdateMessage.bounds = latLngBounds;
    cameraUpdateMessage.paddingLeft = padding;
    cameraUpdateMessage.paddingRight = padding;
    cameraUpdateMessage.paddingTop = padding;
    cameraUpdateMessage.paddingBottom = padding;
    return cameraUpdateMessage;
  }

  /**
   * zoomIn and zoomOut are fixed steps: zoomIn adds 1 and zoomOut subtracts 1 under the zoomBy
   * type, with no focus point.
   */
  public static AbstractCameraUpdateMessage zoomIn() {
    AbstractCameraUpdateMessage cameraUpdateMessage = new ZoomCameraUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.zoomBy;
    cameraUpdateMessage.amount = 1.0f;
    return cameraUpdateMessage;
  }

  public static AbstractCameraUpdateMessage zoomOut() {
    AbstractCameraUpdateMessage cameraUpdateMessage = new ZoomCameraUpdate();
    cameraUpdateMessage.nowType = AbstractCameraUpdateMessage.Type.zoomBy;
    cameraUpdateMessage.amount = -1.0f;
    return cameraUpdateMessage;
  }

  /**
   * Returns a merge message on which this factory sets neither nowType nor any field.
   */
  public static AbstractCameraUpdateMessage newCameraBlank() {
    return new CameraMergeMessage();
  }

  /**
   * Example: newLatLngZoom(target, 15f) gives a message with zoom 15, geoPoint at the target's
   * level-20 pixels, and NaN bearing and tilt.
   */
  public static AbstractCameraUpdateMessage newLatLngZoom(LatLng latLng, float zoom) {
    return newCameraPositionFrom(CameraPosition.builder().target(latLng).zoom(zoom).bearing(Float.NaN).tilt(Float.NaN).build());
  }
}
