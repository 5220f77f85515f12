/*
 * Drives online play through Harness: menu clicks and board taps go in as a player would make
 * them, and the opponent's side arrives as text events through services.command. Each check looks
 * either at what the game sent back, verified on services, or at GamePositions and the shared
 * variables. A few frames run between an event and its check, because command only sets fields of
 * the services' status.
 */
package com.nornetra.reversi;

import static org.junit.Assert.*;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

/**
 * Online play and invitations, with the opponent's events given to the services stand-in as the
 * console would give them.
 */
public class OnlineTest {

	@Test
	public void onlineMatch() {
		Harness h = Harness.start(0);
		GamePositions p = h.positions();
		h.services.logoutGPGS();
		// When signed out, the first click on menu item 2 keeps the main menu and ends signed in,
		// so only the second click starts a search.
		h.click(h.menuItem(2).touch);
		assertEquals(SharedVariables.mainmenu, h.var().gamemode);
		assertTrue(h.services.getSignedInGPGS());
		h.click(h.menuItem(2).touch);
		verify(h.services).findPartners();
		h.frames(1);
		assertTrue(p.waiting.isVisible());
		// Its text is drawn above its shade.
		assertTrue(Harness.<com.badlogic.gdx.scenes.scene2d.ui.Image>field(p.waiting, "shade").getZIndex()
				< Harness.<StrokeLabel>field(p.waiting, "text").actor[0].getZIndex());

		// "match 0" makes this side the one that moves first, which is why the youplayfirst text
		// shows.
		h.services.command("match 0");
		h.frames(1);
		assertFalse(p.waiting.isVisible());
		assertEquals(h.lang.youplayfirst, Harness.<StrokeLabel>field(h.var().whofirst, "text").getText());
		h.play(3, 3);
		// A cell goes out as one index: (3,3) gives 3*8+3 = 27.
		verify(h.services).broadcastMove('M', 27);
		h.settle();
		// Move 63 leaves movesnum at 1, so it is not applied, but 28 is applied and lands on
		// value[4][3], the cell index y*8+x for x=4, y=3.
		h.services.command("move 63");
		h.frames(1);
		assertEquals(1, p.movesnum);
		h.services.command("move 28");
		h.frames(1);
		assertEquals(2, p.movesnum);
		assertEquals(GamePositions.player2, p.board.value[4][3]);

		// Accepting the dialog that "left" brings up starts a new search and clears the board to
		// movesnum 0.
		h.services.command("left");
		h.frames(40);
		assertTrue(h.var().onlinecancel.onscreen);
		h.click(h.var().onlinecancel.ok.touch);
		verify(h.services, times(2)).findPartners();
		assertEquals(0, p.movesnum);
		h.frames(1);
		assertTrue(p.waiting.isVisible());
	}

	@Test
	public void winRematchRequestedAndAccepted() {
		Harness h = Harness.start(0);
		GamePositions p = h.positions();
		h.click(h.menuItem(2).touch);
		h.services.command("match 0");
		h.settle();
		GameTest.oneMoveToWin(p);
		h.play(0, 0);
		h.settle();
		assertTrue(p.gameover);
		assertEquals(1000, h.var().leaderboard);

		// Accepting the opponent's rematch sends 'R' 99 and restarts on an empty move count.
		h.services.command("rematch");
		h.frames(40);
		assertTrue(h.var().rematch.onscreen);
		h.frames(5);
		h.click(h.var().rematch.ok.touch);
		verify(h.services).broadcastMove('R', 99);
		assertFalse(p.gameover);
		assertEquals(0, p.movesnum);
		assertFalse(h.var().rematch.onscreen);
	}

	@Test
	public void invitations() {
		Harness h = Harness.start(0);
		h.services.command("invite Ann");
		h.frames(40);
		assertTrue(h.var().invitedbyname.onscreen);
		h.click(h.var().invitedbyname.reset.touch);
		verify(h.services).handleInvitation(false, "decline");
		assertFalse(h.var().invitedbyname.onscreen);

		// An underscore in the inviter's name turns ok into opening the inbox ("viewinvite")
		// rather than joining.
		h.services.command("invite Ann_Lee");
		h.frames(40);
		h.click(h.var().invitedbyname.ok.touch);
		verify(h.services).handleInvitation(false, "viewinvite");
		h.leaveGame();

		// Each invite event numbers its id, so this third invitation is invite3, and ok joins it
		// with start true.
		h.services.command("invite Ann");
		h.frames(40);
		h.click(h.var().invitedbyname.ok.touch);
		verify(h.services).handleInvitation(true, "invite3");
		assertEquals(SharedVariables.game, h.var().gamemode);
		assertEquals(GamePositions.onlineplay, h.positions().gametype);
		h.frames(1);
		assertTrue(h.positions().waiting.isVisible());
	}

	@Test
	public void invitationAcceptedOutsideTheGameStartsOnAClearBoard() {
		Harness h = Harness.start(0);
		h.click(h.menuItem(0).touch);
		h.play(3, 3);
		h.settle();
		h.leaveGame();
		// The disc from the local game must not carry over into the invited match.
		h.services.command("accepted");
		h.frames(1);
		assertEquals(SharedVariables.game, h.var().gamemode);
		assertEquals(GamePositions.onlineplay, h.positions().gametype);
		assertEquals(0, h.positions().movesnum);
		assertEquals(GamePositions.empty, h.positions().board.value[3][3]);
	}
}
