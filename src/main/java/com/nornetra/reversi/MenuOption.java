/*
 * Builds a tappable menu button: a background image, a stroked label and a transparent touch image
 * the size of the background, grouped under the parent. A press darkens the background and label
 * by colorEffect and shrinks the group about the touch centre, and release restores them. The
 * touch listener records the press in touchd and touchu. touched() reports a completed press once,
 * and otherwise defers to a GameCursor.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuOption {

	public Image background;
	public Image touch;
	public StrokeLabel label;
	public boolean touchd = false;
	public boolean touchu = false;
	public boolean docoloreffect = true;
	public boolean doscaleeffect = true;
	public boolean dotouch = true;
	private Group group = new Group();
	public int fontfix;
	/**
	 * Base label and stroke colours. showUp restores them, and showDown multiplies them by
	 * colorEffect. Until setColor and setStrokeColor are called, both are opaque white, as the
	 * label starts.
	 */
	public float r = 1, g = 1, b = 1, a = 1;
	public float sr = 1, sg = 1, sb = 1, sa = 1;
	private float scaleX, scaleY;
	private float colorEffect;
	private GameCursor cursor;
	private boolean showingDown;

	/**
	 * The touch image is added last, so it lies above the label and takes the input. By default a
	 * press scales the button to 95% and dims it to 80% brightness.
	 */
	public MenuOption(TextureRegion back, String optiontext, TextureAtlas atlas, TextureRegion dot, Group parent, GameCursor newcursor)
	{
		parent.addActor(group);
		background = new Image(back);
		background.setVisible(false);
		group.addActor(background);
		label = new StrokeLabel(optiontext, atlas, group);
		label.setVisible(false);
		touch = new Image(dot);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		touch.setColor(0, 0, 0, 0);
		group.addActor(touch);
		SetupTouch();
		fontfix = 0;
		setEffectScale(0.95f, 0.95f);
		setColorEffect(0.8f);
		cursor = newcursor;
		showingDown = false;
	}
	
	public void setAdjustX(float newadjustx)
	{
		label.setAdjustX(newadjustx);
	}
	
	public void setEffectScale(float effx, float effy)
	{
		scaleX = effx;
		scaleY = effy;
	}

	public void setColorEffect(float coleff)
	{
		colorEffect = coleff;
	}

	public void setText(String newtext, TextureAtlas atlas)
	{
		label.setText(newtext, atlas, group);
	}
	
	public void SetupTouch()
	{
		final MenuOption option = this;
		touch.addListener(new InputListener()
		{
			// Returning true claims the touch, which libGDX needs before it sends touchUp to this
			// listener. With dotouch off, both flags are cleared, so touched() cannot report the
			// press.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (dotouch)
				{
					option.touchd = true;
					if (!option.touchu) option.showDown();
				} else {
					option.touchd = false;
					option.touchu = false;
				}
					return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if (dotouch)
				{
					option.touchu = true;
					if (option.touchd) option.showUp();
				} else {
					option.touchu = false;
					option.touchd = false;
				}
			}
		});
	}
	
	private void showDown()
	{
		if (docoloreffect)
		{
			background.setColor(colorEffect, colorEffect, colorEffect , 1f);
			// With r = 1 and colorEffect 0.8 the pressed red is 0.8; alpha is kept as set.
			label.setColor(r * colorEffect, g * colorEffect, b * colorEffect, a);
			label.setStrokeColor(sr * colorEffect, sg * colorEffect, sb * colorEffect, sa);
		}
		if (doscaleeffect)
		{
			// The pivot is recomputed each time, so the scale centres on the button wherever it
			// has been placed.
			group.setOrigin(touch.getX() + touch.getWidth() / 2, touch.getY() + touch.getHeight() / 2);
			group.setScale(scaleX, scaleY);
		}
		showingDown = true;
	}

	private void showUp()
	{
		if (docoloreffect)
		{
			background.setColor(1f, 1f, 1f, 1f);
			label.setColor(r, g, b, a);
			label.setStrokeColor(sr, sg, sb, sa);
		}
		if (doscaleeffect)
		{
			group.setOrigin(touch.getX() + touch.getWidth() / 2, touch.getY() + touch.getHeight() / 2);
			group.setScale(1, 1);
		}
		showingDown = false;
	}
	
	public void setColor(float mr, float mg, float mb, float ma)
	{
		r = mr;
		g = mg;
		b = mb;
		a = ma;
		label.setColor(r, g, b, a);
	}
	
	public void setStrokeColor(float mr, float mg, float mb, float ma)
	{
		sr = mr;
		sg = mg;
		sb = mb;
		sa = ma;
		label.setStrokeColor(sr, sg, sb, sa);
	}

	public void setZIndex(int z)
	{
		background.setZIndex(z);
		label.setZIndex(z+1);
		// With z = 10 and a four-character label, the touch image gets 10 + 1 + 12 + 1 = 24.
		touch.setZIndex(z+1+label.getText().length() * 3 + 1);
	}

	public int getX()
	{
		return (int)background.getX();
	}

	public void setVisible(boolean visible)
	{
		background.setVisible(visible);
		label.setVisible(visible);
		touch.setVisible(visible);
	}

	public void setX(int x)
	{
		background.setX(x);
		// A 200-wide background and a 120-wide label put the label 40 past x.
		label.setX(x + (background.getWidth() - label.getWidth()) / 2f);
		touch.setX(x);
	}

	public int getY()
	{
		return (int)background.getY();
	}

	public void setY(int y)
	{
		background.setY(y);
		label.setY(y + ((background.getHeight() - label.getHeight()) / 2f) - fontfix);
		touch.setY(y);
	}

	public int getWidth()
	{
		return (int)background.getWidth();
	}

	public int getHeight()
	{
		return (int)background.getHeight();
	}

	public boolean touching()
	{
		return touchd;
	}

	/**
	 * A full press and release seen by the listener returns true once and clears both flags.
	 * Otherwise the cursor decides, and only while the button is visible.
	 */
	public boolean touched()
	{
		boolean touched = true;
		if (touchd && touchu)
		{
			touchd = false;
			touchu = false;
		} else {
			if (touch.isVisible())
			{
				touched = checkCursor();
			} else {
				touched = false;
			}
		}
		return touched;
	}
	
	/**
	 * A cursor release over the button restores the look, clears the cursor's flags and returns
	 * true. A held press over it shows the pressed look, and a press elsewhere undoes it. Every
	 * other case, including no cursor, returns false.
	 */
	private boolean checkCursor()
	{
		boolean result = true;
		if (cursor != null)
		{
			if (cursor.touchd) {
				if (cursor.isOver(touch))
				{
					if (cursor.touchu)
					{
						showUp();
						cursor.touchu = false;
						cursor.touchd = false;
					} else {
						if (!showingDown) showDown();
						result = false;
					}
				} else {
					if (showingDown && touch.isVisible()) showUp();
					result = false;
				}
			} else {
				result = false;
			}
		} else result = false;
		return result;
	}

}
