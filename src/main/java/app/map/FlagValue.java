/*
 * Holds a mutable boolean that isEnabled returns as this check's result.
 */
package app.map;

public final class FlagValue extends BaseCheck {
    public boolean value;

    public FlagValue(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean isEnabled() {
        return value;
    }
}
