/*
 * Decompresses gzip files through a 1 MiB buffer, either into a given file or next to the source
 * with its ".gz" cut off.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class GzipHelper {	
	public static final String gzFileExtension = ".gz";
	public static final int bufferSize = 1048576;
	
	public static void gunzip(File srcFile, File dstFile) throws IOException {
		try (FileInputStream fileInputStream = new FileInputStream(srcFile);
				GZIPInputStream gzipInputStream = new GZIPInputStream(fileInputStream);
				OutputStream out = new FileOutputStream(dstFile)) {
			byte[] buffer = new byte[bufferSize];

			int byteCount;

			// read returns -1 at end of stream, which ends the loop.
			while ((byteCount = gzipInputStream.read(buffer)) > 0) {
				out.write(buffer, 0, byteCount);
			}
		}
	}
	
	// Creates a file identical to the .gz file, but without its .gz extension,
	// in the same folder that the .gz file.
	public static void gunzip(File srcFile) throws IOException {
		String srcFilePathName = srcFile.getAbsolutePath();
		// The last three characters are cut without checking them, so callers should pass a name
		// ending in ".gz" (see fileNameHasGzExtension). For example, "/d/a.txt.gz" becomes
		// "/d/a.txt".
		String unzippedFilePathName = srcFilePathName.substring(0, srcFilePathName.length() - gzFileExtension.length());
		
		// Only write permission is checked, so an existing file of that name is overwritten.
		File unzippedFile = FileHelper.getValidOutputFile(unzippedFilePathName);
		
		gunzip(srcFile, unzippedFile);
	}
	
	public static boolean fileNameHasGzExtension(File f) {
		String fileName = f.getName();
		
		return fileName.endsWith(gzFileExtension);
	}
}
