/*
 * Accumulates text like a StringBuilder while echoing each appended piece to a PrintStream as it
 * arrives; the stream is standard output by default. Most append overloads convert their argument
 * to a String and funnel into append(String), and only append(char) prints and stores directly.
 * toString returns the accumulated text.
 */
package com.jaldanor.commonsHelpers;

import java.io.PrintStream;

public class VerboseStringBuilder {

	private StringBuilder innerBuilder;
	private PrintStream out;

	public VerboseStringBuilder(PrintStream out) {
		this.out = out;
		innerBuilder = new StringBuilder();
	}

	public VerboseStringBuilder() {
		this(System.out);
	}

	/**
	 * Initial content passed to a constructor is stored but never printed, so the stream shows
	 * only later appends.
	 */
	public VerboseStringBuilder(PrintStream out, CharSequence seq) {
		this.out = out;
		innerBuilder = new StringBuilder(seq);
	}

	public VerboseStringBuilder(CharSequence seq) {
		this(System.out, seq);
	}

	public VerboseStringBuilder(PrintStream out, int capacity) {
		this.out = out;
		innerBuilder = new StringBuilder(capacity);
	}

	public VerboseStringBuilder(int capacity) {
		this(System.out, capacity);
	}

	public VerboseStringBuilder(PrintStream out, String str) {
		this.out = out;
		innerBuilder = new StringBuilder(str);
	}

	public VerboseStringBuilder(String str) {
		this(System.out, str);
	}

	public void append(String s) {
		out.print(s);
		innerBuilder.append(s);
	}

	public void append(boolean b) {
		append(Boolean.toString(b));
	}

	public void append(char c) {
		out.print(c);
		innerBuilder.append(c);
	}

	public void append(char[] str) {
		append(new String(str));
	}

	public void append(char[] str, int offset, int len) {
		append(new String(str, offset, len));
	}

	public void append(CharSequence s) {
		append(s.toString());
	}

	public void append(CharSequence s, int start, int end) {
		append(s.subSequence(start, end));
	}

	public void append(double d) {
		append(Double.toString(d));
	}

	public void append(float f) {
		append(Float.toString(f));
	}

	public void append(int i) {
		append(Integer.toString(i));
	}

	public void append(long lng) {
		append(Long.toString(lng));
	}

	/**
	 * A null argument throws NullPointerException before anything is printed or stored, whereas
	 * StringBuilder would append "null".
	 */
	public void append(Object obj) {
		append(obj.toString());
	}

	public void append(StringBuffer sb) {
		append(sb.toString());
	}

	/**
	 * Converts the code point to one char, or to a surrogate pair for supplementary characters,
	 * and appends the result as one string.
	 */
	public void appendCodePoint(int codePoint) {
		append(Character.toChars(codePoint));
	}

	@Override
	public String toString() {
		return innerBuilder.toString();
	}

}
