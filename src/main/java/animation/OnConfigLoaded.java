/*
 * A callback that receives a loaded LottieComposition.
 */
package animation;

import com.airbnb.lottie.LottieComposition;

public interface OnConfigLoaded {

  void onConfigLoaded(LottieComposition externalDirs);
}
