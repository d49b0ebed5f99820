/*
 * Callbacks SimpleImmersionDelegate needs; onImmersionInit runs only when isImmersionEnabled is
 * true.
 */
package immersion;

public interface SimpleImmersionOwner {
    void onImmersionInit();

    boolean isImmersionEnabled();

}
