/*
 * Turns a texture into a pressable button inside a scene2d group. It uses a visible background
 * image and a transparent overlay of the same size that receives input. The overlay's listener
 * records press and release in touchd and touchu, and it dims and shrinks the background while the
 * button is held. Callers poll touched() or touching() each frame; these either consume those
 * flags or fall back to the shared GameCursor's pressed state and hit test. Position, visibility
 * and scale calls update both images together so they stay aligned.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchImage
{
	private GameCursor cursor;
	private Group group;
	/**
	 * Set by the overlay listener on press. It is cleared by touched() once a release is also
	 * seen, or whenever touch is turned off.
	 */
	public boolean touchd=false;
	/**
	 * Set on release, even if no press was recorded first. touched() needs both flags before it
	 * reports a tap.
	 */
	public boolean touchu=false;
	/**
	 * Grey level used for all three RGB channels while pressed; the constructor sets 0.8, so a
	 * press draws the background at 80% brightness.
	 */
	private float colorfx;
	private float scalex;
	private float scaley;
	public Image background;//holds the image
	public Image touch;//holds the touch record it will be the dimensions of the background and the region image
	public boolean docoloreffect=true;
	public boolean doscaleeffect=true;
	public boolean dotouch=true;
	/**
	 * Guards checkCursor so it only calls showDown and showUp on a change, not on every frame of a
	 * hold.
	 */
	private boolean showingdown;
	/**
	 * When non-null, cursor hit tests go through isOverDoubleGroup with this group instead of
	 * isOver.
	 */
	public Group doublegroup;
	
	public TouchImage(TextureRegion actort,TextureRegion toucht,Group mgroup, GameCursor mcursor)
	{
		cursor=mcursor;
		group=mgroup;
		
		background=new Image(actort);
		background.setVisible(false);
		group.addActor(background);
		
		touch=new Image(toucht);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		// Zero alpha keeps the overlay unseen, but it still takes input once setVisible(true) is
		// called.
		touch.setColor(0f, 0f, 0f, 0f);
		group.addActor(touch);
		
		SetupTouch();
		
		// Default press effect: 95% scale and 80% brightness. Either can be changed later through
		// the setters.
		setEffectScale(.95f, .95f);
		setColorEffect(.8f);
		showingdown=false;
		doublegroup=null;
	}
	
	public void setDark()
	{
		background.setColor(.5f, .5f, .5f, 1);
	}
	
	public void resetColor()
	{
		background.setColor(1, 1, 1, 1);
	}
	
	public void delayReset(float ddelay)
	{
		// After the delay, touch is turned back on and full brightness restored. The delay runs as
		// an action on the background, so clearActions cancels it.
		background.addAction(Actions.sequence(
				Actions.delay(ddelay),
				Actions.run(new Runnable()
		        {
					@Override public void run()
					{
						changeTouch(true);
						resetColor();
					}
		        }))
		        );
	}
	
	public void changeImage(TextureRegion actort)
	{
		if(background!=null)
			background.remove();
		// The new image is added at the end of the group, so it is drawn above the overlay until
		// setZIndex runs again. The overlay keeps the size it was given in the constructor.
		background=new Image(actort);
		background.setVisible(false);
		group.addActor(background);
	}
	
	public void clearActions()
	{
		background.clearActions();
	}
	
	public int getActions()
	{
		return background.getActions().size;
	}
	
	public void changeTouch(boolean tme)
	{
		dotouch=tme;
		// Turning touch off releases any pressed look and drops half-recorded taps, so no stale
		// press fires after touch is turned back on.
		if(dotouch==false)
		{
			showUp();
			touchd=false;
			touchu=false;
		}
	}
	
	public void SetupTouch()
	{
		touch.addListener(new InputListener()
				{
					@Override public boolean touchDown(InputEvent event, float x, float y,int pointer, int button)
				    {
				    	// Returning true makes scene2d send the matching touchUp to this listener.
				    	if(dotouch==true)
				    	{
				    		touchd=true;
				    		// Skips the pressed look if a release is already pending from an
				    		// earlier tap that touched() has not consumed.
				    		if(touchu==false)
				    			showDown();
				    	}
				    	else
				    	{
				    		touchd=false;
				    		touchu=false;
				    	}
				    	return true;
				    }
				 
				    // Touch is lifted
					@Override public void touchUp(InputEvent event, float x, float y,int pointer, int button)
				    {
				    	if(dotouch==true)
				    	{
				    		touchu=true;
				    		if(touchd==true)
				    			showUp();
				    	}
				    	else
				    	{
				    	    touchd=false;
				    	    touchu=false;
				    	}
				    }
				 
				});
	}
	
	private void showUp()
	{
		showingdown=false;
		if(docoloreffect==true)
			background.setColor(1, 1, 1, 1);
		if(doscaleeffect==true)
		{
			// Scaling about the centre keeps the button shrinking in place instead of toward its
			// lower-left corner.
			background.setOrigin(background.getWidth()/2,background.getHeight()/2);
			background.setScale(1, 1);
		}
	}
	
	private void showDown()
	{
		showingdown=true;
		if(docoloreffect==true)
			background.setColor(colorfx, colorfx, colorfx, 1);
		if(doscaleeffect==true)
		{
			background.setOrigin(background.getWidth()/2,background.getHeight()/2);
			background.setScale(scalex, scaley);
		}
	}
	
	public void setZIndex(int zindex)
	{
		background.setZIndex(zindex);
		// The +2 keeps the overlay above the background so it is the actor hit by touches.
		touch.setZIndex(zindex+2);
	}
	
	public void setVisible(boolean seeit)
	{
		background.setVisible(seeit);
		touch.setVisible(seeit);
	}
	
	public void setScale(float x, float y)
	{
		background.setScale(x,y);
		touch.setScale(x,y);
	}
	
	public void setX(int x)
	{
		background.setX(x);
		touch.setX(x);
	}
	
	public void setY(int y)
	{
		background.setY(y);
		touch.setY(y);
	}
	
	public int getWidth()
	{
		// The cast truncates, so a width of 63.7 returns 63.
		return (int)background.getWidth();
	}
	
	public int getHeight()
	{
		return (int)background.getHeight();
	}
	
	public boolean touching()
	{
		// A listener press counts first. Otherwise the result is true only while the cursor is
		// down and over the overlay.
		if(touchd)
			return true;
		else
			return checkCursorDown();
	}
	
	private boolean checkCursorDown()
	{
		boolean result=true;
		boolean havetouch=false;
		if(cursor!=null)
		{
			if(cursor.touchd==true)
			{
				if(doublegroup==null)
					havetouch=cursor.isOver(touch);
				else
					havetouch=cursor.isOverDoubleGroup(touch,doublegroup);
				if(havetouch==true)
				{
					if(cursor.touchd==true)
					{
					}
					else
						result=false;
				}
				else
				{
					result=false;
				}
			}
			else
			{
				result=false;
			}
		}
		else
			result=false;
		
		return result;
	}
	
	public boolean touched()
	{
		boolean result=true;
		// A full press-and-release from the listener counts as one tap. Both flags are cleared so
		// it is reported once, and running actions are dropped with scale reset to 1.
		if(touchd==true && touchu==true)
		{
			touchd=false;
			touchu=false;
			background.clearActions();
			background.setScale(1, 1);
		}
		else if(touch.isVisible()==true && dotouch==true)
		{
			// Without a listener tap, a visible and enabled button asks the shared cursor instead.
			result=checkCursor();
		}
		else
			result=false;
		
		return result;
	}
	
	public void setColor(float r,float g,float b,float a)
	{
		background.setColor(r, g, b, a);
	}
	
	public void scaleCycle(float sx1,float sy1,float t1,float sx2,float sy2,float t2, int repeat)
	{
		background.setOrigin(background.getWidth()/2,background.getHeight()/2);

		// A count of 0 plays the two-step scale once; any other count is passed to Actions.repeat.
		if(repeat==0)
		background.addAction(Actions.sequence(
				Actions.scaleTo(sx1, sy1, t1),
				Actions.scaleTo(sx2, sy2, t2)));
		else
			background.addAction(Actions.repeat(repeat,Actions.sequence(
					Actions.scaleTo(sx1, sy1, t1),
					Actions.scaleTo(sx2, sy2, t2))));
	}
	
	public void setEffectScale(float sx,float sy)
	{
		scalex=sx;
		scaley=sy;
	}
	public void setColorEffect(float sc)
	{
		colorfx=sc;
	}
	
	public int getX()
	{
		return (int)background.getX();
	}
	
	public int getY()
	{
		return (int)background.getY();
	}
	
	private boolean checkCursor()
	{
		boolean result=true;
		boolean havetouch=false;
		if(cursor!=null)
		{
			if(cursor.touchd==true)
			{
				if(doublegroup==null)
					havetouch=cursor.isOver(touch);
				else
					havetouch=cursor.isOverDoubleGroup(touch,doublegroup);
				if(havetouch==true)
				{
					// A release over the button is a tap. The cursor's flags are cleared so the
					// same release is not reported by another control.
					if(cursor.touchu==true)
					{
						showUp();
						cursor.touchu=false;
						cursor.touchd=false;
					}
					else
					{
						if(showingdown==false)
							showDown();
						result=false;
					}
				}
				else
				{
					// If the cursor slides off while held, the pressed look is undone and no tap
					// is reported.
					if(showingdown==true&&touch.isVisible()==true)
						showUp();
					result=false;
				}
			}
			else
			{
				result=false;
			}
		}
		else
			result=false;
				
		return result;
	}
	
	public void fadeIn(float ftime)
	{
		background.addAction(Actions.fadeIn(ftime));
	}
	
	public void fadeOut(float ftime)
	{
		background.addAction(Actions.fadeOut(ftime));

	}
}
