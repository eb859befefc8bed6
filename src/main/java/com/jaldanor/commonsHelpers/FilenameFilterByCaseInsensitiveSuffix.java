package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FilenameFilter;

// This filter only returns files with the given case-insensitive suffix (extension).
// Example:
//
// FilenameFilter filenameFilterByHtmlExtension = new FilenameFilterByCaseInsensitiveSuffix(".html");
public class FilenameFilterByCaseInsensitiveSuffix implements FilenameFilter {
	private String suffix;

	/**
	 * Matching ignores case, so ".html" accepts "a.HTML". The dir argument is not used.
	 */
	public FilenameFilterByCaseInsensitiveSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// The length test keeps the substring start from going negative.
		return ((filename.length() >= suffix.length())
				&& filename.substring(filename.length() - suffix.length()).equalsIgnoreCase(suffix));
	}
}
