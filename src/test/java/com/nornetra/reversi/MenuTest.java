/*
 * Each test starts a fresh game with Harness.start, so saved settings and the cloud copy begin
 * empty, then acts only through clicks, keys, pad events and window resizes. Results are read from
 * SharedVariables, from private fields reached by reflection, and from Mockito verifications on
 * the spied services. Where a test checks a link or an exit, Gdx.net or Gdx.app is swapped for a
 * mock and restored in a finally block, so later tests get the real ones. Two tests also start a
 * GameCircle build to check where it differs.
 */
package com.nornetra.reversi;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

/**
 * The main menu and its panels, the back key, the cursor, the window and the ads.
 */
public class MenuTest {

	@Test
	public void startShowsTheMenuAfterTheSplash() {
		Harness h = Harness.start(0);
		assertEquals(2, h.game.inSplash);
		assertEquals(SharedVariables.mainmenu, h.var().gamemode);
		assertTrue(h.menuItem(0).touch.isVisible());
		assertEquals("Two Players", h.menuItem(0).label.getText());

		// An option left in its first colours still shows its text after a press.
		SharedFiles file = h.var().file;
		// Built directly on the stage root with the shared atlases, outside any menu.
		MenuOption option = new MenuOption(file.gameatlas.findRegion("menutile"), "Go", file.mainfontatlas, file.gameatlas.findRegion("white"), h.stage().getRoot(), null);
		option.setVisible(true);
		h.click(option.touch);
		// An alpha of 1 on the first letter shows the press did not leave the text faded.
		assertEquals(1f, option.label.actor[0].getColor().a, 0);
	}

	@Test
	public void playGamesPanel() {
		Harness h = Harness.start(0);
		TouchImage button = Harness.field(h.var().menu, "googlebutton");
		h.click(button.touch);
		h.frames(30);
		assertEquals(SharedVariables.gplus, h.var().gamemode);
		TouchImage[] entry = Harness.field(h.var().googleplus, "googleplusimages");
		// Entry 2 opens the leaderboard, 1 the achievements, and 0 signs out, as the checks below
		// show.
		h.click(entry[2].touch);
		verify(h.services).getLeaderboardGPGS();
		h.click(entry[1].touch);
		verify(h.services).getAchievementsGPGS();
		h.click(Harness.<MenuOption>field(h.var().googleplus, "mainmenu").touch);
		assertEquals(SharedVariables.mainmenu, h.var().gamemode);
		h.frames(1);
		h.click(button.touch);
		h.frames(30);
		h.click(entry[0].touch);
		// Signing out drops straight back to the main menu, and the next press on the panel button
		// signs in again instead of opening the panel.
		assertFalse(h.services.getSignedInGPGS());
		assertEquals(SharedVariables.mainmenu, h.var().gamemode);
		h.frames(1);
		h.click(button.touch);
		assertTrue(h.services.getSignedInGPGS());

		Harness circle = Harness.start(1);
		// The GameCircle build hides the third menu item, and its Play Games button opens the
		// leaderboard without leaving the main menu.
		assertFalse(circle.menuItem(2).touch.isVisible());
		circle.click(Harness.<TouchImage>field(circle.var().menu, "googlebutton").touch);
		verify(circle.services).getLeaderboardGPGS();
		assertEquals(SharedVariables.mainmenu, circle.var().gamemode);
	}

	@Test
	public void removeAdsStaysUnpaidUntilAPurchaseIsRecorded() {
		Harness h = Harness.start(0);
		h.click(h.menuItem(4).touch);
		verify(h.services).buyItem("reversi");
		h.frames(2);
		// The click only asks to buy; ads and the button stay until recordPurchase reports a
		// purchase.
		assertTrue(h.var().showads);
		assertTrue(h.menuItem(4).touch.isVisible());
		h.services.recordPurchase();
		h.frames(2);
		assertFalse(h.var().showads);
		assertFalse(h.menuItem(4).touch.isVisible());
		// The purchase is saved both to preferences and to the game data the services load.
		assertFalse(Gdx.app.getPreferences("reversi").getBoolean("showads", true));
		assertFalse(h.services.loadGamedata().showads);
	}

	@Test
	public void interstitialAfterAGameAndBannerInPortrait() {
		Harness h = Harness.start(0);
		h.click(h.menuItem(0).touch);
		h.settle();
		// Half a minute of play.
		h.var().adtime -= 31000;
		h.leaveGame();
		h.frames(2);
		verify(h.services).showAds(true);
		// One interstitial is counted, and showingad is false again once it has been shown.
		assertEquals(1, h.game.MainLoop.adcount);
		assertFalse(h.lang.showingad);
		assertTrue(h.menuItem(0).touch.isVisible());

		assertFalse(h.var().showbanners);
		// A portrait window turns banners on, and going back to landscape turns them off.
		h.resize(720, 1280);
		assertTrue(h.var().showbanners);
		verify(h.services).showBanner(true);
		h.resize(1280, 720);
		verify(h.services).showBanner(false);
	}

	@Test
	public void howToPlayPages() {
		Harness h = Harness.start(0);
		h.click(Harness.<TouchImage>field(h.var().menu, "howto").touch);
		h.frames(40);
		HowToClass pages = h.var().howtopages;
		assertTrue(pages.onscreen);
		// On the first page the left arrow is hidden.
		assertFalse(pages.left.touch.isVisible());
		// Asked to show while it is already shown, it stays on screen.
		pages.setVisible(true);
		assertTrue(pages.reset.touch.isVisible());
		h.frames(1);
		// The clicks reach page 3, the last, where the right arrow is hidden.
		for (int page = 1; page < HowToClass.maxpages; page++) h.click(pages.right.touch);
		assertEquals(3, (int) Harness.<Integer>field(pages, "currpage"));
		h.frames(1);
		assertFalse(pages.right.touch.isVisible());
		h.click(pages.left.touch);
		assertEquals(2, (int) Harness.<Integer>field(pages, "currpage"));
		h.click(pages.reset.touch);
		assertFalse(pages.onscreen);
	}

	@Test
	public void soundSettingIsSaved() {
		Harness h = Harness.start(0);
		h.click(Harness.<TouchImage>field(h.var().menu, "soundon").touch);
		assertFalse(h.var().enablesound);
		// pause saves the setting, so a new Harness reading the same preferences starts with sound
		// off.
		h.game.pause();
		assertFalse(new Harness(0).var().enablesound);
	}

	@Test
	public void moreGamesAndPrivacyOpenTheirPages() {
		Net net = Gdx.net;
		Gdx.net = mock(Net.class);
		try {
			Harness h = Harness.start(0);
			h.click(h.menuItem(3).touch);
			// The More Games item opens lang.url, and the privacy label's touch area opens
			// lang.privurl.
			verify(Gdx.net).openURI(h.lang.url);
			h.click(Harness.<TouchPad>field(Harness.field(h.var().menu, "privacy"), "touch").touch);
			verify(Gdx.net).openURI(h.lang.privurl);
		} finally {
			Gdx.net = net;
		}
	}

	@Test
	public void backKey() {
		Harness h = Harness.start(0);
		h.click(h.menuItem(0).touch);
		h.settle();
		h.key(Input.Keys.ESCAPE);
		h.frames(40);
		// Escape during a game asks to leave; the reset button cancels the dialog and the game
		// goes on.
		assertTrue(h.var().exitgame.onscreen);
		// The dialogs draw their text stroke as opaque as the stroke colour.
		StrokeLabel[] line = Harness.field(Harness.field(h.var().exitgame, "text"), "line");
		assertEquals(1f, Harness.<Color>field(line[0], "strokecolor").a, 0);
		assertEquals(1f, Harness.<Color>field(Harness.field(h.var().playagain, "text"), "strokecolor").a, 0);
		h.click(h.var().exitgame.reset.touch);
		assertFalse(h.var().exitgame.onscreen);
		assertEquals(SharedVariables.game, h.var().gamemode);
		GameTest.oneMoveToWin(h.positions());
		h.play(0, 0);
		h.settle();
		h.key(Input.Keys.ESCAPE);
		h.frames(40);
		assertTrue(h.var().playagain.onscreen);
		// Showing the dialog again while it is already on screen keeps its OK button usable.
		h.var().playagain.setVisible(true, true, true);
		assertTrue(h.var().playagain.ok.touch.isVisible());
		h.key(Input.Keys.ESCAPE);
		// Escape with play-again on screen goes to the main menu; a further Escape there asks
		// whether to exit the app.
		assertEquals(SharedVariables.mainmenu, h.var().gamemode);
		h.frames(1);
		h.key(Input.Keys.ESCAPE);
		h.frames(40);
		assertTrue(h.var().menu.exitapp.onscreen);
		h.click(h.var().menu.exitapp.reset.touch);
		assertFalse(h.var().menu.exitapp.onscreen);

		Application app = Gdx.app;
		try {
			h.frames(1);
			h.key(Input.Keys.ESCAPE);
			h.frames(40);
			// The mock records exit() instead of stopping the test JVM.
			Gdx.app = mock(Application.class);
			h.click(h.var().menu.exitapp.ok.touch);
			verify(Gdx.app).exit();
			// A GameCircle build leaves from the main menu at once.
			Gdx.app = app;
			Harness circle = Harness.start(1);
			Gdx.app = mock(Application.class);
			circle.key(Input.Keys.ESCAPE);
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void cursorMovedByKeysAndPadClicksAnItem() {
		Harness h = Harness.start(0);
		GameCursor cursor = h.var().cursor;
		MenuOption item = h.menuItem(0);
		h.stage().keyDown(Input.Keys.LEFT);
		while (cursor.getX() > item.getX() + item.getWidth() / 2) h.frames(1);
		h.stage().keyUp(Input.Keys.LEFT);
		h.stage().keyDown(Input.Keys.UP);
		while (cursor.getY() < item.getY() + item.getHeight() / 2) h.frames(1);
		h.stage().keyUp(Input.Keys.UP);
		// Enter acts as a press on the item under the cursor, and the first item starts a game.
		assertTrue(cursor.isOver(item.touch));
		h.key(Input.Keys.ENTER);
		assertEquals(SharedVariables.game, h.var().gamemode);

		// The pad: the D-pad sets a direction until centred, the sticks have a dead zone, and
		// button A (96 in the build's mapping) presses.
		ControllerListener pad = Harness.Pads.listeners.get(Harness.Pads.listeners.size() - 1);
		pad.povMoved(null, 0, PovDirection.east);
		assertTrue(cursor.right);
		pad.povMoved(null, 0, PovDirection.center);
		assertFalse(cursor.right);
		// Rolling the hat from one direction to the next leaves only the new one.
		pad.povMoved(null, 0, PovDirection.northWest);
		pad.povMoved(null, 0, PovDirection.north);
		assertTrue(cursor.up);
		assertFalse(cursor.left);
		// Axis 1 is the stick's vertical axis in GameBuild's default mapping; 0.7 lies past the
		// dead zone and 0.3 inside it.
		pad.axisMoved(null, 1, 0.7f);
		assertTrue(cursor.down);
		pad.axisMoved(null, 1, 0.3f);
		assertFalse(cursor.down);
		pad.buttonDown(null, 96);
		pad.buttonUp(null, 96);
		assertTrue(cursor.touchd && cursor.touchu);
	}

	@Test
	public void resizeToPortraitLaysOutAgain() {
		Harness h = Harness.start(0);
		h.resize(720, 1280);
		assertFalse(h.var().landscape);
		assertEquals(1200, h.var().width);
		h.frames(1);
		ShadowLabel privacy = Harness.field(h.var().menu, "privacy");
		// In portrait, the privacy label is right-aligned: its x is the layout width minus its own
		// width.
		assertEquals(h.var().width - privacy.getWidth(), privacy.getX(), 0.5f);
		assertEquals((1200 - h.menuItem(0).getWidth()) / 2, h.menuItem(0).getX());
		assertEquals((1200 - 2 * 582) / 2, h.var().board[0].getX(), 1);

		// A banner height the platform gives is taken off once, however often the window turns.
		Harness circle = Harness.start(1);
		// Set before the first portrait resize, so that layout takes the banner off; an identical
		// second resize must leave the height as it was.
		circle.lang.bannerheight = 100;
		circle.resize(720, 1280);
		int height = circle.var().height;
		circle.resize(720, 1280);
		assertEquals(height, circle.var().height);
	}

	@Test
	public void losingFocusPausesAndSaves() {
		Harness h = Harness.start(0);
		h.click(h.menuItem(0).touch);
		h.play(3, 3);
		h.settle();
		// Focus loss pauses on the next frame and saves, so the single opening placement shows as
		// movesnum 1 in preferences.
		h.services.setFocus(false);
		h.frames(1);
		assertTrue(h.var().paused);
		assertEquals(1, Gdx.app.getPreferences("reversi").getInteger("movesnum"));
		h.services.setFocus(true);
		h.frames(1);
		// Regaining focus ends the pause on the next frame.
		assertFalse(h.var().paused);
	}
}
