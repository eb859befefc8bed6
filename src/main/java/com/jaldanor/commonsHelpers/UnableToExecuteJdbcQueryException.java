/*
 * Checked exception that carries another exception as its cause, so callers must catch or declare
 * it.
 */
package com.jaldanor.commonsHelpers;

public class UnableToExecuteJdbcQueryException extends Exception {
	public UnableToExecuteJdbcQueryException(Exception e) {
		super(e);
	}
}
