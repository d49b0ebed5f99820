/*
 * Collects per-layer frame times into running means, but only while enabled is set. Times recorded
 * for the layer named "__container" are also passed to every registered FrameListener. The
 * comparator orders name and time pairs for sorting.
 */
package animation;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.airbnb.lottie.utils.MeanCalculator;

public class PerformanceTracker {
  public interface FrameListener {
    void onFrame(float frameTime);
  }

  public boolean enabled = false;
  public final Map<String, MeanCalculator> layerTimings = new HashMap<>();
  public final Set<FrameListener> frameListeners = new ArraySet<>();

  /**
   * Sorts pairs by their float in descending order. For (a,3) and (b,5) it returns 1, so b comes
   * before a.
   */
  public final Comparator<Pair<String, Float>> pairComparator = new Comparator<Pair<String, Float>>() {
    @Override
    public int compare(Pair<String, Float> first, Pair<String, Float> second) {
      float firstVal = first.second;
      float secondVal = second.second;
      if (secondVal > firstVal) {
        return 1;
      } else if (firstVal > secondVal) {
        return -1;
      }
      return 0;
    }
  };

  public void recordFrameTime(String layerName, float frameTime) {
    if (!enabled) {
      return;
    }
    // Creates a MeanCalculator the first time a layer name is seen, so later calls for that name
    // add to the same mean.
    MeanCalculator layerTiming = layerTimings.get(layerName);
    if (layerTiming == null) {
      layerTiming = new MeanCalculator();
      layerTimings.put(layerName, layerTiming);
    }
    layerTiming.add(frameTime);
    // Only the "__container" layer notifies listeners, so each listener gets one time per call for
    // that layer.
    if (layerName.equals("__container")) {
      for (FrameListener listener : frameListeners) {
        listener.onFrame(frameTime);
      }
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
