/*
 * Animates an NPC sprite from a per-state table of frame indices. The constructor turns its dir
 * code into a facing angle and a type. Each AI call shows the current frame, steps it, and every
 * faceNum ticks switches to a random idle animation that falls back to state 0 when it ends.
 */
package Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.qualeren.lib.Sprite;

import java.util.Random;

import orz.Car.com.GameDisplay;

public class NPC extends Sprite {

    public int H, W;
    public byte Num;
    public byte len;
    public int cont;
    public int FrameIndex;
    public int state;

    public int Dir;
    public int type;
    public int faceNum;

    public NPC(Bitmap image, int w, int h, int dir, int x, int y, int Ran) {
        super(image, w, h);
        // dir packs type and facing, for example dir 5 gives type 5/4=1 and facing (5-1)%4=0, so
        // Dir 180 and len 3; dir 0 gives -1, which matches no case, so Dir stays 0.
        type = dir / 4;
        dir = (dir - 1) % 4;
        faceNum = Ran;
        switch (dir) {
            case 0: {
                Dir = 180;
            }
            break;
            case 1: {
                Dir = 0;
            }
            break;

            case 2: {
                Dir = 270;
                // Facing 270 or 90 swaps width and height so the bounds match the turned sprite.
                this.width = h;
                this.height = w;
            }
            break;
            case 3: {
                Dir = 90;
                this.width = h;
                this.height = w;
            }
            break;
        }
        switch (type) {
            case 1:
            case 2:
                len = 3;
                break;
            default:
                len = 2;
                break;
        }
        setPosition(x, y);
    }

    public void AI(byte[][] face, Random r) {
        // Shows the current frame before stepping, so state 1 keeps showing one fixed frame.
        this.setFrame(face[state][FrameIndex]);
        
        if (state != 1) {
            FrameIndex++;
            FrameIndex %= face[state].length;

            cont++;
            if (cont >= faceNum) {
                // The next interval falls in 400..499 ticks, and temp picks the state too, for
                // example 437 gives faceNum 437 and state 437%4+2=3, so only states 2 to 5 come
                // from here.
                int temp = r.nextInt(100) + 400;
                faceNum = temp;
                SetState((temp % 4) + 2);
            }
            switch (state) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // These states play once and then return to state 0 when the last index is
                    // reached.
                    if (FrameIndex >= face[state].length - 1) {
                        SetState(0);
                    }
            }
        }

    }

    public void SetState(int state) {
        this.state = state;
        // Restarting the tick count and frame index means every new state plays from its first
        // frame.
        cont = 0;
        FrameIndex = 0;
    }

    public void paint2(Canvas g, GameDisplay gd) {
        paint(g, gd, Dir);
    }
}
