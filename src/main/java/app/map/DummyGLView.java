/*
 * Stands in for a GL surface view so a map delegate can be built without a real surface.
 * Configuration and render calls do nothing, size and render mode report zero, there is no parent
 * or holder, and posted runnables are refused. The constructor creates the delegate with this view
 * passed in, and isEnabled reports whether that step has finished.
 */
package app.map;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.ViewParent;

import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;

public final class DummyGLView implements IGLSurfaceView {
    public IAMapDelegate delegate;
    public boolean flag;

    public DummyGLView(Context context) {
        this(context, (byte) 0);
    }

    public DummyGLView(Context context, byte b) {
        // The field stays null until the delegate's constructor returns, so a read of getDelegate
        // or isEnabled during that construction sees null and false.
        this.delegate = null;
        this.flag = false;
        this.delegate = new com.amap.api.col._3sl.u30070_2(this, context);
    }

    @Override
    public final void setZOrderOnTop(boolean z) {
    }

    @Override
    public final void onDetachedGLThread() {
    }

    @Override
    public final void requestRender() {
    }

    @Override
    public final void setBackgroundColor(int i) {
    }

    @Override
    public final void setEGLConfigChooser(com.amap.api.col._3sl.o0o8u3007_2 configChooser) {
    }

    @Override
    public final void setEGLContextFactory(com.amap.api.col._3sl.Ou3007o8ooOou3007_2 contextFactory) {
    }

    @Override
    public final void setRenderMode(int i) {
    }

    @Override
    public final void setRenderer(GLSurfaceView.Renderer renderer) {
    }

    @Override
    public final void setVisibility(int i) {
    }

    public final IAMapDelegate getDelegate() {
        return this.delegate;
    }

    @Override
    public final ViewParent getParent() {
        return null;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final boolean isEnabled() {
        return this.delegate != null;
    }

    @Override
    public final boolean post(Runnable runnable) {
        // Returning false tells the caller that the runnable was not scheduled and will not run,
        // unlike queueEvent.
        return false;
    }

    @Override
    public final boolean postDelayed(Runnable runnable, long j) {
        return false;
    }

    // Runs queued work immediately on the calling thread.
    @Override
    public final void queueEvent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public final int getRenderMode() {
        return 0;
    }
}
