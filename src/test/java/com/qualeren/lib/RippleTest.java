/*
 * Checks Ripple's integer sine table and its wave fade, which draws a 20x4 or 4x20 striped picture
 * one line at a time into the DisplayTest bitmap, each line shifted along the wave.
 */
package com.qualeren.lib;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

public class RippleTest extends DisplayTest {

	private static final int[] ROWS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

	/** Four stripes of 20 pixels, one colour each: rows when across, columns when down. */
	private static Bitmap stripes(boolean across) {
		int w = across ? 20 : 4, h = across ? 4 : 20;
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				px[y * w + x] = ROWS[across ? y : x];
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void sineTable() {
		new Ripple();
		assertEquals(0, Ripple.sin(0));
		// sin takes whole degrees and returns the sine times 1024; 450 wraps to 90.
		assertEquals(1024, Ripple.sin(90));
		assertEquals(0, Ripple.sin(180));
		assertEquals(-1024, Ripple.sin(270));
		assertEquals(1024, Ripple.sin(450));
	}

	@Test
	public void fadeDrawsEachRowFromItsOwnRow() {
		Ripple ripple = new Ripple();
		// Half way: 10 of 20 pixels wide, centred, each row offset by the wave (0, -2, 0, 2).
		ripple.paintImageFade(g, 1, 2, 0, stripes(true), 30, 40, 1, dis);
		int[] offsets = {0, -2, 0, 2};
		for (int i = 0; i < 4; i++) {
			assertEquals("row " + i, 10, count(ROWS[i], 0, 40 + i, 100, 41 + i));
			// The first drawn pixel of each row is 35 plus its offset: row 1 starts at 33, row 3
			// at 37.
			assertEquals("row " + i, ROWS[i], out.getPixel(35 + offsets[i], 40 + i));
		}

		out.eraseColor(0);
		ripple.paintImageFade(g, 1, 2, 1, stripes(false), 30, 40, 1, dis);
		for (int i = 0; i < 4; i++) {
			assertEquals("column " + i, 10, count(ROWS[i], 30 + i, 0, 31 + i, 100));
			// With the down picture and flag 1 the same wave shifts each column in y from 45
			// instead.
			assertEquals("column " + i, ROWS[i], out.getPixel(30 + i, 45 + offsets[i]));
		}

		out.eraseColor(0);
		// At step 2 of 2 every stripe is drawn at its full 20 pixels.
		ripple.paintImageFade(g, 2, 2, 0, stripes(true), 30, 40, 1, dis);
		for (int i = 0; i < 4; i++)
			assertEquals(20, count(ROWS[i], 0, 0, 100, 100));
	}
}
