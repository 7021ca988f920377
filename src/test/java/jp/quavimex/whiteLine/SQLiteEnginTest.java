/*
 * Checks SQLiteEngin's three ranking tables and its nine achievement flags, each test starting
 * from no saved scores. A second SQLiteEngin reads the results back, which shows they were stored
 * and not only held in memory.
 */
package jp.quavimex.whiteLine;

import static jp.quavimex.whiteLine.Player.savedScores;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rankings and achievements in score.db, read back through a new SQLiteEngin. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteEnginTest {

	/**
	 * compalate returns the 0-based rank a time takes, or -1 when refused. For example, 9000 goes
	 * to 0, then 8000 goes to 0 and pushes 9000 to 1, and 9500 goes to 2. A value of 0 is always
	 * refused.
	 */
	@Test
	public void timeTableKeepsTheLowestFirstTiesAboveAndRefusesWhenFull() throws Exception {
		SQLiteEngin sql = savedScores();
		assertEquals(0, sql.compalate(9000));
		assertEquals(0, sql.compalate(8000));
		assertEquals(2, sql.compalate(9500));
		assertEquals(1, sql.compalate(9000)); // a tie goes above the equal score
		assertEquals(-1, sql.compalate(0));
		for (int i = 0; i < 6; i++) {
			sql.compalate(10000 + i);
		}
		assertEquals(-1, sql.compalate(20000));
		// Ten rows are full here, so 10004 goes in at 8 and the last row, 10005, falls off.
		assertEquals(8, sql.compalate(10004)); // above the equal one, pushing 10005 off

		SQLiteEngin reread = savedScores();
		reread.setScore();
		assertArrayEquals(new int[] {8000, 9000, 9000, 9500, 10000, 10001, 10002, 10003, 10004, 10004},
				reread.scoreBox);
	}

	/**
	 * Steps rank highest first. A tie also goes above the equal score, so the second 50 returns 1,
	 * and 0 is refused.
	 */
	@Test
	public void stepTablesKeepTheHighestFirst() throws Exception {
		SQLiteEngin sql = savedScores();
		assertEquals(0, sql.compalateNum(50));
		assertEquals(0, sql.compalateNum(70));
		assertEquals(1, sql.compalateNum(50));
		assertEquals(-1, sql.compalateNum(0));
		assertEquals(0, sql.compalateStop(40));
		assertEquals(1, sql.compalateStop(30));
		assertEquals(0, sql.compalateStop(45));
		assertEquals(-1, sql.compalateStop(0));
		for (int i = 0; i < 7; i++) {
			sql.compalateStop(35);
		}
		// After seven 35s the stop table has ten rows ending in 30, so 29 is refused.
		assertEquals(-1, sql.compalateStop(29));

		SQLiteEngin reread = savedScores();
		reread.setScoreNum();
		assertArrayEquals(new int[] {70, 50, 50, 0, 0, 0, 0, 0, 0, 0}, reread.scoreBox);
		reread.setScoreStop();
		assertArrayEquals(new int[] {45, 40, 35, 35, 35, 35, 35, 35, 35, 30}, reread.scoreBox);
	}

	/**
	 * Each call unlocks the achievements whose thresholds the score passes and returns the last
	 * one newly unlocked, or -1 if none. Time unlocks 0 below 11000 ms and 1 and 2 by 7499.
	 * Long-run steps unlock 3 above 50, 4 at 300 and 5 at 500. Stop steps unlock 6 above 40, 7 at
	 * 50 and 8 at 55. A time of 0 unlocks nothing.
	 */
	@Test
	public void achievementsUnlockOnceAtTheirThresholds() throws Exception {
		SQLiteEngin sql = savedScores();
		assertEquals(-1, sql.timeAchive(0));
		assertEquals(-1, sql.timeAchive(11000));
		assertEquals(0, sql.timeAchive(10999));
		assertEquals(-1, sql.timeAchive(10999)); // once only
		assertEquals(2, sql.timeAchive(7499)); // unlocks 1 and 2, returns the last

		assertEquals(-1, sql.endAchive(50));
		assertEquals(3, sql.endAchive(51));
		assertEquals(-1, sql.endAchive(299));
		assertEquals(4, sql.endAchive(300));
		assertEquals(5, sql.endAchive(500));

		assertEquals(-1, sql.stopAchive(40));
		assertEquals(6, sql.stopAchive(41));
		assertEquals(7, sql.stopAchive(50));
		assertEquals(-1, sql.stopAchive(54));

		SQLiteEngin reread = savedScores();
		reread.setAchiveScore();
		assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1, 1, 0}, reread.achiveBox);
		assertEquals(8, reread.stopAchive(55));
	}
}
