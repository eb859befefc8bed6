/*
 * Checked exception with no message or cause; callers must declare or catch it.
 */
package com.jaldanor.commonsHelpers;

public class UnclosedTagException extends Exception {

}
