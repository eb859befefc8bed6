/*
 * Checked exception wrapping the SQLException raised when JdbcManager changes autocommit.
 */
package com.jaldanor.commonsHelpers;

public class JdbcSetAutocommitException extends Exception {

	public JdbcSetAutocommitException(Exception e) {
		super(e);
	}

}
