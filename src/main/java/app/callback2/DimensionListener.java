package app.callback2;

/**
 * New width and height arrive together in one call.
 */
public interface DimensionListener {
    void onSizeChanged(int width, int height);
}
