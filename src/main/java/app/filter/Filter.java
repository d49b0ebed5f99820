/*
 * Declares a predicate that decides whether an item matches, given a context.
 */
package app.filter;

public interface Filter<R> {

    boolean matches(R item, FilterContext context);

    public static interface FilterContext {
    }
}
