/*
 * Loads the game's graphics and audio through a libGDX AssetManager and plays sounds looked up by
 * short names. The splash textures are loaded directly, so they can be shown while loadFiles
 * queues everything else. Callers then poll checkProgress until it returns a value above 1. By
 * then the atlases and the winner music have been copied into fields and the name-to-sound table
 * has been filled. Most playback methods read var.enablesound, so var must be assigned before they
 * are called.
 */
package com.nornetra.reversi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SharedFiles {
	
	public SharedVariables var;	
	/**
	 * Size of the sound table. loadSoundArray fills exactly this many slots, so adding a sound
	 * without raising this value makes its index overflow the array.
	 */
	public static final int maxsounds = 11; 
	/**
	 * Volume used by the calls that take no volume argument; libGDX expects 0 to 1.
	 */
	public static final float soundvolume = 1.0f;
	public boolean donotload = false;

	public Texture splashregion;
	public Texture splashbarregion;
	public AssetManager assets;
	public TextureAtlas gameatlas;
	public TextureAtlas mainfontatlas;
	/**
	 * Every slot stays null until loadSoundArray runs, so until then findSound returns null and
	 * playback does nothing.
	 */
	private SoundEntry[] gamesound = new SoundEntry[maxsounds];

	public Music winner;

	/**
	 * Loaded synchronously and outside the AssetManager, so these textures can be drawn before
	 * loadFiles is called.
	 */
	public void loadSplash() {
		splashregion = new Texture(
				Gdx.files.internal("data/splash.png"));
		splashbarregion = new Texture(
				Gdx.files.internal("data/splashbar.png")); 
	}

	/**
	 * Only queues files; none of them can be fetched until checkProgress reports completion. Each
	 * call creates a fresh manager and replaces the previous reference.
	 */
	public void loadFiles() {
		assets = new AssetManager();

		assets.load("data/game/pack", TextureAtlas.class);
		assets.load("data/mainfont/pack.atlas", TextureAtlas.class);
		assets.load("data/sounds/winner.mp3", Music.class); 
		loadSoundAssets();
	}

	/**
	 * Meant to be called every frame; each update() call loads a slice of the queue.
	 */
	public float checkProgress() {
		float fileprogress = 0.0f;
		if (assets.update()) { 
			/* 
			 * run once all assets are loaded
			 */
			copyFileData();
			// Deliberately above getProgress's maximum of 1.0, so a caller can tell "loaded and
			// copied" apart from "fully loaded". While loading, the return value is the plain
			// fraction, e.g. 0.5 at half way. Every later call that sees update() return true
			// repeats the copy.
			fileprogress = 1.1f;
		} else {
			fileprogress = assets.getProgress();
		}
		return fileprogress; 
	} 

	/**
	 * Must run only after update() has returned true, because get() throws for assets that are not
	 * yet loaded.
	 */
	private void copyFileData() { 
		gameatlas = assets.get("data/game/pack", TextureAtlas.class);
		mainfontatlas = assets.get("data/mainfont/pack.atlas", TextureAtlas.class);
		winner = assets.get("data/sounds/winner.mp3", Music.class);
		loadSoundArray();
	}


	public void loadSoundAssets() {
		assets.load("data/sounds/again.mp3", Sound.class); 
		assets.load("data/sounds/flip0.mp3", Sound.class); 
		assets.load("data/sounds/flip1.mp3", Sound.class); 
		assets.load("data/sounds/focusup.mp3", Sound.class); 
		assets.load("data/sounds/menu.mp3", Sound.class); 
		assets.load("data/sounds/ok.mp3", Sound.class); 
		assets.load("data/sounds/play0.mp3", Sound.class); 
		assets.load("data/sounds/play1.mp3", Sound.class); 
		assets.load("data/sounds/reset.mp3", Sound.class); 
		assets.load("data/sounds/slide.mp3", Sound.class); 		
		assets.load("data/sounds/sounds.mp3", Sound.class);
	} 


	/**
	 * Each slot pairs a short name with the Sound loaded under data/sounds/<name>.mp3. The index
	 * advances after every entry, which is why the slot count must match maxsounds.
	 */
	public void loadSoundArray() {
		/* Sort sounds in alphabetical order */
		int arraynumber = 0;
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "again";
		gamesound[arraynumber].sample = assets.get("data/sounds/again.mp3", Sound.class);
		arraynumber++;
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "flip0";
		gamesound[arraynumber].sample = assets.get("data/sounds/flip0.mp3", Sound.class);
		arraynumber++;
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "flip1";
		gamesound[arraynumber].sample = assets.get("data/sounds/flip1.mp3", Sound.class);
		arraynumber++; 
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "focusup";
		gamesound[arraynumber].sample = assets.get("data/sounds/focusup.mp3", Sound.class);
		arraynumber++; 
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "menu";
		gamesound[arraynumber].sample = assets.get("data/sounds/menu.mp3", Sound.class);
		arraynumber++;
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "ok";
		gamesound[arraynumber].sample = assets.get("data/sounds/ok.mp3", Sound.class);
		arraynumber++;
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "play0";
		gamesound[arraynumber].sample = assets.get("data/sounds/play0.mp3", Sound.class);
		arraynumber++;
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "play1";
		gamesound[arraynumber].sample = assets.get("data/sounds/play1.mp3", Sound.class); 
		arraynumber++; 
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "reset";
		gamesound[arraynumber].sample = assets.get("data/sounds/reset.mp3", Sound.class); 
		arraynumber++; 
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "slide";
		gamesound[arraynumber].sample = assets.get("data/sounds/slide.mp3", Sound.class); 
		arraynumber++; 
		gamesound[arraynumber] = new SoundEntry();
		gamesound[arraynumber].name = "sounds";
		gamesound[arraynumber].sample = assets.get("data/sounds/sounds.mp3", Sound.class); 
		arraynumber++; 
	}


	/**
	 * Linear scan that skips null slots and stops at the first matching name. For example, "menu"
	 * sits at index 4 and is found on the fifth comparison. An unknown name, or a call made before
	 * loading finishes, returns null.
	 */
	public Sound findSound(String soundstring) {

		Sound mysound = null;
		int soundi = 0;
		boolean foundsound = false;

		while (soundi < maxsounds && foundsound == false) {

			if (gamesound[soundi] != null) {

				if (gamesound[soundi].name.equals(soundstring)) {
					if (gamesound[soundi].sample != null) {
						mysound = gamesound[soundi].sample; 
					}
					foundsound = true;
				} else {
					soundi++;
				}
			} else {
				soundi++;
			}
		}
		return mysound;

	}

	public void playSound(String soundstring) {
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				msound.play(soundvolume);
			}
		}
	}
	
	public void loopSound(String soundstring) {
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				msound.loop(soundvolume);
			}
		}
	}
	
	public void loopSound(String soundstring, float volume) {
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				msound.loop(volume);
			}
		}
	}
	
	public void playSound(String soundstring, float volume) {
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				msound.play(volume);
			}
		}
	}
	
	/**
	 * Panning needs the instance id, so the sound is played first and that id is then passed to
	 * setPan. Pan runs from -1 (left) to 1 (right).
	 */
	public void playSoundPan(String soundstring, float pan) { 
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				long panid = msound.play(soundvolume);
				msound.setPan(panid, pan, soundvolume);
			}
		}
	}

	/**
	 * Returns 0 when sound is disabled or the name is not found. panSoundID treats 0 as "nothing
	 * playing".
	 */
	public long playSoundID(String soundstring) { 
		long soundid = 0;
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				soundid = msound.play(soundvolume); 
			}
		}
		return soundid;
	}
	
	public long playSoundID(String soundstring, float myvolume, float mypan) {
		long soundid = 0;
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				soundid = msound.play(myvolume);
				msound.setPan(soundid, mypan, myvolume);
			}
		} 
		return soundid;
	}

	/**
	 * Skips the lookup when the id is 0, as returned by the playSoundID methods when nothing was
	 * played.
	 */
	public void panSoundID(String soundstring, long soundid, float pan) {
		if (var.enablesound) {
			if (soundid != 0) {
				Sound msound = findSound(soundstring);
				if (msound != null) {
					msound.setPan(soundid, pan, soundvolume);
				}
			}  
		}
	}

	/**
	 * Unlike the other methods, this one does not check var.enablesound, so it stops every loaded
	 * sound even while sound is switched off.
	 */
	public void stopAllSound() {	
		for (int si=0;si<maxsounds;si++) {
			if (gamesound[si] !=null) {
				if (gamesound[si].sample != null) {
					gamesound[si].sample.stop();
				}
			}
		}
	}

	public void stopSound(String soundstring) {
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				msound.stop();
			}
		}
	} 

	/**
	 * Stops only the instance whose id came from playSoundID. Other instances of the same sound
	 * keep playing.
	 */
	public void stopSoundID(String soundstring, long soundid) { 
		if (var.enablesound) {
			Sound msound = findSound(soundstring);
			if (msound != null) {
				msound.stop(soundid);
			}
		} 
	}



	/**
	 * Disposing the manager also releases the atlases and sounds it loaded, so the fields that
	 * refer to them must not be used afterwards.
	 */
	public void cleanUp() { 
		if (winner != null) {
			winner.dispose();
		}
		if (assets != null) {
			assets.dispose();
		}
	} 


}
