/*
 * Holds one board position as a grid of ints sized by GamePositions. copy overwrites it cell by
 * cell, so this board keeps its own arrays and later changes to the source do not reach it.
 */
package com.nornetra.reversi;

/**
 * The 8x8 grid of cell values, indexed [x][y]: GamePositions.player1, player2 or empty.
 */
public class GameBoard {
	public int[][] value = new int[GamePositions.maxx][GamePositions.maxy];

	/**
	 * Copies the argument's values into this board.
	 */
	public void copy(GameBoard from) {
		for (int x = 0; x < GamePositions.maxx; x++) {
			for (int y = 0; y < GamePositions.maxy; y++) {
				value[x][y] = from.value[x][y];
			}
		}
	}
}
