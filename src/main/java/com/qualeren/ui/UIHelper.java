/*
 * Draws list-style UI into one rectangular region held in the public x, y, w and h fields: plain
 * text lines, multi-field records, and a scroll bar whose thumb follows a scroll index. Callers
 * set the region with setDrawRegion before drawing, and each draw method fits h divided by a row
 * height into that area. The static trimString shortens a string to a pixel width with a suffix
 * and caches the result in a shared table that clear empties. drawScrollBar keeps the last thumb
 * position in lastMoverPosY between calls so the thumb can glide.
 */
package com.qualeren.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qualeren.lib.ORZCanvas;

import java.util.Hashtable;

import orz.Car.com.GameDisplay;

public class UIHelper {

	/**
	 * Sentinel colour: drawRecord and drawScrollBar skip any fill or border whose colour equals
	 * it.
	 */
	public static final int IGNORE_FILL = -2004318072;

	private static Hashtable textMap = new Hashtable();

	public static final Hashtable strTrimTable = new Hashtable();

	/**
	 * The cache key mixes the hash codes of the string and paint with the width, so repeat calls
	 * skip measuring. Whether to trim is decided with dis.getStringWidth, and the cut point with
	 * paint.measureText.
	 */
	public static String trimString(String in,Paint paint,int width,String dot,GameDisplay dis){
		int id = in.hashCode();
		id = id*31+paint.hashCode();
		id = id*31+width;
		Integer code = new Integer(id);
		String result = (String)strTrimTable.get(code);
		if(result == null){
			int len = in.length();
			int dotWidth = dis.getStringWidth(dot);
			// The loop drops one character at a time until the prefix plus the suffix width fits,
			// and the pre-decrement stops it once len reaches 1.
			if(dis.getStringWidth(in)>width){
				while(paint.measureText(in, 0, len)>width-dotWidth && --len>1);
			}

			// An unchanged len means the string already fit, so it is returned without a suffix.
			if(len != in.length()){
				//trimed
				result = new StringBuilder(in.substring(0, len)).append(dot).toString();
			}else{
				result = in;
			}

			// Untrimmed results are cached as well, so later calls skip both measurements.
			strTrimTable.put(code, result);
		}
		return result;
	}


	/**
	 * The drawing region is shared by every draw method on this instance and defaults to 320 by
	 * 480 at the origin.
	 */
	public int x = 0;
	public int y = 0;
	public int w = 320;
	public int h = 480;

	public void setDrawRegion(int xi,int yi,int wi,int hi){
		x = xi; y = yi; w = wi;h = hi;
	}

	/**
	 * Number of scroll positions needed to show all lines, at least 1.
	 */
	public static int getScrollStep(int eachH,int height,int totalLine){
		// For example, eachH 20 and height 100 show 5 lines, so 12 lines give 12-5+1 = 8
		// positions, while 3 lines give max(1, -1) = 1.
		return Math.max(1, totalLine-getNumberOfLine(eachH, height)+1);
	}

	public static int getNumberOfLine(int eachH,int height){
		// Integer division drops a partial last line, and an eachH of 0 throws
		// ArithmeticException.
		return height/eachH;
	}

	public int getNumberOfLine(int eachH){
		return h/eachH;
	}

	/**
	 *
	 * @param g
	 * @param text
	 * @param offset : index of the line in text drawn first
	 * @param lineH
	 * @param Color
	 */
	public void drawText(Canvas g,String[] text,int offset,int lineH,Paint p,int[] colorSet,int Color,GameDisplay dis){
		// Rows from offset up to offset+h/lineH are visited, so rows past the end of text still
		// get their background when colorSet is given.
		int to = offset+h/lineH;
		int end = Math.min(to, text.length);
		// This local shadows the field so that the region origin is not moved.
		int y = this.y;
		int fontColor = Color;
		int colorLen = 0;
		if(colorSet!=null)colorLen = colorSet.length;
		// Centres the text vertically: for lineH 30 and text size 20 the offset is 5.
		int heightDiff = (lineH-(int)p.getTextSize())>>1;
		for(int i=offset;i<to;i++){
			if(colorSet!=null){
				// The colour is picked by absolute line index, so each line keeps its colour while
				// scrolling.
				dis.fillRect(g, x, y, w, lineH, colorSet[i%colorLen]);
				p.setColor(fontColor);
			}
			if(i<end){
				p.setColor(fontColor);
				dis.drawString(g, text[i], x, y+heightDiff, p,20.0F);
			}
			y+=lineH;
		}
	}

	/**
	 * Uses fixRowColor true, so row colours follow screen rows.
	 */
	public void drawRecord(Canvas g, String[] record, int offset, int recordField, int recordHeight, int[] recordMakeUp, int[] colorBG, Paint p,GameDisplay dis) {
		drawRecord(g,record,offset,recordField,recordHeight,recordMakeUp,colorBG,true,p,dis);
	}

	/**
	 * Thumb Y from the last drawScrollBar call, which delayMovement reads as the starting point.
	 */
	public int lastMoverPosY = 0;

	/**
	 * record is a flat array holding recordField strings per record, and recordMakeUp holds five
	 * ints per field: [0] and [1] are the x and y offsets, and a field is drawn only when [3]
	 * equals [4].
	 */
	public void drawRecord(Canvas g, String[] record, int offset, int recordField, int recordHeight, int[] recordMakeUp, int[] colorBG,boolean fixRowColor, Paint p,GameDisplay dis) {
		//recordMakeUp holds five ints per field
		int totalLine = h/recordHeight;
		int totalRecord = record.length/recordField;
		int to = offset+totalLine;
		int end = Math.min(to, totalRecord);
		int workY = this.y;
		int i,j;
		if(colorBG!=null){
			for(i=offset;i<to;i++){
				// With fixRowColor the colour follows the on-screen row, otherwise it follows the
				// record index.
				int color = fixRowColor?colorBG[(i-offset)%colorBG.length]:colorBG[i%colorBG.length];
				if(color!=IGNORE_FILL)
					dis.fillRect(g, x, workY, w, recordHeight, color);
				workY+=recordHeight;
			}
		}

		workY = this.y;
		for(i=offset;i<end;i++){
			// For example, recordField 3 and i 2 give base 6, so fields record[6..8] use makeup
			// entries at 0, 5 and 10.
			int base = (i*recordField);
			for(j=0;j<recordField;j++){
				int mb = j*5;
				if(recordMakeUp[mb+3] == recordMakeUp[mb+4])
					dis.drawString(g, record[base+j], x+recordMakeUp[mb+0], workY+recordMakeUp[mb+1],
							p,20.0F);
			}
			workY+=recordHeight;
		}
	}

	public void drawScrollBar(Canvas g,int total,int index,int lineH,int color,int colorBorder,int colorMover,int colorMoverBorder,boolean delayMovement,int minHeight,GameDisplay dis){
		// Uses an inner padding of 1 pixel.
		drawScrollBar(g,total,index,lineH,color,colorBorder,colorMover,colorMoverBorder,delayMovement,minHeight,1,dis);
	}

	public void drawScrollBar(Canvas g,int total,int index,int lineH,int color,int colorBorder,int colorMover,int colorMoverBorder,boolean delayMovement,int minHeight,int innerPad,GameDisplay dis){
		int showLine = h/lineH;
		// Nothing is drawn when every line already fits.
		if(total<=showLine)
			return;
		if(color!=IGNORE_FILL)
			dis.fillRect(g, x, y, w, h, color);
		if(color!=colorBorder && colorBorder != IGNORE_FILL)
			ORZCanvas.drawRect(g, x, y, w-1, h-1, colorBorder, dis.P);

		//mover set
		int moverStep = total-showLine;
		int workY = y+innerPad;
		int workH = h-(innerPad<<1);

		// For example, h 200 with innerPad 1 gives workH 198; total 20 and showLine 10 give
		// moverStep 10, so stepSize is 198/11 = 18, moveArea is 180, and index 5 puts the thumb 90
		// pixels below workY.
		final int stepSize = Math.max(workH / (moverStep+1),minHeight);
		final int moveArea = workH-stepSize;
		int finalPos = moveArea*index/moverStep + workY;
		// Each call moves the thumb halfway from its last position toward the target, for example
		// from 0 toward 100 it goes 50, then 75, and it snaps once the two are equal.
		if(delayMovement)
			if(Math.abs(lastMoverPosY-finalPos)<1)
				finalPos = lastMoverPosY = finalPos;
			else
				finalPos = lastMoverPosY = (lastMoverPosY+finalPos)>>1;

		//mover drawing
		if(colorMover!=IGNORE_FILL)
			dis.fillRect(g, x+innerPad, finalPos, w-(innerPad<<1), stepSize, colorMover);
		if(colorMover!=colorMoverBorder && colorMoverBorder != IGNORE_FILL)
			ORZCanvas.drawRect(g, x+innerPad, finalPos, w-(innerPad<<1)-1, stepSize-1, colorMoverBorder, dis.P);
	}

	/**
	 * textMap is cleared here and is not otherwise used in this class.
	 */
	public static void clear(){
		textMap.clear();
		strTrimTable.clear();
	}

}
