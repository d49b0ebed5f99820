/*
 * Contract for a list adapter whose items the user reorders by dragging and removes by swiping,
 * with positions given as adapter indices.
 */
package touch;

/**
 * An adapter whose items can be dragged to another place and swiped away.
 */
public interface ItemTouchAdapter {
    /**
     * Moves the item at fromPosition to toPosition; true when it moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void removeItem(int position);
}
