/*
 * Every character advances by the width of the '0' glyph, less the adjustx overlap, whatever its
 * own width, so the digits of a changing score keep their places.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A StrokeLabel whose characters all advance by the width of the "0" glyph, so a counting number
 * does not jitter.
 */
public class FixedStrokeLabel extends StrokeLabel {

	public FixedStrokeLabel(String text, TextureAtlas fontatlas, Group group) {
		super(text, fontatlas, group);
	}

	@Override
	protected float advance(int c) {
		return atlas.findRegion("g" + (int) '0').getRegionWidth() * (1 - adjustx);
	}
}
