/*
 * Converts radio cell readings and location samples into TimedEvent lists and hands them to the
 * CellCacheStore singleton, and reads cached codes and levels back from it by a 64-bit key. Every
 * store and lookup method is static synchronized on the class, so saves and reads from different
 * threads run one at a time. packKey joins a LAC and cell id into one long, which CellEntry
 * returns from getTimestamp as its key while getCode carries the signal strength.
 */
package app.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell 缓存同步工具类。
 */
public final class CellCacheSync {

    /**
     * 保存基站缓存
     */
    public static synchronized void saveCells(List<CellInfo> infos) {
        // Null or empty input returns before the store is touched, so an empty batch is never
        // saved.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        List<TimedEvent> list = new ArrayList<>(infos.size());
        // Each of the four handled cell types maps its lac, cid and signalStrength into a
        // CellEntry; any other CellInfo subtype is dropped, so the list can be shorter than the
        // input.
        for (CellInfo item : infos) {
            if (item instanceof GsmCellInfo) {
                GsmCellInfo cellInfo = (GsmCellInfo) item;
                list.add(new CellEntry(cellInfo.lac, cellInfo.cid, cellInfo.signalStrength));
            } else if (item instanceof CdmaCellInfo) {
                CdmaCellInfo cellInfo = (CdmaCellInfo) item;
                list.add(new CellEntry(cellInfo.lac, cellInfo.cid, cellInfo.signalStrength));
            } else if (item instanceof LteCellInfo) {
                LteCellInfo cellInfo = (LteCellInfo) item;
                list.add(new CellEntry(cellInfo.lac, cellInfo.cid, cellInfo.signalStrength));
            } else if (item instanceof WcdmaCellInfo) {
                WcdmaCellInfo cellInfo = (WcdmaCellInfo) item;
                list.add(new CellEntry(cellInfo.lac, cellInfo.cid, cellInfo.signalStrength));
            }
        }
        CellCacheStore.getInstance().saveCells(list);
    }

    /**
     * 保存坐标缓存
     */
    public static synchronized void saveLocations(List<LocationSample> samples) {
        if (samples == null || samples.isEmpty()) {
            return;
        }
        List<TimedEvent> list = new ArrayList<>(samples.size());
        for (LocationSample item : samples) {
            // Each sample's key and value are copied unchanged; no key packing happens for
            // locations.
            list.add(new KeyValueEntry(item.key, item.value));
        }
        CellCacheStore.getInstance().saveLocations(list);
    }

    /**
     * 获取基站缓存
     */
    public static synchronized short getCellCode(long key) {
        return CellCacheStore.getInstance().getCellCode(key);
    }

    /**
     * 获取基站缓存级别
     */
    public static synchronized short getCellLevel(long key) {
        return CellCacheStore.getInstance().getCellLevel(key);
    }

    /**
     * 获取基站的key
     */
    public static long packKey(int lac, int cell) {
        // Masking each int with 0xFFFFFFFFL before combining stops a negative value from
        // sign-extending into the other half: lac 1 and cell -1 give 0x00000001FFFFFFFF, whereas
        // without the mask the OR would yield -1.
        return (((long) lac) & 0xFFFFFFFFL) << 32 |
                (((long) cell) & 0xFFFFFFFFL);
    }

    /**
     * Adapts one cell reading to TimedEvent: getTimestamp returns the packed lac/cid key rather
     * than a time, and getCode returns the signal level.
     */
    public static final class CellEntry implements TimedEvent {
        public int lac;
        public int cid;
        public int level;

        public CellEntry(int lac, int cid, int level) {
            this.lac = lac;
            this.cid = cid;
            this.level = level;
        }

        @Override
        public final long getTimestamp() {
            return CellCacheSync.packKey(lac, cid); // key
        }

        @Override
        public final int getCode() {
            return level; // value
        }
    }

    /**
     * Carries a location sample's key and value through the TimedEvent interface, returning them
     * unchanged from getTimestamp and getCode.
     */
    public static final class KeyValueEntry implements TimedEvent {
        public long key;
        public int value;

        public KeyValueEntry(long key, int value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final long getTimestamp() {
            return key;
        }

        @Override
        public final int getCode() {
            return value;
        }
    }
}
