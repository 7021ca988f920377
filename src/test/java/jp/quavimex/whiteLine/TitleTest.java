/*
 * Before each test this opens the title activity, reports its OrpningView surface as created and
 * waits until the opening settles, with buttonCnt at 15 and buttonFlag off. press taps a button,
 * waits for the intent it starts, then pauses, destroys and restarts the screen so the opening
 * plays again. Score mode is entered by tapping SCORE and waiting for buttonCnt 45; in it, START
 * and LONG lead to the score and achievement screens.
 */
package jp.quavimex.whiteLine;

import static jp.quavimex.whiteLine.Player.getInt;
import static jp.quavimex.whiteLine.Player.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The title screen's opening, its buttons, score mode and the back key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawingSurfaceView.class)
public class TitleTest {
	// Button centres as fractions of the screen (OrpningView.setPalam); in score mode time and
	// achive take the places of start and long run.
	private static final float[] START = {0.75f, 0.57f}, LONG = {0.75f, 0.68f}, STOP = {0.75f, 0.79f},
			SCORE = {0.25f, 0.57f}, MORE = {0.25f, 0.68f}, ELSE = {0.25f, 0.79f};

	/**
	 * Kept per test so press can pause, stop and restart the same activity.
	 */
	private ActivityController<TitleActivity> controller;
	private TitleActivity title;
	private OrpningView view;

	@Before
	public void openTitle() {
		controller = Robolectric.buildActivity(TitleActivity.class).setup();
		title = controller.get();
		view = Player.get(title, "orpView");
		showTitle();
	}

	@After
	public void stopDrawing() {
		// Ends the view's draw thread, including the one started by the last press.
		ShadowDrawingSurfaceView.destroyAll();
	}

	@Test
	public void buttonsOpenTheirScreensAfterTheExitAnimation() {
		// The title has slid in half a screen.
		assertEquals(view.getResources().getDisplayMetrics().widthPixels / 2, getInt(view, "disX"));

		// Each game opens with fade_in, read from the pending transition of that start.
		assertOpens(press(START), GameTimeActivity.class, R.anim.fade_in);
		assertOpens(press(LONG), GameEndActivity.class, R.anim.fade_in);
		assertOpens(press(STOP), GameStopActivity.class, R.anim.fade_in);
		assertEquals(WebMoreGameActivity.class.getName(), press(MORE).getComponent().getClassName());
		Intent market = press(ELSE);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=jp.quavimex.maruta", market.getDataString());

		scoreMode();
		// In score mode the table enters from the right and the achievements from the left.
		assertOpens(press(START), ScoreActivity.class, R.anim.right_in);
		scoreMode();
		assertOpens(press(LONG), AchiveActivity.class, R.anim.left_in);

		// A second tap while score mode fades out changes neither the button nor the count.
		scoreMode();
		tapAt(START);
		// buttonCnt reaches at least 50 once the fade-out is under way, so press taps again during
		// it.
		waitUntil("the fade-out", 3000, () -> getInt(view, "buttonCnt") >= 50);
		assertOpens(press(START), ScoreActivity.class, R.anim.right_in);
	}

	@Test
	public void scoreAgainOrBackLeavesScoreModeAndBackOtherwiseCloses() {
		scoreMode();
		tapAt(SCORE);
		assertEquals(-10, getInt(view, "buttonCnt"));
		waitForOpening();

		scoreMode();
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(title.isFinishing());
		waitForOpening();
		// Leaving score mode starts no screen.
		assertEquals(null, shadowOf(title).getNextStartedActivity());

		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(title.isFinishing());
	}

	private void showTitle() {
		ShadowDrawingSurfaceView.create(view);
		waitForOpening();
	}

	/**
	 * The state that every press and scoreMode call starts from.
	 */
	private void waitForOpening() {
		waitUntil("the opening", 3000,
				() -> getInt(view, "buttonCnt") == 15 && !Player.<Boolean>get(view, "buttonFlag"));
	}

	private void scoreMode() {
		tapAt(SCORE);
		waitUntil("score mode", 3000, () -> getInt(view, "buttonCnt") == 45);
	}

	private void tapAt(float[] button) {
		Player.tapFraction(view, button[0], button[1]);
	}

	/** Taps a button and returns what it starts; the title then comes back, as after Back. */
	private Intent press(float[] button) {
		tapAt(button);
		// Nothing may start on the tap itself; the next screen starts only after the exit
		// animation.
		assertEquals(null, shadowOf(title).peekNextStartedActivity());
		waitUntil("the next screen", 3000, () -> shadowOf(title).peekNextStartedActivity() != null);
		Intent next = shadowOf(title).getNextStartedActivity();

		// Pausing, destroying the surface, then stop, restart and resume bring the title back, so
		// the old draw thread ends and showTitle starts a new one.
		controller.pause();
		ShadowDrawingSurfaceView.destroy(view);
		controller.stop().restart().resume();
		showTitle();
		return next;
	}

	/**
	 * Checks the started class and the enter animation set for that start.
	 */
	private void assertOpens(Intent intent, Class<?> screen, int enterAnimation) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(enterAnimation, shadowOf(title).getPendingTransitionEnterAnimationResourceId());
	}
}
