/*
 * Shows a two-step overlay on gamepreflayer: a shade, a title and up to three option tiles, first
 * asking who moves first and then the AI difficulty. checkTouch polls the options for the current
 * step. On the first step it sets the starting player and switches to the second step by calling
 * setVisible(true) again. On the second step it sets ailevel and hides everything. setVisible
 * relabels the tiles and lays them out through rotate. hideAll returns the overlay to the first
 * step, so the next show starts over.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AIGamePrefs 
{
	/**
	 * Shared game state; checkTouch writes the player and difficulty choices into var.positions.
	 */
	private SharedVariables var;
	
	/**
	 * Sized to twice the larger screen side, so it still covers the screen after the width and
	 * height swap.
	 */
	private Image shade;
	private MenuOption title; 
	
	/**
	 * Each option sits in its own group, so each tile can slide in separately; maxoptions is
	 * static, so using it here before its declaration is legal.
	 */
	private MenuOption[] option = new MenuOption[maxoptions];
	private Group[] group = new Group[maxoptions];
	/**
	 * 0 is the first-player step and 1 is the difficulty step; only hideAll resets it to 0.
	 */
	private int prefscreen;
	
	/**
	 * True while shown; setVisible plays the fade and slide-in only when this is still false.
	 */
	public boolean active;

	private Color titlefontcolor, titlestrokecolor; 
	private Color fontcolor, strokecolor;
	
	private Group titlegroup;

	public static final int maxoptions = 3;
	
	public AIGamePrefs(SharedVariables mvar)
	{
		var = mvar;
		prefscreen = 0;
		
		shade = new Image(var.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		var.gamepreflayer.addActor(shade);
		
		if(var.width > var.height){
			shade.setWidth(var.width*2); shade.setHeight(var.width*2);
		}
		else
		{
			shade.setWidth(var.height*2); shade.setHeight(var.height*2);
		}
		shade.setX(0); shade.setY(0);
				
		titlefontcolor   = new Color(1f, 0.96862745f, 0.7058824f, 1f);
		titlestrokecolor = new Color(0.29803923f, 0.17254902f, 0.07450981f, 1f);
		fontcolor        = new Color(1f, 1f, 1f, 1f);
		strokecolor      = new Color(0.37254903f, 0.11764706f, 0.007843138f, 1f);		

		titlegroup = new Group();
		var.gamepreflayer.addActor(titlegroup);

		title = new MenuOption(var.file.gameatlas.findRegion("title"), var.lang.gameprefs, var.file.mainfontatlas, var.file.gameatlas.findRegion("white"), titlegroup, var.cursor);
		// Negative offset of 10% of the tile height, truncated; for example, a height of 90 gives
		// -9. The options use 4%.
		title.fontfix = -(int)(title.getHeight()*0.1f);
		title.setAdjustX(0.075f);
		title.setZIndex(10);
		title.setColor(titlefontcolor.r, titlefontcolor.g, titlefontcolor.b, titlefontcolor.a);
		title.setStrokeColor(titlestrokecolor.r, titlestrokecolor.g, titlestrokecolor.b, titlestrokecolor.a);
		title.dotouch = false;			

		for(int i = 0; i < AIGamePrefs.maxoptions; i++)
		{
		  group[i] = new Group(); 
		  var.gamepreflayer.addActor(group[i]);
		  
		  option[i] = new MenuOption(var.file.gameatlas.findRegion("menutile"), var.lang.playfirst, var.file.mainfontatlas, var.file.gameatlas.findRegion("white"), group[i], var.cursor);
		  option[i].fontfix = -(int)(option[i].getHeight()*0.04f);
		  option[i].setZIndex(10);
		  option[i].setAdjustX(0.075f);
		  option[i].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		  option[i].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		} //for
		
		// This goes through hideAll, so a new overlay starts hidden, on step 0 and inactive.
		setVisible(false);
	}//init
	
	public void checkTouch()
	{
		if(prefscreen == 0)
		{
			if (option[0].touched())
			{
				var.positions.currentplayer = GamePositions.player1;
				var.positions.startplayer = GamePositions.player1;
				// active is already true here, so the setVisible call below only relabels and
				// re-lays out the tiles, with no fade or slide replay.
				prefscreen = 1;
				setVisible(true);
				var.file.playSound("menu");
				var.positions.setMoneyBars();
			}//touched
			if (option[1].touched())
			{
				var.positions.currentplayer = GamePositions.player2;
				var.positions.startplayer = GamePositions.player2;
				prefscreen = 1;
				setVisible(true);
				var.file.playSound("menu");
				var.positions.setMoneyBars();
			}//touched
		}//if prefscreen == 0
		else //if prefscreen == 1
		{
			if (option[0].touched()){
				// Backdates the timer so time measured from it starts at inversedelay rather than zero.
				var.positions.noactiontimer = System.currentTimeMillis() - GamePositions.inversedelay;
				var.positions.ailevel = GamePositions.easy;
				var.gameservices.setScreenName("Easy");
				setVisible(false); 
				var.file.playSound("ok");
			}
			if (option[1].touched()){
				var.positions.noactiontimer = System.currentTimeMillis() - GamePositions.inversedelay;
				var.positions.ailevel = GamePositions.regular;
				var.gameservices.setScreenName("Regular");
				setVisible(false); 
				var.file.playSound("ok");
			}
			if (option[2].touched()){
				var.positions.noactiontimer = System.currentTimeMillis() - GamePositions.inversedelay;
				var.positions.ailevel = GamePositions.difficult;
				var.gameservices.setScreenName("Difficult");
				setVisible(false); 
				var.file.playSound("ok");
			}
		}//else
	}//checktouch
	
	public void setVisible(boolean seeme)
	{
		if(seeme == false)
			hideAll();
		else
		{
			shade.setVisible(true);
			if(!active)
			{
				// Alpha is zeroed first so the 0.75 s fadeIn starts from fully transparent.
				shade.setColor(1f, 1f, 1f, 0f);
				shade.addAction(Actions.fadeIn(0.75f));
			}
			
			title.setVisible(true); title.setZIndex(10);
		  if(prefscreen == 0)
		  {
		  	option[0].setText(var.lang.playfirst, var.file.mainfontatlas);
		  	option[1].setText(var.lang.playsecond, var.file.mainfontatlas); 
		  	int i;
		  	for(i = 0; i < 2; i++)
		  	{
		  	  option[i].fontfix = -(int)(option[i].getHeight()*0.04f);
		  	  option[i].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		  	  option[i].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		  	  option[i].setVisible(true);
		  	} //for
		  	
		  	// The first step has only two choices, so the third tile stays hidden.
		  	option[2].setVisible(false);
			  			  
			  if(!active)
			  {
					  var.file.playSound("again");
				  	// The groups start one screen height up and spring down to 0 over 1.25 s; the
				  	// tiles inside move with them.
				  	titlegroup.setX(0); titlegroup.setY(var.height);
				  	titlegroup.addAction(Actions.moveTo(0, 0, 1.25f, Interpolation.elasticOut));
				  	for(i = 0; i < 2; i++)
				  	{
				  		group[i].setX(0); group[i].setY(var.height);
				  		group[i].addAction(Actions.moveTo(0, 0, 1.25f, Interpolation.elasticOut));
				  	}
			  } 
		  } //prefscreen == 0
		  else
		  {
		  	option[0].setText(var.lang.easy, var.file.mainfontatlas);
		  	option[1].setText(var.lang.regular, var.file.mainfontatlas);
		  	option[2].setText(var.lang.difficult, var.file.mainfontatlas);
		  	for(int i = 0; i < AIGamePrefs.maxoptions; i++)
		  	{
		  	  option[i].fontfix = -(int)(option[i].getHeight()*0.04f);
		  	  option[i].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		  	  option[i].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b, strokecolor.a);
		  	  option[i].setVisible(true);
		  	}
		  } //prefscreen != 0
		  
		  // false keeps any slide-in that is still running, so the animation is not cut short.
		  rotate(false);
		  active = true;
		} //else seeme == true
	}//setvisible
	
	/**
	 * Lays out for the current var.width and var.height. With clearactions true, any slide-in
	 * still running on the groups is dropped and the groups are put at their rest position.
	 */
	public void rotate(boolean clearactions)
	{
		shade.setX(0); shade.setY(0);
  	if(clearactions) { titlegroup.clearActions(); titlegroup.setY(0); }
	  title.setX(var.width/2 - title.getWidth()/2);
	  // Places the title's top at 1.98 board heights above the board's y; for example, board y 100
	  // and height 200 give 496 minus the title height.
	  title.setY((int) (var.board[0].getY() + (var.board[0].getHeight() * 0.99f * 2) - title.getHeight()) );
	  title.setZIndex(10);
	  for(int i = 0; i < AIGamePrefs.maxoptions; i++)
	  {
	  	if(clearactions) { group[i].clearActions(); group[i].setY(0); }
	  	option[i].setX(var.width/2 - option[i].getWidth()/2);
	  	option[i].setZIndex(10);
	  }
	  
	  int starty,y;
	  if(prefscreen == 0)
	  {
	  	starty = (int) (title.getY() - title.getHeight()*1.7f);

	  	// Spacing between tiles; a board height of 200 gives 120 here and 88 on the difficulty
	  	// step.
	  	y = (int) (var.board[0].getHeight() * 2 * 0.3f); 
	  } 
	  else
	  {
	  	starty = (int) (title.getY() - title.getHeight()*1.3f);

	  	y = (int) (var.board[0].getHeight() * 2 * 0.22f); 
	  }
	  // Tiles step down from starty, so tile i sits at starty - y*i, even when tile 2 is hidden.
	  for(int i = 0; i< AIGamePrefs.maxoptions; i++)
	  	option[i].setY(starty - (y * i));
	}//rotate
	
	public void hideAll()
	{
		// The groups keep their positions here; the next first-step show sets them up again before
		// sliding.
		prefscreen = 0;
		active = false;
		shade.setVisible(false);
		title.setVisible(false);
	  	for(int i = 0; i < AIGamePrefs.maxoptions; i++)
	  	{
	  	  option[i].setVisible(false);
	  	}
	}//hideall
}//aigameprefs class
