package com.jaldanor.commonsHelpers;

/**
 * Read-only view of another sequence in reverse order. For inner "abc", charAt(0) is 'c'. Changes
 * to a mutable inner sequence show through.
 */
public class ReverseCharSequence implements CharSequence, Comparable<CharSequence>{

	private CharSequence innerSequence; //the inner sequence is not just a string because strings are inmutable, and to be a real sequencer it needs to read the actual content of the sequences and not just a snapshot
	
	/**
	 * The no-argument constructor leaves the inner sequence null, so reset must be called before
	 * any other method.
	 */
	public void reset(CharSequence charSequence){
		this.innerSequence = charSequence;
	}
	
	public ReverseCharSequence(){
		this.innerSequence = null;
	}
	
	public ReverseCharSequence(CharSequence charSequence){
		this.reset(charSequence);
	}
	
	@Override
	public int length(){
		return this.innerSequence.length();
	}
	
	//reverse indices are 1-based (instead of 0-based). This is so to avoid the creation of no-existent -1 index that never can happen.
	public int reverseIndex(int index){
		return this.innerSequence.length() - index;
	}
		
	@Override
	public char charAt(int index) {
		return this.innerSequence.charAt(this.reverseIndex(index) - 1);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		// For inner "abcdef", subSequence(1,3) takes inner [3,5) = "de" and wraps it, giving "ed".
		return new ReverseCharSequence(this.innerSequence.subSequence(this.reverseIndex(end), this.reverseIndex(start)));
	}
	
	public CharSequence reverseSubSequence(int start, int end){ //it is equivalent to this.toString().subSequence(start, end) but without creating any intermedite string
		return this.innerSequence.subSequence(this.reverseIndex(end), this.reverseIndex(start));
	}

	@Override
	public int compareTo(CharSequence charSequence) {
		int c = 0;
		// Compares the reversed characters first, then the lengths, so a shorter prefix sorts
		// first.
		for(int i = 0; i < this.innerSequence.length() && i < charSequence.length() && (c = this.charAt(i) - charSequence.charAt(i)) == 0; ++i);
		if(c != 0)
			return c;
		else
			return this.innerSequence.length() - charSequence.length();
	}
	
	@Override
	public String toString(){ //note: this method must be avoided for speed in performant code (see just above subsequence method)
		char[] auxChars = new char[this.innerSequence.length()];
		for(int i = 0; i < this.innerSequence.length(); ++i){
			auxChars[this.reverseIndex(i) - 1] = this.innerSequence.charAt(i);
		}
		return new String(auxChars);
	}
	
}
