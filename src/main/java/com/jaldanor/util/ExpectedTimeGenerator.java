/*
 * Estimates the remaining time of a stepwise job by scaling the elapsed wall-clock time to the
 * steps still left. The int overloads widen their arguments to long and delegate. The long
 * millisecond method does the arithmetic, the Duration method wraps its result, and the String
 * method formats that Duration through the shared formatter. The undeterminable case, -1, becomes
 * null in the Duration method and "INDET" in the String method.
 */
package com.jaldanor.util;

import org.joda.time.Duration;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ExpectedTimeGenerator {

	// Create a formatter for days, hours, minutes and seconds. Use the
	// suffixes 'd', 'h', 'm' and 's'.
	static PeriodFormatter formatter = new PeriodFormatterBuilder()
			.appendDays().appendSuffix("d").appendHours().appendSuffix("h")
			.appendMinutes().appendSuffix("m").appendSeconds().appendSuffix("s").toFormatter();

	public static long getExpectedTimeInMiliSeconds(long currentNumberOfSteps,
			long totalNumberOfSteps, long startTime) {
		// Returns -1 when the total or current step count is zero, or no time has elapsed, because
		// the estimate cannot be made then.
		if (totalNumberOfSteps != 0)
			if (currentNumberOfSteps != 0) {
				long currentTime = System.currentTimeMillis();
				long diffTime = currentTime - startTime;

				if (diffTime != 0) {
					// Example: 2000 ms elapsed after 4 of 10 steps gives 2000 * 6 / 4 = 3000 ms
					// remaining.
					long remainingTime = (diffTime
							* (totalNumberOfSteps - currentNumberOfSteps))
							/ currentNumberOfSteps;
					return remainingTime;
				}
			}
		return -1;
	}

	public static long getExpectedTimeInMiliSeconds(int currentNumberOfSteps,
			int totalNumberOfSteps, long startTime) {
		long currentNumberOfStepsLong = currentNumberOfSteps;
		long totalNumberOfStepsLong = totalNumberOfSteps;
		return getExpectedTimeInMiliSeconds(currentNumberOfStepsLong,
				totalNumberOfStepsLong, startTime);
	}

	public static Duration getExpectedTimeInDuration(int currentNumberOfSteps,
			int totalNumberOfSteps, long startTime) {
		long currentNumberOfStepsLong = currentNumberOfSteps;
		long totalNumberOfStepsLong = totalNumberOfSteps;
		return getExpectedTimeInDuration(currentNumberOfStepsLong,
				totalNumberOfStepsLong, startTime);

	}

	public static Duration getExpectedTimeInDuration(
			long currentNumberOfSteps, long totalNumberOfSteps, long startTime) {
		long time = getExpectedTimeInMiliSeconds(currentNumberOfSteps,
				totalNumberOfSteps, startTime);
		// The -1 sentinel from the millisecond method is turned into null here.
		if (time != -1)
			return new Duration(time);
		else
			return null;
	}

	public static String getExpectedTimeInString(int currentNumberOfSteps,
			int totalNumberOfSteps, long startTime) {
		long currentNumberOfStepsLong = currentNumberOfSteps;
		long totalNumberOfStepsLong = totalNumberOfSteps;
		return getExpectedTimeInString(currentNumberOfStepsLong,
				totalNumberOfStepsLong, startTime);
	}

	public static String getExpectedTimeInString(long currentNumberOfSteps,
			long totalNumberOfSteps, long startTime) {
		Duration duration = getExpectedTimeInDuration(currentNumberOfSteps,
				totalNumberOfSteps, startTime);
		if (duration != null) {
			try {
				// For example, 3000 ms prints as "3s".
				return formatter.print(duration.toPeriod());
			} catch (ArithmeticException e) {
				e.printStackTrace();
			}
		}
		return "INDET";
	}
}
