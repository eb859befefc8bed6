/*
 * Generic single-method contract that maps one argument to a result of another type.
 */
package com.jaldanor.commonsHelpers;

public interface UnaryFunction<ArgumentType, ResultType> {
	public ResultType evaluate(ArgumentType argument);
}
