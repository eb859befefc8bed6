/*
 * A single check telling whether a given string is detected.
 */
package com.jaldanor.commonsHelpers;

public interface IBlackListHelper {

	public boolean detect(String str);

}
