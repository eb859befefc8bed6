package com.jaldanor.commonsHelpers;

/**
 * Kind of a tag: OPEN as in "<b>", CLOSED as in "</b>", OPENANDCLOSED as in "<br/>".
 */
public enum XmlTagType {
	OPEN, CLOSED, OPENANDCLOSED
}
