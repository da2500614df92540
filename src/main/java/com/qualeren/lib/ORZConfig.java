/*
 * Collects shared constants for screen size, text size, colours, key codes, transforms and volume
 * range, which ORZCanvas and other classes get by implementing the interface.
 */
package com.qualeren.lib;

public interface ORZConfig {
// --------------- For Platform config ---------------

    public static final int REAL_WIDTH = 320;
    /**
     * These match GAME_WIDTH and GAME_HEIGHT in ORZCanvas, 320 by 480.
     */
    public static final int REAL_HEIGHT = 480;
    //bit map sizes 
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 480;
    /**
     * Both sentinels are negative, so neither can clash with the key codes below, which run from 0
     * to 25.
     */
    public static final int NO_KEY_IN_BUFFER = -2;
    public static final int NO_KEY_MATCH = -1;
    public static final String PLATFORM_CODE = "E02";
    /**
     * ORZCanvas uses this size for all of its outlined text.
     */
    public static final float T_SIZE = 20.0f;

    public static final boolean SUPPORT_MULTI_CONNECTION = true;

    public static final int ANC_TL = 0;
    /**
     * Both anchors are 0, so code that receives them cannot tell them apart.
     */
    public static final int ANC_TC = 0;
    public static final int FONT_SMALL_HEIGHT = 15;
    public static final int FONT_NORAML_HEIGHT = 21;
    public static final int FONT_TITLE_HEIGHT = 21;
    public static final int FONT_H = 30;
    public static final int LINE_H = 30;
    public static final int FONT_OFSET_Y = 0;
    public static final int LINE_SPACE = 0;
    public static final int MGIE_WHITE = 0xffffffff;
    public static final int MGIE_BLACK = 0xff000000;
    public static final int MGIE_RED = 0xffff0000;
    public static final int MGIE_GREEN = 0xff00ff00;
    /**
     * Six-digit values carry no alpha byte, so read as Android ARGB ints their alpha is zero,
     * unlike the 0xff-prefixed colours.
     */
    public static final int MGIE_SEMIRED = 0xCA2C2C;
    public static final int MGIE_SEMIGRAY = 0xCCCCCC;
    public static final int MGIE_LIGHTGREEN = 0xC0FEA3;
    public static final int MGIE_SLIGHTGREEN = 0xA8E77A;
    public static final int MGIE_SEMIGREEN = 0x399C47;
    public static final int MGIE_SEMIBLACK = 0x06512F;
    public static final int MGIE_DEEPGREEN = 0x47A14F;
    public static final int MGIE_BROWN = 0x450E0E;
    public static final int MGIE_YELLOW = 0xffffff00;
    public static final int MGIE_GRAY = 0xff888888;
    public static final int MGIE_BLUE = 0xff0000ff;
    public static final int MGIE_PINK = 0xF89AD1;
    public static final int MGIE_ORANGE = 0xFCB718;
    public static final int MGIE_SEMIBLUE = 0x168ECE;


    public static final int MGIE_KEY_NUM0 = 0;
    public static final int MGIE_KEY_NUM1 = 1;
    public static final int MGIE_KEY_NUM2 = 2;
    public static final int MGIE_KEY_NUM3 = 3;
    public static final int MGIE_KEY_NUM4 = 4;
    /**
     * NUM5 and NUM6 hold 6 and 5 in that order, so match keys by name, not by digit.
     */
    public static final int MGIE_KEY_NUM5 = 6;
    public static final int MGIE_KEY_NUM6 = 5;
    public static final int MGIE_KEY_NUM7 = 7;
    public static final int MGIE_KEY_NUM8 = 8;
    public static final int MGIE_KEY_NUM9 = 9;
    public static final int MGIE_KEY_A = 10;
    public static final int MGIE_KEY_B = 11;
    public static final int MGIE_KEY_C = 12;
    public static final int MGIE_KEY_D = 13;
    public static final int MGIE_DOWN = 15;
    public static final int MGIE_UP = 14;
    public static final int MGIE_LEFT = 16;
    public static final int MGIE_RIGHT = 17;
    public static final int MGIE_FIRE = 18;
    public static final int MGIE_KEY_STAR = 19;
    public static final int MGIE_KEY_POUND = 20;
    public static final int MGIE_KEY_SOFTKEY1 = 21;
    public static final int MGIE_KEY_SOFTKEY2 = 22;
    public static final int MGIE_KEY_SOFTKEY3 = 23;
    public static final int MGIE_KEY_BACK = 24;
    public static final int MGIE_KEY_CLEAR = 25;
    /**
     * Transform ids 0 to 4 are all distinct.
     */
    public static final int MGIE_TRANSFORM_ROT_90 = 0;
    public static final int MGIE_TRANSFORM_ROT_180 = 1;
    public static final int MGIE_TRANSFORM_ROT_270 = 2;
    public static final int MGIE_TRANSFORM_FLIP_V = 3;
    public static final int MGIE_TRANSFORM_FLIP_H = 4;
    //Volume
    public static final int VOLUME_MIN = 0;
    public static final int VOLUME_MAX = 5;
    /**
     * Volume runs from 0 to 5 and starts at the maximum.
     */
    public static final int DEFAULT_VOLUME = VOLUME_MAX;
}
