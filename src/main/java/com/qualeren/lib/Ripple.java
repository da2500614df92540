package com.qualeren.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import orz.Car.com.GameDisplay;

/**
 * Sine table and a wave reveal effect for images.
 */
public class Ripple implements ORZConfig {

    /**
     * Look-up table for sine, scaled by 1024.
     */
    public static short[] lut = null;
    
    /**
     * Constructor.
     */
    public Ripple() {
        // Builds the table by recurrence, without floating point. 57 is about the number of
        // degrees in a radian, so each step moves one degree.
        lut = new short[360];

        int amplitude = 1024;
        int factor = 57;

        int bresenhamError = amplitude * factor;
        int inc = 0;

        for (int i = 0; i < 360; i++) {
            int v = inc / factor;

            lut[i] = (short) v;

            bresenhamError -= v;
            inc += bresenhamError / factor;
        }

        // Entries 180 and 270 are set exactly to 0 and -1024, overriding the error the recurrence
        // builds up.
        lut[180] = 0;
        lut[270] = (short) -amplitude;
    }

    /**
     * Calculate Sin.
     */
    public static short sin(int angle) {
        // Expects a non-negative angle. Any such angle wraps into 0..359.
        angle = angle % 360;

        return lut[angle];
    }

    /**
     * Waves transition effect. 
     * @param g Graphics object
     * @param curStep current transition step
     * @param numSteps total transition steps
     * @param type waves direction (0 - vertical; 1 - horizontal)
     * @param image image to draw
     * @param imageX created image top left corner X
     * @param imageY created image top left corner Y
     * @param numWaves number of waves
     */
    public void paintImageFade(Canvas g, int curStep, int numSteps, int type, Bitmap image,
            int imageX, int imageY, int numWaves, GameDisplay display) {
        if (curStep >= numSteps) {
            display.drawImage(g, image, imageX, imageY, ANC_TL);

            return;
        }

        int imageWidth;
        int imageHeight;

        if (type == 0) {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
        } else {
            imageWidth = image.getHeight();
            imageHeight = image.getWidth();
        }

        int halfImageWidth = imageWidth / 2;
        int numSegments = imageHeight;
        // Visible width grows and wave amplitude shrinks as the step advances. With width 200,
        // numSteps 10 and curStep 5, curWidth is 100, amp is 25 and curAngle is 180.
        int curWidth = imageWidth * curStep / numSteps;
        int amp = ((numSteps - curStep) * imageWidth) / (4 * numSteps);
        int curAngle = curStep * 360 / numSteps;
        // Spreads numWaves full cycles over the rows, one row or column per segment.
        int angleStep = numWaves * 360 / numSegments;

        for (int i = 0; i < numSegments; i++) {
            // Shifting right by 10 undoes the table's 1024 scale.
            int curOffset = ((sin(curAngle) * amp) >> 10);

            if (type == 0) {
                display.drawClipImage(g, image, imageX + ((halfImageWidth - curWidth / 2) + curOffset), imageY + i,
                        halfImageWidth - curWidth / 2, i, curWidth, 1);
            } else {
                display.drawClipImage(g, image, imageX + i, imageY + ((halfImageWidth - curWidth / 2) + curOffset),
                        i, halfImageWidth - curWidth / 2, 1, curWidth);
            }

            // Each row moves the phase forward, which makes the wave shape.
            curAngle += angleStep;
        }
    }
}
