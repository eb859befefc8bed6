/*
 * Groups three index ranges of one element: its label, its open tag and its closed tag. The
 * constructor and the setters store the given IntInterval references without copying them, so
 * later changes to those objects show through the getters.
 */
package com.jaldanor.commonsHelpers;

public class XmlTagCouple {

	private IntInterval labelInterval;
	private IntInterval openTagInterval;
	private IntInterval closedTagInterval;

	public XmlTagCouple(IntInterval labelInterval, IntInterval openTagInterval, IntInterval closedTagInterval) {
		this.labelInterval = labelInterval;
		this.openTagInterval = openTagInterval;
		this.closedTagInterval = closedTagInterval;
	}

	public IntInterval getLabelInterval() {
		return labelInterval;
	}

	public void setLabelInterval(IntInterval labelInterval) {
		this.labelInterval = labelInterval;
	}

	public IntInterval getOpenTagInterval() {
		return openTagInterval;
	}

	public void setOpenTagInterval(IntInterval openTagInterval) {
		this.openTagInterval = openTagInterval;
	}

	public IntInterval getClosedTagInterval() {
		return closedTagInterval;
	}

	public void setClosedTagInterval(IntInterval closedTagInterval) {
		this.closedTagInterval = closedTagInterval;
	}

}
