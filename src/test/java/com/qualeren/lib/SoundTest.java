/*
 * Drives Sound's player through play, pause, stop and close, reading its state with
 * Phone.soundState, and checks that ORZSoundAdvance.initSoundBuffer splits a sound pack resource
 * into metadata pairs and one shared byte buffer.
 */
package com.qualeren.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import orz.Car.R;
import orz.Car.com.Phone;

public class SoundTest extends DisplayTest {

	@Test
	public void soundDrivesItsPlayer() throws Exception {
		Sound sound = new Sound(phone.mid, R.raw.bg);
		sound.Play(true);
		assertEquals(State.STARTED, Phone.soundState(sound));
		sound.pause();
		assertEquals(State.PAUSED, Phone.soundState(sound));
		sound.stop();
		// stop ends the player outright, the same END state that Close reaches.
		assertEquals(State.END, Phone.soundState(sound));

		Sound closed = new Sound(phone.mid, R.raw.win);
		closed.Close();
		assertEquals(State.END, Phone.soundState(closed));
		// A Sound built without a resource closes without throwing.
		new Sound(phone.mid).Close();
	}

	@Test
	public void soundPackIsReadFromItsResource() {
		ORZSoundAdvance.initSoundBuffer("/sounds.dat");
		assertArrayEquals(new int[] {7, 0}, ORZSoundAdvance.soundMetaData[0]);
		assertArrayEquals(new int[] {9, 3}, ORZSoundAdvance.soundMetaData[1]);
		assertEquals(5, ORZSoundAdvance.soundMetaData[2][1]);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, ORZSoundAdvance.soundBuffer);

		ORZSoundAdvance.initSoundBuffer("/short.dat");
		// short.dat yields six bytes, the last of them 0.
		assertEquals(6, ORZSoundAdvance.soundBuffer.length);
		assertTrue(ORZSoundAdvance.soundBuffer[0] == 1 && ORZSoundAdvance.soundBuffer[5] == 0);
	}
}
