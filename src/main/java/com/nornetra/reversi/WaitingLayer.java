/*
 * Shows a dimming overlay with a stroked label while the game waits. The layer is built hidden,
 * and setVisible toggles and repositions both parts together. Its visible state is read from the
 * shade alone.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WaitingLayer
{
	private SharedVariables var;
	private Image shade;
	private StrokeLabel text;
	
	public WaitingLayer(SharedVariables mvar,Group group,String textstring)
	{
		var=mvar;
		shade=new Image(var.file.gameatlas.findRegion("shade"));
		group.addActor(shade);
		shade.setZIndex(1);
		// The shade is a square twice the larger screen side, so 800x480 gives 1600x1600, enough
		// to cover the screen in either orientation.
		if(var.width>var.height)
		{
			shade.setWidth(var.width*2);
			shade.setHeight(var.width*2);
		}
		else
		{
			shade.setWidth(var.height*2);
			shade.setHeight(var.height*2);
		}
		shade.setX(0);
		shade.setY(0);
		
		text=new StrokeLabel(textstring, var.file.mainfontatlas, group);
		text.setZIndex(5);
		text.setColor(1, 1, 1, 1);
		text.setStrokeColor(140f/255f, 65f/255f, 0f/255f, 1);
		setVisible(false);
	}
	
	public void setVisible(boolean seeme)
	{
		shade.setVisible(seeme);
		shade.setX(0);
		shade.setY(0);
		
		text.setVisible(seeme);
		// The text is re-centred each time; with a width of 800 and text 200 wide, x is 300.
		// var.board[0] must already exist when this runs, including from the constructor.
		text.setX(var.width/2-text.getWidth()/2);
		text.setY(var.board[0].getY()+(var.board[0].getHeight()-text.getHeight()/2));
	}
	
	public boolean isVisible()
	{
		return shade.isVisible();
	}
}
