package com.jaldanor.commonsHelpers;

import java.io.IOException;
import java.io.OutputStream;

/** This OutputStream discards everything written to it.   */
public class DiscardOutputStream extends OutputStream
	{public DiscardOutputStream()
		{}

	/**
	 * The inherited array writes call this once per byte, so they discard their data too.
	 */
	@Override
	public void write(int i) throws IOException
		{}
	}
