/*
 * Mutable String and int pair with public fields; the no-argument constructor leaves left null and
 * right 0.
 */
package com.jaldanor.commonsHelpers;

public class StringIntPair {
	public String left;
	public int right;
	
	public StringIntPair(){
		
	}
	
	public StringIntPair(String left, int right){
		this.left = left;
		this.right = right;
	}
}
