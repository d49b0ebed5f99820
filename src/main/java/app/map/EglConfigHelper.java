/*
 * Sets up a GL surface view to create OpenGL ES 2 contexts and to pick an EGL config by exact
 * color sizes. chooseConfig asks selectConfigs for an attribute list and a match count, trying
 * sample buffers on first and off second. It then fetches that many configs, and
 * findMatchingConfig returns the first one whose depth and stencil are large enough and whose
 * color and alpha match exactly. If none match, the chooser switches to 8 bits per color and
 * retries once. The fallback overwrites the chooser's own size fields, so the instance keeps the
 * 8-bit request afterwards.
 */
package app.map;

import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglConfigHelper {
    /**
     * i, i2 and i3 become the red, green and blue sizes; the constructor fixes alpha at 0, depth
     * at 16 and stencil at 8.
     */
    public static void setupEgl(IGLSurfaceView surfaceView, int i, int i2, int i3) {
        surfaceView.setEGLContextFactory(new EglContextFactory());
        surfaceView.setEGLConfigChooser(new EglConfigChooser(i, i2, i3));
    }

    /**
     * EGL context factory creating OpenGL ES 2.0 contexts
     */
    public static final class EglContextFactory extends com.amap.api.col._3sl.Ou3007o8ooOou3007_2 {
        @Override
        public final EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
            try {
                int attribList[] = {
                        12440 /* EGL_CONTEXT_CLIENT_VERSION */, 2,
                        EGL10.EGL_NONE
                };
                // Any throwable is printed and null is returned, so a failed context creation
                // reaches the caller as null rather than as an exception.
                return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attribList);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext eglContext) {
            egl.eglDestroyContext(eglDisplay, eglContext);
        }
    }

    /**
     * Chooses an EGLConfig with the requested color, depth and stencil sizes for OpenGL ES 2.0
     */
    public static final class EglConfigChooser extends com.amap.api.col._3sl.o0o8u3007_2 {
        public int redSize;
        public int greenSize;
        public int blueSize;
        public int alphaSize;
        public int depthSize;
        public int stencilSize;
        /**
         * A one-slot scratch array shared by every getAttrib call, so each value is read out right
         * after its query.
         */
        public int[] intAttrib = new int[1];

        public EglConfigChooser(int r, int g, int b) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = 0;
            depthSize = 16;
            stencilSize = 8;
        }

        /**
         * Returns 0 when the query fails. With the default depth 16 and stencil 8 requirements, a
         * failed read therefore rejects the config.
         */
        public final int getAttrib(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, int i) {
            if (egl.eglGetConfigAttrib(
                    eglDisplay, eglConfig, i, intAttrib)) {
                return intAttrib[0];
            }
            return 0;
        }

        @Override
        public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay eglDisplay) {
            EglAttribs attrs = selectConfigs(egl,
                    eglDisplay);
            if (attrs != null) {
                int[] attribs = attrs.attribs;
                if (attribs != null) {
                    int[] configs = attrs.configs;
                    // configs[0] holds the count found by selectConfigs; the array is sized to it,
                    // and the second eglChooseConfig call fills it and rewrites configs[0].
                    EGLConfig[] eglConfigs = new EGLConfig[configs[0]];
                    egl.eglChooseConfig(
                            eglDisplay, attribs, eglConfigs, configs[0], configs);
                    EGLConfig eglConfig = findMatchingConfig(egl,
                            eglDisplay, eglConfigs);
                    if (eglConfig == null) {
                        // Retry with 8 bits per color channel
                        redSize = 8;
                        greenSize = 8;
                        blueSize = 8;
                        EglAttribs attrs1 = selectConfigs(
                                egl, eglDisplay);
                        if (attrs1 != null) {
                            attribs = attrs1.attribs;
                            if (attribs != null) {
                                configs = attrs1.configs;
                                eglConfigs = new EGLConfig[configs[0]];
                                egl.eglChooseConfig(
                                        eglDisplay, attribs, eglConfigs, configs[0], configs);
                                // The second attempt's result is returned as is and may be null.
                                return findMatchingConfig(egl,
                                        eglDisplay, eglConfigs);
                            }
                        }
                    } else {
                        return eglConfig;
                    }
                }
            }
            return null;
        }

        public final EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay eglDisplay,
                                                  EGLConfig[] eglConfigs) {
            EGLConfig[] candidates = eglConfigs;
            int count = eglConfigs.length;
            int index = 0;

            // The outer loop runs once: the inner loop either returns a match or runs out, and
            // then null is returned.
            while (true) {
                while (index < count) {
                    EGLConfig config = candidates[index];
                    int depth = getAttrib(egl, eglDisplay,
                            config, 12325);
                    int stencil = getAttrib(egl, eglDisplay
                            , config, 12326);
                    // Depth and stencil may exceed the request, but color and alpha must be equal.
                    // For example, with a 5,6,5 request, a config with 8,8,8 color and 24 depth is
                    // skipped; after the 8-bit fallback, the same config is accepted.
                    if (depth >= depthSize && stencil >= stencilSize) {
                        int r = getAttrib(egl, eglDisplay, config,
                                12324);
                        int g = getAttrib(egl, eglDisplay, config
                                , 12323);
                        int b = getAttrib(egl, eglDisplay, config,
                                12322);
                        int a = getAttrib(egl, eglDisplay, config,
                                12321);
                        if (r != redSize || g != greenSize || b != blueSize
                                || a != alphaSize) {
                            ++index;
                            continue;
                        }

                        return config;
                    }

                    ++index;
                }

                return null;
            }
        }

        public final EglAttribs selectConfigs(EGL10 egl, EGLDisplay eglDisplay) {
            EglAttribs eglAttribs = new EglAttribs();
            // The first pass requests sample buffers; a null config array with size 0 only counts
            // the matches into configs[0].
            eglAttribs.attribs = buildAttribs(true);
            egl.eglChooseConfig(eglDisplay,
                    eglAttribs.attribs, null, 0, eglAttribs.configs);
            if (eglAttribs.configs[0] <= 0) {
                eglAttribs.attribs = buildAttribs(false);
                egl.eglChooseConfig(eglDisplay,
                        eglAttribs.attribs, null, 0, eglAttribs.configs);
                // Null when neither pass matches, which makes chooseConfig return null without
                // fetching configs.
                if (eglAttribs.configs[0] <= 0) eglAttribs = null;
            }
            return eglAttribs;
        }

        public final int[] buildAttribs(boolean b) {
            int[] attribs;
            attribs = new int[]{
                    EGL10.EGL_RED_SIZE, redSize,
                    EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize,
                    EGL10.EGL_STENCIL_SIZE, stencilSize,
                    EGL10.EGL_SAMPLE_BUFFERS, b ? 1 : 0,
                    EGL10.EGL_RENDERABLE_TYPE, rendererType, EGL10.EGL_NONE};
            return attribs;
        }

        /**
         * Static, so a change here affects every chooser's next buildAttribs call.
         */
        public static int rendererType = 4;
    }

    public static final class EglAttribs {
        public int[] attribs = null;
        /**
         * A one-element out-parameter that receives the match count from eglChooseConfig.
         */
        public int[] configs = new int[1];

        private EglAttribs() {
        }
    }

}
