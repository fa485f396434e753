/*
 * Blends two packed ARGB colours for Android property animations. evaluate unboxes the Integer
 * endpoints and passes them to interpolate. interpolate moves each colour channel into a linear
 * space with a 2.2 power curve and mixes the channels and alpha linearly by the fraction. It then
 * applies the inverse curve and repacks the bytes. One shared instance is exposed, since the
 * evaluator keeps no state.
 */
package hr.telleza.android.credem.di;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {

	private static final ColorEvaluator INSTANCE = new ColorEvaluator();

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return interpolate(fraction, (Integer) startValue, (Integer) endValue);
	}

	public static ColorEvaluator getInstance() {
		return INSTANCE;
	}

	/**
	 * Worked example: black to white at fraction 0.5 gives linear 0.5 per colour channel.
	 * 0.5^(1/2.2) ≈ 0.73, and 0.73 × 255 rounds to 186, lighter than the 128 a plain byte average
	 * would give.
	 */
	public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
		float startA = ((startValue >> 24) & 0xff) / 255.0f;
		float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255.0f, 2.2);
		float startG = (float) Math.pow(((startValue >>  8) & 0xff) / 255.0f, 2.2);
		float startB = (float) Math.pow(((startValue      ) & 0xff) / 255.0f, 2.2);

		float endA = ((endValue >> 24) & 0xff) / 255.0f;
		float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255.0f, 2.2);
		float endG = (float) Math.pow(((endValue >>  8) & 0xff) / 255.0f, 2.2);
		float endB = (float) Math.pow(((endValue      ) & 0xff) / 255.0f, 2.2);

		// Alpha skips the power curve, so it moves straight between the two byte values.
		float a = startA + fraction * (endA - startA);
		float r = startR + fraction * (endR - startR);
		float g = startG + fraction * (endG - startG);
		float b = startB + fraction * (endB - startB);

		a = a * 255.0f;
		r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
		g = (float)Math.pow(g, 1.0 / 2.2) * 255.0f;
		b = (float)Math.pow(b, 1.0 / 2.2) * 255.0f;

		return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
	}
}
