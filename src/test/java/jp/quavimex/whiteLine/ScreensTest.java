/*
 * Checks the score table, the achievement grid, the more-games page and the banner that each
 * screen adds. Scores are first saved through SQLiteEngin. Then the screen is built with
 * Robolectric and its view is drawn onto a canvas whose shadow records each piece of text. Taps
 * use screen fractions or the grid's own spacing fields, read by reflection.
 */
package jp.quavimex.whiteLine;

import static jp.quavimex.whiteLine.Player.get;
import static jp.quavimex.whiteLine.Player.getInt;
import static jp.quavimex.whiteLine.Player.savedScores;
import static jp.quavimex.whiteLine.Player.tap;
import static jp.quavimex.whiteLine.Player.tapFraction;
import static jp.quavimex.whiteLine.Player.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

/** The score table, achievements, more games and the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** The text a view draws, in order. */
	private static List<String> drawnText(View view) {
		// Each call draws onto a new canvas, so the recorded text covers only this one draw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<>();
		// Text events keep the order they were drawn in, so index 0 is the first row.
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.add(shadow.getDrawnTextEvent(i).text.toString());
		}
		return texts;
	}

	/**
	 * Times are saved in ms and shown as seconds with three decimals, so 8123 shows as 8.123. They
	 * are sorted lowest first, and an empty row shows 0.000 down to row 10. Step tables show plain
	 * counts, switched by the right column's buttons.
	 */
	@Test
	public void scoreTableShowsEachModeInItsFormat() throws Exception {
		SQLiteEngin sql = savedScores();
		sql.compalate(9050);
		sql.compalate(8123);
		sql.compalateNum(77);
		sql.compalateStop(42);

		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		View table = get(score, "scoreView");
		List<String> rows = drawnText(table);
		assertEquals("1   :  8.123", rows.get(0));
		assertEquals("2   :  9.050", rows.get(1));
		assertEquals("10 :  0.000", rows.get(9));

		tapFraction(table, 0.75f, 0.32f); // long run
		assertEquals("1   :  77", drawnText(table).get(0));
		tapFraction(table, 0.75f, 0.44f); // stopping
		assertEquals("1   :  42", drawnText(table).get(0));
		tapFraction(table, 0.75f, 0.2f); // time attack
		assertEquals("1   :  8.123", drawnText(table).get(0));

		tapFraction(table, 0.25f, 0.77f); // about
		// Runs pending main-looper work before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(score.getString(R.string.about),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		tapFraction(table, 0.75f, 0.77f); // top
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(score.isFinishing());
	}

	/**
	 * 10000 ms is under 11 s, 300 steps is over both 50 and 300, and 40 stops is not over 40. So
	 * opening the screen unlocks 0, 3 and 4 from these best scores, as achiveBox read afterwards
	 * shows.
	 */
	@Test
	public void achievementsUnlockFromBestScoresAndNameOnlyUnlockedOnes() throws Exception {
		SQLiteEngin sql = savedScores();
		sql.compalate(10000); // under 11 s
		sql.compalateNum(300); // more than 50 and 300 steps
		sql.compalateStop(40); // not more than 40

		AchiveActivity screen = Robolectric.buildActivity(AchiveActivity.class).setup().get();
		sql.setAchiveScore();
		assertArrayEquals(new int[] {1, 0, 0, 1, 1, 0, 0, 0, 0}, sql.achiveBox);

		View grid = get(screen, "achiveView");
		// Cells are disX wide and disY high, starting at iniX and iniY, with three to a row, so a
		// cell's achievement is row * 3 + column.
		int iniX = getInt(grid, "iniX"), disX = getInt(grid, "disX");
		int iniY = getInt(grid, "iniY"), disY = getInt(grid, "disY");
		tap(grid, iniX + disX / 2, iniY + disY * 3 / 2); // row 1, column 0: achievement 3
		// An unlocked cell draws its name, then its explanation.
		assertEquals(List.of(screen.getString(R.string.achive3), screen.getString(R.string.explain3)),
				drawnText(grid));
		tap(grid, iniX + disX * 5 / 2, iniY + disY * 3 / 2); // achievement 5, locked
		// A locked one draws only its explanation.
		assertEquals(List.of(screen.getString(R.string.explain5)), drawnText(grid));
	}

	@Test
	@Config(qualifiers = "ja")
	public void japaneseScreensLoadTheirOwnButtons() {
		// Passes when each screen finishes setup under the Japanese locale without throwing.
		for (Class<? extends Activity> screen : List.of(TitleActivity.class, GameTimeActivity.class,
				GameEndActivity.class, GameStopActivity.class, ScoreActivity.class)) {
			Robolectric.buildActivity(screen).setup();
		}
	}

	@Test
	public void moreGamesOpensTheMakersPageInAWebView() {
		WebMoreGameActivity more = Robolectric.buildActivity(WebMoreGameActivity.class).setup().get();
		// The content frame's first child is the view the activity set as its content.
		WebView web = (WebView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("quavimex"));
		assertTrue(shadowOf(web).getWebViewClient() != null);
	}

	@Test
	public void eachScreenAddsOneAdBannerAlongTheBottomOnResume() {
		for (Class<? extends Activity> screen : List.of(TitleActivity.class, GameTimeActivity.class,
				GameEndActivity.class, GameStopActivity.class, ScoreActivity.class, AchiveActivity.class)) {
			// The banner is added after setup, so the child count is polled for up to 2 s. The
			// banner must sit at the bottom, full width.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			ViewGroup content = controller.get().findViewById(android.R.id.content);
			waitUntil("the banner on " + screen.getSimpleName(), 2000, () -> content.getChildCount() == 2);
			View banner = content.getChildAt(1);
			assertTrue(banner instanceof AdView);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
			assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);

			// Back from another app: the same banner, no second one on top.
			controller.pause().resume();
			// Gives any late banner work time to run before the looper is idled, so a second
			// banner would be counted.
			Player.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getSimpleName(), 2, content.getChildCount());
		}
	}
}
