/*
 * Plays the three game modes in real time. open builds each game activity, reads its gameView by
 * reflection and reports its surface as created, so the view's own draw thread starts. The tests
 * then tap through Player, wait on the view's scene field and read saved rankings through a new
 * SQLiteEngin. The scene values they wait on are -1 for the opening question, 0 for ready, 1 for
 * play, 2 for OUT, 3 for a finished run, -2 for an achievement and 4 for the ranking.
 */
package jp.quavimex.whiteLine;

import static jp.quavimex.whiteLine.Player.get;
import static jp.quavimex.whiteLine.Player.getInt;
import static jp.quavimex.whiteLine.Player.savedScores;
import static jp.quavimex.whiteLine.Player.step;
import static jp.quavimex.whiteLine.Player.tapFraction;
import static jp.quavimex.whiteLine.Player.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.SurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The three game modes, played in real time on their own draw threads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawingSurfaceView.class)
public class GamesTest {
	/**
	 * The screen under test and its game surface, both set by open before any helper reads them.
	 */
	private Activity activity;
	private SurfaceView game;

	/**
	 * Destroys every surface the test created, which ends the draw threads before the next test
	 * builds its activity.
	 */
	@After
	public void stopDrawing() {
		ShadowDrawingSurfaceView.destroyAll();
	}

	/**
	 * setup takes the activity through create, start and resume; the surface is created last,
	 * because the draw thread needs the view's callbacks already registered.
	 */
	private void open(Class<? extends Activity> screen) {
		activity = Robolectric.buildActivity(screen).setup().get();
		game = get(activity, "gameView");
		ShadowDrawingSurfaceView.create(game);
	}

	/**
	 * Read by reflection from the view's private field; it changes as the game runs, so tests poll
	 * it through waitForScene.
	 */
	private int scene() {
		return getInt(game, "gameScean");
	}

	private void waitForScene(int scene, long timeoutMs) {
		waitUntil("scene " + scene, timeoutMs, () -> scene() == scene);
	}

	/**
	 * A miss saves gameTime 0, which compalate refuses. So after the retry the first run's time
	 * stays in row 0 and row 1 stays 0.
	 */
	@Test
	public void timeAttackRanksFiftyStepsAndNotAMiss() throws Exception {
		open(GameTimeActivity.class);
		assertEquals(0, scene());
		for (int i = 0; i < 50; i++) {
			step(game, true);
		}
		waitForScene(3, 2000);
		// Far under 11 s: the achievement comes first, then a tap shows the ranking.
		waitForScene(-2, 3000);
		tapFraction(game, 0.5f, 0.5f);
		assertEquals(4, scene());
		// The time kept for the fifty steps, which must be the time saved in the first row of the
		// table.
		long time = Player.<Long>get(game, "gameTime");
		SQLiteEngin sql = savedScores();
		sql.setScore();
		assertEquals(time, sql.scoreBox[0]);
		assertEquals(0, getInt(game, "resultNum"));

		tapFraction(game, 0.25f, 0.8f); // retry
		assertEquals(0, scene());
		step(game, false);
		waitForScene(2, 2000); // the wrong tile pulses, then the OUT screen
		waitForScene(4, 3000);
		assertEquals(0L, (long) Player.<Long>get(game, "gameTime"));
		sql.setScore();
		assertEquals(time, sql.scoreBox[0]);
		assertEquals(0, sql.scoreBox[1]);

		tapFraction(game, 0.75f, 0.8f); // top
		waitUntil("the screen to close", 1000, activity::isFinishing);
	}

	/**
	 * resultTime is 11000 ms after 49 steps and 21000 after 51, so the 10 s bonus comes at step
	 * 50. Standing still then uses up all 21 s, and 51 steps, being over 50, unlock achievement 3.
	 */
	@Test
	public void longRunGainsTenSecondsEveryFiftyStepsAndEndsWhenTimeIsUp() throws Exception {
		open(GameEndActivity.class);
		assertEquals(-1, scene()); // show time and steps?
		// The left half at this height answers yes, which turns infoFlag on.
		tapFraction(game, 0.25f, 0.7f);
		assertTrue(Player.<Boolean>get(game, "infoFlag"));
		for (int i = 0; i < 49; i++) {
			step(game, true);
		}
		assertEquals(11000L, (long) Player.<Long>get(game, "resultTime"));
		step(game, true);
		step(game, true);
		assertEquals(21000L, (long) Player.<Long>get(game, "resultTime"));

		// The player stands still until the time is up.
		waitForScene(2, 20000);
		// mTime holds the run's start in wall-clock ms, so at least the full 21000 ms must have
		// passed.
		assertTrue(System.currentTimeMillis() - Player.<Long>get(game, "mTime") >= 21000);
		assertEquals(51, getInt(game, "correctNum"));
		waitForScene(-2, 3000); // more than 50 steps
		assertEquals(3, getInt(game, "achiveNum"));
		tapFraction(game, 0.5f, 0.5f);
		SQLiteEngin sql = savedScores();
		sql.setScoreNum();
		assertEquals(51, sql.scoreBox[0]);
	}

	@Test
	public void longRunRightHalfAnswersNo() {
		open(GameEndActivity.class);
		tapFraction(game, 0.75f, 0.7f);
		assertFalse(Player.<Boolean>get(game, "infoFlag"));
		assertEquals(0, scene());
	}

	@Test
	public void stoppingRanksStepsOnlyWithoutATapAfterTenSeconds() throws Exception {
		open(GameStopActivity.class);
		assertEquals(-1, scene()); // "Please stop after 10 seconds"
		// A tap at the centre closes the instruction screen, after which step can find play.
		tapFraction(game, 0.5f, 0.5f);
		for (int i = 0; i < 3; i++) {
			step(game, true);
		}
		// The 12 s timeout covers the 10 s count plus the time the three steps took.
		waitForScene(3, 12000);
		tapFraction(game, 0.5f, 0.9f); // a tap on the stop screen is OUT
		assertEquals(2, scene());
		waitForScene(4, 3000);
		SQLiteEngin sql = savedScores();
		sql.setScoreStop();
		assertEquals(0, sql.scoreBox[0]);

		tapFraction(game, 0.25f, 0.8f); // retry
		for (int i = 0; i < 5; i++) {
			step(game, true);
		}
		waitForScene(3, 12000);
		assertTrue(System.currentTimeMillis() - Player.<Long>get(game, "mTime") >= 10000);
		waitForScene(4, 3000);
		// resultNum 0 is the rank the five steps took: first.
		waitUntil("the ranking", 1000, () -> getInt(game, "resultNum") == 0);
		sql.setScoreStop();
		assertEquals(5, sql.scoreBox[0]);
	}
}
