/*
 * Starts the splash activity from the package's launch intent and checks its logo. After at least
 * 1.5 s it must start the title screen with fade animations, and it must finish when paused. A
 * second test pauses during the logo and checks that nothing is started then.
 */
package jp.quavimex.whiteLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher activity shows the logo, then opens the title screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsLogoThenOpensTitle() {
		// The manifest's launcher entry must resolve to WhiteLineActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.quavimex.whiteLine");
		assertEquals(WhiteLineActivity.class.getName(), launch.getComponent().getClassName());

		long start = System.currentTimeMillis();
		ActivityController<WhiteLineActivity> controller =
				Robolectric.buildActivity(WhiteLineActivity.class, launch).setup();
		WhiteLineActivity splash = controller.get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		ImageView logo = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

		// Polls while idling the main looper, because the title is started by work that runs
		// later. The elapsed time must then be at least 1500 ms.
		Player.waitUntil("the title screen", 5000, () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(System.currentTimeMillis() - start >= 1500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());

		// Pausing once the title has been started finishes the splash.
		controller.pause();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingDuringTheLogoOpensNoTitle() {
		ActivityController<WhiteLineActivity> controller =
				Robolectric.buildActivity(WhiteLineActivity.class).setup().pause();
		// Waits past the 1.5 s delay and runs what is pending; no activity may have been started.
		Player.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
