/*
 * Checked exception that wraps the exception passed in as its cause for callers to inspect.
 */
package com.jaldanor.commonsHelpers;

public class UnableToExecuteJdbcUpdateQueryException extends Exception {
	public UnableToExecuteJdbcUpdateQueryException(Exception e) {
		super(e);
	}
}
