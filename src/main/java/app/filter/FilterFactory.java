/*
 * Declares how a filter is built from a data source and a flag.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;

public interface FilterFactory<R> {

    Filter<R> create(DataSource deviceCondition, boolean battery);
}
