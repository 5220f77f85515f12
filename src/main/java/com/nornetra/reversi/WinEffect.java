/*
 * Runs a looping win celebration of 56 star images (7 rows by 8 columns). Each star falls from
 * effy+effh to effy over 4 seconds while it fades, spins and pulses. prepEffect sets the area and
 * starts every star with a per-row delay. update, called repeatedly, restarts any star whose
 * actions have finished, and hideAll stops and hides them all.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WinEffect
{
	private Image star[][];
	public static final int maxstarx=7;
	public static final int maxstary=8;
	private SharedVariables var;
	private Group group;
	private int effx;
	private int effy;
	private int columnwidth;
	private int effh;
	public static final int numstarcolors=7;
	private Color[] starcolor = new Color[numstarcolors];
	public boolean active;
	
	public WinEffect(SharedVariables mvar,Group mgroup)
	{	
		star = new Image[maxstarx][maxstary];
		
		var=mvar;
		group=new Group();
		mgroup.addActor(group);
		
		for(int si=0;si<maxstarx;si++)
			for(int sj=0;sj<maxstary;sj++)
			{
				star[si][sj]=new Image(var.file.gameatlas.findRegion("star"));
				group.addActor(star[si][sj]);
				star[si][sj].setVisible(false);
				star[si][sj].setOrigin(0, 0);
			}
		active=false;
		
		// Every colour has zero alpha, so a star stays unseen through its start delay until fadeIn
		// raises it.
		starcolor[0]=new Color(1f,0f,1f,0f);
		starcolor[1]=new Color(77f/255f,77f/255f,1f,0f);
		starcolor[2]=new Color(254f/255f,0f,1f/255f,0f);
		starcolor[3]=new Color(1f,65f/255f,4f/255f,0f);
		starcolor[4]=new Color(153f/255f,60f/255f,243f/255f,0f);
		starcolor[5]=new Color(1f,1f,0f,0f);
		starcolor[6]=new Color(111f/255f,1f,0f,0f);
		
	}
	
	public void prepEffect(int w,int mx,int my, int mh)
	{
		// Moving the start by half a star width shifts every column right by that amount.
		effx=(int) (mx+star[0][0].getWidth()/2);
		effy=my;
		effh=mh;
		// One column per maxstary. A width of 800 spaces them 100 apart.
		columnwidth=w/maxstary;
		for(int si=0;si<maxstarx;si++)
			for(int sj=0;sj<maxstary;sj++)
			{
				startStar(si,sj,true);
			}
		active=true;
	}
	
	public void startStar(int x,int y, boolean dodelay)
	{
		float fxtime=4;
		float startangle=var.truerandom.nextInt(360);
		// The spin covers between 360 and 449 degrees beyond the random start angle.
		float moveangle=var.truerandom.nextInt(90)+360;
		star[x][y].setX(effx+columnwidth*y);
		star[x][y].setY(effy+effh);
		star[x][y].setColor(starcolor[var.truerandom.nextInt(numstarcolors)]);
		star[x][y].setVisible(true);
		star[x][y].setRotation(startangle);
		star[x][y].setScale(.7f, .7f);
		star[x][y].setZIndex(x);
		float delay=0;
		if(dodelay==true)
			delay=fxtime/maxstarx*x;
		star[x][y].addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.parallel(
						Actions.sequence(
								Actions.fadeIn(fxtime/6),
								Actions.delay((fxtime/6)*4),
								Actions.fadeOut(fxtime/6)
							),
						Actions.moveTo(effx+columnwidth*y, effy, fxtime),
						Actions.rotateTo(startangle+moveangle,fxtime),
						Actions.sequence(
								Actions.scaleTo(1, 1,fxtime/4),
								Actions.delay((fxtime/4)*2),
								Actions.scaleTo(.7f, .7f,fxtime/4)
								)
					)
			));
	}
	
	public void update()
	{
		if(active==true)
			for(int si=0;si<maxstarx;si++)
				for(int sj=0;sj<maxstary;sj++)
				{
					// A star with no actions left has finished its fall. It restarts without
					// delay, keeping the loop going until hideAll.
					if(star[si][sj].getActions().size==0)
						startStar(si,sj,false);
				}
	}
	
	public void hideAll()
	{
		for(int si=0;si<maxstarx;si++)
			for(int sj=0;sj<maxstary;sj++)
			{
				star[si][sj].clearActions();
				star[si][sj].setVisible(false);
			}
		active=false;
	}
	
}
