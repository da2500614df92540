/*
 * Cuts a bitmap into a grid of equal frames, storing each frame's top-left offset, and plays them
 * through a sequence of frame numbers chosen by FrameIndex. Every constructor sizes the layer,
 * stores the bitmap and frame size, then calls initializeFrames, which must run before painting
 * because the paint methods read the offset arrays. Each paint method passes the current frame's
 * offset and size to GameDisplay to draw at the layer's x and y, and one of them clips to a
 * rectangle first. The collision methods compare this sprite's box with another sprite's, or its
 * position with a point.
 */
package com.qualeren.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import orz.Car.com.GameDisplay;

public class Sprite extends Layer implements ORZConfig {
	/**
	 * Top-left source offsets of each frame in the bitmap, indexed by frame number.
	 */
	int[] framePieceX, framePieceY;
	/**
	 * Frame numbers in play order; FrameIndex is a position in this array, not a frame number, so
	 * paint looks up framePieceX[currentFrameSequence[FrameIndex]].
	 */
	int[] currentFrameSequence;
	int framesCount;
	int cols, rows;
	int FrameIndex;
	Bitmap sourceImage;
	int frameWidth, frameHeight;

//	Constructors
	public Sprite(Bitmap image, int fWidth, int fHeight) {
		super(fWidth, fHeight);
		// Checked after the super call, which Java requires to come first; a zero size would make
		// initializeFrames divide by zero.
		if (fWidth < 1 || fHeight < 1)
			throw new IllegalArgumentException();
		sourceImage = image;
		frameWidth = fWidth;
		frameHeight = fHeight;
		initializeFrames(sourceImage);
	}

	public Sprite(Bitmap image, int sourceX, int sourceY, int targetX,
			int targetY, int fWidth, int fHeight) {
		super(fWidth, fHeight);
		if (fWidth < 1 || fHeight < 1)
			throw new IllegalArgumentException();
		sourceImage = image;
		frameWidth = fWidth;
		frameHeight = fHeight;
		initializeFrames(sourceImage, sourceX, sourceY, targetX, targetY,
				frameWidth, frameHeight);
	}

	/**
	 * Treats the whole bitmap as one frame, so initializeFrames yields cols 1, rows 1 and frame 0
	 * at (0, 0).
	 */
	public Sprite(Bitmap image) {
		super(image.getWidth(), image.getHeight());
		sourceImage = image;
		frameWidth = image.getWidth();
		frameHeight = image.getHeight();
		initializeFrames(sourceImage);
	}
	
	public void SetRotate( float Rotate)
	{
		
	}

//	..paint
	@Override
	public void paint(Canvas g, GameDisplay gd) {
		if (g == null)
			throw new NullPointerException();
		gd.drawClipImage(g, sourceImage, x, y,
				framePieceX[currentFrameSequence[FrameIndex]],
				framePieceY[currentFrameSequence[FrameIndex]], frameWidth,
				frameHeight);
	}

	public void paint(Canvas g, GameDisplay gd, int dir) {
		if (g == null)
			throw new NullPointerException();
		gd.drawRegio(g, sourceImage, x, y,
				framePieceX[currentFrameSequence[FrameIndex]],
				framePieceY[currentFrameSequence[FrameIndex]], frameWidth,
				frameHeight, dir);
	}

	public void paint(Canvas g, int x1, int y1, int width1, int height1,
			GameDisplay gd) {
		if (g == null)
			throw new NullPointerException();
		// Clamps the position into the clip rectangle, then trims the frame so it ends at the
		// right and bottom edges; x, y, frameWidth and frameHeight are written back to the fields,
		// so the trimmed size carries into later paint calls.
		if (x < x1)
			x = x1;
		else if (x > x1 + width1)
			x = x1 + width1;

		if (y < y1)
			y = y1;
		else if (y > y1 + height1)
			y = y1 + height1;

		// Example: clip x1 0, width1 100, x 90 and frameWidth 16 give frameWidth 10; with x
		// already clamped to 100 the width becomes 0.
		if ((x + frameWidth) > (x1 + width1) && x < (x1 + width1))
			frameWidth = (x1 + width1) - x;
		else if ((x + frameWidth) > (x1 + width1) && x >= (x1 + width1))
			frameWidth = 0;
		if ((y + frameHeight) > (y1 + height1) && y < (y1 + height1))
			frameHeight = (y1 + height1) - y;
		else if ((y + frameHeight) > (y1 + height1) && y >= (y1 + height1))
			frameHeight = 0;

		gd.drawClipImage(g,
				sourceImage,
				x,
				y,
				framePieceX[currentFrameSequence[FrameIndex]],
				framePieceY[currentFrameSequence[FrameIndex]],
				frameWidth,
				frameHeight);
	}

//	..Initialize Frames
	public void initializeFrames(Bitmap image) {
		// A 64x32 image with 16x16 frames gives cols 4, rows 2 and 8 frames, and leftover pixels
		// past the last full frame are dropped.
		cols = image.getWidth() / frameWidth;
		rows = image.getHeight() / frameHeight;
		framesCount = cols * rows;

		framePieceX = new int[framesCount];
		framePieceY = new int[framesCount];

		currentFrameSequence = new int[framesCount];

		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++) {
				// Frames are numbered row by row. With cols 4, the frame at grid cell (i=1, j=2)
				// is index 6, with its offset at (32, 16).
				int tempint = cols * i + j;
				framePieceX[tempint] = frameWidth * j;
				framePieceY[tempint] = frameHeight * i;
				currentFrameSequence[tempint] = tempint;
			}
	}

	/**
	 * Cuts frames only from the rectangle between (sourceX, sourceY) and (targetX, targetY);
	 * source (0, 32), target (64, 64) and 16x16 frames give cols 4, rows 2, and frame 0 sits at
	 * (0, 32).
	 */
	public void initializeFrames(Bitmap image, int sourceX, int sourceY,
			int targetX, int targetY, int fWidth, int fHeight) {
		if (image == null)
			throw new NullPointerException();
		frameWidth = fWidth;
		frameHeight = fHeight;

		cols = (targetX - sourceX) / frameWidth;
		rows = (targetY - sourceY) / frameHeight;
		framesCount = cols * rows;

		framePieceX = new int[framesCount];
		framePieceY = new int[framesCount];

		currentFrameSequence = new int[framesCount];

		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++) {
				int tempint = cols * i + j;
				framePieceX[tempint] = frameWidth * j + sourceX;
				framePieceY[tempint] = frameHeight * i + sourceY;
				currentFrameSequence[tempint] = tempint;
			}
	}

//	.. frame methods
	public void setFrame(int sIndex) {
		if (sIndex < 0 || sIndex >= currentFrameSequence.length)
			throw new IndexOutOfBoundsException();
		FrameIndex = sIndex;
	}

	public int getFrame() {
		return FrameIndex;
	}

	/**
	 * The caller's array becomes the sequence itself, so later edits to it change playback;
	 * FrameIndex is left unchanged.
	 */
	public void setFrameSequence(int[] cFrameSequence) {
		currentFrameSequence = cFrameSequence;
	}

	public int[] getFrameSequence() {
		return currentFrameSequence;
	}

	/**
	 * Steps through the sequence with wraparound, so prevFrame from 0 goes to the last position
	 * and nextFrame from the last goes back to 0.
	 */
	public void prevFrame() {
		if (FrameIndex == 0)
			FrameIndex = currentFrameSequence.length - 1;
		else
			FrameIndex--;
	}

	public void nextFrame() {
		if (FrameIndex == currentFrameSequence.length - 1)
			FrameIndex = 0;
		else
			FrameIndex++;
	}

//	.. collides with
	public boolean collidesWith(Sprite s, boolean pixelLevel) {
		boolean result;
		if (!(visible && s.visible))
			return false;
		int myRightX = x + width;
		int myDownY = y + height;
		int myLeftX = x;
		int myUpY = y;

		int sRightX = s.x + s.width;
		int sDownY = s.y + s.height;
		int sLeftX = s.x;
		int sUpY = s.y;

		// Bounding boxes overlap only under strict inequalities, so edges that merely touch do not
		// collide: x 0 with width 10 against s.x 10 gives 10 > 10, false.
		result = (myRightX > sLeftX && myDownY > sUpY && sRightX > myLeftX && sDownY > myUpY);

		return result;
	}

	/**
	 * Tests vertical overlap alone, without the visibility check that collidesWith and
	 * collidesWithX apply.
	 */
	public boolean collidesWithY(Sprite s, int tmp) {
		int myDownY = y + height;
		int myUpY = y;
		int sDownY = s.y + s.height;
		int sUpY = s.y;
		return (myDownY > sUpY && sDownY > myUpY);
	}

	public boolean collidesWithX(Sprite s, int tmp) {
		if (visible && s.visible) {
			int myRightX = x + width;

			int myLeftX = x;

			int sRightX = s.x + s.width;

			int sLeftX = s.x;
			boolean result = (myRightX > sLeftX && sRightX > myLeftX);
			return result;
		} else {
			return false;
		}
	}

//	.. distance check against the given point
	public boolean defineCollisionRectangle(int x, int y, int width, int height) {
		if (width < 0 || height < 0)
			throw new IllegalArgumentException();

		boolean result;
		if (!visible)
			result = false;
		else {
			// The parameters shadow the fields, so this.x and this.y are the sprite's position.
			// Example: width 20 and height 10 give radius 6; dx 3 and dy 4 give 25 < 36, true.
			int radius = (Math.min(width, height) / 2) + 1;
			int dx = this.x - x;
			int dy = this.y - y;
			result = (dx * dx + dy * dy < radius * radius);
		}
		return result;
	}

}
