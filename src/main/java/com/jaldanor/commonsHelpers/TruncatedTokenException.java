/*
 * Unchecked exception with no message or cause; only its type identifies the failure.
 */
package com.jaldanor.commonsHelpers;

public class TruncatedTokenException extends RuntimeException {

}
