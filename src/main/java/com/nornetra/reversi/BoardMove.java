/*
 * Holds one board cell as x and y coordinates.
 */
package com.nornetra.reversi;

public class BoardMove {
	int x;
	int y;
}
