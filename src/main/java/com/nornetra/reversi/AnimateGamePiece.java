/*
 * Plays a frame animation from a texture atlas on a scene2d Image that the constructor adds,
 * hidden, to the given group. Callers pick forward or reversed play with reset, then call animate
 * once per frame and poll checkDone, which reports the end of the clip or a stop and rewinds it.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class AnimateGamePiece {
	private Animation<TextureRegion> myanim;	
	private float animindex;
	private Array<TextureAtlas.AtlasRegion> animframes;
	private TextureRegion frame;
	/**
	 * Region the Image draws; animate copies each key frame into it with setRegion, so the Image
	 * itself is never replaced.
	 */
	private TextureRegion actorframe;
	private Image actor;
	public boolean running;
	public boolean loop;
	
	public AnimateGamePiece(Group stage, final TextureAtlas animsatlas, final String framename, final float frameduration) {
		animframes=animsatlas.findRegions(framename);
		myanim=new Animation<>(frameduration,animframes);		
		animindex=0;		
		frame=myanim.getKeyFrame(animindex,true);
		actorframe=new TextureRegion(frame);
		actor=new Image(actorframe);
		actor.setVisible(false);
		stage.addActor(actor);		
		loop=false;
		running=false;
	}
	
	public boolean checkDone() {
		boolean anidone=false;
		// Finished or stopped both count as done, and either way the clock returns to 0 and
		// running clears, so the next animate begins at the first frame.
		if (myanim.isAnimationFinished(animindex)||!running) {
			anidone=true;
			animindex=0;
			running=false;
		}	
		return anidone;
	}
	
	public void setX(int sx) {
		actor.setX(sx);
	}
	
	public void setY(int sy) {
		actor.setY(sy);		
	}
	
	public void setVisible(final boolean showme) {
		actor.setVisible(showme);
		if (!showme) {
			running=false;
		}
	}
	
	public void reset(boolean reverse) {
		animindex=0;						
		frame=myanim.getKeyFrame(animindex,loop);
		if (!reverse) {
			myanim.setPlayMode(Animation.PlayMode.NORMAL);
		} else {
			myanim.setPlayMode(Animation.PlayMode.REVERSED);			
		}			
	}
	
	public void animate() {
		running=true;
		frame=myanim.getKeyFrame(animindex,loop);		
		actorframe.setRegion(frame);
		actor.setVisible(true);		
		// The clock advances after drawing, so the first call shows the frame at time 0.
		animindex+=Gdx.graphics.getDeltaTime();
	}
	
	public void setZIndex(int zi) {
		actor.setZIndex(zi);
	}
	
	public float getWidth() {
		return actor.getWidth();
	}

	public float getHeight() {
		return actor.getHeight();
	}
}
