/*
 * Keeps, per integer key in a ConcurrentHashMap, a ValueHolder with a current value and a list of
 * distinct values. setValue swaps the current value and updates the list so it tracks it;
 * addToList and removeFromList edit the list directly. setValue and addToList create missing
 * holders. Each method swallows any Throwable.
 */
package app.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueListRegistry {
    public ConcurrentHashMap<Integer, ValueHolder> entries;

    public ValueListRegistry() {
        this.entries = new ConcurrentHashMap<>();
    }

    /**
     * Returns the holder's own list rather than a copy, so callers see later changes; an unknown
     * key gives null.
     */
    public final <T> List<T> getList(int i) {
        try {
            ValueHolder valueHolder = this.entries.get(i);
            if (valueHolder != null) {
                return valueHolder.items;
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    /**
     * Null values and unknown keys are ignored; remove drops the first element equal to t by
     * equals.
     */
    public final <T> void removeFromList(Integer num, T t) {
        if (t != null) {
            ConcurrentHashMap<Integer, ValueHolder> concurrentHashMap = this.entries;
            if (concurrentHashMap != null) {
                try {
                    if (concurrentHashMap.containsKey(num)) {
                        ValueHolder valueHolder = this.entries.get(num);
                        if (valueHolder != null) {
                            List list = valueHolder.items;
                            if (list != null && list.contains(t)) {
                                valueHolder.items.remove(t);
                            }
                        }
                    }
                } catch (Throwable unused) {
                }
            }
        }
    }

    // Replaces the current value for the key and keeps the key's list in sync
    public final <T> void setValue(int i, T t) {
        if (this.entries != null) {
            try {
                ValueHolder valueHolder = this.entries.get(i);
                if (valueHolder == null) {
                    valueHolder = new ValueHolder();
                    this.entries.putIfAbsent(i, valueHolder);
                }
                // Compared by reference. Example: with current A, setValue(k, B) removes A from
                // the list and adds B; setValue(k, null) then removes B and adds nothing, because
                // addToList ignores null.
                if (valueHolder.current != t) {
                    removeFromList(i, valueHolder.current);
                    valueHolder.current = t;
                    addToList(i, t);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Holders are emptied before the map is cleared, so lists already returned by getList become
     * empty too.
     */
    public final <T> void clear() {
        if (this.entries != null) {
            try {
                ConcurrentHashMap<Integer, ValueHolder> concurrentHashMap = this.entries;
                for (Map.Entry<Integer, ValueHolder> entry : concurrentHashMap.entrySet()) {
                    ValueHolder valueHolder = entry.getValue();
                    valueHolder.items.clear();
                    valueHolder.current = null;
                }
                this.entries.clear();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * current stays set, so a later setValue with that same object does not re-add it.
     */
    public final <T> void clearList(Integer num) {
        try {
            if (this.entries.containsKey(num)) {
                ValueHolder valueHolder = this.entries.get(num);
                if (valueHolder != null) {
                    List list = valueHolder.items;
                    if (list != null) {
                        list.clear();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Values already present by equals are skipped, keeping the list duplicate-free in insertion
     * order.
     */
    public final <T> void addToList(Integer num, T t) {
        if (t != null && this.entries != null) {
            try {
                ValueHolder valueHolder = this.entries.get(num);
                if (valueHolder == null) {
                    valueHolder = new ValueHolder();
                    this.entries.putIfAbsent(num, valueHolder);
                }
                List list = valueHolder.items;
                if (list != null && !list.contains(t)) {
                    valueHolder.items.add(t);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * items is wrapped by Collections.synchronizedList, so each list call locks the list, while a
     * contains check and the following add remain separate calls.
     */
    public final class ValueHolder<T> {
        public List<T> items = Collections.synchronizedList(new ArrayList<>());
        public T current = null;
    }
}
