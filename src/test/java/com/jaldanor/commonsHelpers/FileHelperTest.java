/*
 * Tests file reading, writing, copying, listing, renaming and path validation, and also gunzip,
 * single-number files and class path resources. Most checks use a temporary folder. One test
 * starts this class's main in a child JVM whose working folder does not exist, and compares what
 * it prints.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Empty public class with a public no-argument constructor; a separate class loader loads it
	 * as a resource context.
	 */
	public static class Context {
	}

	@Test
	public void writesReadsCopiesListsAndDeletes() throws Exception {
		File d = tmp.newFolder("d"), a = new File(d, "a.txt"), b = new File(d, "sub/b.TXT");
		// The first call overwrites (false) and the second appends (true); UTF-8 on both sides
		// keeps the accented letter intact.
		FileHelper.stringToFile("caf\u00e9", a.getPath(), false, "UTF-8");
		FileHelper.stringToFile("!", a, true, "UTF-8");
		assertEquals("caf\u00e9!", FileHelper.fileToString(a, "UTF-8"));
		// copyfile needs the target folder to exist, so it is created first; the next test shows
		// that a missing folder gives IOException.
		FileHelper.createFolder(b.getParent());
		FileHelper.copyfile(a, b);
		assertEquals("caf\u00e9!", FileHelper.fileToString(b.getPath(), "UTF-8"));
		// Only a.txt matches ".txt", and paths come back absolute; b.TXT sits in a subfolder and
		// has an upper-case extension.
		assertEquals(Arrays.asList(a.getAbsolutePath()), FileHelper.getFileList(d.getPath(), ".txt"));
		assertEquals(2, FileHelper.getFileList(d.getPath(), "").size());
		// A null stream gives null instead of throwing.
		assertNull(FileHelper.fileToString((java.io.InputStream) null, "UTF-8"));
		FileHelper.deleteFile(a);
		// Deleting a file that is already gone does not throw.
		FileHelper.deleteFile(a);
		assertFalse(a.exists());
		FileHelper.recursivelyDeleteFileOrFolder(d.getPath());
		assertFalse(d.exists());
	}

	@Test
	public void copyfileReportsErrorsToTheCaller() throws Exception {
		File a = tmp.newFile("a.txt");
		FileHelper.stringToFile("x", a);
		try {
			FileHelper.copyfile(a, new File(tmp.getRoot(), "no/b.txt"));
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void renamesExtensions() throws Exception {
		File d = tmp.getRoot();
		assertEquals(new File(d, "a.md"), FileHelper.renameFileExtension(tmp.newFile("a.txt"), "md"));
		// A name without an extension gets the new one appended.
		assertEquals(new File(d, "b.md"), FileHelper.renameFileExtension(tmp.newFile("b"), "md"));
		assertTrue(new File(d, "a.md").exists() && new File(d, "b.md").exists());
		// Only the last extension is replaced: c.txt.txt becomes c.txt.md.
		assertEquals(new File(d, "c.txt.md"), FileHelper.renameFileExtension(tmp.newFile("c.txt.txt"), "md"));
		// Bare relative names live in the working folder; the result is compared as an absolute
		// file, and finally deletes both names in any case.
		File bare = new File("renamesExtensions.txt"), renamed = new File("renamesExtensions.md");
		try {
			assertTrue(bare.createNewFile());
			assertEquals(renamed.getAbsoluteFile(), FileHelper.renameFileExtension(bare, "md"));
			assertTrue(renamed.exists() && !bare.exists());
		} finally {
			bare.delete();
			renamed.delete();
		}
		assertEquals("gz", FileHelper.getFileExtension("a.tar.gz"));
		// The extension is the text after the last dot: "n." gives "" and a name without a dot
		// gives null.
		assertEquals("", FileHelper.getFileExtension("n."));
		assertNull(FileHelper.getFileExtension("n"));
	}

	/**
	 * kind picks the validator: 0 for an input file, 1 for an output file, otherwise an output
	 * folder. The IOException message must contain messagePart and is shown if the assertion
	 * fails.
	 */
	private static void assertIOException(String messagePart, String path, int kind) {
		try {
			if (kind == 0) FileHelper.getValidInputFile(path);
			else if (kind == 1) FileHelper.getValidOutputFile(path);
			else FileHelper.getOrMakeValidOutputFolder(path);
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(messagePart));
		}
	}

	@Test
	public void validatesInputAndOutputPaths() throws Exception {
		File f = tmp.newFile("f"), d = tmp.getRoot();
		assertEquals(f, FileHelper.getValidInputFile(f.getPath()));
		assertIOException("does not exist", d + "/no", 0);
		try {
			// A folder passed as an input file gives IllegalArgumentException, not IOException.
			FileHelper.getValidInputFile(d.getPath());
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertEquals(d, FileHelper.getValidInputFolder(d.getPath()));
		// An output file whose parent is missing is reported against that parent folder.
		assertIOException("Permissions of folder \"" + d + "/no\"", d + "/no/out.txt", 1);
		assertTrue(FileHelper.getOrMakeValidOutputFolder(d, "new").isDirectory());
		assertIOException("Unable to create", d + "/no/new", 2);
		assertIOException("is not a folder", f.getPath(), 2);
	}

	/**
	 * Run by the child JVM below; print adds no newline, so the child's output matches the
	 * expected text exactly.
	 */
	public static void main(String[] args) throws Exception {
		try {
			FileHelper.checkInexistentFileCanBeWritten(new File("out.txt"));
		} catch (Exception e) {
			System.out.print(e);
		}
	}

	@Test
	public void bareNameInUnwritableWorkingFolderGivesIOException() throws Exception {
		// The "gone" folder is never created, so the bare "out.txt" resolves into a missing
		// working folder.
		String dir = tmp.getRoot() + "/gone", cp = "";
		// Class path entries are made absolute because relative ones would resolve against the
		// child's different user.dir.
		for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
			cp += new File(e).getAbsolutePath() + File.pathSeparator;
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.dir=" + dir,
				"-cp", cp, FileHelperTest.class.getName()).start();
		// Reads the child's standard output until the child closes it.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals("java.io.IOException: Permissions of folder \"" + dir
				+ "\" do not allow to create new files inside it", out);
	}

	@Test
	public void gunzipsNumbersAndResources() throws Exception {
		File gz = tmp.newFile("x.txt.gz");
		GZIPOutputStream o = new GZIPOutputStream(new FileOutputStream(gz));
		o.write("zip".getBytes("UTF-8"));
		o.close();
		assertTrue(GzipHelper.fileNameHasGzExtension(gz));
		// gunzip writes x.txt beside the archive, dropping the ".gz".
		GzipHelper.gunzip(gz);
		assertEquals("zip", FileHelper.fileToString(new File(tmp.getRoot(), "x.txt"), "UTF-8"));

		File n = tmp.newFile("n");
		// Each value is written and read back; a delta of 0 requires exact equality.
		PrimitiveIO.intToFile(-7, n);
		assertEquals(-7, PrimitiveIO.fileToInt(n));
		PrimitiveIO.doubleToFile(0.1, n);
		assertEquals(0.1, PrimitiveIO.fileToDouble(n), 0);
		PrimitiveIO.floatToFile(0.1f, n);
		assertEquals(0.1f, PrimitiveIO.fileToFloat(n), 0);

		// A leading "/" resolves from the class path root; the bare name on the next line resolves
		// in this class's package.
		assertTrue(ResourceHelper.loadTextResource(this, "/jtidy.cfg", "UTF-8").contains("output-xhtml"));
		byte[] c = ResourceHelper.loadBinaryResource(this, "FileHelperTest.class");
		// 0xCA is the first byte of every class file.
		assertEquals((byte) 0xCA, c[0]);
		assertTrue(ResourceHelper.getFileFromBinaryResource(this, "FileHelperTest.class").isFile());
		// The folder name contains a space. Its null parent loader makes Context load from this
		// copy, so the lookup must still find the file.
		File spaced = tmp.newFolder("a b"), pkg = new File(spaced, "com/jaldanor/commonsHelpers");
		pkg.mkdirs();
		Files.copy(getClass().getResourceAsStream("FileHelperTest$Context.class"), new File(pkg, "FileHelperTest$Context.class").toPath());
		Object context = new URLClassLoader(new URL[] {spaced.toURI().toURL()}, null)
				.loadClass(Context.class.getName()).getDeclaredConstructor().newInstance();
		assertTrue(ResourceHelper.getFileFromBinaryResource(context, "FileHelperTest$Context.class").isFile());
		// Missing resources give null, not an exception.
		assertNull(ResourceHelper.openBinaryResource(this, "none"));
		assertNull(ResourceHelper.loadTextResource(this, "none", "UTF-8"));
		// The returned path is the class path root that holds this class's package folders.
		assertTrue(new File(ResourceHelper.getExecutingClassPathName(this), "com/jaldanor/commonsHelpers/FileHelperTest.class").isFile());
	}
}
