package com.jaldanor.commonsHelpers;

public class IntPair {
	/**
	 * Public mutable fields. The no-argument constructor leaves both at 0.
	 */
	public int left;
	public int right;
	
	public IntPair(){
		
	}
}
