/*
 * Checks how NPC.AI steps a car's face animation through GameConfig.Face with a seeded Random:
 * state 1 holds its row's first frame, state 0 idles four calls before jumping to a random state
 * from 2 to 5, and states 2 to 6 play their row before returning to state 0.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import orz.Car.com.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class NPCTest {

	private static NPC head() {
		return new NPC(Bitmap.createBitmap(350, 51, Bitmap.Config.ARGB_8888), 50, 51, 2, 110, 109, 5);
	}

	@Test
	public void facesFollowTheFaceTable() {
		byte[][] face = GameConfig.Face;
		// A fixed seed makes the random state and faceNum choices repeat on every run.
		Random r = new Random(7);
		NPC npc = head();
		assertEquals(0, npc.Dir);
		assertEquals(0, npc.type);

		npc.SetState(1);
		npc.setFrame(3);
		for (int i = 0; i < 20; i++) {
			npc.AI(face, r);
			assertEquals(face[1][0], npc.getFrame());
			assertEquals(1, npc.state);
		}

		npc.SetState(0);
		for (int i = 0; i < 4; i++) {
			npc.AI(face, r);
			assertEquals(0, npc.state);
			assertEquals(face[0][0], npc.getFrame());
		}
		npc.AI(face, r);
		assertTrue(npc.state >= 2 && npc.state <= 5);
		assertTrue(npc.faceNum >= 400 && npc.faceNum < 500);

		for (int state = 2; state <= 6; state++) {
			npc.SetState(state);
			for (int i = 0; i < face[state].length - 2; i++) {
				npc.AI(face, r);
				assertEquals(state, npc.state);
				assertEquals(face[state][i], npc.getFrame());
			}
			npc.AI(face, r);
			assertEquals(0, npc.state);
		}
	}
}
