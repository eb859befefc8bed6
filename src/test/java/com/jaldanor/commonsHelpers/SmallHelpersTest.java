/*
 * Covers small helpers in one class: WordPress page-break insertion, the black list, the
 * flattening iterator, tree printing, deep copy, external command execution and an HTTP DELETE
 * sent through CamelHelper. Tests that touch process-wide or outside resources release them in
 * finally blocks: System.out is restored after capture, and the in-process HttpServer is stopped.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SmallHelpersTest {

	@Test
	public void wordPressMarkGoesAtTheLastSpaceUpToThePosition() {
		String tag = "<!--nextpage-->";
		// The spaces are at 5 and 9. From position 8 the last space at or before it is at 5, and
		// the mark replaces that space rather than being inserted beside it.
		assertEquals("hello" + tag + "big world", WordPressHelper.addNextPageMarkToText("hello big world", 8));
		assertEquals("hello" + tag + "big world", WordPressHelper.addNextPageMarkToText("hello big world", 5));
		// Each of these inputs is expected back unchanged at position 5.
		for (String same : new String[] { "a b", "<b>hello big world</b>", "a  hello big world", "  hellobigworld  ", "hellobig world" })
			assertEquals(same, WordPressHelper.addNextPageMarkToText(same, 5));
		assertEquals("hello world", WordPressHelper.addNextPageMarkToText("hello world", 0));
		String words = StringUtils.repeat("word ", 50).trim();
		// Fifty words of five characters, trimmed, leave spaces at 4, 9, ..., 199, 204 and so on.
		// The mark replacing the space at 199 means the default position falls between 199 and
		// 203.
		assertEquals(words.substring(0, 199) + tag + words.substring(200), WordPressHelper.addNextPageMarkToText(words));
	}

	@Test
	public void blackListLinesAreTrimmedButWordsAreNot() throws IOException {
		byte[] list = "Foo\n bar \n\n".getBytes();
		BlackListHelper insensitive = new BlackListHelper(new ByteArrayInputStream(list), false);
		// Lines are trimmed, so " bar " is stored as "bar", and the empty line stores "", which
		// makes "" a hit.
		assertTrue(insensitive.detect("FOO") && insensitive.detect("Bar") && insensitive.detect(""));
		// The argument to detect is not trimmed, so " bar" is not found.
		assertFalse(insensitive.detect(" bar"));
		BlackListHelper sensitive = new BlackListHelper(new ByteArrayInputStream(list), true);
		assertTrue(sensitive.detect("Foo"));
		assertFalse(sensitive.detect("foo"));
	}

	@Test
	public void transCollectionIteratorFlattensAndSkipsEmptyCollections() {
		List<Integer> empty = Collections.emptyList();
		TransCollectionIterator<Integer> it = new TransCollectionIterator<Integer>(
				Arrays.asList(empty, Arrays.asList(1, 2), empty, Arrays.asList(3), empty));
		List<Integer> seen = new ArrayList<Integer>();
		while (it.hasNext())
			seen.add(it.next());
		// Empty inner collections at the start, middle and end are skipped.
		assertEquals(Arrays.asList(1, 2, 3), seen);
		it.reset(Arrays.asList(empty, empty));
		assertFalse(it.hasNext());
		// reset accepts an iterator of collections as well as a collection of them.
		it.reset(Collections.<List<Integer>>emptyList().iterator());
		assertFalse(it.hasNext());
	}

	@Test
	public void treePrintsInPreOrder() {
		Tree<String> root = new Tree<String>("root"), alpha = new Tree<String>("alpha");
		alpha.appendTree(new Tree<String>("alpha-one"));
		root.appendTree(alpha);
		root.appendTree(new Tree<String>("beta"));
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		// Captures System.out because preOrderToString prints rather than returning a string.
		// Output is expected one node per line, with the platform separator that %n stands for.
		System.setOut(new java.io.PrintStream(printed, true));
		try {
			root.preOrderToString();
		} finally {
			System.setOut(out);
		}
		assertEquals(String.format("root%nalpha%nalpha-one%nbeta%n"), printed.toString());
	}

	@Test
	public void deepCopySharesNothing() {
		ArrayList<int[]> original = new ArrayList<int[]>(Arrays.asList(new int[] { 1 }));
		@SuppressWarnings("unchecked")
		ArrayList<int[]> copy = (ArrayList<int[]>) DeepCopy.copy(original);
		// Changing the original's nested array must not affect the copy, so the copy holds its own
		// array.
		original.get(0)[0] = 2;
		assertEquals(1, copy.get(0)[0]);
		assertNull(DeepCopy.copy(null));
		// A list holding a plain Object is expected to fail with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> DeepCopy.copy(Arrays.asList(new Object())));
	}

	@Test
	public void systemCommandExecutorKeepsOutputAndExitValue() throws Exception {
		SystemCommandExecutor ex = new SystemCommandExecutor(Arrays.asList("/bin/sh", "-c", "printf 'a b'; exit 3"));
		// Before the command runs, its output stream is already readable and empty.
		assertEquals(-1, ex.getInputStream().read());
		// executeCommand returns the process exit value, and the captured output is readable
		// afterwards.
		assertEquals(3, ex.executeCommand());
		assertEquals("a b", IOUtils.toString(ex.getInputStream(), "UTF-8"));
		assertThrows(IOException.class, new SystemCommandExecutor(Arrays.asList("/no/such/program"))::executeCommand);
	}

	@Test
	public void camelHelperSendsAnHttpDelete() throws Exception {
		final List<String> requests = new ArrayList<String>();
		// Port 0 lets the system pick a free port. The handler records method and path, then
		// replies 204 with no body (length -1).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/a.txt";
			assertEquals(204, CamelHelper.cleanFileFromFileserver(url));
			assertEquals(Arrays.asList("DELETE /files/a.txt"), requests);
		} finally {
			server.stop(0);
		}
	}
}
