/*
 * Plays the car puzzle from the start through Phone, which feeds the game taps, drags, touches,
 * back presses and frames, while each test checks Resource fields, sound states and screen pixels.
 * Most tests reach the menu by answering the music question and step the menu to an item;
 * Resource.ThisState tracks the current screen, and Phone.seed gives some tests saved scores and
 * progress beforehand. The tests cover music on and off, menu wrapping, new and continued games,
 * dragging and crashing cars, winning and saving, in-game dialogs, the trial limit, results, level
 * choice, sound settings, exit, back presses, the try-or-buy dialog and shutdown.
 */
package orz.Car.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;

import com.qualeren.lib.Sound;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
 * What a player can do in the game, each played from the start through touches and keys.
 * In map000 the cars are, in order: 0 the player's (column 2, rows 0-1), 1 a car in column 5, 2
 * the car across column 2 in row 3 (columns 1-2, head on the right), 3 a car in row 5.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest implements GameConfig {

	private Phone phone;

	@After
	public void close() throws InterruptedException {
		// phone stays null if its constructor throws, so close checks first.
		if (phone != null)
			phone.close();
	}

	private void toMenu(boolean music) {
		phone = new Phone();
		phone.settle();
		// On the music question x 80 turns music on and x 250 off, as the two music tests show.
		phone.tap(music ? 80 : 250, 240);
		assertEquals(STATE_MENU, Resource.ThisState);
	}

	/** Steps the menu with its right arrow to the item, then taps it. */
	private void open(int item) {
		// The right arrow wraps, so stepping reaches any item; 160,450 then opens it.
		while (phone.res.SP_MENSTR.getFrame() != item)
			phone.tap(290, 450);
		phone.tap(160, 450);
	}

	private void newGame() {
		open(0);
		// 135,100 on the start-game screen starts a new game; 135,380 continues a saved one.
		phone.tap(135, 100);
		assertEquals(STATE_GAMEING, Resource.ThisState);
	}

	private void solveLevelOne() {
		// Moves car 2 left out of column 2, to x 60, then drags the player's car down to y 340.
		phone.drag(135, 236, 85, 236);
		phone.drag(135, 130, 135, 340);
	}

	@Test
	public void musicOnPlaysTheMenuMusic() throws Exception {
		toMenu(true);
		assertTrue(phone.res.HaveMusic);
		assertEquals(State.STARTED, Phone.soundState(phone.res.MenuMusic));
	}

	@Test
	public void musicOffLoadsTheMenuInSilence() throws Exception {
		phone = new Phone();
		phone.settle();
		// Down and up are sent apart so the load screen can be seen before settle finishes it.
		phone.touch(MotionEvent.ACTION_DOWN, 250, 240);
		phone.touch(MotionEvent.ACTION_UP, 250, 240);
		assertEquals(STATE_LOAD, Resource.ThisState);
		phone.settle();
		assertEquals(STATE_MENU, Resource.ThisState);
		assertFalse(phone.res.HaveMusic);
		// With music off the menu music is prepared but never started.
		assertEquals(State.PREPARED, Phone.soundState(phone.res.MenuMusic));
	}

	@Test
	public void menuArrowsWrapAndEachItemOpensItsScreenAndComesBack() {
		toMenu(false);
		// The left arrow from item 0 wraps to 7, the right from 7 back to 0.
		phone.tap(30, 450);
		assertEquals(7, phone.res.SP_MENSTR.getFrame());
		phone.tap(290, 450);
		assertEquals(0, phone.res.SP_MENSTR.getFrame());

		phone.touch(MotionEvent.ACTION_DOWN, 160, 450);
		// A second press while the menu is switching is ignored: Switch stays set and the frame
		// stays 0.
		phone.touch(MotionEvent.ACTION_DOWN, 290, 450);
		assertTrue(phone.res.Switch);
		assertEquals(0, phone.res.SP_MENSTR.getFrame());
		phone.settle();
		assertEquals(STATE_START_GAME, Resource.ThisState);
		phone.tap(260, 460);
		assertEquals(STATE_MENU, Resource.ThisState);

		byte[] screens = {STATE_START_GAME, STATE_SET, STATE_RESULT, STATE_CHOOSE, STATE_ABOUT, STATE_HELP,
				STATE_EXIT, STATE_TRYBUY};
		// How each screen is left: a tap as x,y, or the back key.
		String[] ways = {"260,460", "250,240", "260,460", "260,460", "260,460", "260,460", "250,300", "back"};
		for (int item = 1; item < 8; item++) {
			open(item);
			assertEquals("item " + item, screens[item], Resource.ThisState);
			phone.gesture(ways[item]);
			assertEquals("back from item " + item, STATE_MENU, Resource.ThisState);
		}
	}

	@Test
	public void newGameLoadsLevelOneAndContinueResumesTheSavedLevel() {
		Phone.seed(new int[7], 3, 2, 800, 800);
		toMenu(false);
		open(0);
		// 135,380 continues the seeded level 2 with a display score of 1300.
		phone.tap(135, 380);
		assertEquals(STATE_GAMEING, Resource.ThisState);
		assertEquals(2, phone.res.LV);
		assertEquals(1300, phone.res.DisScore);
		phone.tap(50, 450);
		// 50,450 opens game menu 2 and 100,280 leaves to the menu.
		phone.tap(100, 280);
		open(0);
		phone.tap(260, 460);
		assertEquals(STATE_MENU, Resource.ThisState);

		open(0);
		phone.touch(MotionEvent.ACTION_DOWN, 135, 100);
		// Holds the press and runs frames only until LoadIndex reaches 40, with 300 frames as a
		// cap, so the load screen is checked mid-load.
		for (int i = 0; i < 300 && phone.res.LoadIndex < 40; i++)
			phone.frame();
		assertEquals(STATE_LOAD, Resource.ThisState);
		assertEquals(Color.rgb(250, 140, 0), phone.screen.getPixel(2, 470));
		assertEquals(Color.rgb(230, 120, 20), phone.screen.getPixel(228, 460)); // the 1 of "01"
		phone.settle();
		assertEquals(STATE_GAMEING, Resource.ThisState);
		// A new game starts at level 0 with 500 points whatever was saved.
		assertEquals(0, phone.res.LV);
		assertEquals(500, phone.res.DisScore);
		assertEquals(4, phone.res.SP_NPC.length);
		assertEquals(110, phone.res.SP_NPC[0].getX());
		assertEquals(109, phone.res.SP_NPC[0].getY());
		assertEquals(110, phone.res.SP_NPC[2].getX());
		assertEquals(211, phone.res.SP_NPC[2].getY());
	}

	@Test
	public void aDraggedCarMovesOnItsAxisCrashesIntoTheNextCarAndSettles() {
		toMenu(true);
		newGame();
		phone.touch(MotionEvent.ACTION_DOWN, 135, 130);
		assertEquals(0, phone.res.ChooseI);
		assertEquals(1, phone.res.SP_NPC[0].state);
		// The player's car is vertical, so a sideways move leaves its x at 110.
		phone.touch(MotionEvent.ACTION_MOVE, 165, 130);
		assertEquals(110, phone.res.SP_NPC[0].getX());
		phone.touch(MotionEvent.ACTION_MOVE, 165, 150);
		phone.touch(MotionEvent.ACTION_MOVE, 165, 170);
		assertTrue(phone.res.V_GAS.size() > 0);
		// Dragging down to 340 stops at y 160 where car 2 blocks; the crash puts car 2 in state 6,
		// plays peng and vibrates for 20 ms.
		for (int y = 175; y <= 340; y += 5)
			phone.touch(MotionEvent.ACTION_MOVE, 135, y);
		assertEquals(160, phone.res.SP_NPC[0].getY());
		assertEquals(6, phone.res.SP_NPC[2].state);
		assertEquals(2, phone.res.OUUGHINDEX);
		phone.frame();
		assertEquals(Color.rgb(255, 80, 0), phone.screen.getPixel(136, 237));
		try {
			assertEquals(State.STARTED, Phone.soundState(phone.res.peng));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		assertEquals(20, shadowOf(phone.res.dis.vibrator).getMilliseconds());

		// Releasing keeps the car at 160 and counts one step, leaving 490 of the 500 points.
		phone.touch(MotionEvent.ACTION_UP, 135, 340);
		phone.settle();
		assertEquals(160, phone.res.SP_NPC[0].getY());
		assertEquals(1, phone.res.Step);
		assertEquals(490, phone.res.tempScore);

		// A 15-pixel drag leaves car 2 at x 110 and adds no step.
		phone.drag(135, 236, 120, 236);
		assertEquals(110, phone.res.SP_NPC[2].getX());
		assertEquals(1, phone.res.Step);
	}

	@Test
	public void winningALevelLoadsTheNextAndSavesTheGame() throws Exception {
		toMenu(true);
		newGame();
		phone.drag(135, 236, 85, 236);
		phone.touch(MotionEvent.ACTION_DOWN, 135, 130);
		for (int y = 135; y <= 340; y += 5)
			phone.touch(MotionEvent.ACTION_MOVE, 135, y);
		phone.touch(MotionEvent.ACTION_UP, 135, 340);
		// Clearing car 2 from column 2 lets the player's car run on to 340, which wins level one.
		assertEquals(STATE_WIN, Resource.ThisState);
		assertEquals(State.STARTED, Phone.soundState(phone.res.win));
		// After the win screen settles, level 1 is loaded with its 5 cars and opened.
		phone.settle();
		assertEquals(STATE_GAMEING, Resource.ThisState);
		assertEquals(1, phone.res.LV);
		assertEquals(1, phone.res.OpenLv);
		assertEquals(5, phone.res.SP_NPC.length);

		phone.close();
		// A fresh Phone reads back the saved level, opened level and the 490 score.
		phone = new Phone();
		assertEquals(1, phone.res.LV);
		assertEquals(1, phone.res.OpenLv);
		assertEquals(490, phone.res.top[0]);
		assertEquals(490, phone.res.SaveScore);
	}

	@Test
	public void inGameDialogsRestartResumeAndLeave() {
		toMenu(false);
		newGame();
		phone.drag(135, 236, 85, 236);
		assertEquals(60, phone.res.SP_NPC[2].getX());
		assertEquals(1, phone.res.Step);

		phone.tap(250, 450);
		assertEquals(1, phone.res.OpenGameMenu);
		// 230,280 closes game menu 1 without changes; from the same menu 100,280 restarts the
		// level, resetting car 2, the steps and the score.
		phone.tap(230, 280);
		assertEquals(-1, phone.res.OpenGameMenu);
		assertEquals(60, phone.res.SP_NPC[2].getX());
		phone.tap(250, 450);
		phone.tap(100, 280);
		assertEquals(-1, phone.res.OpenGameMenu);
		assertEquals(110, phone.res.SP_NPC[2].getX());
		assertEquals(0, phone.res.Step);
		assertEquals(500, phone.res.DisScore);

		phone.tap(50, 450);
		assertEquals(2, phone.res.OpenGameMenu);
		// Game menu 2 from 50,450: 230,280 goes back to the level, 100,280 to the menu.
		phone.tap(230, 280);
		assertEquals(-1, phone.res.OpenGameMenu);
		assertEquals(STATE_GAMEING, Resource.ThisState);
		phone.tap(50, 450);
		phone.tap(100, 280);
		assertEquals(STATE_MENU, Resource.ThisState);

		newGame();
		assertEquals(110, phone.res.SP_NPC[2].getX());
		solveLevelOne();
		assertEquals(1, phone.res.LV);
	}

	@Test
	public void winningLevelFourInTheTrialShowsTryOrBuy() throws InterruptedException {
		// Continue starts the seeded level 3, the fourth; winning it in the trial opens the
		// try-or-buy screen.
		Phone.seed(new int[7], 3, 3, 100, 100);
		toMenu(false);
		open(0);
		phone.tap(135, 380);
		assertEquals(3, phone.res.LV);
		phone.drag(235, 338, 235, 236);
		phone.drag(185, 287, 235, 287);
		phone.drag(135, 185, 135, 345);
		assertEquals(STATE_TRYBUY, Resource.ThisState);
		assertTrue(GameConfig.isTry);

		// Back on that screen is consumed and returns to the menu.
		assertTrue(phone.back());
		assertEquals(STATE_MENU, Resource.ThisState);
		open(7);
		assertEquals(STATE_TRYBUY, Resource.ThisState);
		// 200,450 starts a market view intent, stops the game loop and finishes the activity; join
		// waits up to five seconds for the loop to end.
		phone.tap(200, 450);
		Intent market = shadowOf(phone.mid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		assertFalse(phone.res.dis.run.Gameing);
		phone.res.dis.run.join(5000);
		assertTrue(phone.mid.isFinishing());
	}

	@Test
	public void resultsShowTheTopScoresInOrderAfterAWin() {
		Phone.seed(new int[] {1000, 300, 200, 0, 0, 0, 0}, 0, 0, 0, 0);
		toMenu(false);
		newGame();
		solveLevelOne();
		phone.tap(50, 450);
		phone.tap(100, 280);
		open(2);
		assertEquals(STATE_RESULT, Resource.ThisState);
		// The seeded table is 1000, 300, 200; the won 490 is placed second and the rest stay in
		// descending order.
		assertEquals(490, phone.res.top[1]);
		for (int i = 1; i < phone.res.top.length; i++)
			assertTrue(phone.res.top[i - 1] >= phone.res.top[i]);
		// The second score ends in 0 at x 270 (digit 0 is dark red), the first score's at y 153.
		assertEquals(Color.rgb(200, 30, 30), phone.screen.getPixel(275, 200));
		assertEquals(Color.rgb(200, 30, 30), phone.screen.getPixel(275, 160));
	}

	@Test
	public void chooseLevelStartsOnlyAnOpenedLevel() {
		Phone.seed(new int[7], 2, 0, 0, 0);
		toMenu(false);
		open(3);
		assertEquals(STATE_CHOOSE, Resource.ThisState);
		int tile = Color.rgb(90, 160, 220);
		// With this seed the first two level tiles show the open colour and the third does not,
		// and tapping it stays on the screen.
		assertEquals(tile, phone.screen.getPixel(20, 125));
		assertEquals(tile, phone.screen.getPixel(94, 125));
		assertTrue(tile != phone.screen.getPixel(168, 125));
		phone.tap(190, 150);
		assertEquals(STATE_CHOOSE, Resource.ThisState);
		phone.tap(260, 460);
		assertEquals(STATE_MENU, Resource.ThisState);

		open(3);
		phone.tap(110, 150);
		assertEquals(STATE_GAMEING, Resource.ThisState);
		assertEquals(1, phone.res.LV);
		assertEquals(5, phone.res.SP_NPC.length);
	}

	@Test
	public void soundSettingsTurnTheMusicOnAndOff() throws Exception {
		toMenu(false);
		open(1);
		// On the settings screen x 80 turns music on and x 250 off, returning to the menu each
		// time; turning off pauses the music.
		phone.tap(80, 240);
		assertEquals(STATE_MENU, Resource.ThisState);
		assertTrue(phone.res.HaveMusic);
		assertEquals(State.STARTED, Phone.soundState(phone.res.MenuMusic));
		open(1);
		phone.tap(250, 240);
		assertEquals(STATE_MENU, Resource.ThisState);
		assertFalse(phone.res.HaveMusic);
		assertEquals(State.PAUSED, Phone.soundState(phone.res.MenuMusic));
	}

	@Test
	public void exitAsksThenReturnsOrQuits() throws InterruptedException {
		toMenu(false);
		// Back on the menu is consumed and opens the exit screen with its white text.
		assertTrue(phone.back());
		assertEquals(STATE_EXIT, Resource.ThisState);
		int white = 0;
		for (int x = 40; x < 280; x++)
			for (int y = 75; y < 105; y++)
				if (phone.screen.getPixel(x, y) == Color.WHITE)
					white++;
		assertTrue(white > 100);
		phone.tap(250, 300);
		assertEquals(STATE_MENU, Resource.ThisState);

		phone.back();
		// 80,300 confirms leaving: the loop stops and the activity finishes.
		phone.tap(80, 300);
		assertFalse(phone.res.dis.run.Gameing);
		phone.res.dis.run.join(5000);
		assertTrue(phone.mid.isFinishing());
	}

	@Test
	public void backIsConsumedInALevelAndNotOnTheMusicQuestion() {
		phone = new Phone();
		phone.settle();
		// Back on the music question is not consumed, while in a level it is and the level stays.
		assertFalse(phone.back());
		assertEquals(STATE_MUSICOPEN, Resource.ThisState);
		phone.tap(250, 240);
		newGame();
		assertTrue(phone.back());
		assertEquals(STATE_GAMEING, Resource.ThisState);
	}

	@Test
	public void tryOrBuyDialogLeadsToTheMusicQuestion() {
		toMenu(false);
		// show(1) opens the Try or Buy dialog on the next frame; its negative button leads to the
		// menu, the positive one to the music question.
		phone.mid.show(1);
		phone.frame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Try or Buy", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This is the trial"));
		assertEquals(orz.Car.R.drawable.alert_dialog_icon, shadowOf(dialog).getIconId());
		assertEquals("Try", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.frame();
		assertEquals(STATE_MENU, Resource.ThisState);

		phone.mid.show(1);
		phone.frame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.frame();
		assertEquals(STATE_MUSICOPEN, Resource.ThisState);
	}

	@Test
	public void closingDuringALevelStopsTheLoopAndReleasesTheSounds() throws Exception {
		toMenu(true);
		newGame();
		Resource res = phone.res;
		Sound music = res.MenuMusic, shu = res.shu, peng = res.peng;
		// Pausing, stopping and destroying the activity ends the loop thread within five seconds
		// and ends the menu music, shu and peng players.
		phone.controller.pause().stop().destroy();
		res.dis.run.join(5000);
		assertFalse(res.dis.run.isAlive());
		assertEquals(State.END, Phone.soundState(music));
		assertEquals(State.END, Phone.soundState(shu));
		assertEquals(State.END, Phone.soundState(peng));
	}
}
