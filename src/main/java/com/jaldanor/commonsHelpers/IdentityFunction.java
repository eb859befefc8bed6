/*
 * Unary function that returns its argument unchanged, null included.
 */
package com.jaldanor.commonsHelpers;

public class IdentityFunction<T> implements UnaryFunction<T, T> {

	@Override
	public T evaluate(T argument) {
		return argument;
	}

}
