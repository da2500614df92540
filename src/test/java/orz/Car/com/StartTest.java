/*
 * Starts the game on the Robolectric phone over a seeded saved game, then checks the logo screen,
 * the values it loaded and the first prompt after startup.
 */
package orz.Car.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest implements GameConfig {

	@Test
	public void showsTheLogoReadsTheSavedGameThenAsksForMusic() throws Exception {
		// Seeding has to happen before new Phone() builds the activity, because the loaded values
		// are asserted right after that start.
		Phone.seed(new int[] {900, 800, 700, 600, 500, 400, 300}, 3, 2, 650, 640);
		Phone phone = new Phone();
		assertEquals(STATE_LOGO, Resource.ThisState);
		assertNotNull(phone.res.dis.images[IMG_LOGO]);
		phone.frame();
		assertEquals(0xFFF0F0F0, phone.screen.getPixel(5, 5));
		assertArrayEquals(new int[] {900, 800, 700, 600, 500, 400, 300}, phone.res.top);
		assertEquals(3, phone.res.OpenLv);
		assertEquals(2, phone.res.LV);
		assertEquals(650, phone.res.SaveScore);
		assertEquals(640, phone.res.Score);

		// Settling runs frames until the logo and loading animations end, which should leave the
		// music prompt showing.
		phone.settle();
		assertEquals(STATE_MUSICOPEN, Resource.ThisState);
		phone.close();
	}
}
