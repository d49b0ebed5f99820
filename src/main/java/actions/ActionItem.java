/*
 * An abstract menu entry: the icon and title resources are fixed at construction, and each
 * subclass decides in perform what a tap does.
 */
package actions;

/**
 * One entry of the chat's "more" panel: an icon, a title and what a tap does.
 */
public abstract class ActionItem {
    private final int iconResId;
    private final int titleId;

    public ActionItem(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void perform();
}
