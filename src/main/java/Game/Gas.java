/*
 * Holds a fixed grid position and a frame counter that each logic call advances.
 */
package Game;

public class Gas {

    public int frame = 0;
    public int x;
    public int y;

    public Gas(int xt, int yt) {
        x = xt;
        y = yt;
    }

    public void logic() {
        frame++;

    }

}
