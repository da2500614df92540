/*
 * Checks NumImgTools drawing digits from ten 4x6 frames, each frame filled with its own colour so
 * drawn can read back the digit in every slot.
 */
package com.qualeren.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import com.qualeren.lib.DisplayTest;

import org.junit.Test;

public class NumImgToolsTest extends DisplayTest {

	/** Ten digit frames of 4x6, digit d in colour 0xFF0000d0 + d. */
	private static NumImgTools digits() {
		int[] px = new int[40 * 6];
		for (int i = 0; i < px.length; i++)
			px[i] = 0xFF0000D0 + (i % 40) / 4;
		return new NumImgTools(Bitmap.createBitmap(px, 40, 6, Bitmap.Config.ARGB_8888));
	}

	private String drawn(int x0, int step, int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++)
			s.append(out.getPixel(x0 + i * step + 1, 2) - 0xFF0000D0);
		return s.toString();
	}

	@Test
	public void drawsPaddedNumbers() {
		NumImgTools nt = digits();
		assertEquals(4, nt.getW());
		nt.drawNum(8, 0, 0, g, dis);
		assertEquals("8", drawn(0, 4, 1));
		nt.drawNums(7, 10, 0, 3, g, dis);
		assertEquals("007", drawn(10, 4, 3));
		nt.drawNums(1234, 30, 0, 2, g, dis);
		assertEquals("1234", drawn(30, 4, 4));

		out.eraseColor(0);
		nt.drawNums(42, 90, 0, 3, g, 2, dis);
		// With the extra 2 the slots are 6 apart and the last digit starts at x: digits start at
		// 78, 84 and 90.
		assertEquals("042", drawn(78, 6, 3));
		assertEquals(0, out.getPixel(95, 2));
		assertThrows(NumberFormatException.class, () -> nt.drawNums(-5, 0, 0, 2, g, dis));
	}
}
