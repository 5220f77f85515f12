/*
 * Builds a banner panel: a half-transparent black band holding wrapped text, mirrored line strips
 * above and below it, and reset and ok buttons on the lower strip, with a screen-covering shade in
 * a separate group behind. The panel is parked above the screen at y = height; setVisible(true)
 * drops it with an elastic move and fades the shade in, setVisible(false) hides it through setVis.
 * setText and reset rebuild the band and lines for new text while keeping the current on- or
 * off-screen state.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ExitClass {
	private SharedVariables var;
	private Group group;
	/**
	 * Holds only the shade and is added before group, so the panel draws on top of it.
	 */
	private Group shadegroup;
	/**
	 * Fraction of screen height used for the resting y, which is height × targeth minus the band
	 * height; for example 800 × 0.5 − 120 = 280.
	 */
	private float targeth;
	private String mstring;	
	private Image shade;
	private Image background;
	private MultiStrokeLabel text;	
	private Image[] bottom=new Image[2];
	private Image[] top=new Image[2];
	public TouchImage reset;
	public TouchImage ok;	
	public boolean onscreen; 
	
	public ExitClass(SharedVariables msv, Group mgroup,final String textstring,final float mtargeth) {
		var=msv;				
		shadegroup=new Group();
		mgroup.addActor(shadegroup);
		group=new Group();
		mgroup.addActor(group);
		targeth=mtargeth;
		mstring=textstring;
		shade=new Image(var.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		shadegroup.addActor(shade);
		// The shade is a square twice the larger screen side, e.g. 480×800 gives 1600×1600, so it
		// covers the screen in either orientation.
		if (var.width>var.height) {
			shade.setWidth(var.width*2);
			shade.setHeight(var.width*2);
		} else {
			shade.setWidth(var.height*2);
			shade.setHeight(var.height*2);
		}
		shade.setX(0);
		shade.setY(0);
		shade.setVisible(false);
		
		// Text wraps at 75% of the width in landscape and 90% in portrait.
		if (var.landscape) {			
			text=new MultiStrokeLabel(mstring,var.file.mainfontatlas,group,(int)(var.width*.75f));
		} else {			
			text=new MultiStrokeLabel(mstring,var.file.mainfontatlas,group,(int)(var.width*.90f));
		}
		text.setVisible(false);		
		ok=new TouchImage(var.file.gameatlas.findRegion("ok"),var.file.gameatlas.findRegion("white"),group,var.cursor);
		background=new Image(var.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		group.addActor(background);				
		background.setColor(0,0,0,.5f);
		// Band height fits the wrapped text plus 1.125 button heights; ok is created first so its
		// height is known here.
		background.setHeight((int)((ok.getHeight()*1.125)+text.getHeight()));				
		background.setWidth(var.width);
		background.setX(0); 
		bottom[0]=new Image(var.file.gameatlas.findRegion("line"));					
		bottom[0].setWidth(var.width/2);			
		bottom[0].setX(0);
    	bottom[0].setVisible(false);
		group.addActor(bottom[0]);
		bottom[1]=new Image(var.file.gameatlas.findRegion("line"));			
		bottom[1].setWidth(var.width/2);
		// Flipping about its own center mirrors the right half, so the two strips form one
		// symmetric line meeting at mid-width.
		bottom[1].setOrigin(bottom[1].getWidth()/2,bottom[1].getHeight()/2);
		bottom[1].setX(var.width/2);
		bottom[1].setScale(-1,1);
		bottom[1].setVisible(false);
		group.addActor(bottom[1]);				
		reset=new TouchImage(var.file.gameatlas.findRegion("reset"),var.file.gameatlas.findRegion("white"),group,var.cursor);
		// Lifting the lower strips by half a button height keeps the buttons, centered on them,
		// from dropping below the group's origin.
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);		
		background.setY(bottom[0].getY()+bottom[0].getHeight());		
		top[0]=new Image(var.file.gameatlas.findRegion("line"));					
		top[0].setWidth(var.width/2);			
		top[0].setX(0); 		
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[0].setVisible(false);
		group.addActor(top[0]);							
		top[1]=new Image(var.file.gameatlas.findRegion("line"));			
		top[1].setWidth(var.width/2);
		top[1].setOrigin(top[1].getWidth()/2,top[1].getHeight()/2);
		top[1].setX(var.width/2);
		top[1].setScale(-1,1);			
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[1].setVisible(false);
		group.addActor(top[1]);				
		// Reset sits three button widths left of center and ok two widths right of it.
		reset.setX(var.width/2-reset.getWidth()*3);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2-reset.getHeight()/2));
		reset.setVisible(false);
		ok.setX(var.width/2+ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2-ok.getHeight()/2));
		ok.setVisible(false);		
		text.setAdjustX(.075f);
		text.setX(var.width/2-text.getWidth()/2);
		text.setY((int)(top[0].getY()-text.getLineHeight()-top[0].getHeight()));		
		text.setColor(var.exitcolor.r,var.exitcolor.g,var.exitcolor.b,var.exitcolor.a);
		text.setStrokeColor(var.exitstrokecolor.r,var.exitstrokecolor.g,var.exitstrokecolor.b,var.exitstrokecolor.a);				
		// Inside the panel the band stays lowest, then lines, text, and buttons on top so they
		// receive touches.
		shade.setZIndex(0);
		background.setZIndex(2);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);		
		group.setX(0);
		group.setY(var.height);		
		onscreen=false;	
	}
	
	public void setText(final String mtext) {
		mstring=mtext;
		reset();
	}
	/**
	 * Rebuilds the band and all four strips because the new text may change the band height; the
	 * buttons are only moved. Running moves are cleared first, so a reset during the drop-in snaps
	 * the panel to its resting or parked position.
	 */
	public void reset() {
		group.clearActions();
		if (var.landscape) {
			text.setText(mstring,var.file.mainfontatlas,group,(int)(var.width*.75f));
		} else {
			text.setText(mstring,var.file.mainfontatlas,group,(int)(var.width*.90f));
		}
		background.remove();
		background=new Image(var.file.gameatlas.findRegion("white"));
		group.addActor(background);				
		background.setColor(0,0,0,.5f);
		background.setHeight((int)((ok.getHeight()*1.125)+text.getHeight()));				
		background.setWidth(var.width);
		background.setX(0); 
		bottom[0].remove();
		bottom[0]=new Image(var.file.gameatlas.findRegion("line"));					
		bottom[0].setWidth(var.width/2);			
		bottom[0].setX(0);    	
		group.addActor(bottom[0]);
		bottom[1].remove();
		bottom[1]=new Image(var.file.gameatlas.findRegion("line"));			
		bottom[1].setWidth(var.width/2);
		bottom[1].setOrigin(bottom[1].getWidth()/2,bottom[1].getHeight()/2);
		bottom[1].setX(var.width/2);
		bottom[1].setScale(-1,1);    	
		group.addActor(bottom[1]);
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		background.setY(bottom[0].getY()+bottom[0].getHeight());		
		top[0].remove();		
		top[0]=new Image(var.file.gameatlas.findRegion("line"));					
		top[0].setWidth(var.width/2);			
		top[0].setX(0); 		
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());			
		group.addActor(top[0]);
		top[1].remove();						
		top[1]=new Image(var.file.gameatlas.findRegion("line"));			
		top[1].setWidth(var.width/2);
		top[1].setOrigin(top[1].getWidth()/2,top[1].getHeight()/2);
		top[1].setX(var.width/2);
		top[1].setScale(-1,1);			
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());	    	
		group.addActor(top[1]);
		reset.setX(var.width/2-reset.getWidth()*3);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2-reset.getHeight()/2));		
		ok.setX(var.width/2+ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2-ok.getHeight()/2));		
		text.setAdjustX(.075f);
		text.setX(var.width/2-text.getWidth()/2);
		text.setY((int)(top[0].getY()-text.getLineHeight()-top[0].getHeight()));		
		text.setColor(var.exitcolor.r,var.exitcolor.g,var.exitcolor.b,var.exitcolor.a);
		text.setStrokeColor(var.exitstrokecolor.r,var.exitstrokecolor.g,var.exitstrokecolor.b,var.exitstrokecolor.a);		
		background.setZIndex(0);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);		
		if (onscreen) {
			setVis(true);
		} else {
			setVis(false);
		}
		group.setX(0);
		if (onscreen) {
			group.setY((int)((var.height*targeth)-background.getHeight()));
		} else {		
			group.setY(var.height);
		}
	}
	
	/**
	 * Hiding an on-screen panel acts at once; otherwise a repeated hide or show only reapplies
	 * visibility when no move is running, so it cannot cut into the drop-in.
	 */
	public void setVisible(final boolean seeme) {	
		if (seeme==false) {
			if (onscreen) {
				setVis(false);
				onscreen=false;							
			} else {
				if (group.getActions().size==0) {												
					setVis(false);															
				}				
			}		
		} else {
			if (!onscreen) {
				// The sound plays only when the panel goes from off to on screen.
				var.file.playSound("again");
				setVis(true);								
				onscreen=true;
				// Parking the group first makes every drop start above the screen.
				group.setY(var.height);						
				group.addAction(Actions.moveTo(0,(int)((var.height*targeth)-background.getHeight()),1f,Interpolation.elasticOut));	
				// Zeroing the shade's alpha makes each fade start from transparent.
				shade.setColor(1,1,1,0);			
				shade.addAction(Actions.fadeIn(.75f));																				
			} else {
				if (group.getActions().size==0) {				 
					setVis(true);				
				}				
			}																					
		}				
	}
	
	/**
	 * Shows or hides every part of the panel and the shade without moving anything or changing
	 * onscreen.
	 */
	public void setVis(boolean seeme) {
		shade.setVisible(seeme);
		group.setVisible(seeme);
		background.setVisible(seeme);
		bottom[0].setVisible(seeme);
		bottom[1].setVisible(seeme);
		top[0].setVisible(seeme);
		top[1].setVisible(seeme);
		reset.setVisible(seeme);
		ok.setVisible(seeme);
		text.setVisible(seeme);
		if (seeme==false) {
			shadegroup.clearActions();
		}
	}
}
