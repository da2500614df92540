package com.qualeren.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import orz.Car.com.GameDisplay;
import orz.Car.com.Phone;

/** Draws through the GameDisplay of a started game into a 100x100 bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class DisplayTest {

	protected Phone phone;
	protected GameDisplay dis;
	/**
	 * Fixed 100x100 target. count and near scan within this size.
	 */
	protected final Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	protected final Canvas g = new Canvas(out);

	/** A 20x20 picture: red, green on the top row, blue, yellow below, each 10x10. */
	protected static Bitmap quarters() {
		int[] px = new int[400];
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 20; x++)
				px[y * 20 + x] = y < 10 ? (x < 10 ? Color.RED : Color.GREEN) : (x < 10 ? Color.BLUE : Color.YELLOW);
		return Bitmap.createBitmap(px, 20, 20, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Every test gets a freshly started game. dis is the display that game built.
	 */
	@Before
	public void start() {
		phone = new Phone();
		dis = phone.res.dis;
	}

	@After
	public void close() throws InterruptedException {
		phone.close();
	}

	/** Pixels of that colour, at any opacity above none. */
	protected int count(int color, int x0, int y0, int x1, int y1) {
		// Bounds are half-open, x0 to x1 - 1. A non-zero pixel counts when its RGB matches once
		// alpha is forced to full, so partly covered edges count.
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if (out.getPixel(x, y) != 0 && (out.getPixel(x, y) | 0xFF000000) == color)
					n++;
		return n;
	}

	/** Drawn pixels within a small distance of that colour, as text edges blend. */
	protected int near(int color) {
		int n = 0;
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++) {
				int px = out.getPixel(x, y);
				// Opaque enough and within a summed RGB distance of 150. For example, 220, 220,
				// 220 is 105 from white and counts.
				if (Color.alpha(px) > 200 && Math.abs(Color.red(px) - Color.red(color))
						+ Math.abs(Color.green(px) - Color.green(color)) + Math.abs(Color.blue(px) - Color.blue(color)) < 150)
					n++;
			}
		return n;
	}
}
