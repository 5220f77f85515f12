/*
 * Declares one callback that switches ads on or off by a boolean flag.
 */
package com.nornetra.reversi;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
	
}
