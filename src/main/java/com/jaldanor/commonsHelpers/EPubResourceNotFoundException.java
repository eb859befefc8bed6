/*
 * Checked exception, not an IOException, whose message is the missing resource's href.
 */
package com.jaldanor.commonsHelpers;

public class EPubResourceNotFoundException extends Exception {

	public EPubResourceNotFoundException(String resourceHref) {
		super(resourceHref);
	}
}
