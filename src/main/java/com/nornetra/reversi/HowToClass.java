/*
 * Shows a paged help panel that drops in from the top edge over a dimming shade. Each page has two
 * text blocks, and the panel has a close button and left and right page arrows. The constructor
 * measures every page so the translucent backing and its divider lines are sized once for the
 * tallest page, then parks the group at shared.height. setVisible(true) animates the group into
 * place and fades the shade in. logic() reacts to button touches and updates arrow visibility,
 * setPage() re-lays the labels for currpage, and reset() rebuilds the layout from the current
 * shared sizes without animation.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class HowToClass{

	private SharedVariables shared;
	
	private MultiStrokeLabel text,text2;
	private Image background, shade;
	private Image[] top, bottom;
	public TouchImage reset, left, right;
	private Group group, shadegroup;
	/**
	 * Fraction of shared.height where the panel settles; the slide-in target y is
	 * shared.height*targeth minus the backing height.
	 */
	private float targeth;
	/**
	 * Set by setVisible(true) and cleared by setVisible(false); reset() reads it to choose between
	 * the resting and the parked position.
	 */
	public boolean onscreen;
	private String[][] pageStrings;
	/**
	 * maxheight is the tallest page's text block in pixels; currpage is zero-based and kept within
	 * 0 to totalpages-1 by logic().
	 */
	private int maxheight, currpage, totalpages;
	public static final int maxpages=4;
	
	
	public HowToClass(SharedVariables _sharedvariables, Group allgroup, float _targeth){
		
		//Create array of strings
		pageStrings = new String[maxpages][2];
		
		shared = _sharedvariables;
		
			totalpages = maxpages;
				
			pageStrings[0][0] = shared.lang.howtoaa;
			pageStrings[0][1] = shared.lang.howtoab;
			pageStrings[1][0] = shared.lang.howtoba;
			pageStrings[1][1] = shared.lang.howtobb;
			pageStrings[2][0] = shared.lang.howtoca;
			pageStrings[2][1] = shared.lang.howtocb;
			pageStrings[3][0] = shared.lang.howtoda;
			pageStrings[3][1] = shared.lang.howtodb;
			
		//shade is separate group
		shadegroup = new Group();
		// Added to allgroup before group, so the shade draws beneath the whole panel.
		allgroup.addActor(shadegroup);
		
		group = new Group();
		allgroup.addActor(group);
		
		
		
		targeth=_targeth;

		
		shade = new Image(shared.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		shadegroup.addActor(shade);
		// The shade is a square twice the larger screen side, so from the origin it covers the
		// screen in either orientation.
		if (shared.width>shared.height){
			
			shade.setWidth(shared.width*2);
			shade.setHeight(shared.width*2);
		
		}
		else{
			shade.setWidth(shared.height*2);
			shade.setHeight(shared.height*2);
			
		}shade.setX(0);
		shade.setY(0);
		shade.setVisible(false);

		int h=0;
		

		if (shared.landscape){
			
			 text = new MultiStrokeLabel(pageStrings[0][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			 text2 = new MultiStrokeLabel(pageStrings[0][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			
		}
		else {
			 text = new MultiStrokeLabel(pageStrings[0][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			 text2 = new MultiStrokeLabel(pageStrings[0][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			
		}
		

		// A page's block height is the first label, one line of spacing, then the second label;
		// page 0 seeds the maximum and the loop starts at 1.
		h = text.getHeight()+text.getLineHeight()+text2.getHeight();
		
		
	 //find the tallest page so the panel fits every page
	 for (int m=1;m<totalpages;m++){
		 
		
			if (shared.landscape){
				text.setText(pageStrings[m][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
				text2.setText(pageStrings[m][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
			}
			else{
				
				text.setText(pageStrings[m][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
				text2.setText(pageStrings[m][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
			}
			
			
			int l = text.getHeight()+text.getLineHeight()+text2.getHeight();
		 
			 if (h<l){
				 h=l;
			 }
	 }
	 
	 maxheight=h;
	
		// Re-lay page 0 after measuring, because the loop left the labels holding the last page.
		if (shared.landscape){
			text.setText(pageStrings[0][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			text2.setText(pageStrings[0][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			
		}
		else {
			 text.setText(pageStrings[0][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			 text2.setText(pageStrings[0][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			
		}
		
		
		reset = new TouchImage(shared.file.gameatlas.findRegion("reset"), 
				shared.file.gameatlas.findRegion("white"),group,shared.cursor);
		
		left = new TouchImage(shared.file.gameatlas.findRegion("left"), 
				shared.file.gameatlas.findRegion("white"),group,shared.cursor);
		
		right = new TouchImage(shared.file.gameatlas.findRegion("right"), 
				shared.file.gameatlas.findRegion("white"),group,shared.cursor);
		
		
		
	
		
		background = new Image(shared.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		group.addActor(background);
		background.setColor(0,0,0,0.5f);
		// The backing fits the tallest page plus 1.125 button heights, e.g. a 64px button and
		// 400px of text give 472.
		background.setHeight((int)(reset.getHeight()*1.125+maxheight));
		background.setWidth(shared.width);
		background.setX(0);
		
		bottom = new Image[2];
		
		bottom[0]= new Image(shared.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(shared.width/2);

		bottom[0].setX(0);
		bottom[0].setVisible(false);
		group.addActor(bottom[0]);	
		
		
		bottom[1]= new Image(shared.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(shared.width/2);

		// Scaling by -1 around its centre mirrors this half in place, so the two halves meet at
		// screen centre as mirror images.
		bottom[1].setOrigin(bottom[1].getWidth()/2, bottom[1].getHeight()/2);
		bottom[1].setX(shared.width/2);
		bottom[1].setScale(-1,1);
		bottom[1].setVisible(false);
		group.addActor(bottom[1]);	
		
		// With the lines half a button up, the buttons centred on them end up with their bottom at
		// half a line height above the group's origin.
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);

		
	
		// The backing starts just above the bottom line, and the top lines then go just above the
		// backing.
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		
		
		
		
		top = new Image[2];
		
		top[0] = new Image(shared.file.gameatlas.findRegion("line"));
		top[0].setWidth(shared.width/2);

		top[0].setX(0);
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[0].setVisible(false);
		group.addActor(top[0]);	
		
		
		top[1] = new Image(shared.file.gameatlas.findRegion("line"));
		top[1].setWidth(shared.width/2);

		top[1].setOrigin(top[1].getWidth()/2, top[1].getHeight()/2);
		top[1].setX(shared.width/2);
		top[1].setScale(-1,1);
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[1].setVisible(false);
		group.addActor(top[1]);	
		
		reset.setX(shared.width/2-reset.getWidth()/2);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2-reset.getHeight()/2));
		reset.setVisible(false);
		
		// Arrows sit four arrow widths either side of the close button's x.
		left.setX(reset.getX()-left.getWidth()*4);
		left.setY(reset.getY());
		left.setVisible(false);
		
		right.setX(reset.getX()+left.getWidth()*4);
		right.setY(reset.getY());
		right.setVisible(false);
	
		// Labels are centred by maxwidth; the first starts one line below the top divider and the
		// second follows after one line gap, matching the measured block height.
		text.setAdjustX(0.075f);
		text.setX(shared.width/2-text.maxwidth/2);
		text.setY((int)(top[0].getY()-text.getLineHeight()-top[0].getHeight()));
		text.setColor(shared.exitcolor.r,shared.exitcolor.g,shared.exitcolor.b,shared.exitcolor.a);
		text.setStrokeColor(shared.exitstrokecolor.r,shared.exitstrokecolor.g,shared.exitstrokecolor.b,shared.exitstrokecolor.a);

		text2.setAdjustX(0.075f);
		text2.setX(shared.width/2-text2.maxwidth/2);
		text2.setY(text.getY()-text.getHeight()-text2.getLineHeight());
		text2.setColor(shared.exitcolor.r,shared.exitcolor.g,shared.exitcolor.b,shared.exitcolor.a);
		text2.setStrokeColor(shared.exitstrokecolor.r,shared.exitstrokecolor.g,shared.exitstrokecolor.b,shared.exitstrokecolor.a);
		

		
		// Within group, the backing, lines, labels and buttons are stacked upward in that order,
		// so the buttons sit above everything else.
		shade.setZIndex(0);
		background.setZIndex(2);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		
		text.setZIndex(50);
		text2.setZIndex(50);
		
		
		reset.setZIndex(500);
		left.setZIndex(500);
		right.setZIndex(500);
		group.setX(0);
		// Parked with its origin at the top edge, so its content lies outside the view until
		// setVisible(true) slides it down.
		group.setY(shared.height);
		
		onscreen=false;
		
		
		
	}
	
	public void logic(){
		
		// Arrow visibility is recomputed on each call, so the first page hides left and the last
		// page hides right even after setVis(true) showed both.
		if (currpage==0){
			left.setVisible(false);
		}
		else{
			left.setVisible(true);
		}
		
		if (currpage==totalpages-1){
			right.setVisible(false);
		}
		else{
			right.setVisible(true);
								
		}
		
		

		
		
		// Closing goes through setVisible, which sets currpage back to 0, so reopening starts on
		// the first page.
		if (reset.touched()) {
			setVisible(false);
			shared.file.playSound("reset");
			
			 
			
		}
		
		
		
		
		if (right.touched()) {
			// This bound check keeps currpage in range regardless of which arrows are visible.
			if (currpage!=totalpages-1) {
				currpage++;
				shared.file.playSound("ok");
				setPage();
				
			}
		}	
		if (left.touched()) {
			if (currpage!=0) {
				currpage--;
				shared.file.playSound("ok");
				setPage();
				
				
			}
		}	
	}
	
	/**
	 * Rewraps both labels at 90% of the width for currpage and repositions them from the top
	 * divider, since text height differs per page. The backing keeps its tallest-page size, and
	 * the z-indexes are reapplied so the labels and buttons stay above it.
	 */
	public void setPage(){
		if (shared.landscape){
			text.setText(pageStrings[currpage][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			text2.setText(pageStrings[currpage][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
		
		}
		else {
			text.setText(pageStrings[currpage][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
			text2.setText(pageStrings[currpage][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));
		
		}
			
			text.setVisible(true);
			text.setAdjustX(0.075f);
			text.setX(shared.width/2-text.maxwidth/2);
			text.setY((int)(top[0].getY()-text.getLineHeight()-top[0].getHeight()));
			text.setColor(shared.exitcolor.r,shared.exitcolor.g,shared.exitcolor.b,shared.exitcolor.a);
			text.setStrokeColor(shared.exitstrokecolor.r,shared.exitstrokecolor.g,shared.exitstrokecolor.b,shared.exitstrokecolor.a);

			text2.setVisible(true);
			text2.setAdjustX(0.075f);
			text2.setX(shared.width/2-text.maxwidth/2);
			text2.setY(text.getY()-text.getHeight()-text2.getLineHeight());
			text2.setColor(shared.exitcolor.r,shared.exitcolor.g,shared.exitcolor.b,shared.exitcolor.a);
			text2.setStrokeColor(shared.exitstrokecolor.r,shared.exitstrokecolor.g,shared.exitstrokecolor.b,shared.exitstrokecolor.a);

			background.setZIndex(2);
	
			text.setZIndex(50);
			text2.setZIndex(50);
			reset.setZIndex(500);
			left.setZIndex(500);
			right.setZIndex(500);
		
	}
	
	/**
	 * Clears any running slide, remeasures all pages from index 0, recreates the backing and
	 * lines, and snaps the group to its resting or parked y according to onscreen.
	 */
	public void reset() {
		group.clearActions();
		int h=0;
		

		for (int m=0;m<totalpages;m++){
		 
			if (shared.landscape){
				text.setText(pageStrings[m][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
				text2.setText(pageStrings[m][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
			}
			else{
				
				text.setText(pageStrings[m][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
				text2.setText(pageStrings[m][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
			}
		
		
			int l = text.getHeight()+text.getLineHeight()+text2.getHeight();
			if (h<l){
				 h=l;
			 }
		}
		 
	 
		maxheight = h;
		 
		if (shared.landscape){
			text.setText(pageStrings[currpage][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
			text2.setText(pageStrings[currpage][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
		}
		else{
			
			text.setText(pageStrings[currpage][0],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
			text2.setText(pageStrings[currpage][1],shared.file.mainfontatlas,group,(int)(shared.width*0.9f));				
		}
		
		// New images are appended on top of the group's children, which is why the z-indexes are
		// reapplied below.
		background.remove();
		background = new Image(shared.file.gameatlas.findRegion("white"));
		group.addActor(background);
		background.setColor(0,0,0,0.5f);
		background.setHeight((int)(reset.getHeight()*1.125+maxheight));
		background.setWidth(shared.width);
		background.setX(0);
		
		bottom[0].remove();
		bottom[0] = new Image(shared.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(shared.width/2);

		bottom[0].setX(0);
		group.addActor(bottom[0]);	
		
		bottom[1].remove();
		bottom[1] = new Image(shared.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(shared.width/2);

		bottom[1].setOrigin(bottom[1].getWidth()/2, bottom[1].getHeight()/2);
		bottom[1].setX(shared.width/2);
		bottom[1].setScale(-1,1);
		group.addActor(bottom[1]);	
		
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		
	
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		
		top[0].remove();
		top[0] = new Image(shared.file.gameatlas.findRegion("line"));
		top[0].setWidth(shared.width/2);

		top[0].setX(0);
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		group.addActor(top[0]);	
		
		
		top[1].remove();
		top[1] = new Image(shared.file.gameatlas.findRegion("line"));
		top[1].setWidth(shared.width/2);

		top[1].setOrigin(top[1].getWidth()/2, top[1].getHeight()/2);
		top[1].setX(shared.width/2);
		top[1].setScale(-1,1);
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		group.addActor(top[1]);	
		
		reset.setX(shared.width/2-reset.getWidth()/2);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2-reset.getHeight()/2));
		
		left.setX(reset.getX()-left.getWidth()*4);
		left.setY(reset.getY());
		
		right.setX(reset.getX()+left.getWidth()*4);
		right.setY(reset.getY());
		
		text.setAdjustX(0.075f);
		text.setX(shared.width/2-text.maxwidth/2);
		text.setY((int)(top[0].getY()-text.getLineHeight()-top[0].getHeight()));
		text.setColor(shared.exitcolor.r,shared.exitcolor.g,shared.exitcolor.b,shared.exitcolor.a);
		text.setStrokeColor(shared.exitstrokecolor.r,shared.exitstrokecolor.g,shared.exitstrokecolor.b,shared.exitstrokecolor.a);

		text2.setAdjustX(0.075f);
		text2.setX(shared.width/2-text.maxwidth/2);
		text2.setY(text.getY()-text.getHeight()-text2.getLineHeight());
		text2.setColor(shared.exitcolor.r,shared.exitcolor.g,shared.exitcolor.b,shared.exitcolor.a);
		text2.setStrokeColor(shared.exitstrokecolor.r,shared.exitstrokecolor.g,shared.exitstrokecolor.b,shared.exitstrokecolor.a);
		
		shade.setZIndex(0);
		background.setZIndex(2);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		
		text.setZIndex(50);
		text2.setZIndex(50);
		
		
		reset.setZIndex(500);
		left.setZIndex(500);
		right.setZIndex(500);
		
		if (onscreen){
			setVis(true);
		}
		else{
			setVis(false);
		}
		
		group.setX(0);
		if (onscreen){
			// Same end point as the slide-in, e.g. height 800, targeth 0.75 and a 300px backing
			// put the group at y=300.
			group.setY((int)(shared.height*targeth-background.getHeight()));
		}
		else{
			group.setY(shared.height);
			
		}
			
		
		
		
	}
	
	
	
	/**
	 * Always resets currpage to 0. Showing while off-screen plays the slide-in, and later show
	 * calls only reassert visibility once no group action is running.
	 */
	public void setVisible(boolean show){
		
		currpage=0;
		
		
		if (show==false){
			
			if (onscreen==true){
				
				
				setVis(false);
				onscreen = false;

				
			}
			
			else {

				// Already off-screen: force the panel hidden only when the group has no running
				// actions.
				if (group.getActions().size==0){
					setVis(false);


				}
			
			
				
				
			}
		}

		
		else {
		
			
			if (onscreen==false) {
				currpage=0;
				setPage();
				shared.file.playSound("again");
				

				setVis(true);
				onscreen=true;
				
				// Start from the parked y so the elastic move always covers the full drop, lasting
				// one second.
				group.setY(shared.height);
				group.addAction(Actions.moveTo(0,(int)(shared.height*targeth-background.getHeight()),1,Interpolation.elasticOut));
				// The shade's alpha starts at 0 and fades in over 0.75 s while the panel drops.
				shade.setColor(1f,1f,1f,0);	
				shade.addAction(Actions.fadeIn(0.75f));	

				
			}
			else{

				if (group.getActions().size==0){
					setVis(true);
					
					
				}
			}

		}
		
		
		
		
		
	}
	
	/**
	 * Toggles the shade and every panel actor together; unlike setVisible, it leaves onscreen,
	 * currpage and the position alone.
	 */
	public void setVis(boolean show){
		
		shade.setVisible(show);
		
		group.setVisible(show);
		background.setVisible(show);
		bottom[0].setVisible(show);
		bottom[1].setVisible(show);
		top[0].setVisible(show);
		top[1].setVisible(show);
		reset.setVisible(show);
		left.setVisible(show);
		right.setVisible(show);
		text.setVisible(show);
		text2.setVisible(show);
		
		if (show==false) {
		shadegroup.clearActions();

		}
		
	}


}
