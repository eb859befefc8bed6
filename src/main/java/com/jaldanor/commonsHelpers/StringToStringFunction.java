/*
 * UnaryFunction fixed to String input and output; it declares nothing itself.
 */
package com.jaldanor.commonsHelpers;

public interface StringToStringFunction extends UnaryFunction<String, String>{
}
