/*
 * Checked exception that carries another exception as its cause.
 */
package com.jaldanor.commonsHelpers;

public class JdbcCommitException extends Exception {

	public JdbcCommitException(Exception e) {
		super(e);
	}

}
