/*
 * Holds the copyable settings of a gradient drawable and tracks whether the result would be fully
 * opaque. Setters write public fields, and those for level, colors, radius, positions, gradient
 * type, gradient center and setStrokeWidth call computeOpacity to keep the opaque flag current.
 * The copy constructor clones arrays and the padding Rect so a copy can be edited apart from its
 * source, and newDrawable builds a drawable over this state.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class GradientState extends Drawable.ConstantState {

    public float[] gradientPositions;
    public int strokeDashWidth;
    public int changingConfigurations;
    public int level = 0;

    public int shape = 0;
    public GradientOrientation orientation = GradientOrientation.TOP_BOTTOM;
    public int[] strokeColors;
    public int[] gradientColors;
    public float[] gradientRadiiCopy;
    public boolean hasSingleColor;
    public boolean useSingleColor;
    public int color;
    public int strokeColor;
    /**
     * Starts at -1, which the gradientType > 0 test in computeOpacity treats the same as 0, so the
     * startColor check is skipped.
     */
    public int gradientType = -1;
    public int startColor;
    public float gradientCenterX;
    public float gradientCenterY;
    public float gradientRadius;
    public Rect padding;
    public int width = -1;
    public int height = -1;
    public float innerRadius;
    public float thickness;
    public int strokeWidth;
    public int innerRadiusValue;
    public int innerRadiusRatio;
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float radiusRatio = 0.5f;
    public boolean visible;
    public boolean dither;
    public boolean opaque;
    public int gravity = Gravity.CENTER;
    public int padValue;
    public int[] gradientCenters;
    public int[] strokeDashes;
    public float[] gradientSizes;
    public float[] gradientRadii;

    public GradientState() {

    }

    /**
     * Arrays are cloned and padding is rebuilt as a new Rect, so editing the copy leaves the
     * source untouched; scalars and the enum are copied by value.
     */
    public GradientState(GradientState state) {
        changingConfigurations = state.changingConfigurations;
        level = state.level;
        shape = state.shape;
        orientation = state.orientation;

        if (state.strokeColors != null) {
            strokeColors = state.strokeColors.clone();
        }
        if (state.gradientColors != null) {
            gradientColors = state.gradientColors.clone();
        }
        if (state.gradientRadiiCopy != null) {
            gradientRadiiCopy = state.gradientRadiiCopy.clone();
        }

        hasSingleColor = state.hasSingleColor;
        useSingleColor = state.useSingleColor;
        color = state.color;
        gradientType = state.gradientType;
        startColor = state.startColor;

        gradientCenterX = state.gradientCenterX;
        gradientCenterY = state.gradientCenterY;
        gradientRadius = state.gradientRadius;
        if (state.gradientPositions != null) {
            gradientPositions = state.gradientPositions.clone();
        }
        if (state.padding != null) {
            padding = new Rect(state.padding);
        }
        width = state.width;
        height = state.height;
        innerRadius = state.innerRadius;
        thickness = state.thickness;
        strokeWidth = state.strokeWidth;
        strokeColor = state.strokeColor;
        centerX = state.centerX;
        centerY = state.centerY;
        radiusRatio = state.radiusRatio;
        visible = state.visible;
        dither = state.dither;
        opaque = state.opaque;
        innerRadiusValue = state.innerRadiusValue;
        strokeDashWidth = state.strokeDashWidth;
        innerRadiusRatio = state.innerRadiusRatio;
        padValue = state.padValue;
        gravity = state.gravity;
    }

    public void setRadiusRatio(float radiusRatio) {
        this.radiusRatio = radiusRatio;
    }

    /**
     * A null array sets color to 0 with hasSingleColor, so opacity always comes out false, and
     * strokeColors is left as it was. One color goes to color. Two or more are kept in
     * strokeColors by reference, not copied.
     */
    public void setColors(int... colors) {
        if (colors == null) {
            color = 0;
            hasSingleColor = true;

            computeOpacity();
            return;
        }

        if (colors.length == 1) {
            hasSingleColor = true;
            color = colors[0];
            strokeColors = null;
        } else {
            hasSingleColor = false;
            color = 0;
            strokeColors = colors;
        }

        computeOpacity();
    }

    /**
     * Stores the value in strokeDashWidth only; opacity is not recomputed.
     */
    public void setInnerRadius(int dimension) {
        strokeDashWidth = dimension;
    }

    /**
     * Mirrors setColors for the other pair: null sets startColor to 0 with useSingleColor, one
     * color goes to startColor, and several are kept by reference in gradientColors.
     */
    public void setStrokeColors(int... colors) {
        if (colors == null) {
            startColor = 0;
            useSingleColor = true;

            computeOpacity();
            return;
        }

        if (colors.length == 1) {
            useSingleColor = true;
            startColor = colors[0];
            gradientColors = null;
        } else {
            useSingleColor = false;
            startColor = 0;
            gradientColors = colors;
        }

        computeOpacity();
    }

    public void setLevel(int level) {
        this.level = level;
        computeOpacity();
    }

    public void setPadding(int padding) {
        padValue = padding;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Stores into innerRadiusValue; any value above 0 makes computeOpacity report not opaque.
     */
    public void setStrokeWidth(int strokeWidth) {
        innerRadiusValue = strokeWidth;
        computeOpacity();
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * The int is kept in innerRadiusRatio; the dither flag itself is not touched.
     */
    public void setDither(int dither) {
        innerRadiusRatio = dither;
    }

    public void setGradientCenter(float centerX, float centerY) {
        this.gradientCenterX = centerX;
        gradientCenterY = centerY;

        computeOpacity();
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Opaque is recomputed.
     */
    public void setPositions(float[] positions) {
        gradientPositions = positions;
        // A null array also zeroes the radius, so neither the radius check nor the positions check
        // in computeOpacity blocks opacity afterwards.
        if (positions == null) {
            gradientRadius = 0.0f;
        }
        computeOpacity();
    }

    /**
     * Negative radii become 0, so -3f is stored as 0f. Positions are cleared and opaque is
     * recomputed.
     */
    public void setRadius(float radius) {
        gradientRadius = radius < 0 ? 0 : radius;
        gradientPositions = null;
        computeOpacity();
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
        computeOpacity();
    }

    // Recomputes whether the drawable described by this state is fully opaque.
    public final void computeOpacity() {
        // Checks run in a fixed order, and the first one that decides returns. A nonzero level, a
        // positive radius, any positions, or innerRadiusValue above 0 each give false before any
        // color is examined.
        if (level != 0) {

            opaque = false;
            return;
        }

        if ((gradientRadius > 0) || (gradientPositions != null)) {

            opaque = false;
            return;
        }

        if (innerRadiusValue > 0) {

            opaque = false;
            return;
        }

        // When gradientType is above 0, a translucent startColor decides false, but an opaque one
        // falls through to the color checks.
        if (gradientType > 0) {
            if (!isOpaqueColor(startColor)) {

                opaque = false;
                return;
            }

        }

        // When hasSingleColor is set, color alone decides and gradientColors is never checked; for
        // example, color 0x80FF0000 gives false.
        if (hasSingleColor) {

            opaque = isOpaqueColor(color);
            return;
        }

        if (strokeColors != null) {
            for (int strokeColor : strokeColors) {
                if (!isOpaqueColor(strokeColor)) {

                    opaque = false;
                    return;
                }
            }
        }

        // Reached only when every stroke color is opaque or there are none. Then useSingleColor
        // lets startColor decide; otherwise every gradient color must be opaque.
        if (useSingleColor) {

            opaque = isOpaqueColor(startColor);
            return;
        }
        if (gradientColors != null) {
            for (int color : gradientColors) {
                if (!isOpaqueColor(color)) {

                    opaque = false;
                    return;
                }
            }
        }

        opaque = true;
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
        return new UserInfoListener(this);
    }

    /**
     * Like the no-argument form, this returns a drawable over this same state, and res is not
     * used.
     */
    @Override
    public Drawable newDrawable(Resources res) {
        return new UserInfoListener(this);
    }

    /**
     * Reads the alpha byte. Because >> keeps the sign, the 0xFF mask is needed: 0xFF336699 gives
     * 0xFF and true, while 0x80FFFFFF gives 0x80 and false.
     */
    public static boolean isOpaqueColor(int color) {
        return ((color >> 24) & 0xFF) == 0xFF;
    }

}
