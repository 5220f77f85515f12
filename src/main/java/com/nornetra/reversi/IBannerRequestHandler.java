/*
 * Declares one callback that toggles a banner's visibility by a boolean flag.
 */
package com.nornetra.reversi;

public interface IBannerRequestHandler{
	public void showBanner(boolean show);
}
