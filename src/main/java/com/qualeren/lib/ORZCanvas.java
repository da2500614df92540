/*
 * Forms an abstract Android View that subclasses finish by drawing, handling touch and loading
 * images. Graphics come from one packed asset. initBuffer reads a header of 24-bit sizes and the
 * raw bytes into one buffer, and the loadImage overloads decode single bitmaps from that buffer on
 * demand into images. Touches go to InputTouch, onDraw goes to drawCanvas, and loadImageThread
 * runs the subclass's loadImage on a background thread while the static isLoading flag is set. The
 * rest are drawing helpers over Canvas that share the P, m, src and dst objects.
 */
package com.qualeren.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import orz.Car.com.GameMidlet;

public abstract class ORZCanvas extends android.view.View implements ORZConfig, Runnable {

    public static final int GAME_HEIGHT = 480;
    public static final int GAME_WIDTH = 320;
    public Bitmap buff;
    /**
     * Holds the decoded bitmaps by graphic id, where null means not decoded yet or dropped.
     */
    public Bitmap[] images = null;
    /**
     * Row i stores the first header value of graphic i in column 0 and the end offset of its bytes
     * in buffer in column 1.
     */
    private int[][] masterImgData = null;
    private byte[] buffer = null;
    public Paint P = new Paint();
    public static boolean isLoading = false;
    private static boolean isInitedBuffer = false;
    private Matrix m = new Matrix();
    private Rect dst = new Rect();
    private Rect src = new Rect();
    private boolean isQuit = false;
    public boolean isPaused = false;

    public ORZCanvas(Context context) {
        super(context);
        setTouchListener();
        constructor();
        Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
    }

    private void constructor() {
    }

    public void destroy() {
        isQuit = true;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public void loadImageThread() {
        // The flag is set before the thread starts, so anyone polling sees true at once, and run
        // clears it only after the subclass's loadImage returns.
        isLoading = true;
        new java.lang.Thread(this).start();
    }

    public abstract void loadImage();

    public abstract void InputTouch(MotionEvent e);

    public abstract void drawCanvas(Canvas g);

    public synchronized void run() {
        loadImage();
        isLoading = false;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        drawCanvas(c);
    }

    public void repaintCanvas() {
        // postInvalidate can be called from any thread and redraws only the fixed screen area.
        postInvalidate(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    //load all images to buffer
    public void initBuffer(String filename, GameMidlet midlet) {
        try {
            int totalByte = 0;
            InputStream is = midlet.getAssets().open(filename);
            // The asset starts with the graphic count, followed by two 3-byte values per graphic,
            // and then the concatenated image bytes.
            int totalGraphics = getSpecUnitData(is);

            images = new Bitmap[totalGraphics];
            masterImgData = new int[totalGraphics][2];

            for (int i = 0; i < totalGraphics; i++) {
                masterImgData[i][0] = getSpecUnitData(is);
                // Lengths accumulate into end offsets, for example lengths 100 and 250 give 100
                // and 350, so the buffer needs 350 bytes.
                totalByte += getSpecUnitData(is);
                masterImgData[i][1] = totalByte;
            }


            buffer = new byte[totalByte];

            int toreadByte = 0;
            // A read may return fewer bytes than asked, so the loop keeps reading and stops early
            // at end of stream, which leaves the rest of buffer zero.
            while (toreadByte < totalByte) {
                int numByte = is.read(buffer, toreadByte, totalByte - toreadByte);
                if (numByte <= 0) {
                    break;
                }
                toreadByte += numByte;

            }
            is.close();

            //images are decoded lazily from the buffer
            for (int i = 0; i < totalGraphics; i++) {
                images[i] = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] readFile(String filename, GameMidlet mid) throws java.io.IOException {

        ByteArrayOutputStream BOS = new ByteArrayOutputStream();
        InputStream is = mid.getAssets().open(filename);

        int ch;
        BOS.reset();

        // Copies the asset one byte at a time until end of stream.
        if (is != null) {
            while ((ch = is.read()) != -1) {
                BOS.write(ch);
            }
            is.close();
        }
        byte[] buffer = BOS.toByteArray();
        BOS.close();

        return buffer;
    }

    /**
     * set image file to load buffered.
     */
    public void setImageFile(String imageFile, GameMidlet midlet) {

        // The static flag is set even if initBuffer then fails, because initBuffer only prints its
        // exceptions.
        isInitedBuffer = true;

        initBuffer(imageFile, midlet);
    }

    /**
     * Load image from buffer
     */
    public void loadImage(int image_id) {
        // Decodes only on first use, so later calls reuse the cached bitmap until it is unloaded.
        if (images[image_id] == null) {
            images[image_id] = BitmapFactory.decodeByteArray(buffer, getImageBufferOffset(image_id), getImageBufferLen(image_id));

        }
    }

    /**
     * Load image in group from buffer
     */
    public void loadImage(int[] image_ids) throws java.lang.Exception, java.lang.Error {
        int i = 0;
        // The first pass drops every loaded bitmap whose id is not in image_ids, so only the
        // requested set stays referenced.
        for (i = 0; i < images.length; i++) {
            if (images[i] != null) {
                boolean isUnload = true;

                for (int j = 0; j < image_ids.length; j++) {
                    if (i == image_ids[j]) {
                        isUnload = false;
                        break;
                    }
                }

                if (isUnload) {
                    images[i] = null;
                }
            }
        }

        //load image buffer
        for (i = 0; i < image_ids.length; i++) {
            // The second pass decodes any requested id that is not yet loaded, and a repeated id
            // is decoded once.
            if (images[image_ids[i]] == null) {
                loadImage(image_ids[i]);
            }
        }

    }

    /**
     * Remove reference to image so the Garbage will collect The real image will
     * be removed when there is no reference
     */
    public void unloadImage(int image_id) {
        images[image_id] = null;
    }

    public void unloadImage(int[] image_ids) {
        for (int i = 0; i < image_ids.length; i++) {
            unloadImage(image_ids[i]);
        }
    }

    public void unloadAllImage() {
        for (int i = 0; i < images.length; i++) {
            unloadImage(i);
        }
    }

    /**
     * Get image offset in the masterbuffer
     */
    private int getImageBufferOffset(int imageIndex) {
        // Each image starts where the previous one ends, for example image 1 starts at 100 when
        // image 0's end offset is 100.
        return imageIndex > 0 ? masterImgData[imageIndex - 1][1] : 0;
    }

    /**
     * Get image buffer length
     */
    private int getImageBufferLen(int imageIndex) {

        // Length is the difference of neighbouring end offsets, for example 350-100=250, and image
        // 0's length is its own end offset.
        return imageIndex > 0 ? masterImgData[imageIndex][1] - masterImgData[imageIndex - 1][1] : masterImgData[imageIndex][1];
    }

    /**
     * Reads three bytes low-first as an unsigned 24-bit value, for example bytes 0x10, 0x02, 0x00
     * give 0x0210 = 528.
     */
    public static int getSpecUnitData(InputStream is) {
        int result = 0;

        try {
            int b_low = is.read();
            int b_mid = is.read();
            int b_high = is.read();
            result |= b_low;
            result |= b_mid << 8;
            result |= b_high << 16;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void setTouchListener() {
        this.setOnTouchListener(new View.OnTouchListener() {

            // Each touch event goes to the subclass, and returning true marks it as consumed.
            public boolean onTouch(View v, MotionEvent event) {
                InputTouch(event);
                return true;
            }
        });
    }

    public static void drawRect(Canvas cg, int x, int y, float w, int h, int color, Paint P) {

        P.setColor(color);
        P.setStyle(Paint.Style.STROKE);
        cg.drawRect(x, y, x + w, y + h, P);

    }

    public void fillRect(Canvas cg, int x, int y, int w, int h, int color) {

        P.setStyle(Paint.Style.FILL);
        P.setColor(color);
        cg.drawRect(x, y, x + w, y + h, P);

    }

    public void drawString(Canvas cg, String str, int x, int y, Paint P, float size) {
        P.setTextSize(size);
        cg.drawText(str, x, y, P);
    }

    public final void drawShadowString(android.graphics.Canvas g, java.lang.String string, int x, int y, int textColor, int bkColor, Paint P) {
        // Draws the string in the background colour at four 1-pixel offsets and then in the text
        // colour on top, which gives an outlined look.
        P.setColor(bkColor);
        drawString(g, string, x, y - 1, P, ORZConfig.T_SIZE);
        drawString(g, string, x, y + 1, P, ORZConfig.T_SIZE);
        drawString(g, string, x - 1, y, P, ORZConfig.T_SIZE);
        drawString(g, string, x + 1, y, P, ORZConfig.T_SIZE);
        P.setColor(textColor);
        drawString(g, string, x, y, P, ORZConfig.T_SIZE);

    }

    /**
     * Draws the same outline as drawShadowString, and anc plays no part.
     */
    public final void drawRoundString(android.graphics.Canvas g, java.lang.String string, int x, int y, int anc, int textColor, int bkColor, Paint P) {
        P.setColor(bkColor);
        drawString(g, string, x, y - 1, P, ORZConfig.T_SIZE);
        drawString(g, string, x, y + 1, P, ORZConfig.T_SIZE);
        drawString(g, string, x - 1, y, P, ORZConfig.T_SIZE);
        drawString(g, string, x + 1, y, P, ORZConfig.T_SIZE);
        P.setColor(textColor);
        drawString(g, string, x, y, P, ORZConfig.T_SIZE);
    }

    public void drawRect(Canvas cg, int originX, int originY, int screenW, int screenH, int lineWidth, int lineHeight, int color) {
        P.setColor(color);
        // Left and right bars span the full height, while top and bottom bars fit between them,
        // for example screenW 100 and lineWidth 4 give bars 92 wide starting at originX+4.
        fillRect(cg, originX, originY, lineWidth, screenH, color);

        fillRect(cg, originX + screenW - lineWidth, originY, lineWidth, screenH, color);
        int innerW = screenW - lineWidth * 2;
        int innerX = originX + lineWidth;

        fillRect(cg, innerX, originY, innerW, lineHeight, color);

        fillRect(cg, innerX, originY + screenH - lineHeight, innerW, lineHeight, color);

    }

    public void drawImage(Canvas c, Bitmap img, int x, int y, int anc) {
        c.drawBitmap(img, x, y, null);
    }

    public void drawScaledImage(Canvas c, Bitmap img, int x, int y, float w, float h, int anc) {
        // Scales by the factors w and h about the image centre and then moves the result by x, y.
        m.setScale(w, h, img.getWidth() / 2, img.getHeight() / 2);
        m.postTranslate(x, y);
        c.drawBitmap(img, m, null);
    }

    /**
     * x, y give the on-screen spot and srcCX, srcCY the corner of the region taken from img.
     */
    public void drawClipImage(Canvas c, Bitmap img, int x, int y, int srcCX, int srcCY, int srcCW, int srcCH) {
        // Source and destination rectangles have the same size, so the region is copied without
        // scaling.
        dst.left = x;
        dst.top = y;
        dst.right = x + srcCW;
        dst.bottom = y + srcCH;

        src.left = srcCX;
        src.top = srcCY;
        src.right = srcCX + srcCW;
        src.bottom = srcCY + srcCH;

        c.drawBitmap(img, src, dst, null);

    }

    public void drawRegio(Canvas c, Bitmap img, int x, int y, int srcCX, int srcCY, int srcCW, int srcCH, int Rotate) {

        // Moves the pivot so the turned region still starts at x, y, for example at 90 the pivot
        // x+srcCH puts the turned region in x..x+srcCH by y..y+srcCW, and any other angle keeps x,
        // y.
        switch (Rotate) {
            case 90: {
                x = x + srcCH;
                break;
            }
            case 180: {
                x = x + srcCW;
                y = y + srcCH;
                break;
            }
            case 270: {
                y = y + srcCW;
                break;
            }

        }
        c.rotate(Rotate, x, y);
        dst.left = x;
        dst.top = y;
        dst.right = x + srcCW;
        dst.bottom = y + srcCH;

        src.left = srcCX;
        src.top = srcCY;
        src.right = srcCX + srcCW;
        src.bottom = srcCY + srcCH;

        c.drawBitmap(img, src, dst, null);
        // Undoing the rotation about the same pivot restores the canvas for later draws.
        c.rotate(-Rotate, x, y);
    }

    public void drawImage(Canvas c, Bitmap img, int x, int y, int anc, int Rotate) {
        c.drawBitmap(img, x, y, null);
    }

    public void resetClip(Canvas cg) {
    }

    public int getStringWidth(java.lang.String str) {
        // w += truncates to int at each step, for example widths 5.6 and 5.6 give 5 and then 10.
        float[] widths = new float[str.length()];
        P.getTextWidths(str, widths);
        int w = 0;
        for (int i = 0; i < widths.length; i++) {
            w += widths[i];
        }
        return w;
    }

    public int getStringHight() {

        // The current text size in pixels serves as the line height.
        return (int) P.getTextSize();
    }

    public int getImageWidth(Bitmap bit) {
        return bit.getWidth();
    }

    public int getImageHeight(Bitmap bit) {
        return bit.getHeight();
    }

    public byte[] readFile(java.lang.String filename, Activity activity) {
        // Returns null when the asset cannot be opened or read, because the exception is only
        // printed.
        byte[] Buffer = null;
        try {
            InputStream is = activity.getAssets().open(filename);
            // available() gives the size used here, and readFully fills the whole buffer.
            int size = is.available();

            Buffer = new byte[size];
            new java.io.DataInputStream(is).readFully(Buffer);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return Buffer;
    }
}
