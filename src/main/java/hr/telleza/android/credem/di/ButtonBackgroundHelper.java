/*
 * Builds and maintains a MaterialButton's background from styled attributes, using a
 * RippleDrawable stack on API 21 and later and a tinted LayerDrawable below that.
 * loadFromAttributes must run first: it reads the insets, corner radius, stroke, tint and ripple
 * colors, installs the background and widens the button's padding by the insets. Later setters
 * store the new value and push it into whichever shapes were built. On API 21 and later a stroke
 * change rebuilds the whole background; below that it only invalidates the button. strokePaint is
 * kept in step with the stroke settings for drawStroke, which paints the outline onto a canvas
 * itself.
 */
package hr.telleza.android.credem.di;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.R;
import android.support.design.button.MaterialButton;
import android.support.design.internal.ViewUtils;
import android.support.design.resources.MaterialResources;
import android.support.design.ripple.RippleUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

class ButtonBackgroundHelper {
    /**
     * Evaluated once per process; the choice between ripple and legacy drawables keys off this
     * flag. It therefore decides which fields get filled: the ripple, stroke and mask shapes on
     * API 21 and later, the four legacy fields otherwise.
     */
    private static final boolean isLollipopOrLater = (Build.VERSION.SDK_INT >= 21);
    /**
     * Insets in pixels. They are applied to the drawable through insetDrawable, added to the
     * button padding, and subtracted again in drawStroke and setMaskBounds.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    private int cornerRadius;
    private int strokeWidth;
    private PorterDuff.Mode tintMode;
    private ColorStateList backgroundTint;
    private ColorStateList strokeColor;
    private ColorStateList rippleColor;
    private GradientDrawable backgroundShapeLegacy;
    private Drawable backgroundLegacy;
    private GradientDrawable rippleShapeLegacy;
    private Drawable rippleLegacy;
    private GradientDrawable rippleBackgroundShape;
    private GradientDrawable strokeShape;
    private GradientDrawable rippleMaskShape;
    /**
     * Flag 1 is ANTI_ALIAS_FLAG; loadFromAttributes and the stroke setters keep this paint's
     * style, width and color matched to strokeWidth and strokeColor.
     */
    private final Paint strokePaint = new Paint(1);
    private final MaterialButton button;
    /**
     * Scratch objects reused by drawStroke so that drawing allocates nothing.
     */
    private final Rect tmpBounds = new Rect();
    private final RectF tmpRectF = new RectF();
    /**
     * Set by applySupportBackgroundTint and never cleared in this class.
     */
    private boolean tintApplied = false;

    public ButtonBackgroundHelper(MaterialButton button) {
        this.button = button;
    }

    /**
     * Reads every attribute, then builds and installs the background; the setters can only reach
     * drawables created here.
     */
    public void loadFromAttributes(TypedArray typedArray) {
        this.insetLeft = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        this.insetRight = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        this.insetTop = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        this.insetBottom = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        // getInt returns -1 when the attribute is absent, and SRC_IN is passed as the fallback
        // mode.
        this.tintMode = ViewUtils.parseTintMode(typedArray.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        this.backgroundTint = MaterialResources.getColorStateList(this.button.getContext(), typedArray, R.styleable.MaterialButton_backgroundTint);
        this.strokeColor = MaterialResources.getColorStateList(this.button.getContext(), typedArray, R.styleable.MaterialButton_strokeColor);
        this.rippleColor = MaterialResources.getColorStateList(this.button.getContext(), typedArray, R.styleable.MaterialButton_rippleColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        // Uses the stroke color for the button's current drawable state, or 0 (fully transparent)
        // when no stroke color is set.
        this.strokePaint.setColor(this.strokeColor != null ? this.strokeColor.getColorForState(this.button.getDrawableState(), 0) : 0);
        // Padding is captured before setBackgroundDrawable because installing a background can
        // replace the view's padding with the drawable's own. The saved values plus the insets are
        // then reapplied; for example, paddingStart 16 with insetLeft 4 gives a start padding of
        // 20.
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        this.button.setBackgroundDrawable(isLollipopOrLater ? createLollipopBackground() : createLegacyBackground());
        ViewCompat.setPaddingRelative(this.button, (paddingStart + this.insetLeft), (paddingTop + this.insetTop), (paddingEnd + this.insetRight), (paddingBottom + this.insetBottom));
    }

    /**
     * Hands the cached tint list and mode to the button's support tint API and records that it did
     * so, which isTintApplied reports.
     */
    void applySupportBackgroundTint() {
        this.tintApplied = true;
        this.button.setSupportBackgroundTintList(this.backgroundTint);
        this.button.setSupportBackgroundTintMode(this.tintMode);
    }

    boolean isTintApplied() {
        return this.tintApplied;
    }

    /**
     * Draws only when a canvas, a stroke color and a positive width are all present. The rectangle
     * is the background bounds shrunk by the insets and by half the stroke width, since a stroke
     * is centered on its path: with left 0, insetLeft 4 and width 2, the left edge is 0 + 1 + 4 =
     * 5. The radius shrinks by the same half width, so the outer edge of the stroke follows
     * cornerRadius.
     */
    void drawStroke(Canvas canvas) {
        if (canvas != null && this.strokeColor != null && this.strokeWidth > 0) {
            this.tmpBounds.set(this.button.getBackground().getBounds());
            this.tmpRectF.set(((float) this.tmpBounds.left) + ((float) this.strokeWidth) / 2.0f + ((float) this.insetLeft), ((float) this.tmpBounds.top) + ((float) this.strokeWidth) / 2.0f + ((float) this.insetTop), (((float) this.tmpBounds.right) - ((float) this.strokeWidth) / 2.0f) - ((float) this.insetRight), (((float) this.tmpBounds.bottom) - ((float) this.strokeWidth) / 2.0f) - ((float) this.insetBottom));
            float f = ((float) this.cornerRadius) - ((float) this.strokeWidth) / 2.0f;
            canvas.drawRoundRect(this.tmpRectF, f, f, this.strokePaint);
        }
    }

    /**
     * Below API 21: a white rounded shape tinted with backgroundTint lies under a second white
     * shape tinted with rippleColor. Both are wrapped by DrawableCompat so tinting works on older
     * platforms. Keeping the shapes and wrappers in fields lets setBackgroundColor,
     * setCornerRadius and the tint setters change them later.
     */
    private Drawable createLegacyBackground() {
        this.backgroundShapeLegacy = new GradientDrawable();
        this.backgroundShapeLegacy.setCornerRadius(((float) this.cornerRadius) + 1.0E-5f);
        this.backgroundShapeLegacy.setColor(-1);
        this.backgroundLegacy = DrawableCompat.wrap(this.backgroundShapeLegacy);
        DrawableCompat.setTintList(this.backgroundLegacy, this.backgroundTint);
        // A null mode leaves the wrapper's default tint mode in place.
        if (this.tintMode != null) {
            DrawableCompat.setTintMode(this.backgroundLegacy, this.tintMode);
        }
        this.rippleShapeLegacy = new GradientDrawable();
        this.rippleShapeLegacy.setCornerRadius(((float) this.cornerRadius) + 1.0E-5f);
        this.rippleShapeLegacy.setColor(-1);
        this.rippleLegacy = DrawableCompat.wrap(this.rippleShapeLegacy);
        DrawableCompat.setTintList(this.rippleLegacy, this.rippleColor);
        return insetDrawable(new LayerDrawable(new Drawable[]{this.backgroundLegacy, this.rippleLegacy}));
    }

    /**
     * Shared by both builders; these same insets are subtracted again by drawStroke and
     * setMaskBounds.
     */
    private InsetDrawable insetDrawable(Drawable drawable) {
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    /**
     * Compares by identity, so only a different ColorStateList object triggers work. The field is
     * always updated, so a later build picks up the new tint even when no drawable exists yet.
     */
    void setBackgroundTintList(ColorStateList colorStateList) {
        if (this.backgroundTint != colorStateList) {
            this.backgroundTint = colorStateList;
            if (isLollipopOrLater) {
                updateRippleTint();
            } else if (this.backgroundLegacy != null) {
                DrawableCompat.setTintList(this.backgroundLegacy, this.backgroundTint);
            }
        }
    }

    ColorStateList getBackgroundTintList() {
        return this.backgroundTint;
    }

    /**
     * Follows the same pattern as setBackgroundTintList; a null mode is stored but is never pushed
     * to a drawable.
     */
    void setBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.tintMode != mode) {
            this.tintMode = mode;
            if (isLollipopOrLater) {
                updateRippleTint();
            } else if (this.backgroundLegacy != null && this.tintMode != null) {
                DrawableCompat.setTintMode(this.backgroundLegacy, this.tintMode);
            }
        }
    }

    PorterDuff.Mode getBackgroundTintMode() {
        return this.tintMode;
    }

    /**
     * Does nothing until createLollipopBackground has made rippleBackgroundShape; a null tint mode
     * leaves the shape's mode unchanged.
     */
    private void updateRippleTint() {
        if (this.rippleBackgroundShape != null) {
            DrawableCompat.setTintList(this.rippleBackgroundShape, this.backgroundTint);
            if (this.tintMode != null) {
                DrawableCompat.setTintMode(this.rippleBackgroundShape, this.tintMode);
            }
        }
    }

    /**
     * The inset content stacks the tinted fill first, then a shape that carries only the stroke.
     * The RippleDrawable gets that content plus a separate white mask shape. Each call creates new
     * shapes and replaces the fields, which is how updateStroke applies stroke changes.
     */
    @TargetApi(21)
    private Drawable createLollipopBackground() {
        this.rippleBackgroundShape = new GradientDrawable();
        this.rippleBackgroundShape.setCornerRadius(((float) this.cornerRadius) + 1.0E-5f);
        this.rippleBackgroundShape.setColor(-1);
        // Must come after rippleBackgroundShape is created, since updateRippleTint skips a null
        // shape.
        updateRippleTint();
        this.strokeShape = new GradientDrawable();
        this.strokeShape.setCornerRadius(((float) this.cornerRadius) + 1.0E-5f);
        // Color 0 is fully transparent, so this layer shows only its stroke.
        this.strokeShape.setColor(0);
        this.strokeShape.setStroke(this.strokeWidth, this.strokeColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{this.rippleBackgroundShape, this.strokeShape});
        InsetDrawable drawable = insetDrawable(layerDrawable);
        this.rippleMaskShape = new GradientDrawable();
        this.rippleMaskShape.setCornerRadius(((float) this.cornerRadius) + 1.0E-5f);
        this.rippleMaskShape.setColor(-1);
        return new RippleDrawable(RippleUtils.convertToRippleDrawableColor(this.rippleColor), drawable, this.rippleMaskShape);
    }

    /**
     * The first argument becomes the bottom edge and the second the right edge, so the call takes
     * height, then width. With height 48, width 120 and all insets 4, the mask spans (4, 4) to
     * (116, 44). Nothing happens before the ripple background exists.
     */
    void setMaskBounds(int i, int i2) {
        if (this.rippleMaskShape != null) {
            this.rippleMaskShape.setBounds(this.insetLeft, this.insetTop, i2 - this.insetRight, i - this.insetBottom);
        }
    }

    /**
     * Changes the solid color of the fill shape built for the current platform path; nothing
     * happens before that shape exists.
     */
    void setBackgroundColor(int i) {
        if (isLollipopOrLater && this.rippleBackgroundShape != null) {
            this.rippleBackgroundShape.setColor(i);
        } else if (!isLollipopOrLater && this.backgroundShapeLegacy != null) {
            this.backgroundShapeLegacy.setColor(i);
        }
    }

    /**
     * On API 21 and later this updates the installed RippleDrawable directly, and is skipped if
     * the background is no longer one. Below that, it re-tints the legacy ripple layer.
     */
    void setRippleColor(ColorStateList colorStateList) {
        if (this.rippleColor != colorStateList) {
            this.rippleColor = colorStateList;
            if (isLollipopOrLater && (this.button.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) this.button.getBackground()).setColor(colorStateList);
            } else if (!isLollipopOrLater && this.rippleLegacy != null) {
                DrawableCompat.setTintList(this.rippleLegacy, colorStateList);
            }
        }
    }

    ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    void setStrokeColor(ColorStateList colorStateList) {
        if (this.strokeColor != colorStateList) {
            this.strokeColor = colorStateList;
            // The paint color is recomputed for the current drawable state (0 when the list is
            // null) before the background is updated.
            this.strokePaint.setColor(colorStateList != null ? colorStateList.getColorForState(this.button.getDrawableState(), 0) : 0);
            updateStroke();
        }
    }

    ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    void setStrokeWidth(int i) {
        if (this.strokeWidth != i) {
            this.strokeWidth = i;
            // Keeps the paint width equal to the new stroke width before the background is
            // updated.
            this.strokePaint.setStrokeWidth((float) i);
            updateStroke();
        }
    }

    int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * On API 21 and later the stroke lives inside the built drawables, so a change means building
     * and installing a fresh background. The strokeShape check skips this before
     * loadFromAttributes has run. Below API 21, only a redraw is requested.
     */
    private void updateStroke() {
        if (isLollipopOrLater && this.strokeShape != null) {
            this.button.setBackgroundDrawable(createLollipopBackground());
        } else if (!isLollipopOrLater) {
            this.button.invalidate();
        }
    }

    /**
     * Updates the radius in place instead of rebuilding. The API 21+ branch needs all three shapes
     * to exist, and the legacy branch needs both legacy shapes. A call made before any background
     * exists only stores the value.
     */
    void setCornerRadius(int i) {
        boolean z = false;
        if (this.cornerRadius != i) {
            this.cornerRadius = i;
            if (isLollipopOrLater && this.rippleBackgroundShape != null && this.strokeShape != null && this.rippleMaskShape != null) {
                z = true;
            }
            if (z) {
                // On API 21 the shapes inside the current ripple background are updated as well
                if (Build.VERSION.SDK_INT == 21) {
                    getLollipopRippleShape().setCornerRadius(((float) i) + 1.0E-5f);
                    getLollipopStrokeShape().setCornerRadius(((float) i) + 1.0E-5f);
                }
                this.rippleBackgroundShape.setCornerRadius(((float) i) + 1.0E-5f);
                this.strokeShape.setCornerRadius(((float) i) + 1.0E-5f);
                this.rippleMaskShape.setCornerRadius(((float) i) + 1.0E-5f);
            } else if (!isLollipopOrLater && this.backgroundShapeLegacy != null && this.rippleShapeLegacy != null) {
                this.backgroundShapeLegacy.setCornerRadius(((float) i) + 1.0E-5f);
                this.rippleShapeLegacy.setCornerRadius(((float) i) + 1.0E-5f);
                this.button.invalidate();
            }
        }
    }

    int getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Assumes the installed background is still the one createLollipopBackground built.
     * RippleDrawable layer 0 is the InsetDrawable, whose child is the LayerDrawable; index 1 there
     * is the stroke shape.
     */
    private GradientDrawable getLollipopStrokeShape() {
        if (isLollipopOrLater && this.button.getBackground() != null) {
            return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) this.button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1);
        }
        return null;
    }

    /**
     * Follows the same path as getLollipopStrokeShape but takes layer index 0, the fill shape.
     */
    private GradientDrawable getLollipopRippleShape() {
        if (isLollipopOrLater && this.button.getBackground() != null) {
            return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) this.button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0);
        }
        return null;
    }
}
