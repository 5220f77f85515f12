/*
 * Plays whole games through Harness by touching board cells and pressing keys, then checks
 * GamePositions' fields and the spied services. oneMoveToWin rewrites the board so that one black
 * move at (0,0) ends the game, which lets each test reach game over in a single play. Every move
 * goes through Harness.play, which waits for the board to stop, and is followed by settle, so
 * flips and turn changes have finished before the asserts read them.
 */
package com.nornetra.reversi;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.nio.file.Files;

import org.junit.Test;

/**
 * Games on one screen, against the CPU, and a game saved and resumed.
 */
public class GameTest {

	// Every cell black but for an empty (0,0) beside white (1,0): black's move there wins.
	static void oneMoveToWin(GamePositions p) {
		for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) p.board.value[x][y] = GamePositions.player1;
		p.board.value[0][0] = GamePositions.empty;
		// Black at (0,0) closes this white disc against the black at (2,0). That makes (0,0) the
		// only empty cell, valid for black alone, and playing it leaves the board all black.
		p.board.value[1][0] = GamePositions.player2;
		p.movesnum = 62;
	}

	@Test
	public void twoPlayers() {
		Harness h = Harness.start(0);
		GamePositions p = h.positions();
		h.openTwoPlayerGame();
		// Private fields are read by reflection. The first frame's region x is recorded before the
		// move so it can be compared after the flip has played.
		AnimateGamePiece flip = Harness.<AnimateGamePiece[][]>field(p, "flipanim")[4][3];
		TextureRegion firstframe = Harness.<Animation<TextureRegion>>field(flip, "myanim").getKeyFrames()[0];
		int firstx = firstframe.getRegionX();
		// The four moves are the opening placements made by openTwoPlayerGame; black moves next.
		assertEquals(4, p.movesnum);
		assertEquals(GamePositions.player1, p.currentplayer);
		// Black (3,3) and (4,4), white (4,3) and (3,4): black at (5,3) closes (4,3).
		assertTrue(p.valids[5][3]);
		assertFalse(p.valids[5][5]);
		h.play(5, 3);
		h.settle();
		assertEquals(GamePositions.player1, p.board.value[4][3]);
		assertEquals(GamePositions.player2, p.currentplayer);
		// The flip leaves the animation's frames as they were.
		assertEquals(firstx, firstframe.getRegionX());

		// White will have no move after black's next one, and must pass.
		oneMoveToWin(p);
		// Emptying (7,7) beside a white (6,7) gives black a second move, because (7,7) closes
		// (6,7) against (5,7). After black plays (0,0), white has no line to close from (7,7), so
		// white must pass.
		p.board.value[7][7] = GamePositions.empty;
		p.board.value[6][7] = GamePositions.player2;
		p.currentplayer = GamePositions.player1;
		h.play(0, 0);
		h.settle();
		assertEquals(GamePositions.player1, p.currentplayer);
		assertTrue(h.var().novalidmoves.shown);
		h.play(7, 7);
		h.settle();
		assertTrue(p.gameover);
		assertTrue(p.cheering);
		assertTrue(p.mscroller.isActive());

		// Enter moves on from the finished board, and the 40 frames give the play-again dialog
		// time to come on screen.
		h.key(Input.Keys.ENTER);
		h.frames(40);
		assertTrue(h.var().playagain.onscreen);
		h.click(h.var().playagain.ok.touch);
		assertFalse(p.gameover);
		assertEquals(0, p.movesnum);
		assertEquals(GamePositions.empty, p.board.value[3][3]);
	}

	@Test
	public void againstTheCpu() {
		Harness h = Harness.start(0);
		GamePositions p = h.positions();
		// Indexed by level, which the loop sets as ailevel, so index 0 is easy, 1 regular and 2
		// difficult.
		String[] achievement = {"EASY", "REGULAR", "DIFFICULT"};
		long[] points = {100, 250, 500};
		for (int level = 0; level < 3; level++) {
			h.click(h.menuItem(1).touch);
			h.frames(40);
			MenuOption[] option = Harness.field(p.gameprefs, "option");
			// level % 2 picks Play First or Play Second, so currentplayer becomes 0 or 1; the
			// third pass plays first again.
			h.click(option[level % 2].touch);
			assertEquals(level % 2, p.currentplayer);
			h.frames(40);
			// The same array now holds the difficulty options, so option[level] picks the level.
			h.click(option[level].touch);
			assertEquals(level, p.ailevel);
			// Every CPU move lands on a cell that was valid for it; the human plays the first valid cell.
			for (int still = 0; p.movesnum < 10; ) {
				int[][] before = new int[8][];
				// Each row is cloned, because copying only the outer array would share the rows
				// with the live board.
				for (int x = 0; x < 8; x++) before[x] = p.board.value[x].clone();
				int moves = p.movesnum;
				h.frames(1);
				if (p.movesnum > moves && p.currentplayer == p.aiplayer) {
					for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) {
						if (before[x][y] == GamePositions.empty && p.board.value[x][y] != GamePositions.empty) assertTrue(p.valids[x][y]);
					}
				}
				// still counts consecutive frames with the board at rest; the loop ends once ten
				// moves have been made.
				still = Harness.<Boolean>field(p, "ismoving") ? 0 : still + 1;
				if (still > 5 && p.currentplayer != p.aiplayer) {
					// Scans each row of x values in turn, from y 0 upward, and stops at the first
					// cell that takes, since movesnum then changes.
					for (int c = 0; c < 64 && p.movesnum == moves; c++) if (p.valids[c % 8][c / 8]) h.play(c % 8, c / 8);
					still = 0;
				}
			}
			h.settle();
			while (p.currentplayer == p.aiplayer) h.frames(1);
			h.settle();
			// Setting each level's win count to 4 makes this win the fifth, which unlocks the
			// _WON_5 achievement.
			h.var().easywon = h.var().regwon = h.var().diffwon = 4;
			long before = h.var().leaderboard;
			oneMoveToWin(p);
			h.play(0, 0);
			h.settle();
			assertTrue(p.gameover);
			assertEquals(before + points[level], h.var().leaderboard);
			verify(h.services).submitScoreGPGS(h.var().leaderboard);
			verify(h.services).unlockAchievementGPGS("ACHIEVEMENT_ID_" + achievement[level] + "_WON_5");
			// The first Escape after game over brings up the play-again dialog; once it is on
			// screen, the second one returns to the main menu.
			h.key(Input.Keys.ESCAPE);
			h.frames(40);
			h.key(Input.Keys.ESCAPE);
			assertEquals(SharedVariables.mainmenu, h.var().gamemode);
			h.frames(1);
		}
	}

	@Test
	public void savedAndResumedWithTheCloudCopyMerged() throws Exception {
		Harness h = Harness.start(0);
		GamePositions p = h.positions();
		h.openTwoPlayerGame();
		h.play(5, 3);
		h.settle();
		h.game.pause();
		h.game.dispose();
		// Written after the local save, so the next start has to merge both. The asserts expect
		// 700 leaderboard points, 5 easy wins and ads off from this copy, while the board comes
		// from the local save.
		Files.write(Harness.cloud().toPath(), "700|5|0|0|0|1|".getBytes());

		// Uses the constructor rather than start, so the saved preferences and the cloud file are
		// kept.
		Harness again = new Harness(0);
		GamePositions resumed = again.positions();
		assertEquals(SharedVariables.game, again.var().gamemode);
		assertEquals(5, resumed.movesnum);
		assertEquals(GamePositions.player2, resumed.currentplayer);
		for (int x = 0; x < 8; x++) assertArrayEquals(p.board.value[x], resumed.board.value[x]);
		// The privacy link stays hidden when the game resumes straight into play.
		assertFalse(Harness.<ShadowLabel>field(again.var().menu, "privacy").actor[0].isVisible());
		assertEquals(700, again.var().leaderboard);
		assertEquals(5, again.var().easywon);
		assertFalse(again.var().showads);
		assertFalse(Gdx.app.getPreferences("reversi").getBoolean("showads"));
	}
}
