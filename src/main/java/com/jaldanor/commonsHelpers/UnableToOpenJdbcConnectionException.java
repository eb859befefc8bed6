/*
 * Checked exception whose only content is the wrapped cause given to its constructor.
 */
package com.jaldanor.commonsHelpers;

public class UnableToOpenJdbcConnectionException extends Exception {
	public UnableToOpenJdbcConnectionException(Exception e) {
		super(e);
	}

}
