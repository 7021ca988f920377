package jp.quavimex.whiteLine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;

/** What a player does in the tests: wait in real time, tap, read a view's state. */
final class Player {
	private Player() {
	}

	/** Waits until the condition holds, running the main looper's messages meanwhile. */
	static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(5);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** Taps at fractions of the screen's width and height, where the views place their buttons. */
	static void tapFraction(View view, float x, float y) {
		tap(view, x * view.getResources().getDisplayMetrics().widthPixels,
				y * view.getResources().getDisplayMetrics().heightPixels);
	}

	/** The saved scores and achievements, read through a new SQLiteEngin. */
	static SQLiteEngin savedScores() {
		return new SQLiteEngin(RuntimeEnvironment.getApplication());
	}

	/**
	 * Taps the black tile of row 1, the row above the feet, and waits out the step's slide; or taps
	 * a white tile of that row.
	 */
	static void step(View game, boolean onBlack) {
		waitUntil("play", 5000, () -> getInt(game, "gameScean") == 1 && getInt(game, "veloCnt") == 0);
		sleep(40); // the rows shift just after veloCnt returns to 0, within that frame
		int[] row = Player.<StructBlock>get(game, "objectBlock").blockKnd[1];
		int column = 0;
		while ((row[column] == 1) != onBlack) {
			column++;
		}
		int disX = getInt(game, "disX");
		tap(game, column * disX + disX / 2f, getInt(game, "disY") * 2.5f);
		if (onBlack) {
			waitUntil("the step", 2000, () -> getInt(game, "veloCnt") == 0);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int getInt(Object target, String name) {
		return Player.<Integer>get(target, name);
	}
}
