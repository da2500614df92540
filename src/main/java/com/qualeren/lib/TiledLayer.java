/*
 * Keeps a grid of tile indices into a tile sheet and animates tiles falling into empty cells and
 * swapping places with neighbours. The constructor builds the sheet offset table and three
 * parallel grids: tile indices, swap codes and per-cell pixel offsets. Callers fill cells with
 * setCell, setMove and setTempMove, may rearrange a three-tall group with transFrom, and call
 * paintMoveLayer once per frame. Each such call advances the animations one step, draws the grid
 * and returns true once nothing moved. The overridden paint draws nothing.
 */
package com.qualeren.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

import orz.Car.com.GameDisplay;

public class TiledLayer extends Layer implements ORZConfig {
	/**
	 * tileMaps and changeMaps are indexed [column][row]; tmpMaps is flat and row-major, at columns
	 * * row + col, and holds each cell's pixel offset or swap counter during animation.
	 */
	int[][] tileMaps, changeMaps;
	int[] tmpMaps;
	int xView, yView;
	int uptime = 0;
	/**
	 * Set by paintMoveLayer to true when no cell moved during the call.
	 */
	boolean done = false;
	int[] tileCoordsX;
	int[] tileCoordsY;
	int rows;
	int columns;
	int tileWidth, tileHeight;
	int tileWide, tileHigh, tilesCount;
	Bitmap sourceImage;
	Random rnd;

	public TiledLayer(int columns, int rows, Bitmap image, int tileWidth,
			int tileHeight) {
		super(columns * tileWidth, rows * tileHeight);
		// The tile size must divide the sheet evenly. The super call runs first, as Java requires.
		if (image.getWidth() % tileWidth != 0
				|| image.getHeight() % tileHeight != 0) {
			throw new IllegalArgumentException();
		}
		rnd = new Random();
		createStaticTileSet(columns, rows, image, tileWidth, tileHeight);
	}

	public void createStaticTileSet(int columns, int rows, Bitmap image,
			int tileWidth, int tileHeight) {
		this.columns = columns;
		this.rows = rows;
		this.sourceImage = image;
		this.tileHeight = tileHeight;
		this.tileWidth = tileWidth;
		tileWide = sourceImage.getWidth() / tileWidth; 
		tileHigh = sourceImage.getHeight() / tileHeight; 
		tilesCount = tileWide * tileHigh;
		tileMaps = new int[columns][rows]; // cells for tileIndices
		changeMaps = new int[columns][rows]; // cells for tileMove
		tmpMaps = new int[columns * rows]; 
		// One slot longer than the sheet because index 0 is reserved; sheet tile (i, j) gets index
		// tileWide * i + j + 1. With tileWide 4, index 6 is tile (1, 1) at offset (tileWidth,
		// tileHeight).
		tileCoordsX = new int[tilesCount + 1]; 
		tileCoordsY = new int[tilesCount + 1];
 
		
		for (int i = 0; i < tileHigh; i++)
		{
			for (int j = 0; j < tileWide; j++) {
				int tempint = tileWide * i + j;
				tileCoordsX[tempint + 1] = j * tileWidth;
				tileCoordsY[tempint + 1] = i * tileHeight;
			}
		}
		// Index 0 maps to a source offset one tile up and to the left of the sheet; elsewhere in
		// this class 0 marks an empty cell.
		tileCoordsX[0] = -tileWidth;
		tileCoordsY[0] = -tileHeight;
	}
	
	public void setCell(int col, int row, int tileIndex) {
		if (col < 0 || col >= columns || row < 0 || row >= rows)
			throw new IndexOutOfBoundsException();

		// Values below -1 are ignored without error; -1 marks a cell that paintMoveLayer skips.
		if (tileIndex >= -1)
			tileMaps[col][row] = tileIndex;
	}
	public void setMove(int col, int row, int tileIndex) {
		if (col < 0 || col >= columns || row < 0 || row >= rows)
			throw new IndexOutOfBoundsException();

		// Negative codes are ignored; in paintMoveLayer, codes 1 and 2 drive a horizontal swap and
		// codes 3 and 4 a vertical one.
		if (tileIndex >= 0)
			changeMaps[col][row] = tileIndex;
	}
	public void setTempMove(int col, int row, int tileIndex) {
		if (col < 0 || col >= columns || row < 0 || row >= rows)
			throw new IndexOutOfBoundsException();
		
		// Negative offsets are ignored here, though paintMoveLayer itself stores negative offsets.
		if (tileIndex >= 0)
			tmpMaps[columns * row + col] = tileIndex;
	}
	public int getCell(int col, int row) {
		if (col < 0 || col >= columns || row < 0 || row >= rows)
			throw new IndexOutOfBoundsException();
		return tileMaps[col][row];
	}
	public int getMove(int col, int row) {
		if (col < 0 || col >= columns || row < 0 || row >= rows)
			throw new IndexOutOfBoundsException();
		return changeMaps[col][row];
	}
	public int getTempMove(int col, int row) {
		if (col < 0 || col >= columns || row < 0 || row >= rows)
			throw new IndexOutOfBoundsException();
		return tmpMaps[columns * row + col];
	}
	public final int getCellWidth() {
		return tileWidth;
	}

	public final int getCellHeight() {
		return tileHeight;
	}
	public final int getColumns() {
		return columns;
	}
	public final int getRows() {
		return rows;
	}

	/**
	 * Type 0 or 1 shifts a three-cell column group left, 2 shifts it right and 3 rotates it in
	 * place; higher types match no branch and change nothing.
	 */
	public void transFrom(int type) {
		boolean handled = false, canT = false;
		// The scan runs from the bottom row upward and stops after the first column group is acted
		// on. Rows 0 and 1 are never the base because the group spans rows i, i-1 and i-2.
		for (int i = rows - 1; i > 1 && handled == false; i--) {
			for (int j = 0; j < columns; j++) {
				if (tileMaps[j][i] == 0)
					continue;
				else {
					// canT is set when the cell below is empty, only for rows below 7, and is
					// never cleared, so once set it holds for every later cell in the scan.
					if (i < 7 && tileMaps[j][i + 1]==0)
						canT = true;
				}
				if (type <= 1) {// ..left
					// The group moves when its bottom cell still has an offset in tmpMaps, or when
					// canT is set, and the cell above the bottom is filled.
					if (tmpMaps[columns * i + j] != 0 && tileMaps[j][i] != 0&& tileMaps[j][i - 1] != 0 && j - 1 >= 0) {
						// Only the bottom target cell is checked for space; the two above it are
						// overwritten. handled is set even if nothing moved, so the scan ends
						// either way.
						if (tileMaps[j - 1][i] == 0) {
							tileMaps[j - 1][i] = tileMaps[j][i];
							tileMaps[j - 1][i - 1] = tileMaps[j][i - 1];
							tileMaps[j - 1][i - 2] = tileMaps[j][i - 2];
							tileMaps[j][i] = 0;
							tileMaps[j][i - 1] = 0;
							tileMaps[j][i - 2] = 0;
							// Offsets move with the tiles, so a falling animation continues in the
							// new column.
							tmpMaps[columns * i + (j - 1)] = tmpMaps[columns * i+ j];
							tmpMaps[(i - 1) * columns + (j - 1)] = tmpMaps[(i - 1) * columns + j];
							tmpMaps[(i - 2) * columns + (j - 1)] = tmpMaps[(i - 2) * columns + j];
							tmpMaps[columns * i + j] = 0;
							tmpMaps[(i - 1) * columns + j] = 0;
							tmpMaps[(i - 2) * columns + j] = 0;
						}
						handled = true;
						break;
					} else if(canT && tileMaps[j][i - 1] != 0 && j - 1 >= 0){
						if (tileMaps[j - 1][i] == 0) {
							tileMaps[j - 1][i] = tileMaps[j][i];
							tileMaps[j - 1][i - 1] = tileMaps[j][i - 1];
							tileMaps[j - 1][i - 2] = tileMaps[j][i - 2];
							tileMaps[j][i] = 0;
							tileMaps[j][i - 1] = 0;
							tileMaps[j][i - 2] = 0;
							tmpMaps[columns * i + (j - 1)] = tmpMaps[columns * i+ j];
							tmpMaps[(i - 1) * columns + (j - 1)] = tmpMaps[(i - 1) * columns + j];
							tmpMaps[(i - 2) * columns + (j - 1)] = tmpMaps[(i - 2) * columns + j];
							tmpMaps[columns * i + j] = 0;
							tmpMaps[(i - 1) * columns + j] = 0;
							tmpMaps[(i - 2) * columns + j] = 0;
						}
						handled = true;
						break;
					}
				} else if (type <= 2) {// ..right
					if (tmpMaps[columns * i + j] != 0 && tileMaps[j][i] != 0 && tileMaps[j][i - 1] != 0 && j + 1 <= columns - 1) {
						if (tileMaps[j + 1][i] == 0) {
							tileMaps[j + 1][i] = tileMaps[j][i];
							tileMaps[j + 1][i - 1] = tileMaps[j][i - 1];
							tileMaps[j + 1][i - 2] = tileMaps[j][i - 2];
							tileMaps[j][i] = 0;
							tileMaps[j][i - 1] = 0;
							tileMaps[j][i - 2] = 0;
							tmpMaps[columns * i + (j + 1)] = tmpMaps[columns * i+ j];
							tmpMaps[(i - 1) * columns + (j + 1)] = tmpMaps[(i - 1) * columns + j];
							tmpMaps[(i - 2) * columns + (j + 1)] = tmpMaps[(i - 2) * columns + j];
							tmpMaps[columns * i + j] = 0;
							tmpMaps[(i - 1) * columns + j] = 0;
							tmpMaps[(i - 2) * columns + j] = 0;
						}
						handled = true;
						break;
					} else if(canT && tileMaps[j ][i - 1] != 0 && j + 1 <= columns - 1){
						if (tileMaps[j + 1][i] == 0) {
							tileMaps[j + 1][i] = tileMaps[j][i];
							tileMaps[j + 1][i - 1] = tileMaps[j][i - 1];
							tileMaps[j + 1][i - 2] = tileMaps[j][i - 2];
							tileMaps[j][i] = 0;
							tileMaps[j][i - 1] = 0;
							tileMaps[j][i - 2] = 0;
							tmpMaps[columns * i + (j + 1)] = tmpMaps[columns * i+ j];
							tmpMaps[(i - 1) * columns + (j + 1)] = tmpMaps[(i - 1) * columns + j];
							tmpMaps[(i - 2) * columns + (j + 1)] = tmpMaps[(i - 2) * columns + j];
							tmpMaps[columns * i + j] = 0;
							tmpMaps[(i - 1) * columns + j] = 0;
							tmpMaps[(i - 2) * columns + j] = 0;
						}
						handled = true;
						break;
					}
				} else if (type <= 3) {// ..change
					// Rotates the group downward: top A, middle B and bottom C become top B,
					// middle C and bottom A. tmpMaps is not touched here.
					if (tmpMaps[columns * i + j] != 0 && tileMaps[j][i] != 0 && tileMaps[j][i - 1] != 0 ) {
						int tmp1 = tileMaps[j][i - 1];
						int tmp2 = tileMaps[j][i - 2];
						tileMaps[j][i - 1] = tileMaps[j][i];
						tileMaps[j][i] = tmp2;
						tileMaps[j][i - 2] = tmp1;
						handled = true;
						break;
					} else if(canT ){
						int tmp1 = tileMaps[j][i - 1];
						int tmp2 = tileMaps[j][i - 2];
						tileMaps[j][i - 1] = tileMaps[j][i];
						tileMaps[j][i] = tmp2;
						tileMaps[j][i - 2] = tmp1;
						handled = true;
						break;
					}
				}
			}
		}
	}

//  -- Paint Layer
	public boolean paintMoveLayer(Canvas g, int yspeed, int xspeed, int count, GameDisplay gd) {
		if (g == null)
			throw new NullPointerException();
		if (visible) {
			// Shifts the canvas by the layer position for the tile loop and restores it at the
			// end.
			g.translate(-x, -y);
			done = true;
			// Rows run bottom to top, so a tile dropped into row i has already been passed and
			// moves at most one row per call.
			for (int i = rows - 1; i > -1; i--) { //row 
				for (int j = 0; j < columns; j++) { // columns
					// Index -1 would be out of range in tileCoordsX, so such cells are neither
					// updated nor drawn.
					if (tileMaps[j][i] == -1)
						continue;
					int tmpx = 0,tmpy = 0;
					if (i >= 1 && tileMaps[j][i] == 0) { // ..empty cell
						// A tile above falls in only when it has no offset of its own, that is,
						// when it has finished its previous drop.
						if(tmpMaps[(i-1)*columns+j] == 0 && tileMaps[j][i - 1] != 0 ) {
							tileMaps[j][i] = tileMaps[j][i - 1];// 下方标记的图标装换成本标记图标
							tileMaps[j][i - 1] = 0;
							done = false;// 移动完成标志
							// The tile starts out drawn almost where it was: tileHeight 32 and
							// yspeed 4 give -28, and the down branch then adds 4 per call until it
							// reaches 0 after seven calls.
							tmpMaps[columns * i + j] = -(tileHeight - yspeed);
							tmpy = tmpMaps[columns * i + j]; 
						}
					}else{
						// Falling is paused while a swap code is set for the cell.
						if (tmpMaps[columns * i + j] != 0 && changeMaps[j][i] == 0) { // ..down
							done = false;
							tmpMaps[columns * i + j] += yspeed;
							if (tmpMaps[columns * i + j] > 0)
								tmpMaps[columns * i + j] = 0;
							tmpy = tmpMaps[columns * i + j]; 
						}
					}
					
					// For swaps, tmpMaps is a counter rising by xspeed up to tileHeight. Both
					// codes swap with the cell to the right, and code 2 only mirrors the drawn
					// offset. Because columns run left to right, the left cell makes the swap and
					// clears its neighbour's code and counter.
					if ( changeMaps[j][i] >= 1 && changeMaps[j][i] <= 2) {	// .. left and right
						done = false;
						if (tmpMaps[columns * i + j] < tileHeight) {
							tmpMaps[columns * i + j] += xspeed;
							tmpx = tmpMaps[columns * i + j]; 
							if(changeMaps[j][i] == 2)
								tmpx = - tmpx;
						} else {
							int tmp = tileMaps[j][i];
							tileMaps[j][i] = tileMaps[j + 1][i];
							tileMaps[j + 1][i] = tmp;
							changeMaps[j][i] = 0;
							changeMaps[j + 1][i] = 0;
							tmpMaps[columns * i + j] = 0;
							tmpMaps[columns * i + j + 1] = 0;
						}
					} else if ( changeMaps[j][i] >= 3 && changeMaps[j][i] <= 4) {	// .. up and down
						done = false;
						if (tmpMaps[columns * i + j] < 16) {
							tmpMaps[columns * i + j] += xspeed;
							tmpy = tmpMaps[columns * i + j]; 
							if(changeMaps[j][i] == 4)
								tmpy = -tmpy;
						} else {
							int tmp = tileMaps[j][i];
							tileMaps[j][i] = tileMaps[j][i - 1];
							tileMaps[j][i - 1] = tmp;
							changeMaps[j][i] = 0;
							changeMaps[j][i - 1] = 0;
							tmpMaps[columns * i + j] = 0;
							tmpMaps[(i - 1) * columns + j] = 0;
						}

					}

					// Sheet offsets come from the current tile index, which may have just changed
					// in the steps above.
					int framePieceX = tileCoordsX[tileMaps[j][i]];
					int framePieceY = tileCoordsY[tileMaps[j][i]];
					gd.drawClipImage(g, sourceImage, j * tileWidth + tmpx,
							i * tileHeight + tmpy, framePieceX, framePieceY, tileWidth,
							tileHeight);
				}
			}
			g.translate(x, y);
		}
		// When the layer is invisible, the value left by the last visible call is returned.
		return done;
	}

//  --  ..Paint
	@Override
	public void paint(Canvas g, GameDisplay gd) {
	}

}
