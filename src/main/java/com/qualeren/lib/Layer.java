/*
 * Holds a drawable's position, size and visibility, which starts true; setPosition places it
 * absolutely, move shifts it by a delta, and each subclass supplies paint to draw itself onto a
 * Canvas through a GameDisplay.
 */
package com.qualeren.lib;

import android.graphics.Canvas;

import orz.Car.com.GameDisplay;

/**
 * Base of everything drawn at a position: Sprite and TiledLayer.
 */
public abstract class Layer {
	protected int x, y;
	protected int width, height;
	protected boolean visible = true;

	public Layer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public abstract void paint(Canvas g, GameDisplay gd);
}
