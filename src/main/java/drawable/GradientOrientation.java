/*
 * Eight gradient directions; GradientState starts with TOP_BOTTOM by default.
 */
package drawable;

public enum GradientOrientation {

    TR_BL(),
    RIGHT_LEFT(),
    BR_TL(),
    BOTTOM_TOP(),
    BL_TR(),
    LEFT_RIGHT(),
    TL_BR(),
    TOP_BOTTOM()

}
