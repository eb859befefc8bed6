/*
 * Predicate that ignores its argument and always evaluates to true, shared through INSTANCE.
 */
package com.jaldanor.commonsHelpers;

public class True implements Predicate {
	public static final True INSTANCE = new True();
	@Override
	public Object evaluate(Object argument) {
		return true;
	}}
