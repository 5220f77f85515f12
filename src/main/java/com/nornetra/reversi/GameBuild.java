/*
 * Turns the device number into feature flags once, at construction; callers then read the public
 * fields directly.
 */
package com.nornetra.reversi;

/**
 * What a build offers, chosen by the device number the platform start passes in. 0 is the
 * Google Play build (the desktop default), 1 the GameCircle build and 2 a TV console build.
 */
public class GameBuild {
	public int mydevice;
	public boolean googleplus, gamecircle, ads, moregames, overscan, forcecursor;
	public String preferencesname = "reversi";
	// Gamepad mapping that GameController.setConfig uses when no known controller was detected.
	public int buttoncode = 96, backbuttoncode = 97, horaxis = 6, veraxis = 7, stickhoraxis = 0, stickveraxis = 1;

	public GameBuild(int mydevice) {
		this.mydevice = mydevice;
		if (mydevice == 1) {
			gamecircle = true;
			ads = true;
			moregames = true;
		} else if (mydevice == 2) {
			overscan = true;
			forcecursor = true;
		} else {
			googleplus = true;
			ads = true;
			moregames = true;
		}
	}
}
