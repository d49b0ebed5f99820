/*
 * Gathers, per string key, a trace whose point chunks arrive by index and may be out of order.
 * addTrace registers a segment, putPoints stores chunks in it, and flush sends the contiguous
 * chunks from nextIndex to a Handler as message 100. Once chunks through endIndex are all sent,
 * flush sends message 101 with the gathered points, or error 102 if nothing was sent. Each message
 * carries the line id in its Bundle under "lineID".
 */
package app.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceManager {
    public static volatile TraceManager INSTANCE;
    /**
     * The map is synchronized, and the public methods also lock the manager.
     */
    public Map<String, TraceSegment> routes = null;

    public final class TraceSegment {
        /**
         * endIndex is inclusive and is the last chunk index expected.
         */
        public int endIndex = 0;
        public HashMap<Integer, List<LatLng>> pointsByIndex;
        public int nextIndex = 0;
        public int lineId = 0;
        public int totalCount = 0;
        public int sentCount = 0;
        public List<LatLng> points = new ArrayList<>();

        public TraceSegment(int lineId, int endIndex, int totalCount, HashMap<Integer, List<LatLng>> pointsByIndex) {
            this.endIndex = endIndex;
            this.pointsByIndex = pointsByIndex;
            this.lineId = lineId;
            this.totalCount = totalCount;
        }

        public final void sendChunk(final Handler handler, List<LatLng> list) {
            Message message = handler.obtainMessage();
            message.obj = list;
            message.what = 100;
            // arg1 is the index of this chunk, read before nextIndex advances.
            message.arg1 = nextIndex;
            Bundle data = new Bundle();
            data.putInt("lineID", lineId);
            message.setData(data);
            handler.sendMessage(message);
            this.nextIndex++;
            this.sentCount++;
        }

        public final void flush(Handler handler) {
            // Stops at the first missing index. With endIndex 3 and chunks 0, 1 and 3 stored, it
            // sends 0 and 1 and returns with nextIndex 2. A later flush after chunk 2 arrives
            // sends 2 and 3, then the finished message.
            for (int i = nextIndex; i <= endIndex; i++) {
                List<LatLng> list = pointsByIndex.get(i);
                if (list == null) {
                    return;
                }
                // points gathers every sent chunk in index order for the final 101 message.
                points.addAll(list);
                sendChunk(handler, list);
            }

            if (nextIndex == endIndex + 1) {
                sendFinished(handler);
            }
        }

        public final void sendFinished(final Handler handler) {
            // If no chunk was sent, error 102 goes out with the fixed text instead.
            if (this.sentCount > 0) {
                int computeSpread = PointStats.computeSpread(this.points);
                Message m = handler.obtainMessage();
                m.obj = this.points;
                m.what = 101;
                // arg1 carries the PointStats.computeSpread value for all gathered points, and
                // arg2 carries the total count given to addTrace.
                m.arg1 = computeSpread;
                m.arg2 = this.totalCount;
                Bundle data = new Bundle();
                data.putInt("lineID", this.lineId);
                m.setData(data);
                handler.sendMessage(m);
            } else {
                sendError(handler, lineId, "轨迹点太少或距离太近,轨迹纠偏失败");
            }
        }

        public final HashMap<Integer, List<LatLng>> getPointsByIndex() {
            return this.pointsByIndex;
        }
    }

    public static void sendError(final Handler handler, int lineId, String str) {
        Message message = handler.obtainMessage();
        message.obj = str;
        message.what = 102;
        Bundle bundle = new Bundle();
        bundle.putInt("lineID", lineId);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public TraceManager() {
        this.routes = Collections.synchronizedMap(new HashMap<>());
    }

    public static TraceManager getInstance() {
        if (TraceManager.INSTANCE == null) {
            synchronized (TraceManager.class) {
                if (TraceManager.INSTANCE == null) {
                    TraceManager.INSTANCE = new TraceManager();
                }
            }
        }
        return TraceManager.INSTANCE;
    }

    public final synchronized TraceSegment getTrace(String key) {
        if (this.routes != null) {
            return this.routes.get(key);
        }
        return null;
    }

    public final synchronized void addTrace(String key, int lineId, int endIndex, int totalCount) {
        if (this.routes != null) {
            // Adding an existing key replaces its segment and discards any chunks already stored.
            this.routes.put(key, new TraceSegment(lineId, endIndex, totalCount, new HashMap<Integer, List<LatLng>>(16)));
        }
    }

    public final synchronized void putPoints(String key, int index, List<LatLng> list) {
        if (this.routes != null) {
            // addTrace must come first, because an unknown key makes get return null and this line
            // throw. A repeated index replaces the earlier chunk.
            this.routes.get(key).getPointsByIndex().put(index, list);
        }
    }
}
