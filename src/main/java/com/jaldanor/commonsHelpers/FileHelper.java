/*
 * Validates paths before they are read or written, and creates, lists, renames, copies and deletes
 * files and folders, and moves whole text contents between strings and files. Each check method
 * throws when its test fails: IOException for a missing, unreadable or unwritable path or a path
 * that is not a folder, and IllegalArgumentException from the two checkExistent kind checks. The
 * getValid and getOrMake methods chain these checks so that existence is tested before kind or
 * permission. Text I/O overloads funnel into one writing path and one reading path, and both close
 * their streams. The class keeps no state.
 */
package com.jaldanor.commonsHelpers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

public class FileHelper {
	public static void checkFileExists(File f) throws IOException {
		if (! f.exists()) {
			throw new IOException("File \"" + f.getAbsolutePath() + "\" does not exist");
		}
	}

	public static void checkFileIsFolder(File f) throws IOException {
		if (! f.isDirectory()) {
			throw new IOException("\"" + f.getAbsolutePath() + "\" is not a folder");
		}
	}

	/**
	 * Callers must first make sure the path exists, because isFile is also false for a missing
	 * path and the message would then say "not a file". The exception is unchecked, so it needs no
	 * throws clause.
	 */
	public static void checkExistentFileIsFile(File existentF) {
		if (! existentF.isFile()) {
			throw new IllegalArgumentException("\"" + existentF.getAbsolutePath() + "\" is not a file");
		}
	}

	public static void checkExistentFileIsFolder(File existentF) {
		if (! existentF.isDirectory()) {
			throw new IllegalArgumentException("\"" + existentF.getAbsolutePath() + "\" is not a folder");
		}
	}

	public static void checkExistentFileIsReadable(File f) throws IOException {
		if (! f.canRead()) {
			throw new IOException("\"" + f.getAbsolutePath() + "\" is not readable");
		}
	}

	public static void checkExistentFileIsWritable(File f) throws IOException {
		if (! f.canWrite()) {
			throw new IOException("\"" + f.getAbsolutePath() + "\" is not writable");
		}
	}

	/**
	 * Only the parent folder's write permission is tested, and a missing parent also fails this
	 * test. getAbsoluteFile makes a bare name such as "out.txt" resolve against the working
	 * directory, so getParentFile does not return null.
	 */
	public static void checkInexistentFileCanBeWritten(File f) throws IOException {
		if (! f.getAbsoluteFile().getParentFile().canWrite()) {
			String parentFolderAbsolutePath = f.getAbsoluteFile().getParentFile().getAbsolutePath();

			throw new IOException("Permissions of folder \"" + parentFolderAbsolutePath
					+ "\" do not allow to create new files inside it");
		}
	}

	/**
	 * Picks the test by existence: an existing path must itself be writable, and a new one needs a
	 * writable parent folder.
	 */
	public static void checkFileCanBeWritten(File f) throws IOException {
		if (f.exists()) {
			checkExistentFileIsWritable(f);
		} else {
			checkInexistentFileCanBeWritten(f);
		}
	}


	public static File getValidInputFileOrFolder(String filePathName) throws IOException {
		File f = new File(filePathName);
		// Existence is tested before readability because canRead is also false for a missing path,
		// so this order gives the "does not exist" message for that case.
		checkFileExists(f);
		checkExistentFileIsReadable(f);
		return f;
	}

	public static File getValidInputFolder(String filePathName) throws IOException {
		File f = getValidInputFileOrFolder(filePathName);
		checkExistentFileIsFolder(f);
		return f;
	}

	public static File getValidInputFile(String filePathName) throws IOException {
		File f = getValidInputFileOrFolder(filePathName);
		checkExistentFileIsFile(f);
		return f;
	}

	/*
	 * Returns a file that does not need to exist, but if it exists it is a writable file, and if it does
	 * not exist it can be created. If it does not exist, its folder is not created.
	 */
	public static File getValidOutputFile(String filePathName) throws IOException {
		// No existence check is made, so the returned file may still have to be created by the
		// caller.
		File f = new File(filePathName);
		checkFileCanBeWritten(f);
		return f;
	}

	public static File getValidOutputFolder(String folderPathName) throws IOException {
		File f = new File(folderPathName);
		// The order matters here too: the kind and permission checks assume the path exists.
		checkFileExists(f);
		checkExistentFileIsFolder(f);
		checkExistentFileIsWritable(f);
		return f;		
	}

	public static File getOrMakeValidOutputFolder(File f) throws IOException {
		if (f.exists()) {
			// For an existing path checkFileCanBeWritten takes its existing branch, so this tests
			// the folder's own write permission.
			checkFileIsFolder(f);
			checkFileCanBeWritten(f);
		} else {
			// mkdir creates only the last path level, so a missing parent folder makes it fail and
			// this throws.
			if (! f.mkdir()) {
				throw new IOException("Unable to create output folder \"" + f.getAbsolutePath() + "\"");
			}
		}
		return f;
	}

	public static File getOrMakeValidOutputFolder(String folderPathName) throws IOException {
		File f = new File(folderPathName);

		return getOrMakeValidOutputFolder(f);
	}

	public static File getOrMakeValidOutputFolder(File directory, String fileName) throws IOException {
		File f = new File(directory, fileName);
		return getOrMakeValidOutputFolder(f);
	}

	public static File createTempFolder(String folderNamePrefix) throws IOException {
		// Get system temp folder:
		File systemTempFolder = new File(System.getProperty("java.io.tmpdir"));

		int collisionCheckerIndex = 0;
		// The bare prefix is tried first, then prefix plus 0, 1, 2 and so on. For example, if
		// "tmp" and "tmp0" exist under the temp folder, the post-increment gives "tmp0" and then
		// "tmp1", which is used.
		File tempFolder = new File(systemTempFolder, folderNamePrefix);

		while(tempFolder.exists()) {
			tempFolder = new File(systemTempFolder, folderNamePrefix + collisionCheckerIndex++);
		}

		// The existence test and the creation are separate steps. If another process creates the
		// chosen name in between, mkdirs returns false and an IOException is thrown.
		if (! tempFolder.mkdirs()) {
			throw new IOException("Unable to create folder \"" + tempFolder.getAbsolutePath() + "\"");
		}

		return tempFolder;
	}


	/**
	 * Closes the given writer, so the caller must not use it afterwards.
	 */
	public static void writeFlushAndClose(String s, BufferedWriter bwr) throws IOException {
		bwr.write(s);

		//flush the stream
		bwr.flush();

		//close the stream 
		bwr.close();
	}


	public static void stringToFile(String s, File file, boolean appendToEndOfFile, String encoding) throws IOException {		
		// With appendToEndOfFile false the file is truncated, and with true the text is added at
		// its end. encoding is a charset name; an unknown name raises
		// UnsupportedEncodingException, which is an IOException.
		BufferedWriter bwr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, appendToEndOfFile), encoding));

		writeFlushAndClose(s, bwr);
	}

	public static void stringToFile(String s, String filePathName, boolean appendToEndOfFile, String encoding) throws IOException {
		stringToFile(s, new File(filePathName), appendToEndOfFile, encoding);
	}



	public static void stringToFile(String s, File file, boolean appendToEndOfFile) throws IOException {
		// Same as the overload above, but the text is encoded with the platform default charset.
		BufferedWriter bwr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, appendToEndOfFile)));

		writeFlushAndClose(s, bwr);
	}

	public static void stringToFile(String s, String filePathName, boolean appendToEndOfFile) throws IOException {
		stringToFile(s, new File(filePathName), appendToEndOfFile);
	}

	public static void stringToFile(String s, File file) throws IOException {
		stringToFile(s, file, false);
	}

	public static void stringToFile(String s, String file) throws IOException {
		stringToFile(s, new File(file), false);
	}



	/**
	 * Copies 1024-char chunks until read returns -1, so empty input gives "". Closes the reader it
	 * was given.
	 */
	public static String nonNullInputStreamReaderToString(InputStreamReader nonNullInputStreamReader) throws IOException {
		Writer writer = new StringWriter();

		char[] buffer = new char[1024];
		Reader reader = new BufferedReader(nonNullInputStreamReader);
		int n;
		while ((n = reader.read(buffer)) != -1) {
			writer.write(buffer, 0, n);
		}

		nonNullInputStreamReader.close();

		return writer.toString();		
	}

	public static String fileToString(InputStream inputStream, String encoding) throws IOException {
		// A null stream yields null instead of an exception.
		if (inputStream == null) return null;
		else return nonNullInputStreamReaderToString(new InputStreamReader(inputStream, encoding));
	}

	public static String fileToString(InputStream inputStream) throws IOException {
		if (inputStream == null) return null;
		else return nonNullInputStreamReaderToString(new InputStreamReader(inputStream));
	}


	public static String fileToString(String filePathName, String encoding) throws IOException {
		// FileInputStream throws FileNotFoundException for a missing or unreadable path, so this
		// overload never returns null through the null branch.
		return fileToString(new FileInputStream(filePathName), encoding);		
	}

	public static String fileToString(File file, String encoding) throws IOException {
		return fileToString(new FileInputStream(file), encoding);		
	}

	public static String fileToString(String filePathName) throws IOException {
		return fileToString(new FileInputStream(filePathName));
	}

	public static String fileToString(File file) throws IOException {
		return fileToString(new FileInputStream(file));
	}

	public static boolean fileExists(String filePath){
		return new File(filePath).exists();
	}

	public static void createFolder(String folder) throws IOException, InterruptedException {
		boolean created = false;

		// created is assigned inside each condition so that it holds the outcome of the last step
		// tried. exists is tested first because mkdirs returns false for a folder that already
		// exists, and a failed mkdirs is retried once.
		File folderFile = new File(folder + File.separator);

		// If the folder does not exist, creation is tried twice
		if (!(created = folderFile.exists())) {
			if (!(created = folderFile.mkdirs())) {
				created = folderFile.mkdirs();
			}
		}

		if (!created) throw new IOException ("Unable to create folder [" + folder + "]");
	}

	/**
	 * Walks subfolders depth first and returns absolute paths of files whose names end with
	 * filter. The match is case-sensitive, and an empty filter accepts every file. A path that
	 * cannot be listed gives an empty list.
	 */
	public static ArrayList<String> getFileList(String path, String filter) {
		ArrayList<String> files = new ArrayList<String>();

		File folder = new File(path);
		File[] listOfFiles = folder.listFiles(); 
		if (listOfFiles!=null){//null if path is not a readable folder
			for (int i = 0; i < listOfFiles.length; i++) 
			{
				if (listOfFiles[i].isFile()){
					if(listOfFiles[i].getName().endsWith(filter)) 
						files.add(listOfFiles[i].getAbsolutePath());
				}
				else if (listOfFiles[i].isDirectory())  files.addAll(getFileList(listOfFiles[i].getPath(), filter));
			}
		}
		return files;
	}  

	public static File renameFileExtension(File source, String newExtension) throws IOException
	{
		String target;
		String currentExtension = getFileExtension(source);

		// Without a dot getFileExtension returns null, and a dot is added. For example, "README"
		// with "csv" gives "README.csv".
		if (currentExtension == null || currentExtension.equals("")){
			target = source.getName() + "." + newExtension;
		}
		else
		{
			// Cuts only the old extension and keeps its dot. For example, "a.txt" with "csv": 5
			// minus 3 leaves "a.", giving "a.csv". newExtension is therefore expected without a
			// leading dot.
			target = source.getName().substring(0, source.getName().length() - currentExtension.length()) + newExtension;
		}

		// Resolving against the absolute parent keeps the renamed file in the same folder, even
		// when source is a bare name.
		File fileTarget = new File(source.getAbsoluteFile().getParentFile(), target);
		if (! source.renameTo(fileTarget)) {
			throw new IOException("Unable to rename \"" + source.getAbsolutePath() + "\" to \"" + fileTarget.getName() + "\"");
		}
		return fileTarget;
	}    


	public static String getFileExtension(File file) {
		String fileName = file.getName();
		return getFileExtension(fileName);
	}

	public static String getFileExtension(String fileName) {
		// Returns the text after the last dot, without the dot. For example, "x.tar.gz" gives
		// "gz", and a name without a dot gives null.
		int dot = fileName.lastIndexOf(".");

		return dot == -1 || dot + 1 > fileName.length() ?
				null : fileName.substring(dot + 1);
	}

	/**
	 * Errors are printed and then thrown to the caller, a missing source or target folder as a
	 * FileNotFoundException. Both files are closed either way.
	 */
	public static void copyfile (File srFile, File dtFile) throws IOException {
		// Both streams are closed by try-with-resources, even on error. An existing dtFile is
		// overwritten.
		try (InputStream in = new FileInputStream(srFile);
				OutputStream out = new FileOutputStream(dtFile)) {
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			// With a non-empty buffer, read returns -1 only at end of stream, so the loop copies
			// every byte.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			System.out.println("File " + srFile.getName()  + " copied to "
					+ dtFile.getName());
		} catch (FileNotFoundException ex) {
			System.err.println(ex.getMessage() + " in the specified directory.");
			throw ex;
		} catch (IOException e) {
			System.err.println(e.getMessage());
			throw e;
		}
	}

	public static void copyfile (String srFile, String dtFile) throws IOException {
		File f1 = new File(srFile);
		File f2 = new File(dtFile);

		copyfile(f1, f2);
	}
	
	public static void deleteExistentFile(File existentFile) throws IOException {
		// Write permission is checked first, so a missing file is reported as "not writable". A
		// folder fails the second check with IllegalArgumentException.
		checkExistentFileIsWritable(existentFile);
		checkExistentFileIsFile(existentFile);
		
		existentFile.delete();
	}


	public static void deleteFile(File f) throws IOException {
		// A missing file is a no-op rather than an error.
		if (f.exists()) {
			deleteExistentFile(f);
		}
	}
	
	public static void deleteFile(String fileName) throws IOException {
		deleteFile(new File(fileName));
	}
	
	public static void recursivelyDeleteFileOrFolder(File fol) throws IOException {
		if (fol.isDirectory()) {
			// Children are deleted before their folder because File.delete removes only empty
			// folders. The first failure throws, leaving the remaining entries in place.
			for (File f : fol.listFiles()) {
				recursivelyDeleteFileOrFolder(f);
			}
			
			if (! fol.delete()) {
				throw new IOException("Unable to delete folder \"" + fol.getAbsolutePath() + "\"");
			}
		} else {
			if (! fol.delete()) {
				throw new IOException("Unable to delete file \"" + fol.getAbsolutePath() + "\"");
			}			
		}
	}
	
	public static void recursivelyDeleteFileOrFolder(String fileOrFolderPathName) throws IOException {
		recursivelyDeleteFileOrFolder(new File(fileOrFolderPathName));
	}
	

}
