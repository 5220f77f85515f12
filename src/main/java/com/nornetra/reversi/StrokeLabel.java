/*
 * Draws one line of text as a pair of scene2d Images per character, taken from a font atlas, with
 * the back layer added first so each glyph draws over it. The label keeps its own position,
 * colours, overlap and visibility, and every setter that changes the layout places all the Images
 * again through layout(). Subclasses change the back layer's region prefix, its offset and each
 * character's advance through three protected hooks. The constructor already calls these hooks, so
 * an override must not rely on the subclass's own fields, which are not yet set at that point.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One line of text from the font atlas. Each character is an Image of its glyph region ("g" and
 * the character code) drawn over an Image of its stroke region ("s" and the code); both regions
 * are the same size, so the two share a position. A character with no region is drawn as a space.
 */
public class StrokeLabel {
	// One glyph Image per character of the text, spaces included.
	public Image[] actor = new Image[0];
	/**
	 * Back-layer Images, parallel to actor: index c in both arrays is the same character.
	 */
	private Image[] back = new Image[0];
	private String text;
	protected TextureAtlas atlas;
	private float x, y;
	protected float adjustx;
	private boolean visible = true;
	/**
	 * Kept so that the Images made by a later setText get the same tints as the current ones.
	 */
	private Color color = new Color(1, 1, 1, 1);
	private Color strokecolor = new Color(1, 1, 1, 1);

	public StrokeLabel(String text, TextureAtlas fontatlas, Group group) {
		setText(text, fontatlas, group);
	}

	/**
	 * Replaces the Images, which go on top of the group. They keep the label's position, colours
	 * and visibility.
	 */
	public void setText(String newtext, TextureAtlas fontatlas, Group group) {
		// Takes the old Images out of their group first; without this, each setText would leave
		// the previous text drawn beneath the new one.
		remove();
		text = newtext;
		atlas = fontatlas;
		actor = new Image[text.length()];
		back = new Image[text.length()];
		// Back then glyph for each character, so each glyph is added right after its own back
		// layer and sits above it in the group.
		for (int c = 0; c < text.length(); c++) {
			back[c] = addImage(backName(), text.charAt(c), group, strokecolor);
			actor[c] = addImage("g", text.charAt(c), group, color);
		}
		layout();
	}

	private Image addImage(String prefix, char ch, Group group, Color tint) {
		TextureRegion region = atlas.findRegion(prefix + (int) ch);
		if (region == null) region = atlas.findRegion(prefix + (int) ' ');
		Image image = new Image(region);
		// Touch is disabled so the letters never catch touches meant for actors beneath them, such
		// as a ShadowLabel's touch area.
		image.setTouchable(Touchable.disabled);
		image.setColor(tint);
		image.setVisible(visible);
		group.addActor(image);
		return image;
	}

	/**
	 * The region prefix of the layer behind the glyphs.
	 */
	protected String backName() {
		return "s";
	}

	/**
	 * How far the layer behind sits right of and below its glyph.
	 */
	protected float backShift() {
		return 0;
	}

	/**
	 * Neighbouring characters overlap by adjustx of a glyph's width.
	 */
	protected float advance(int c) {
		return actor[c].getWidth() * (1 - adjustx);
	}

	private void layout() {
		float cx = x;
		for (int c = 0; c < actor.length; c++) {
			actor[c].setPosition(cx, y);
			// scene2d's y axis points up, so subtracting backShift moves the back layer down as it
			// moves right.
			back[c].setPosition(cx + backShift(), y - backShift());
			// With 20-pixel glyphs and adjustx 0.1, each character starts 18 pixels after the one
			// before it.
			cx += advance(c);
		}
	}

	public String getText() {
		return text;
	}

	public void setVisible(boolean seeme) {
		visible = seeme;
		for (int c = 0; c < actor.length; c++) {
			back[c].setVisible(seeme);
			actor[c].setVisible(seeme);
		}
	}

	/**
	 * Stacks the label from z upward, two slots a character: its back layer, then its glyph.
	 */
	public void setZIndex(int z) {
		for (int c = 0; c < actor.length; c++) {
			back[c].setZIndex(z + c * 2);
			actor[c].setZIndex(z + c * 2 + 1);
		}
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
		for (int c = 0; c < actor.length; c++) actor[c].setColor(color);
	}

	public void setStrokeColor(float r, float g, float b, float a) {
		strokecolor.set(r, g, b, a);
		for (int c = 0; c < back.length; c++) back[c].setColor(strokecolor);
	}

	public void setAdjustX(float newadjustx) {
		adjustx = newadjustx;
		layout();
	}

	public void setX(float newx) {
		x = newx;
		layout();
	}

	public void setY(float newy) {
		y = newy;
		layout();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		float w = 0;
		// Adds the advances of every character but the last, then the last one's full width, since
		// nothing follows it to overlap. Three 20-pixel glyphs at adjustx 0.1 give 18 + 18 + 20 =
		// 56.
		for (int c = 0; c < actor.length - 1; c++) w += advance(c);
		if (actor.length > 0) w += actor[actor.length - 1].getWidth();
		return w;
	}

	public float getHeight() {
		// An empty text has height 0; otherwise the first glyph's height is used for the whole
		// line.
		if (actor.length == 0) return 0;
		return actor[0].getHeight();
	}

	/**
	 * Leaves the arrays in place, so setVisible and setColor still reach the removed Images.
	 */
	public void remove() {
		for (int c = 0; c < actor.length; c++) {
			back[c].remove();
			actor[c].remove();
		}
	}
}
