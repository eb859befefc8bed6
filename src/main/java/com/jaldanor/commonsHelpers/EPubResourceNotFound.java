/*
 * Checked IOException subclass carrying only the message it is given.
 */
package com.jaldanor.commonsHelpers;

import java.io.IOException;

public class EPubResourceNotFound extends IOException {

	public EPubResourceNotFound(String message) {
		super(message);
	}
}
