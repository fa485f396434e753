/*
 * Exposes a Drawable's alpha as an animatable Integer property through the shared ALPHA instance.
 * On API 19 and later, reads come straight from the drawable. Below that, each value set here is
 * remembered in a map so that reads can return it.
 */
package hr.telleza.android.credem.di;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {

    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();
    /**
     * Weak keys let drawables be collected while still in the map; it is filled only below API 19.
     */
    private final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap<Drawable, Integer>();

    @Override
    public Integer get(Drawable object) {
        return getAlphaCompat(object);
    }

    @Override
    public void set(Drawable object, Integer value) {
        setAlphaCompat(object, value);
    }

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    public Integer getAlphaCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 19)
            return drawable.getAlpha();

        if (alphaMap.containsKey(drawable)) {
            return alphaMap.get(drawable);
        } else {
            // A drawable never set through this property reads as fully opaque.
            return 255;
        }
    }

    public void setAlphaCompat(Drawable drawable, Integer alpha) {
        if (Build.VERSION.SDK_INT < 19) {
            alphaMap.put(drawable, alpha);
        }
        drawable.setAlpha(alpha);
    }
}
