/*
 * Checks rules the game's parts keep, each on a small direct input: how MultiStrokeLabel breaks
 * text into lines, how SaveVars writes, reads and merges its saved string, which names MasterClass
 * accepts, and which discs GamePositions flips. Label limits are measured with StrokeLabel in the
 * same font, so the tests hold for any font widths.
 */
package com.nornetra.reversi;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules the jobs rest on: text wrapping, saved values, names, and flips.
 */
public class RulesTest {

	/**
	 * Lines the label does not use are null in its text array, so they are dropped before
	 * comparing.
	 */
	static String[] lines(TextureAtlas font, String text, int maxwidth) {
		MultiStrokeLabel label = new MultiStrokeLabel(text, font, new Group(), maxwidth);
		return Arrays.stream(Harness.<String[]>field(label, "text")).filter(l -> l != null).toArray(String[]::new);
	}

	@Test
	public void wrapping() {
		TextureAtlas font = Harness.start(0).var().file.mainfontatlas;
		// A bar always starts a new line, whatever the width.
		assertArrayEquals(new String[] {"ab", "cd"}, lines(font, "ab|cd", 1000));
		int twowords = (int) new StrokeLabel("one two ", font, new Group()).getWidth();
		// The width fits "one two " with 20 to spare but not "three" as well, so the break falls
		// before "three" and the trailing space is dropped.
		assertArrayEquals(new String[] {"one two", "three"}, lines(font, "one two three", twowords + 20));
		// A line cut at the character cap, and an empty line, lose no character.
		int dot = font.findRegion("dot").getRegionWidth();
		// dot*4+1 fits four dots but not five, so seven dots split as four and three.
		assertArrayEquals(new String[] {"....", "..."}, lines(font, ".......", dot * 4 + 1));
		assertArrayEquals(new String[] {"a", " ", "b"}, lines(font, "a||b", 1000));
		// At most six lines, and a word wider than the line is cut where it no longer fits.
		assertEquals(MultiStrokeLabel.maxlines, lines(font, "a|b|c|d|e|f|g", 1000).length);
		int three = (int) new StrokeLabel("MMM", font, new Group()).getWidth();
		// A width just over three M's cuts the eight-letter word into pieces, and joining them
		// gives back all eight.
		assertEquals("MMMMMMMM", String.join("", lines(font, "MMMMMMMM", three + 1)));
		// A shorter text is measured without the lines it no longer uses.
		MultiStrokeLabel label = new MultiStrokeLabel("a long first line|and a second", font, new Group(), 1000);
		label.setText("ab", font, new Group(), 1000);
		assertEquals((int) new StrokeLabel("ab", font, new Group()).getWidth(), label.getWidth());
	}

	@Test
	public void savedValues() {
		// Fields are written in order leaderboard, easywon, regwon, diffwon, onlinewon, then a
		// last field that reads 1 here with showads false.
		SaveVars saved = new SaveVars();
		saved.leaderboard = 1250;
		saved.easywon = 5;
		saved.regwon = 2;
		saved.diffwon = 1;
		saved.onlinewon = 3;
		saved.showads = false;
		SaveVars read = new SaveVars();
		read.fromGString(saved.toGString());
		assertEquals("1250|5|2|1|3|1|", read.toGString());

		SaveVars other = new SaveVars();
		other.leaderboard = 900;
		other.easywon = 7;
		other.showads = true;
		// Each count keeps the larger side: 1250 beats 900 and 7 beats 5, while the other fields
		// keep read's values.
		read.resolveConflict(other);
		assertEquals("1250|7|2|1|3|1|", read.toGString());
		other.resolveConflict(saved);
		// A false showads on either side wins the merge.
		assertFalse(other.showads);

		try {
			// Three fields are too few for the reader, which fails with an index error rather than
			// filling defaults.
			new SaveVars().fromGString("1|2|3");
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void supportedNames() {
		MasterClass game = new MasterClass();
		// Hyphens and accented letters pass, while an underscore, an empty name and null are
		// refused.
		assertTrue(game.nameSupported("Ann-Marie"));
		assertTrue(game.nameSupported("José Muñoz"));
		assertFalse(game.nameSupported("Ann_Marie"));
		assertFalse(game.nameSupported(""));
		assertFalse(game.nameSupported(null));
	}

	@Test
	public void flipsCloseLinesOnlyUpToTheMoversDisc() {
		GamePositions p = Harness.start(0).positions();
		GameBoard board = new GameBoard();
		// Clearing every cell lets only the discs placed below decide the flips.
		for (int[] column : board.value) Arrays.fill(column, GamePositions.empty);
		p.movesnum = 10;
		// Black at (3,3): closed to the right and on the diagonal, open (a gap) to the left, and
		// running into the edge upward.
		board.value[4][3] = GamePositions.player2;
		board.value[5][3] = GamePositions.player1;
		board.value[2][3] = GamePositions.player2;
		board.value[4][4] = GamePositions.player2;
		board.value[5][5] = GamePositions.player1;
		for (int y = 4; y < 8; y++) board.value[3][y] = GamePositions.player2;
		// Fills p.valids with every cell player1 may play against player2.
		p.allValidMoves(p.valids, board, GamePositions.player1, GamePositions.player2, false);
		assertTrue(p.valids[3][3]);
		// From (1,3) the run over (2,3) ends at the empty (3,3), so it closes nothing.
		assertFalse(p.valids[1][3]);
		// Right and diagonal runs end on player1 and flip, while the left run meets a gap and the
		// upward run meets the edge, so both stay.
		p.setFlips(3, 3, board, false, GamePositions.player1, GamePositions.player2);
		assertEquals(GamePositions.player1, board.value[4][3]);
		assertEquals(GamePositions.player1, board.value[4][4]);
		assertEquals(GamePositions.player2, board.value[2][3]);
		assertEquals(GamePositions.player2, board.value[3][7]);
	}
}
