/*
 * A checked exception that adds no members, so callers must catch it or declare it.
 */
package com.jaldanor.commonsHelpers;

public class XmlSyntaxErrorException extends Exception {

}
