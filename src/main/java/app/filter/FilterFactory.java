package app.filter;

import condition.DeviceCondition;

public interface FilterFactory<R> {

    /**
     * Builds a filter for the given device condition and battery flag.
     */
    Filter<R> create(DeviceCondition deviceCondition, boolean battery);
}
