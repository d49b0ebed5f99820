/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package app.lanlatia;

public class EmptyHolder2 {
}
