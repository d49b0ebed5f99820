/*
 * Provides a filter that rejects every item, plus a shared factory that always returns that one
 * instance whatever arguments it gets.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;

public class EmptyFilter<R> implements Filter<R> {
    public static final EmptyFilter<?> INSTANCE = new EmptyFilter<>();
    public static final FilterFactory<?> EMPTY_FACTORY = new EmptyFilterFactory<>();

    public static <R> FilterFactory<R> emptyFactory() {
        // The unchecked cast works because neither object holds or uses values of type R.
        return (FilterFactory<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean matches(Object moduleRouterRule, FilterContext filterContext) {
        return false;
    }

    public static class EmptyFilterFactory<R> implements FilterFactory<R> {
        @Override
        public Filter<R> create(DataSource deviceCondition, boolean battery) {
            return (Filter<R>) INSTANCE;
        }
    }
}
