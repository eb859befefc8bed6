package com.jaldanor.commonsHelpers;

//Unary function which returns a boolean.

public interface Predicate<ArgumentType> extends UnaryFunction<ArgumentType, Boolean>
{
}
