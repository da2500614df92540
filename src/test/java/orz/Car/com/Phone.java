package orz.Car.com;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import com.qualeren.lib.Sound;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone that runs the game under Robolectric, shared by Play and the tests: its
 * sound (a media-info provider, so MediaPlayer.create works for the raw sounds; each lasts ten
 * minutes, as the clock moves on with every sleep and a sound must still play when a test
 * looks), its screen (a
 * 320x480 bitmap that the game view is drawn into about every 10 ms, while the main looper idles)
 * and its touch and Back key.
 */
public class Phone implements GameConfig {

	public final ActivityController<GameMidlet> controller;
	public final GameMidlet mid;
	public final Resource res;
	public final Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	public Phone() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		controller = Robolectric.buildActivity(GameMidlet.class).setup();
		mid = controller.get();
		res = mid.res;
	}

	/** Writes a saved game, row by row as Resource.saveGame does, before the game starts. */
	public static void seed(int[] top, int openLv, int lv, int saveScore, int score) {
		SQLiteDatabase db = new helper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// ID 7 is never written. IDs 0 to 6 hold the seven top scores, and 8 to 11 hold openLv,
		// lv, saveScore and score.
		int[] ids = {0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11};
		int[] values = {top[0], top[1], top[2], top[3], top[4], top[5], top[6], openLv, lv, saveScore, score};
		for (int i = 0; i < ids.length; i++)
			db.execSQL("insert into " + helper.DATABASE_TABLE + "(ID,V) values(?,?)",
					new Object[] {String.valueOf(ids[i]), String.valueOf(values[i])});
		db.close();
	}

	/** The state of the MediaPlayer behind a Sound. */
	public static ShadowMediaPlayer.State soundState(Sound sound) throws ReflectiveOperationException {
		// The private field is found by name, so renaming it in Sound breaks this lookup.
		Field f = Sound.class.getDeclaredField("mMediaPlayer");
		f.setAccessible(true);
		return shadowOf((MediaPlayer) f.get(sound)).getState();
	}

	/** One screen refresh: the phone hands onDraw a fresh canvas each time. */
	public void frame() {
		// Clearing the screen and undoing canvas changes after each draw keep one frame's pixels
		// and transforms out of the next.
		screen.eraseColor(0);
		canvas.save();
		res.dis.draw(canvas);
		canvas.restore();
		// Runs the tasks posted to the main looper. The real sleep then gives the game thread time
		// to run.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Refreshes the screen until no slide, load, logo or win animation runs, within a bound. */
	public void settle() {
		// The bound is at least 15 s of sleeping. If the game is still busy after that, this
		// returns without failing. The three extra frames draw the settled screen.
		for (int i = 0; i < 1500 && busy(); i++)
			frame();
		frames(3);
	}

	private boolean busy() {
		byte state = Resource.ThisState;
		// ReSet counts as busy only while playing.
		return res.Switch || GameDisplay.isLoading || state == STATE_LOGO || state == STATE_LOAD
				|| state == STATE_WIN || (state == STATE_GAMEING && res.ReSet);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// downTime equals eventTime for every event, and metaState is 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		res.dis.dispatchTouchEvent(e);
		// The event must not be used after recycle.
		e.recycle();
		frame();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	/** A drag in MOVE steps of at most 5 pixels. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// From (0,0) to (20,7): 20/5 = 4 steps, with moves at (5,1), (10,3), (15,5) and (20,7). A
		// drag shorter than 5 pixels still gets one move to its end.
		int steps = Math.max(1, Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 5);
		for (int i = 1; i <= steps; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		touch(MotionEvent.ACTION_UP, x2, y2);
		settle();
	}

	/** Presses and releases Back; returns whether the key press was consumed. */
	public boolean back() {
		// Only the press's result is returned. The release's result is ignored.
		boolean consumed = mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		return consumed;
	}

	/** Plays one gesture: "x,y" a tap, "x1,y1>x2,y2" a drag, "back" the Back key. */
	public void gesture(String g) {
		g = g.trim();
		if (g.equals("back")) {
			back();
			return;
		}
		// Without ">" there is one part, so this is a tap. Parts after the second are ignored. Bad
		// numbers throw.
		String[] ends = g.split(">");
		String[] a = ends[0].split(",");
		if (ends.length == 1) {
			tap(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()));
		} else {
			String[] b = ends[1].split(",");
			drag(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()),
					Integer.parseInt(b[0].trim()), Integer.parseInt(b[1].trim()));
		}
	}

	/** The GameConfig STATE_ name of the current screen. */
	public static String stateName() {
		for (Field f : GameConfig.class.getFields()) {
			try {
				// The first STATE_ field with the current value wins.
				if (f.getName().startsWith("STATE_") && f.getByte(null) == Resource.ThisState)
					return f.getName();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		return "STATE_" + Resource.ThisState;
	}

	public String status() {
		return stateName() + " LV " + res.LV + " score " + res.DisScore + " finished " + mid.isFinishing();
	}

	public void save(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the activity and waits for its game thread to stop. */
	public void close() throws InterruptedException {
		GameRunTime run = res.dis.run;
		// The lifecycle is driven only if the activity is not already destroyed. The game thread
		// is fetched before teardown.
		if (!mid.isDestroyed())
			controller.pause().stop().destroy();
		// Waits at most 5 s and does not fail if the thread still runs.
		run.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
