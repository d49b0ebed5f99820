/*
 * Declares a two-way string conversion in which decode reverses encode.
 */
package app.lanlatia;

public interface StringTransform
{
    String encode(String value);

    String decode(String value);
}
