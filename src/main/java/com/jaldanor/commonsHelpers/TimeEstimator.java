/*
 * Estimates time left for a fixed number of steps by extrapolating the average time per completed
 * step. reset sets the start time and step counts, and annotateStep moves one step from remaining
 * to performed. The time getters depend on that state.
 */
package com.jaldanor.commonsHelpers;

public class TimeEstimator {
	private long startTime;

	public void reset(int totalSteps){
		this.performedSteps = 0;
		this.remainingSteps = totalSteps;
		this.startTime= System.currentTimeMillis();
	}

	public void annotateStep() {
		performedSteps++;
		remainingSteps--;
	}

	private int performedSteps;
	private int remainingSteps;
	
	public TimeEstimator(int totalSteps) {
		reset(totalSteps);
	}

	public long getElapsedMillis() {
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Scales elapsed time by remaining/performed steps, e.g. 4 steps done in 8000 ms with 6 left
	 * gives 12000 ms. Before any step, dividing by zero yields Long.MAX_VALUE once time has
	 * elapsed, or 0 when the product is 0.
	 */
	public long getRemainingMillis() {
		return (long) ( (double) (remainingSteps * getElapsedMillis()) / performedSteps);
	}

	/**
	 * Rounds to whole seconds, then peels off days, hours and minutes, e.g. 90061000 ms gives
	 * 1d1h1'1".
	 */
	private String millisToString(long millis) {
		final long seconds = Math.round(millis / 1000.0);
		final long days = seconds / (24 * 3600);
		long workingSeconds = seconds - (days * 24 * 3600);
		final long hours = workingSeconds / 3600;
		workingSeconds = workingSeconds - (hours * 3600);
		final long minutes = workingSeconds / 60;
		workingSeconds = workingSeconds - (minutes * 60);
		return "" + days + "d" + hours + "h" + minutes + "'" + workingSeconds
				+ "\"";
	}

	public String getElapsedString() {
		return millisToString(getElapsedMillis());
	}

	public String getRemainingString() {
		return millisToString(getRemainingMillis());
	}
}
