/*
 * Animatable Property that applies one alpha value to every direct child of a ViewGroup and keeps
 * that value in a view tag, so get returns the last value set.
 */
package hr.telleza.android.credem.di;

import android.support.design.R;
import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property {
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
          new ChildrenAlphaProperty("childrenAlpha");

  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Object get(Object object) {
    return getChildrenAlpha((ViewGroup) object);
  }

  @Override
  public void set(Object object, Object value) {
    setChildrenAlpha((ViewGroup) object, (Float) value);
  }

  public Float getChildrenAlpha(ViewGroup viewGroup) {
    Float value = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);

    // A group never set through this property reads as fully opaque, 1.0.
    return value != null ? value : 1.0F;
  }

  public void setChildrenAlpha(ViewGroup viewGroup, Float alpha) {
    float alphaValue = alpha.floatValue();
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alphaValue);
    // Only the children present now are updated; views added later keep their own alpha.
    for (int i = 0; i < viewGroup.getChildCount(); ++i) {
      viewGroup.getChildAt(i).setAlpha(alphaValue);
    }
  }
}
