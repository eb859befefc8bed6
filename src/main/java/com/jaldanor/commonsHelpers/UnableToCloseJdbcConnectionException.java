/*
 * Checked exception that wraps another exception as its cause, keeping that exception's stack
 * trace.
 */
package com.jaldanor.commonsHelpers;

public class UnableToCloseJdbcConnectionException extends Exception {
	public UnableToCloseJdbcConnectionException(Exception e) {
		super(e);
	}
}
