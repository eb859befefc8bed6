/*
 * Tests TimeEstimator with elapsed time pinned by overriding getElapsedMillis, so remaining-time
 * maths and formatting can be checked exactly. ExpectedTimeGenerator is checked against the real
 * clock, using start times set a known amount in the past.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import org.junit.Test;

import com.jaldanor.util.ExpectedTimeGenerator;

public class TimeEstimatorTest {

	static TimeEstimator fixed(final long elapsed, int steps) {
		return new TimeEstimator(steps) {
			@Override
			public long getElapsedMillis() {
				return elapsed;
			}
		};
	}

	@Test
	public void remainingTimeIsTheAverageStepTimesTheStepsLeftAndPrintsRounded() {
		TimeEstimator t = fixed(6000, 10);
		for (int i = 0; i < 3; i++)
			t.annotateStep();
		// 6000 ms over 3 steps is 2000 ms per step, and 7 steps remain, so 14000 ms.
		assertEquals(14000, t.getRemainingMillis());
		assertEquals("0d0h0'14\"", t.getRemainingString());
		assertEquals("0d0h0'6\"", t.getElapsedString());
		t.reset(2);
		t.annotateStep();
		// reset(2) sets two total steps and clears the count. One step in 6000 ms leaves one step
		// of 6000 ms.
		assertEquals(6000, t.getRemainingMillis());
		long elapsed = new TimeEstimator(1).getElapsedMillis();
		assertTrue(elapsed >= 0 && elapsed < 1000);
		// 90061500 ms is 1 day, 1 hour, 1 minute and 1.5 seconds, shown as 2 seconds. Together
		// with 1499 giving 1 and 59500 carrying to one minute, this shows seconds are rounded half
		// up.
		assertEquals("1d1h1'2\"", fixed(90061500, 1).getElapsedString());
		assertEquals("0d0h0'1\"", fixed(1499, 1).getElapsedString());
		assertEquals("0d0h1'0\"", fixed(59500, 1).getElapsedString());
	}

	@Test
	public void expectedTimeScalesElapsedTimeByStepsLeft() {
		long ms = ExpectedTimeGenerator.getExpectedTimeInMiliSeconds(4, 10, System.currentTimeMillis() - 2000);
		// 4 of 10 steps in 2 s is 0.5 s per step, and 6 steps remain, so 3000 ms. The upper slack
		// allows for clock movement during the call.
		assertTrue(ms + "", ms >= 3000 && ms < 3500);
		long start = System.currentTimeMillis() - 90061000L;
		// Halfway after 90061 s leaves the same 90061 s, printed as 25h1m1s: hours are not split
		// into days here.
		assertEquals("25h1m1s", ExpectedTimeGenerator.getExpectedTimeInString(1, 2, start));
		assertEquals(90061, ExpectedTimeGenerator.getExpectedTimeInDuration(1L, 2L, start).getStandardSeconds());
		// Zero steps done or zero total makes the estimate undefined: -1, null or "INDET"
		// depending on the form.
		assertEquals(-1, ExpectedTimeGenerator.getExpectedTimeInMiliSeconds(0, 10, start));
		assertEquals(-1, ExpectedTimeGenerator.getExpectedTimeInMiliSeconds(4L, 0L, start));
		assertNull(ExpectedTimeGenerator.getExpectedTimeInDuration(0, 10, start));
		assertEquals("INDET", ExpectedTimeGenerator.getExpectedTimeInString(1, 0, start));
	}
}
