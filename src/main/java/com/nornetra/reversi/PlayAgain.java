/*
 * Builds a horizontal banner panel inside a group: a half-transparent black strip framed by line
 * images above and below, a centred stroked text label, and reset and ok touch images sitting on
 * the bottom line, plus a large shade image in a separate layer. The group is parked just above
 * the top of the screen, and setVisible slides it down to a height set by targeth with elastic
 * easing, or back up again. The onscreen flag records the requested state while move actions are
 * still running, and setVis switches every actor at once. reset rebuilds the strip and lines from
 * var.width and the stored text, and snaps the group into place if it is showing.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PlayAgain {
	private SharedVariables var;
	public TouchImage ok, reset;
	public boolean onscreen;
	/**
	 * bottom and top each hold a left half and a mirrored right half of the same line image.
	 */
	private Image background, bottom[], top[], shade;
	private StrokeLabel text;
	private String mstring;
	/**
	 * Fraction of var.height that sets the resting y: the group settles at var.height*targeth
	 * minus the background height, e.g. height 800, targeth .5 and background 120 give y 280.
	 */
	private float targeth;
	
	private Group group;
	
	public PlayAgain(SharedVariables mvar, Group mgroup, String textstring, float mtargeth) {
		var = mvar;

		group = mgroup;
		targeth = mtargeth;
		mstring = textstring;
		bottom = new Image[2];
		top = new Image[2];
		shade = new Image(var.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		
		
		
		// The shade lives in var.gamepreflayer rather than the group, so it does not slide with
		// the panel, but setVis still shows and hides it.
		var.gamepreflayer.addActor(shade);
		// The square is twice the larger screen side, so it covers the screen in either
		// orientation, e.g. 480x800 gives 1600x1600 from the origin.
		if (var.width > var.height) {
			shade.setWidth(var.width*2);
			shade.setHeight(var.width*2);
		}else{
			shade.setWidth(var.height*2);
			shade.setHeight(var.height*2);
		}
		
		shade.setX(0);
		shade.setY(0);
		shade.setVisible(false);
		

		ok =  new TouchImage(var.file.gameatlas.findRegion("ok"), var.file.gameatlas.findRegion("white"), group, var.cursor);
		text =  new StrokeLabel(textstring, var.file.mainfontatlas, group);
		
		background =  new Image(var.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		group.addActor(background);
		background.setColor(0, 0, 0, .5f);
		// The strip is tall enough for the ok image plus an eighth of its height as padding, plus
		// the text height; the int cast drops the fraction.
		background.setHeight((int)((ok.getHeight()*1.125)+text.getHeight()));
		background.setWidth(var.width);
		background.setX(0);
		

		bottom[0] = new  Image(var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(var.width/2);
		bottom[0].setX(0);
		bottom[0].setVisible(false);
		group.addActor(bottom[0]);

		bottom[1] = new  Image(var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(var.width/2);
		// The origin is centred so that scale -1 flips the right half in place, and it still spans
		// x from width/2 to width as a mirror of the left half.
		bottom[1].setOrigin(bottom[1].getWidth()/2, bottom[1].getHeight()/2);
		bottom[1].setX(var.width/2);
		bottom[1].setScale(-1, 1);
		bottom[1].setVisible(false);
		group.addActor(bottom[1]);
		
		reset = new TouchImage(var.file.gameatlas.findRegion("reset"), var.file.gameatlas.findRegion("white"), group, var.cursor);

		// The bottom lines are raised by half the reset image's height, so the buttons, centred on
		// that line, do not reach below the group's origin.
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		
		// The strip starts right on top of the bottom line, and the top lines start right on top
		// of the strip.
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		
		top[0] = new  Image(var.file.gameatlas.findRegion("line"));
		top[0].setWidth(var.width/2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY()+ bottom[0].getHeight()+background.getHeight());
		top[0].setVisible(false);
		group.addActor(top[0]);

		top[1] = new  Image(var.file.gameatlas.findRegion("line"));
		top[1].setWidth(var.width/2);
		top[1].setOrigin(top[1].getWidth()/2, top[1].getHeight()/2);
		top[1].setX(var.width/2);
		top[1].setScale(-1, 1);
		top[1].setY(bottom[0].getY()+ bottom[0].getHeight()+background.getHeight());

		top[1].setVisible(false);
		group.addActor(top[1]);
		
		// reset goes three of its widths left of centre and ok two of its widths right of centre,
		// e.g. width 480 and 40-wide images give x 120 and 320.
		reset.setX(var.width/2 - reset.getWidth()*3);
		// Centred vertically on the bottom line; the int cast keeps it on a whole pixel.
		reset.setY((int)(bottom[0].getY() + bottom[0].getHeight()/2 - reset.getHeight()/2));
		reset.setVisible(false);

		ok.setX(var.width/2 + ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY() + bottom[0].getHeight()/2 - ok.getHeight()/2));
		ok.setVisible(false);
		
		text.setAdjustX(.075f);
		text.setX(var.width/2 - text.getWidth()/2);
		// The text sits under the top line, leaving a gap of one line height.
		text.setY((int)(top[0].getY() - text.getHeight() - top[0].getHeight() ));

		text.setColor(var.exitcolor.r, var.exitcolor.g, var.exitcolor.b, var.exitcolor.a);
		text.setStrokeColor(var.exitstrokecolor.r, var.exitstrokecolor.g, var.exitstrokecolor.b, var.exitstrokecolor.a);

		text.setVisible(false);
		
		
		
		// setZIndex reorders children within their parent, and values past the child count put the
		// actor last, so 500 just draws the buttons on top; the shade is moved to the back of its
		// own layer.
		shade.setZIndex(0);
		background.setZIndex(2);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);
		
		// Parked above the screen: y equals the screen height plus the strip height.
		group.setY(var.height + background.getHeight());
		onscreen = false;
	}

	
	/**
	 * Running moves are cleared first so that a half-finished slide cannot move the group after it
	 * is repositioned. The text is re-laid out and the strip and lines are replaced with new
	 * images sized to the current var.width.
	 */
	public void reset(){
		group.clearActions();
		text.setText(mstring, var.file.mainfontatlas, group);
		background.remove();
		background =  new Image(var.file.gameatlas.findRegion("white"));
		group.addActor(background);
		background.setColor(0, 0, 0, .5f);
		background.setHeight((int)((ok.getHeight()*1.125)+text.getHeight()));
		background.setWidth(var.width);
		background.setX(0);
		

		bottom[0].remove();
		bottom[0] = new  Image(var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(var.width/2);
		bottom[0].setX(0);
		group.addActor(bottom[0]);

		bottom[1].remove();
		bottom[1] = new  Image(var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(var.width/2);
		bottom[1].setOrigin(bottom[1].getWidth()/2, bottom[1].getHeight()/2);
		bottom[1].setX(var.width/2);
		bottom[1].setScale(-1, 1);
		group.addActor(bottom[1]);

		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		
		top[0].remove();
		top[0] = new  Image(var.file.gameatlas.findRegion("line"));
		top[0].setWidth(var.width/2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY()+ bottom[0].getHeight()+background.getHeight());
		group.addActor(top[0]);

		top[1].remove();
		top[1] = new  Image(var.file.gameatlas.findRegion("line"));
		top[1].setWidth(var.width/2);
		top[1].setOrigin(top[1].getWidth()/2, top[1].getHeight()/2);
		top[1].setX(var.width/2);
		top[1].setScale(-1, 1);
		top[1].setY(bottom[0].getY()+ bottom[0].getHeight()+background.getHeight());
		group.addActor(top[1]);
		
		reset.setX(var.width/2 - reset.getWidth()*3);
		reset.setY((int)(bottom[0].getY() + bottom[0].getHeight()/2 - reset.getHeight()/2));

		ok.setX(var.width/2 + ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY() + bottom[0].getHeight()/2 - ok.getHeight()/2));
		
		text.setAdjustX(.075f);
		text.setX(var.width/2 - text.getWidth()/2);
		text.setY((int)(top[0].getY() - text.getHeight() - top[0].getHeight() ));

		text.setColor(var.exitcolor.r, var.exitcolor.g, var.exitcolor.b, var.exitcolor.a);
		text.setStrokeColor(var.exitstrokecolor.r, var.exitstrokecolor.g, var.exitstrokecolor.b, var.exitstrokecolor.a);

		background.setZIndex(0);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);
		
		// The new images start visible, so this makes every actor match onscreen again.
		if(onscreen) setVis(true); else setVis(false);
		
		group.setX(0);
		// When showing, the group jumps to its resting y with no animation; otherwise y is left as
		// it is while the actors are hidden.
		if(onscreen) group.setY((int)((var.height*targeth) - background.getHeight()));
		
	}
	
	/**
	 * seeme asks to show or hide; slide only matters when hiding, and sound only matters when
	 * showing. Calls that ask for the state already in effect just make the actors' visibility
	 * match once no move is pending.
	 */
	public void setVisible(boolean seeme, boolean slide, boolean sound){
		if(!seeme){ 
			if(onscreen ){
				setVis(true);
				// The panel stays visible during the one-second pow2Out slide upward, and is
				// hidden only by a later hide call that finds no actions left.
				if(slide) group.addAction(Actions.moveTo(0, var.height + background.getHeight(), 1, Interpolation.pow2Out ));
				else {
					// Without slide it jumps to the parked y and hides at once.
					group.setY(var.height + background.getHeight());
					setVis(false);
				}
				onscreen = false;
			}
			else if(group.getActions().size == 0) setVis(false);
			 }
		else if(!onscreen){
			// Showing always restarts from the parked y, so the panel enters from above even if it
			// was hidden part way through a move.
			setVis(true);
			onscreen = true;
			group.setY(var.height + background.getHeight());
			if(sound){
				// The sound plays as the sequence starts, then the elasticOut move overshoots and
				// settles at the resting y within one second.
				group.addAction(Actions.sequence(
					Actions.run(new Runnable() { @Override public void run() { var.file.playSound("again"); } }),
					Actions.moveTo(0, (var.height*targeth)  - background.getHeight(), 1, Interpolation.elasticOut )
				));
			}else{
				group.addAction(Actions.sequence(
					Actions.moveTo(0, (var.height*targeth)  - background.getHeight(), 1, Interpolation.elasticOut )
				));
			}
		}else if(group.getActions().size == 0) setVis(true);
	}
	
	/**
	 * Hides at once without moving the group; a later setVisible(true) resets y to the parked
	 * position before sliding in.
	 */
	public void hideAll(){
		setVis(false);
		onscreen = false;
	}
	
    /**
     * The group and each child are switched individually, and the shade is switched too because it
     * sits in another layer.
     */
    public void setVis(boolean seeme){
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
    }
}
