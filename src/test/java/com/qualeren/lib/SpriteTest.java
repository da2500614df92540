/*
 * Checks Sprite on the four-colour picture: frames cut row by row, frame stepping that wraps both
 * ways and follows a frame sequence, painting turned or clipped to a box, and collision tests on
 * whole rectangles, on one axis at a time and with a defined collision rectangle.
 */
package com.qualeren.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

public class SpriteTest extends DisplayTest {

	/** Frames of 10x10 on the four-colour picture: 0 red, 1 green, 2 blue, 3 yellow. */
	private static Sprite sprite(int x, int y) {
		Sprite s = new Sprite(quarters(), 10, 10);
		s.setPosition(x, y);
		return s;
	}

	@Test
	public void framesAreNumberedRowByRowAndWrap() {
		Sprite s = sprite(40, 40);
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
		for (int f = 0; f < 4; f++) {
			s.setFrame(f);
			s.paint(g, dis);
			assertEquals(100, count(colors[f], 40, 40, 50, 50));
		}
		// Only nextFrame and prevFrame wrap; setFrame rejects numbers outside 0..3.
		assertThrows(IndexOutOfBoundsException.class, () -> s.setFrame(-1));
		assertThrows(IndexOutOfBoundsException.class, () -> s.setFrame(4));
		s.nextFrame();
		assertEquals(0, s.getFrame());
		s.prevFrame();
		assertEquals(3, s.getFrame());

		// getFrame counts positions in the sequence, so index 0 shows frame 2, blue, and two steps
		// wrap back to 0.
		s.setFrameSequence(new int[] {2, 1});
		s.setFrame(0);
		s.paint(g, dis);
		assertEquals(Color.BLUE, out.getPixel(45, 45));
		s.nextFrame();
		s.nextFrame();
		assertEquals(0, s.getFrame());
	}

	@Test
	public void paintTurnsAndClips() {
		Sprite s = new Sprite(quarters(), 10, 20);
		s.setPosition(10, 10);
		s.paint(g, dis, 90);
		// Turned 90 degrees, the 10x20 frame, red above blue, becomes 20x10 with red on the right.
		assertEquals(Color.RED, out.getPixel(25, 15));
		assertEquals(Color.BLUE, out.getPixel(15, 15));

		out.eraseColor(0);
		Sprite green = sprite(55, 55);
		green.setFrame(1);
		// The sprite at 55,55 overlaps the 50,50 10x10 clip only in a 5x5 corner, hence 25 pixels.
		green.paint(g, 50, 50, 10, 10, dis);
		assertEquals(25, count(Color.GREEN, 0, 0, 100, 100));
		assertEquals(Color.GREEN, out.getPixel(57, 57));
	}

	@Test
	public void collisionsTestBothRectangles() {
		Sprite a = sprite(0, 0), near = sprite(5, 5), far = sprite(50, 50), below = sprite(0, 30);
		assertTrue(a.collidesWith(near, false));
		assertTrue(a.collidesWith(near, true));
		assertFalse(a.collidesWith(far, false));
		assertFalse(a.collidesWith(far, true));
		near.visible = false;
		assertFalse(a.collidesWith(near, true));

		// below shares a's x range but not its y range.
		assertTrue(a.collidesWithX(below, 0));
		assertFalse(a.collidesWithY(below, 0));
		assertTrue(a.collidesWithY(sprite(50, 5), 0));
		assertFalse(a.collidesWithX(sprite(50, 5), 0));

		assertTrue(a.defineCollisionRectangle(3, 4, 10, 20));
		assertFalse(a.defineCollisionRectangle(6, 0, 10, 20));
		assertThrows(IllegalArgumentException.class, () -> a.defineCollisionRectangle(0, 0, -1, 5));
	}
}
