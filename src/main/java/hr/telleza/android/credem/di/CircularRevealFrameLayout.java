/*
 * A FrameLayout that implements CircularRevealWidget by forwarding each reveal call to a
 * CircularRevealHelper held in the helper field. Drawing and opacity go through the helper when
 * one is set and fall back to plain FrameLayout behavior when it is null. actualDraw and
 * actualIsOpaque give the helper a way back to the unmodified superclass versions.
 */
package hr.telleza.android.credem.di;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.circularreveal.CircularRevealWidget;
import android.widget.FrameLayout;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {

	private CircularRevealHelper helper;

	@Override
	public void buildCircularRevealCache() {
		this.helper.buildCache();
	}

	@Override
	public void destroyCircularRevealCache() {
		this.helper.destroyCache();
	}

	@Override
	public RevealInfo getRevealInfo() {
		return this.helper.getRevealInfo();
	}

	@Override
	public void setRevealInfo(RevealInfo revealInfo) {
		this.helper.setRevealInfo(revealInfo);
	}

	/**
	 * The scrim color is kept as the helper's stroke color: this getter reads it and
	 * setCircularRevealScrimColor writes it.
	 */
	@Override
	public int getCircularRevealScrimColor() {
		return this.helper.getStrokeColor();
	}

	@Override
	public void setCircularRevealScrimColor(int color) {
		this.helper.setStrokeColor(color);
	}

	public Drawable getCircularRevealOverlayDrawable() {
		return this.helper.getScrimDrawable();
	}

	@Override
	public void setCircularRevealOverlayDrawable(Drawable drawable) {
		this.helper.setScrimDrawable(drawable);
	}

	protected CircularRevealFrameLayout() {
		super(null);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void draw(Canvas canvas) {
		// With no helper this is an ordinary FrameLayout draw; with one, painting goes through
		// helper.draw instead of super.draw.
		if(helper != null) {
			this.helper.draw(canvas);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public void actualDraw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public boolean isOpaque() {
		return helper != null ? this.helper.shouldDrawContent() : super.isOpaque();
	}

	@Override
	public boolean actualIsOpaque() {
		return super.isOpaque();
	}

}
