package orz.Car.com;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game on the Robolectric phone and plays the gestures given in -Dtaps, separated by
 * spaces or semicolons: "x,y" is a tap, "x1,y1>x2,y2" a drag, "back" the Back key. Run with
 * mvn -q test -Dtest=Play -Dtaps="...".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		Phone phone = new Phone();
		phone.settle();
		System.out.println("start: " + phone.status());
		// An empty property or a leading separator yields empty entries, which are skipped.
		for (String g : System.getProperty("taps", "").split("[;\\s]+")) {
			if (g.isEmpty())
				continue;
			phone.gesture(g);
			System.out.println(g + ": " + phone.status());
			// Stops once the game finishes the activity.
			if (phone.mid.isFinishing())
				break;
		}
		// The path is relative to the working directory, and its folder must exist.
		phone.save("target/screen.png");
		System.out.println("screen: target/screen.png");
		phone.close();
	}
}
