/*
 * Draws integers as digit images from one bitmap strip, split into ten frames that are each a
 * tenth of its width; drawNum passes the digit as the frame number. drawNums zero-pads the number
 * and draws it digit by digit, either left to right from x or right-aligned to x with extra
 * spacing w.
 */
package com.qualeren.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.qualeren.lib.Sprite;

import orz.Car.com.GameDisplay;

public class NumImgTools {
	private Sprite sprite;
	private String StrNum;
	public NumImgTools(Bitmap img){
		sprite = new Sprite(img,(img.getWidth()/10),img.getHeight());
	}
	
	public void drawNum(int num, int x, int y,Canvas g,GameDisplay dis){
		sprite.setPosition(x, y);
		sprite.setFrame(num);
		sprite.paint(g,dis);
	}
	
	public int getW(){
		return sprite.getWidth();
	}
	
	public void drawNums(int num,int x, int y, int bit, Canvas g,GameDisplay dis){
		StrNum = String.valueOf(num);
		// num must be non-negative, since a '-' would fail Integer.parseInt. For example, 7 with
		// bit 3 is drawn as "007".
		while(StrNum.length() < bit){
			StrNum = "0" + StrNum;
		}
		for(int i=0; i<StrNum.length(); i++){
			drawNum(Integer.parseInt(String.valueOf(StrNum.charAt(i))),x+(sprite.getWidth()*i),y,g,dis);
		}
	}
	public void drawNums(int num,int x, int y, int bit, Canvas g,int w,GameDisplay dis){
		StrNum = String.valueOf(num);
		while(StrNum.length() < bit){
			StrNum = "0" + StrNum;
		}
		// right-align: x is the position of the last digit
		x -= (StrNum.length()-1)*(sprite.getWidth()+w);
		for(int i=0; i<StrNum.length(); i++){
			drawNum(Integer.parseInt(String.valueOf(StrNum.charAt(i))),x+((sprite.getWidth()+w)*i),y,g,dis);
		}
	}
}
