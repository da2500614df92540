/*
 * Exercises ORZCanvas drawing through the game's GameDisplay into DisplayTest's 100x100 bitmap,
 * checking results by counting pixels of each colour. One test loads and frees pictures from the
 * res.dat pack and reads a map file; the others check that clipped, turned, scaled and plain
 * images land in their boxes, that outlined, bordered and filled rectangles cover the right
 * pixels, and that text draws above the y it is given and its measured width grows with its
 * length.
 */
package com.qualeren.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;

/** ORZCanvas through GameDisplay, the subclass that the game makes. */
public class ORZCanvasTest extends DisplayTest {

	@Test
	public void imagePackLoadsAndUnloadsImages() throws Exception {
		dis.setImageFile("res.dat", phone.mid);
		assertEquals(60, dis.images.length);
		dis.loadImage(new int[] {5, 13});
		assertEquals(80, dis.images[5].getWidth());
		assertNotNull(dis.images[13]);
		// A new list frees images left out of it, so image 5 is null again.
		dis.loadImage(new int[] {13, 19});
		assertNull(dis.images[5]);
		assertEquals(56, dis.images[19].getHeight());
		dis.unloadImage(13);
		assertNull(dis.images[13]);
		dis.loadImage(new int[] {5, 13, 19});
		// The array form frees only the listed images; 13 stays loaded.
		dis.unloadImage(new int[] {5, 19});
		assertNull(dis.images[19]);
		assertNotNull(dis.images[13]);
		dis.unloadAllImage();
		assertNull(dis.images[13]);

		byte[] map = dis.readFile("map000.dat", phone.mid);
		assertEquals(38, map.length);
		assertEquals(6, map[0]);
		// The Activity overload reads the same 38 bytes.
		assertArrayEquals(map, dis.readFile("map000.dat", (Activity) phone.mid));
	}

	@Test
	public void clipAndRegionDrawsLandInTheirBoxes() {
		Bitmap q = quarters();
		dis.drawClipImage(g, q, 50, 60, 10, 0, 10, 10);
		assertEquals(100, count(Color.GREEN, 50, 60, 60, 70));
		// The whole-bitmap count equals the box count, so only the green quarter at source 10,0
		// was copied.
		assertEquals(100, count(Color.GREEN, 0, 0, 100, 100));

		// The left column of the picture, red above blue, turned.
		int[][] redBlue = {{90, 15, 5, 5, 5}, {180, 5, 15, 5, 5}, {270, 5, 5, 15, 5}};
		for (int[] t : redBlue) {
			out.eraseColor(0);
			// At 90 the 10x20 column becomes 20x10 with red on the right at 25,15 and blue on the
			// left at 15,15; red plus blue stays 200 pixels at every angle.
			dis.drawRegio(g, q, 10, 10, 0, 0, 10, 20, t[0]);
			assertEquals("red at " + t[0], Color.RED, out.getPixel(10 + t[1], 10 + t[2]));
			assertEquals("blue at " + t[0], Color.BLUE, out.getPixel(10 + t[3], 10 + t[4]));
			assertEquals(200, count(Color.RED, 0, 0, 100, 100) + count(Color.BLUE, 0, 0, 100, 100));
		}
		out.eraseColor(0);
		dis.drawImage(g, q, 30, 30, 0);
		assertEquals(Color.YELLOW, out.getPixel(45, 45));
		assertEquals(Color.RED, out.getPixel(30, 30));

		out.eraseColor(0);
		dis.drawScaledImage(g, q, 10, 10, 0.5f, 0.5f, 0);
		assertEquals(100, count(Color.RED, 0, 0, 100, 100) + count(Color.GREEN, 0, 0, 100, 100)
				+ count(Color.BLUE, 0, 0, 100, 100) + count(Color.YELLOW, 0, 0, 100, 100));
		assertEquals(Color.RED, out.getPixel(17, 17));
		// Half scale leaves 100 of the 400 pixels; 14,14 empty and 17,17 red fit the 10..30 box
		// shrinking about its centre to 15..25.
		assertEquals(0, out.getPixel(14, 14));
	}

	@Test
	public void rectanglesAndText() {
		Paint p = new Paint();
		ORZCanvas.drawRect(g, 10, 10, 20f, 20, Color.RED, p);
		assertTrue(Color.alpha(out.getPixel(10, 20)) > 0);
		// The outline may be partly transparent, so full alpha is forced before comparing; the
		// inside at 20,20 stays empty.
		assertEquals(Color.RED, out.getPixel(10, 20) | 0xFF000000);
		assertEquals(0, out.getPixel(20, 20));

		out.eraseColor(0);
		dis.drawRect(g, 0, 0, 40, 40, 5, 3, Color.BLUE);
		assertEquals(Color.BLUE, out.getPixel(2, 20));
		assertEquals(Color.BLUE, out.getPixel(38, 20));
		assertEquals(Color.BLUE, out.getPixel(20, 1));
		assertEquals(Color.BLUE, out.getPixel(20, 38));
		assertEquals(0, out.getPixel(20, 20));
		assertEquals(0, out.getPixel(20, 41));

		dis.fillRect(g, 50, 50, 10, 10, Color.GREEN);
		assertEquals(100, count(Color.GREEN, 0, 0, 100, 100));

		out.eraseColor(0);
		p.setColor(Color.WHITE);
		dis.drawString(g, "WWW", 5, 40, p, 30);
		assertTrue(count(Color.WHITE, 0, 0, 100, 40) > 50);
		assertEquals(0, count(Color.WHITE, 0, 45, 100, 100));

		out.eraseColor(0);
		dis.drawShadowString(g, "WWW", 5, 40, Color.WHITE, Color.BLACK, p);
		assertTrue(near(Color.WHITE) > 10);
		assertTrue(near(Color.BLACK) > 20);
		out.eraseColor(0);
		dis.drawRoundString(g, "WWW", 5, 40, 0, Color.YELLOW, Color.BLUE, p);
		assertTrue(near(Color.YELLOW) > 10);
		assertTrue(near(Color.BLUE) > 20);

		assertEquals(0, dis.getStringWidth(""));
		assertTrue(dis.getStringWidth("WWW") > dis.getStringWidth("W"));
		assertTrue(dis.getStringWidth("W") > 0);
	}
}
