/*
 * Slides a one-line stroked text message across the screen in its own group: show places the text
 * against the first board tile, starts the group one screen width to the right, swings it in,
 * pauses, drops it out to the left and hides it; hideAll stops it at once.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BounceMessage {
	private SharedVariables var;
	private Group group;
	private StrokeLabel text;
	public boolean shown;
		
	public BounceMessage(SharedVariables mvar,Group mgroup) {
		var=mvar;		
		group=new Group();
		mgroup.addActor(group);
		shown=false;				
		text=new StrokeLabel(" ",var.file.mainfontatlas,group);
		text.setVisible(false);
		group.setVisible(false);
		
	}
		
	public void show(final String mtextstring, final float mdelay,final float mtime,final float mpause) {
		shown=true;		
		// A call made while the slide is still running only sets shown and leaves the current text
		// and motion as they are.
		if (group.getActions().size==0) {		
			text.setText(mtextstring,var.file.mainfontatlas,group);
			text.setZIndex(5);
			text.setColor(1,1,1,1);
			text.setStrokeColor(3f/255f,81f/255f,120f/255f,1);
			text.setVisible(true);
			text.setX((var.board[0].getX())+(var.board[0].getWidth()-(text.getWidth()/2)));
			text.setY((var.board[0].getY())+(text.getHeight()));
			group.setX(var.width);
			group.setY(0);
			group.setVisible(true);
			group.addAction(Actions.sequence(Actions.delay(mdelay),Actions.moveTo(0,0,mtime,Interpolation.swingOut),Actions.delay(mpause),Actions.moveTo(-var.width,0,mtime,Interpolation.pow5In),Actions.visible(false)));			
		}		
	}
	
	public void hideAll() {	
		if (text!=null) {
			group.clearActions();
			group.setVisible(false);
			text.setVisible(false);					
		}
		shown=false;
	}
	
}
