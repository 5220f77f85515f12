/*
 * Slides a two-line stroked caption in from the right edge to the centre, holds it, then slides it
 * off the left edge, scaled so its wider line spans 90% of the two-tile board width. start sets
 * the text, layout and scale and queues the motion; isActive reports whether that motion is still
 * running; reset and hideAll stop it and park the group off-screen at the right.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SingleScroller {
	private Group group;
	public static final int layers = 1;
	public static final float targetw = 0.9f;
	private SharedVariables var;

	private StrokeLabel top;
	private StrokeLabel bottom;

	private Color mystroke;
	private Color fontcolor;
	public SingleScroller(SharedVariables mvar, Group mgroup) {

		var = mvar;
		//Create a group for this actor to live inside
		group = new Group();
		mgroup.addActor(group);	

		top = new StrokeLabel("Empty", var.file.mainfontatlas, group);
		top.setVisible(false);
		bottom = new StrokeLabel("Empty", var.file.mainfontatlas, group);
		bottom.setVisible(false);
		group.setVisible(false);

		group.setOrigin(0,0);

		group.setX(var.width);
		top.setAdjustX(0.075f);
		bottom.setAdjustX(0.075f);
		
		mystroke = new Color(0.141176470588f, 0.282352941176f, 0.376470588235f, 1);
		fontcolor = new Color(1, 1, 1, 1);

	}


	public void start(String toptext,String bottomtext) {

		//bottom Label
		bottom.setText(bottomtext, var.file.mainfontatlas, group);	
		bottom.setY(0);
		bottom.setVisible(true);
		bottom.setZIndex(1);

		//Top Label
		top.setText(toptext, var.file.mainfontatlas, group);
		top.setY(bottom.getHeight());
		top.setVisible(true);
		top.setZIndex(1);

		//Position the two labels
		if(top.getWidth()>bottom.getWidth()) {
			top.setX(0);
			bottom.setX((top.getWidth()/2) - (bottom.getWidth()/2));
		} else {
			top.setX((bottom.getWidth()/2) - (top.getWidth()/2));
			bottom.setX(0);
		}

		//Position and Scale the group to fit
		int maxw = (int) bottom.getWidth();
		if(top.getWidth()>maxw) maxw = (int) top.getWidth();

		// For example, a 400-wide tile and maxw 360 give 800*0.9/360 = 2.
		float mscale = (var.board[0].getWidth()*2*targetw) / maxw;

		if(group.getScaleX()!=mscale) group.setScale(mscale, mscale);
		// Starts a tile height, divided by the scale, below the origin, then rises by three line
		// heights in portrait or by 1.625 in landscape.
		float groupy = -var.board[0].getHeight()/mscale;
		if(!var.landscape) {
			groupy = groupy + (bottom.getHeight()*3*mscale);
		} else {
			groupy = groupy + (bottom.getHeight()*1.625f*mscale);
		}

		group.setVisible(true);
		group.setY(groupy);
		group.setX(var.width);	
		group.clearActions();
		// The motion is a short delay, a 2.5 s swing to centre, a 0.75 s hold, then a 2.5 s
		// accelerating exit to -maxw*mscale, which is fully off-screen.
		group.addAction(Actions.sequence(Actions.delay(0.036f),Actions.moveTo(var.width/2 - (maxw*mscale/2), groupy, 2.5f, Interpolation.swingOut),Actions.delay(0.75f),Actions.moveTo(-maxw*mscale, groupy, 2.5f, Interpolation.pow5In)));	
		var.file.playSound("slide");
		
		top.setStrokeColor(mystroke.r, mystroke.g, mystroke.b, mystroke.a);
		top.setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);	
		bottom.setStrokeColor(mystroke.r, mystroke.g, mystroke.b, mystroke.a);
		bottom.setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);

	}


	public boolean isActive() {
		boolean active = false;
		// Stays true for about 5.8 s after start unless reset clears the actions.
		if(group.getActions().size!=0) active = true;
		return active;
	}

	public void reset() {
		group.clearActions();
		group.setVisible(false);
		group.setX(var.width);
	}

	public void hideAll() {
		reset();
	}

}
