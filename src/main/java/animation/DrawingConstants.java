/*
 * Shared drawing constants: boxed Integer and Float numbers, PointF points, a ScaleXY, an empty
 * ColorFilter and an empty Integer array. Interface fields are implicitly public static final.
 * Only the references are fixed, so the PointF and ScaleXY objects stay mutable and are shared by
 * every user of the interface.
 */
package animation;

import android.graphics.ColorFilter;
import android.graphics.PointF;

import com.airbnb.lottie.value.ScaleXY;

public interface DrawingConstants {
  Integer ONE = 1;
  Integer TWO = 2;
  Integer THREE = 3;
  Integer FOUR = 4;
  PointF POINT_A = new PointF();
  PointF POINT_B = new PointF();
  Float FLOAT_FIFTEEN = 15f;
  Float FLOAT_SIXTEEN = 16f;
  PointF POINT_C = new PointF();
  PointF POINT_D = new PointF();
  Float FLOAT_ZERO = 0f;
  PointF POINT_E = new PointF();
  ScaleXY defaultOptions = new ScaleXY();
  Float FLOAT_ONE = 1f;
  /**
   * MIN_FLOAT and DEFAULT_FLOAT are assigned the FLOAT_ZERO reference, so all three name the same
   * boxed 0f object.
   */
  Float MIN_FLOAT = FLOAT_ZERO;
  Float DEFAULT_FLOAT = MIN_FLOAT;
  Float FLOAT_TWO = 2f;
  Float FLOAT_THREE = 3f;
  Float FLOAT_FOUR = 4f;
  Float FLOAT_FIVE = 5f;
  Float FLOAT_SIX = 6f;
  Float FLOAT_SEVEN = 7f;
  Float FLOAT_EIGHT = 8f;
  Float FLOAT_NINE = 9f;
  Float FLOAT_TEN = 10f;
  Float FLOAT_ELEVEN = 11f;
  Float FLOAT_TWELVE = 12f;
  Float FLOAT_TWELVE_POINT_ONE = 12.1f;
  Float FLOAT_THIRTEEN = 13f;
  Float FLOAT_FOURTEEN = 14f;
  ColorFilter EMPTY_COLOR_FILTER = new ColorFilter();
  Integer[] EMPTY_INTEGERS = new Integer[0];
}
