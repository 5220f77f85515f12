package com.nornetra.reversi;

import com.badlogic.gdx.audio.Sound;

/**
 * Plain holder pairing a Sound sample with its name, both package-private.
 */
public class SoundEntry{
	Sound sample;
	String name;
}
