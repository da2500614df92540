/*
 * Keeps a small cache of sound entries in three parallel vectors and loads packed sound data into
 * static arrays. The store's name, player and stream vectors share one index per entry, and FIFO
 * evicts the oldest entry while the store holds more than three. initSoundBuffer reads a count
 * header, per-entry sizes and one block of bytes, in the same 3-byte unit format that ORZCanvas
 * uses.
 */
package com.qualeren.lib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ORZSoundAdvance extends Thread {

    public static final int V_NAME = 0;
    public static final int V_PLAYER = 1;
    public static final int TOTAL_V = 3;
    public static final int V_BAIS = 2;
    public static final int MAX_VOL = 100;
    public static final int MAX_LOOP_TIME = 200;
    public static final int SOUND_TYPE_TONE = 0;
    public static final int SOUND_TYPE_WAV = 1;
    public static final int SOUND_TYPE_MID = 2;
    public static final int SOUND_TYPE_SPF = 3;
    public static final int GC_TIME = 1000;
    public static int activeSoundType = -1;
    /**
     * The three vectors are indexed by V_NAME, V_PLAYER and V_BAIS, and TOTAL_V sets both the
     * array length and FIFO's limit.
     */
    public Vector soundStore[] = new Vector[TOTAL_V];
    public static Object activeSoundPlayer = null;
    public static int soundMetaData[][];
    public static byte soundBuffer[];
    public String tempfile = "";

    public ORZSoundAdvance() {
        for (int i = 0; i < soundStore.length; i++) {
            soundStore[i] = new Vector();
        }
        // The thread runs this object's run, which is empty, so it ends right away.
        t = new Thread(this);
        t.start();
    }

    private void FIFO() {
        ByteArrayInputStream bais = null;
        // Removing from all three vectors under one lock keeps their indices aligned, and the
        // stream is closed after the lock is released.
        synchronized (soundStore) {
            if (soundStore[V_NAME].size() > TOTAL_V && soundStore[V_PLAYER].size() > TOTAL_V) {
                bais = (ByteArrayInputStream) soundStore[V_BAIS].firstElement();
                soundStore[V_PLAYER].removeElementAt(0);
                soundStore[V_NAME].removeElementAt(0);
                soundStore[V_BAIS].removeElementAt(0);
            }
        }
        if (bais != null) {
            try {
                bais.close();
            } catch (Exception e) {
            }
        }
    }

    private void addBack(Object player, String key, ByteArrayInputStream bais) {
        // Appends to all three vectors in one step so each entry keeps the same index in every
        // vector.
        soundStore[V_PLAYER].addElement(player);
        soundStore[V_NAME].addElement(key);
        soundStore[V_BAIS].addElement(bais);
    }

    public void run() {
    }

    public void play(int soundIndex, int times, int vol) {
    }

    public static void initSoundBuffer(String soundFileName) {
        try {
            InputStream is = ORZSoundAdvance.class.getResourceAsStream(soundFileName);
            if (is != null) {
                int index = 0;
                // Allocates one row more than the count, so the last row can hold the total size.
                soundMetaData = new int[ORZCanvas.getSpecUnitData(is) + 1][2];
                // column 0 holds the entry header value, column 1 the running offset
                soundMetaData[index][1] = 0;
                for (index = 1; index <= soundMetaData.length -1; index++) {
                    soundMetaData[index - 1][0] = ORZCanvas.getSpecUnitData(is);
                    // Row k's column 1 is where entry k starts, for example sizes 30 and 50 give
                    // 0, 30 and 80, and the buffer is 80 bytes.
                    soundMetaData[index][1] = soundMetaData[index - 1][1] +
                                                                ORZCanvas.getSpecUnitData(is);
                }

                soundBuffer = new byte[soundMetaData[index - 1][1]];

                int len = 0;
                while (len != soundBuffer.length) {
                    int numByte = is.read(soundBuffer, len, soundBuffer.length - len);
                    // A stream that ends early throws here, and the catch only prints the error.
                    if (numByte < 0) {
                        throw new IOException();
                    }
                    len += numByte;
                }

                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Thread t;
}
