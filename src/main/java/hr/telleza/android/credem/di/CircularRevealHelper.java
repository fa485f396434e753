package hr.telleza.android.credem.di;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.circularreveal.CircularRevealWidget;
import android.support.design.widget.MathUtils;
import android.view.View;

/**
 * Helper used to draw circular reveal animations
 */
public class CircularRevealHelper {

    /**
     * API 21+ Strategy - draws the content without extra clipping
     */
    static final int STRATEGY_CIRCULAR_REVEAL = 2;
    /**
     * API 18+ Strategy - clips using canvas operations
     */
    static final int STRATEGY_CANVAS_CLIPPING = 1;
    /**
     * Strategy for older APIs - uses Bitmap shader
     */
    static final int STRATEGY_SHADER_CIRCULAR_REVEAL = 0;

    /**
     * Chosen once per process from the API level in the static block; every draw path switches on
     * it.
     */
    public static int mode;

    interface RevealStrategy {

        void draw(Canvas canvas);

        boolean isReady();
    }

    private View view;
    //Strategy to be used
    private RevealStrategy strategy;
    private CircularRevealWidget.RevealInfo revealInfo;

    /**
     * True only while buildCache draws the view into its own bitmap, so stroke and scrim are left
     * out of that capture.
     */
    private boolean building;
    /**
     * Gates the shader strategy: isRevealing stays false in that mode until buildCache has run.
     */
    private boolean cacheBuilt;

    private Path clipPath;
    private Drawable scrimDrawable;

    private Paint fillPaint;
    private Paint strokePaint;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            mode = STRATEGY_CIRCULAR_REVEAL;
        } else {
            if (Build.VERSION.SDK_INT >= 18) {
                mode = STRATEGY_CANVAS_CLIPPING;
            } else {
                mode = STRATEGY_SHADER_CIRCULAR_REVEAL;
            }
        }
    }

    public void buildCache() {
        // Only the shader strategy needs a bitmap of the view; other modes do nothing here.
        if (mode == STRATEGY_SHADER_CIRCULAR_REVEAL) {
            building = true;
            cacheBuilt = false;

            view.buildDrawingCache();

            Bitmap bitmap = view.getDrawingCache();
            //Has drawing cache failed? (wrong view size?)
            if (bitmap == null && view.getWidth() != 0 && view.getHeight() != 0) {
                //Manually create a drawing cache
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Fallback when getDrawingCache gives null for a view that has a size; with zero
                // width or height no bitmap is made.
                view.draw(canvas);
            }

            // Without a bitmap the paint keeps whatever shader it had before.
            if (bitmap != null) {
                // CLAMP repeats edge pixels for any part of the circle outside the bitmap.
                fillPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }

            building = false;
            // Set even when no bitmap was produced, so isRevealing can turn true with fillPaint
            // lacking a new shader.
            cacheBuilt = true;
        }
    }

    public void destroyCache() {
        if (mode == STRATEGY_SHADER_CIRCULAR_REVEAL) {
            cacheBuilt = false;

            view.destroyDrawingCache();

            fillPaint.setShader(null);

            // Redraws so the view stops showing the cached circle.
            view.invalidate();
        }
    }

    /**
     * Sets the reveal information (position and radius) used to render the contents
     *
     * @param revealInfo the reveal info
     */
    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {

        if (revealInfo == null) {
            this.revealInfo = null;
        } else {
            if (this.revealInfo == null) {
                // Copies the argument so later changes by the caller do not move the reveal.
                this.revealInfo = new CircularRevealWidget.RevealInfo(revealInfo);
            } else {
                this.revealInfo.set(revealInfo);
            }
            // A radius at or past the furthest corner, within 0.0001, is stored as
            // Float.MAX_VALUE, the value RevealInfo treats as invalid, so a fully open reveal
            // draws the plain content.
            if (MathUtils.geq(revealInfo.radius, computeMaxRadius(revealInfo), 0.0001f)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }

        // Runs on every call, including null, so the clip path and the view never keep a stale
        // circle.
        updatePath();
    }

    /**
     * Returns a copy of the current reveal information
     *
     * @return the copy reveal info
     */
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        if (revealInfo == null) {
            return null;
        }
        CircularRevealWidget.RevealInfo revealInfo = new CircularRevealWidget.RevealInfo(this.revealInfo);
        // An invalid (full) radius is reported as the real distance, e.g. 500 for center (0,0) in
        // a 300x400 view.
        if (revealInfo.isInvalid()) {
            revealInfo.radius = computeMaxRadius(revealInfo);
        }
        return revealInfo;
    }

    /**
     * Changes the color used to stroke the contents
     *
     * @param strokeColor the stroke color
     */
    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);

        view.invalidate();
    }

    /**
     * Returns the current stroke color
     *
     * @return the current stroke color
     */
    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    /**
     * Returns the current scrim drawable
     *
     * @return the current scrim drawable
     */
    public Drawable getScrimDrawable() {
        return scrimDrawable;
    }

    /**
     * Sets a drawable to be displayed as a scrim while reveal information is set
     *
     * @param scrimDrawable the drawable to be used as a scrim. Can be {@code null} to disable scrim
     */
    public void setScrimDrawable(Drawable scrimDrawable) {
        this.scrimDrawable = scrimDrawable;

        view.invalidate();
    }

    private void updatePath() {
        // Only the clipping strategy uses the path; the others just redraw.
        if (mode == STRATEGY_CANVAS_CLIPPING) {
            // rewind empties the path but keeps its storage for the next circle.
            clipPath.rewind();

            if (revealInfo != null) {
                clipPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            }
        }

        view.invalidate();
    }

    /**
     * Computes the radius needed to fully reveal the view for provided reveal info
     *
     * @param revealInfo the reveal info
     * @return the radius that fully reveals the view
     */
    private float computeMaxRadius(CircularRevealWidget.RevealInfo revealInfo) {
        // Distance from the center to the furthest corner of the view; center (0,0) in a 300x400
        // view gives 500.
        return MathUtils.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, 0, 0, view.getWidth(), view.getHeight());
    }

    /**
     * Draws the content to be revealed.
     *
     * @param canvas the canvas instance
     */
    public void draw(Canvas canvas) {
        // While revealing, the helper draws the content itself; shader mode paints the cached
        // bitmap as a circle.
        if (isRevealing()) {
            switch (mode) {
                case STRATEGY_SHADER_CIRCULAR_REVEAL:
                    //Draw the circle texture
                    canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, fillPaint);
                    //Draw the stroke if needed
                    if (shouldDrawStroke()) {
                        canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, strokePaint);
                    }
                    break;
                case STRATEGY_CANVAS_CLIPPING:
                    //Save the current state and clip the canvas to the reveal circle
                    int restore = canvas.save();
                    // Relies on updatePath having kept clipPath in step with revealInfo.
                    canvas.clipPath(clipPath);

                    //Let the strategy render the content
                    strategy.draw(canvas);

                    //Draw the stroke if needed
                    if (shouldDrawStroke()) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), strokePaint);
                    }

                    //Pop changes
                    canvas.restoreToCount(restore);
                    break;
                case STRATEGY_CIRCULAR_REVEAL:
                    //Let the strategy render the content
                    strategy.draw(canvas);

                    //Draw the stroke if needed
                    if (shouldDrawStroke()) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), strokePaint);
                    }
                    break;
                default:
                    // mode is public and writable; any value other than 0, 1 or 2 fails here.
                    throw new IllegalStateException("Unsupported strategy " + mode);
            }
        } else {
            //If not revealing, simply render content and stroke
            strategy.draw(canvas);
            if (shouldDrawStroke()) {
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), strokePaint);
            }
        }

        // Drawn last so the scrim sits above content and stroke.
        drawScrim(canvas);
    }

    private void drawScrim(Canvas canvas) {
        if (shouldDrawScrim()) {
            Rect bounds = scrimDrawable.getBounds();
            // Centers the scrim on the reveal center: bounds 100x60 at center (200,150) draw from
            // (150,120).
            float x = revealInfo.centerX - bounds.width() / 2.0f;
            float y = revealInfo.centerY - bounds.height() / 2.0f;

            canvas.translate(x, y);
            scrimDrawable.draw(canvas);
            // Undoes the translation so later drawing on this canvas is not shifted.
            canvas.translate(-x, -y);
        }
    }

    /**
     * Indicates if the views content should be drawn
     *
     * @return false if the views content should not be drawn (because it is hidden by the renderer
     */
    public boolean shouldDrawContent() {
        // While revealing, draw already renders the content, so the view must not draw it again.
        return strategy.isReady() && !isRevealing();
    }

    private boolean isRevealing() {
        boolean notRevealing = (revealInfo == null) || revealInfo.isInvalid();
        if (mode == STRATEGY_SHADER_CIRCULAR_REVEAL) {
            // Shader mode cannot reveal before buildCache has run.
            return !notRevealing && cacheBuilt;
        } else {
            return !notRevealing;
        }
    }

    private boolean shouldDrawStroke() {
        // A fully transparent stroke color is skipped, as is any stroke during cache capture.
        return !building && Color.alpha(strokePaint.getColor()) != 0;
    }

    private boolean shouldDrawScrim() {
        // Needs revealInfo because the scrim is positioned on its center.
        return !building && scrimDrawable != null && revealInfo != null;
    }
}
