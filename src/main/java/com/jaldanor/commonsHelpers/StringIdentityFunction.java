/*
 * Exposes IdentityFunction<String> as a StringToStringFunction through one shared INSTANCE.
 */
package com.jaldanor.commonsHelpers;

public class StringIdentityFunction extends IdentityFunction<String> implements StringToStringFunction{
	public static final StringIdentityFunction INSTANCE = new StringIdentityFunction();
}
