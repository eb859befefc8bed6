/*
 * Unchecked exception with no message or cause; it signals its condition by type alone.
 */
package com.jaldanor.commonsHelpers;

public class LeadingTokenSeparatorException extends RuntimeException {
}
