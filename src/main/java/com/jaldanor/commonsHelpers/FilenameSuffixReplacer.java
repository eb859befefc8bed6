/*
 * Maps a file to a sibling path by cutting getThisFileSuffixLength characters off its absolute
 * path and appending getOtherFileSuffix. For example, 3 and ".txt" turn "/d/a.gz" into "/d/a.txt".
 */
package com.jaldanor.commonsHelpers;

import java.io.File;

public abstract class FilenameSuffixReplacer {
	public abstract int getThisFileSuffixLength();
	public abstract String getOtherFileSuffix();
		
	public File replace(File f) {
		String filePathName = f.getAbsolutePath();
		
		return new File(filePathName.substring(0, filePathName.length() - getThisFileSuffixLength())
				+ getOtherFileSuffix());
	}
}
