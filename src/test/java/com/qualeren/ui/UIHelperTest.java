/*
 * Checks UIHelper: trimString cutting text wider than a limit to the longest prefix plus a suffix
 * that fits and caching each result in the static strTrimTable until clear, row colours drawn by
 * drawText and drawRecord within the draw region, the line-count and scroll-step helpers, and
 * drawScrollBar.
 */
package com.qualeren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;

import com.qualeren.lib.DisplayTest;

import org.junit.Test;

public class UIHelperTest extends DisplayTest {

	@Test
	public void trimStringCutsTooWideTextAndCachesIt() {
		UIHelper.clear();
		Paint p = dis.P;
		String trimmed = UIHelper.trimString("WWWWWWWWWWWW", p, 60, ".", dis);
		assertTrue(trimmed, trimmed.startsWith("WW") && trimmed.endsWith("."));
		assertTrue(trimmed.length() < 12);
		assertTrue(dis.getStringWidth(trimmed) <= 60);
		// One more W before the suffix would pass 60 pixels, so the prefix is the longest that
		// fits.
		assertTrue(dis.getStringWidth(trimmed.substring(0, trimmed.length() - 1) + "W.") > 60);
		assertSame(trimmed, UIHelper.trimString("WWWWWWWWWWWW", p, 60, ".", dis));
		assertEquals("Hi", UIHelper.trimString("Hi", p, 60, ".", dis));
		// Untrimmed Hi is cached too, giving two entries.
		assertEquals(2, UIHelper.strTrimTable.size());
		UIHelper.clear();
		assertTrue(UIHelper.strTrimTable.isEmpty());
	}

	@Test
	public void textRowsRecordsAndScrollBar() {
		UIHelper ui = new UIHelper();
		ui.setDrawRegion(0, 0, 100, 60);
		Paint p = new Paint();
		ui.drawText(g, new String[] {"a", "b"}, 0, 20, p, new int[] {Color.RED, Color.BLUE}, Color.WHITE, dis);
		assertEquals(Color.RED, out.getPixel(99, 1));
		assertEquals(Color.BLUE, out.getPixel(99, 21));
		// Rows of 20 in the 60-pixel region: three rows whose colours cycle red, blue, red across
		// the full width.
		assertEquals(Color.RED, out.getPixel(99, 41));
		assertEquals(3, ui.getNumberOfLine(20));
		assertEquals(5, UIHelper.getNumberOfLine(20, 100));
		assertEquals(16, UIHelper.getScrollStep(10, 100, 25));
		assertEquals(1, UIHelper.getScrollStep(10, 100, 4));

		out.eraseColor(0);
		String[] record = new String[10];
		java.util.Arrays.fill(record, "r");
		ui.setDrawRegion(0, 0, 100, 40);
		ui.drawRecord(g, record, 0, 2, 20, new int[10], new int[] {Color.RED, UIHelper.IGNORE_FILL}, p, dis);
		assertEquals(Color.RED, out.getPixel(50, 5));
		// IGNORE_FILL leaves the second row unpainted.
		assertEquals(0, out.getPixel(50, 25));

		// Two records of two fields in three rows: each record on its own row, field 1 hidden.
		out.eraseColor(0);
		ui.setDrawRegion(0, 0, 100, 60);
		p.setColor(Color.WHITE);
		int[] makeUp = {0, 16, 0, 0, 0, 50, 16, 0, 1, 0};
		ui.drawRecord(g, new String[] {"WW", "WW", "WW", "WW"}, 0, 2, 20, makeUp,
				new int[] {Color.RED, Color.BLUE}, p, dis);
		assertEquals(0, ui.x);
		assertTrue(count(Color.WHITE, 0, 0, 50, 20) > 0);
		assertTrue(count(Color.WHITE, 0, 20, 50, 40) > 0);
		// Only the left half of rows 0 and 1 holds text; field 1's half and row 2 stay blank.
		assertEquals(0, count(Color.WHITE, 50, 0, 100, 60) + count(Color.WHITE, 0, 40, 50, 60));
		assertEquals(Color.BLUE, out.getPixel(99, 21));
		assertEquals(Color.RED, out.getPixel(99, 41));

		out.eraseColor(0);
		ui.setDrawRegion(0, 0, 10, 100);
		ui.drawScrollBar(g, 5, 0, 10, Color.BLUE, Color.BLUE, Color.RED, Color.RED, false, 5, dis);
		// With a first argument of 5 nothing shows mid-bar; with 20 red sits at the top and blue
		// at the bottom, and a second argument of 10 swaps them.
		assertEquals(0, out.getPixel(5, 50));
		ui.drawScrollBar(g, 20, 0, 10, Color.BLUE, Color.BLUE, Color.RED, Color.RED, false, 5, dis);
		assertEquals(Color.RED, out.getPixel(5, 3));
		assertEquals(Color.BLUE, out.getPixel(5, 95));
		ui.drawScrollBar(g, 20, 10, 10, Color.BLUE, Color.BLUE, Color.RED, Color.RED, false, 5, dis);
		assertEquals(Color.RED, out.getPixel(5, 95));
		assertEquals(Color.BLUE, out.getPixel(5, 3));
	}
}
