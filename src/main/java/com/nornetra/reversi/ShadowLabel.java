/*
 * Reuses StrokeLabel's layout but uses the glyph itself, tinted by the stroke colour, as the back
 * layer, shifted by 5% of the label height. It also keeps a TouchPad of the label's size that
 * moves, shows and stacks with it. The overrides of setVisible, setX, setY and setZIndex reach
 * touch, so setUpTouch must run before any of them is called.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A label whose glyphs cast a shadow (the glyph again, offset down and right) in place of the
 * stroke, with a touch area over it. It starts hidden, as TouchImage does.
 */
public class ShadowLabel extends StrokeLabel {
	private TouchPad touch;

	public ShadowLabel(String text, TextureAtlas fontatlas, Group group) {
		super(text, fontatlas, group);
		// Calls the parent's setVisible because touch is still null here, and the override would
		// throw.
		super.setVisible(false);
	}

	@Override
	protected String backName() {
		return "g";
	}

	@Override
	protected float backShift() {
		// For a label 40 pixels high, the shadow sits 2 pixels right of and 2 below its glyph.
		return getHeight() * 0.05f;
	}

	public void setShadowColor(float r, float g, float b, float a) {
		setStrokeColor(r, g, b, a);
	}

	/**
	 * Adds a touch area the size of the label, which follows setX, setY and setVisible.
	 */
	public void setUpTouch(TextureRegion toucht, Group group, GameCursor cursor) {
		// The touch size is fixed from the current text; a later setText does not resize it.
		touch = new TouchPad(toucht, group, cursor, (int) getWidth(), (int) getHeight());
		touch.setX((int) getX());
		touch.setY((int) getY());
	}

	public boolean touched() {
		return touch.touched();
	}

	@Override
	public void setVisible(boolean seeme) {
		super.setVisible(seeme);
		touch.setVisible(seeme);
	}

	@Override
	public void setZIndex(int z) {
		super.setZIndex(z);
		// Places the touch area above all of the label's layers. A label of n characters fills z
		// to z+2n-1, so z+2n is the first free slot: "OK" at z 10 puts touch at 14.
		touch.setZIndex(z + getText().length() * 2);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		touch.setX((int) x);
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		touch.setY((int) y);
	}
}
