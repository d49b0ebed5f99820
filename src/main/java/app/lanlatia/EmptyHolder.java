/*
 * Declares an empty public class with no fields or methods.
 */
package app.lanlatia;

public class EmptyHolder {
}
