/*
 * Checks TiledLayer's grid of 3 columns by 8 rows: range checks on the cell, move and temp-move
 * arrays, transFrom shifting and turning a vertical stack of three cells, and paintMoveLayer
 * letting cells fall and slide until it reports the board settled.
 */
package com.qualeren.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

public class TiledLayerTest extends DisplayTest {

	/** Three columns and eight rows of 10x10 cells over the tiles 1 red, 2 green, 3 blue, 4 yellow. */
	private static TiledLayer board() {
		return new TiledLayer(3, 8, quarters(), 10, 10);
	}

	@Test
	public void cellsMovesAndTheirRanges() {
		TiledLayer t = board();
		t.setCell(1, 7, 3);
		// -2 is ignored while -1 is stored.
		t.setCell(1, 7, -2);
		assertEquals(3, t.getCell(1, 7));
		t.setCell(1, 7, -1);
		assertEquals(-1, t.getCell(1, 7));
		t.setMove(2, 0, 4);
		t.setMove(2, 0, -1);
		assertEquals(4, t.getMove(2, 0));
		t.setTempMove(0, 5, 6);
		t.setTempMove(0, 5, -3);
		assertEquals(6, t.getTempMove(0, 5));
		assertEquals(0, t.getTempMove(1, 5));
		assertThrows(IndexOutOfBoundsException.class, () -> t.setCell(3, 0, 1));
		assertThrows(IndexOutOfBoundsException.class, () -> t.getCell(0, 8));
		assertThrows(IndexOutOfBoundsException.class, () -> t.setMove(-1, 0, 1));
		assertThrows(IndexOutOfBoundsException.class, () -> t.getMove(0, -1));
		assertThrows(IndexOutOfBoundsException.class, () -> t.setTempMove(0, 8, 1));
		assertThrows(IndexOutOfBoundsException.class, () -> t.getTempMove(3, 0));
		// A 15-pixel tile width on the 20-pixel picture is refused.
		assertThrows(IllegalArgumentException.class, () -> new TiledLayer(3, 8, quarters(), 15, 10));
	}

	@Test
	public void transFromShiftsAndTurnsAStackOfThree() {
		TiledLayer t = board();
		t.setCell(1, 5, 1);
		t.setCell(1, 6, 2);
		t.setCell(1, 7, 3);
		t.setTempMove(1, 7, 5);
		// Type 1 moves the stack one column left, carrying the temp move on its bottom cell to
		// (0,7).
		t.transFrom(1);
		assertEquals(0, t.getCell(1, 7));
		assertEquals(1, t.getCell(0, 5));
		assertEquals(2, t.getCell(0, 6));
		assertEquals(3, t.getCell(0, 7));
		assertEquals(5, t.getTempMove(0, 7));
		// Type 2 brings it back to column 1, again with the temp move on the bottom cell.
		t.transFrom(2);
		assertEquals(0, t.getCell(0, 6));
		assertEquals(2, t.getCell(1, 6));
		assertEquals(5, t.getTempMove(1, 7));
		// Type 3 turns the values up by one: top to bottom 1, 2, 3 becomes 2, 3, 1.
		t.transFrom(3);
		assertEquals(2, t.getCell(1, 5));
		assertEquals(3, t.getCell(1, 6));
		assertEquals(1, t.getCell(1, 7));

		// A piece that still spans only rows 0 and 1 is left where it is.
		TiledLayer top = board();
		top.setCell(1, 0, 1);
		top.setCell(1, 1, 2);
		top.setTempMove(1, 1, 5);
		for (int type = 1; type <= 3; type++)
			top.transFrom(type);
		assertEquals(1, top.getCell(1, 0));
		assertEquals(2, top.getCell(1, 1));
	}

	@Test
	public void paintMoveLayerDropsAndSlidesTilesUntilSettled() {
		TiledLayer t = board();
		t.setCell(0, 0, 1);
		t.setCell(1, 7, 2);
		t.setCell(2, 7, 4);
		// The move on the green tile at (1,7) swaps it with the yellow tile to its right, while
		// the red tile at (0,0) falls to row 7.
		t.setMove(1, 7, 1);
		int passes = 0;
		while (!t.paintMoveLayer(g, 5, 5, 0, dis))
			assertTrue(++passes < 100);
		// The seven-row fall takes more than seven passes.
		assertTrue(passes > 7);
		assertEquals(0, t.getCell(0, 0));
		assertEquals(1, t.getCell(0, 7));
		assertEquals(4, t.getCell(1, 7));
		assertEquals(2, t.getCell(2, 7));
		assertEquals(0, t.getMove(1, 7));

		out.eraseColor(0);
		t.setPosition(0, 0);
		// A settled layer returns true at once and draws cell (c,r) at 10c,10r, so row 7 covers y
		// 70 to 79.
		assertTrue(t.paintMoveLayer(g, 5, 5, 0, dis));
		assertEquals(100, count(Color.RED, 0, 70, 10, 80));
		assertEquals(100, count(Color.YELLOW, 10, 70, 20, 80));
		assertEquals(100, count(Color.GREEN, 20, 70, 30, 80));
		assertEquals(300, count(Color.RED, 0, 0, 100, 100) + count(Color.GREEN, 0, 0, 100, 100)
				+ count(Color.YELLOW, 0, 0, 100, 100) + count(Color.BLUE, 0, 0, 100, 100));
	}
}
