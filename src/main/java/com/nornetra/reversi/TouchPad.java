/*
 * Gives an invisible rectangular hit area with no image feedback of its own, sized by the
 * constructor's x and y. The overlay's listener records press and release in touchd and touchu.
 * touched() reports a completed tap once and clears the flags. Without a listener tap, touched()
 * and touching() fall back to the shared GameCursor's pressed state and hit test. The tap rules
 * follow TouchImage, without the dimming and scaling.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchPad
{
	private GameCursor cursor;
	private Group group;
	public boolean touchd=false;
	public boolean touchu=false;
	public Image touch;//holds the touch record, sized by the constructor's x and y
	public boolean dotouch=true;
	public Group doublegroup;
	
	public TouchPad(TextureRegion toucht,Group mgroup, GameCursor mcursor, int x, int y)
	{
		cursor=mcursor;
		group=mgroup;
		
		touch=new Image(toucht);
		touch.setVisible(false);
		touch.setWidth(x);
		touch.setHeight(y);
		// Fully transparent, so only the hit area matters; it still receives input once made
		// visible.
		touch.setColor(0f, 0f, 0f, 0f);
		group.addActor(touch);
		
		SetupTouch();
		
		doublegroup=null;
		
	}
	
	public void changeTouch(boolean tme)
	{
		dotouch=tme;
		// Disabling drops any half-recorded tap so it cannot fire when touch is turned back on.
		if(dotouch==false)
		{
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
				    	if(dotouch==true)
				    	{
				    		touchd=true;
				    	}
				    	else
				    	{
				    	    touchd=false;
				    	    touchu=false;
				    	}
				    	// Returning true claims the press so scene2d delivers the matching touchUp
				    	// here.
				    	return true;
				    }
				 
				    // Touch is lifted
					@Override public void touchUp(InputEvent event, float x, float y,int pointer, int button)
				    {
				    	if(dotouch==true)
				    	{
				    		touchu=true;
				    	}
				    	else
				    	{
				    	    touchd=false;
				    	    touchu=false;
				    	}
				    }
				 
				});
	}
	
	public void setZIndex(int zindex)
	{
		touch.setZIndex(zindex+2);
	}
	
	public void setVisible(boolean seeit)
	{
		touch.setVisible(seeit);
	}
	
	public void setX(int x)
	{
		touch.setX(x);
	}
	
	public void setY(int y)
	{
		touch.setY(y);
	}
	
	public int getWidth()
	{
		return (int)touch.getWidth();
	}
	
	public int getHeight()
	{
		return (int)touch.getHeight();
	}
	
	public boolean touching()
	{
		// True while a listener press is held, or while the cursor is down over the pad.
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
		// Press plus release from the listener is one tap. Clearing both flags makes touched()
		// return true only once for it.
		if(touchd==true && touchu==true)
		{
			touchd=false;
			touchu=false;
		}
		else if(touch.isVisible()==true && dotouch==true)
		{
			result=checkCursor();
		}
		else
			result=false;
		
		return result;
	}
	
	public int getX()
	{
		return (int)touch.getX();
	}
	
	public int getY()
	{
		return (int)touch.getY();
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
					// A cursor release over the pad counts as a tap. The cursor's flags are reset
					// so the release is consumed here and not seen by other controls.
					if(cursor.touchu==true)
					{
						cursor.touchu=false;
						cursor.touchd=false;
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
			{
				result=false;
			}
		}
		else
			result=false;
				
		return result;
	}
}
