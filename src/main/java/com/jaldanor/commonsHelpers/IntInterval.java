package com.jaldanor.commonsHelpers;

/**
 * Mutable half-open interval [start, end) of ints.
 */
public class IntInterval {

	private int start;
	private int end;

	public IntInterval(int start, int end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Copies both bounds, so later changes to either interval do not reach the other.
	 */
	public IntInterval(IntInterval interval) {
		this(interval.getStart(), interval.getEnd());
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	/**
	 * end - start, since end is exclusive.
	 */
	public int length() {
		return end - start;
	}
}
