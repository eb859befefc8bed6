/*
 * Tests FreeLingPosTagger, which sends text over a socket to a FreeLing analyzer server and reads
 * the tags back. A real AnalyzerServer runs on a daemon thread for the normal case, a fake server
 * that breaks off its reply covers failures, and the configured server ports are checked to be
 * distinct.
 */
package com.jaldanor.nlp.posTagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.upc.freeling.AnalyzerServer;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class FreeLingPosTaggerTest {

	/**
	 * The port is closed before returning, so nothing listens on it. The no-server case relies on
	 * that.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void tagsThroughAServerLikeTheInProcessTagger() throws Exception {
		final String port = "" + freePort();
		Thread server = new Thread(() -> {
			try {
				AnalyzerServer.main(new String[] { port, "en" });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// A daemon thread does not keep the JVM alive after the tests finish.
		server.setDaemon(true);
		server.start();

		FreeLingPosTagger tagger = new FreeLingPosTagger("en", new FreeLingEnglishTokenDenormalizer(), "localhost",
				Integer.parseInt(port));
		String text = "Mary Jones flew from Los Angeles to Acme Corp. She smiled.";
		List<TaggedToken> tokens = tagger.tag(text);
		assertEquals("[Mary Jones/NP00SP0, flew/NC00000, from/NC00000, Los Angeles/NP00G00, to/NC00000,"
				+ " Acme Corp/NP00O00, She/NP00V00, smiled/NC00000]", tokens.toString());

		tokens.get(0).setToken("changed");
		// The cache returns a copy, so the change made above does not show in the next result.
		assertEquals("Mary Jones", tagger.tag(text).get(0).getToken());

		// Once the cached result is removed, the socket tagger's output is compared with the
		// in-process basic English tagger from the second token on.
		tagger.getCache().remove(text);
		assertEquals(tokens.subList(1, tokens.size()).toString(),
				new FreeLingBasicEnglishPosTagger().tag(text).subList(1, tokens.size()).toString());
	}

	@Test
	public void tagGivesNullWhenNoServerAnswersOrTheReplyBreaksOff() throws Exception {
		FreeLingPosTagger tagger = new FreeLingPosTagger("es", new FreeLingSpanishTokenDenormalizer(), "localhost",
				freePort());
		// With no server on the port, tag returns null.
		assertNull(tagger.tag("Nadie escucha."));

		final ServerSocket server = new ServerSocket(0);
		// The fake server reads the request until a zero byte or end of stream, sends the ready
		// banner and one line, and then closes with linger 0, which resets the connection instead
		// of ending it normally. The loop ends when server.close makes accept throw.
		Thread breaking = new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					InputStream in = socket.getInputStream();
					while (in.read() > 0) {
					}
					socket.getOutputStream().write("FL-SERVER-READY\0Ana ana NP00SP0 1\n".getBytes("UTF-8"));
					socket.setSoLinger(true, 0);
					socket.close();
				}
			} catch (Exception closedAtTheEnd) {
			}
		});
		breaking.setDaemon(true);
		breaking.start();
		tagger = new FreeLingPosTagger("es", new FreeLingSpanishTokenDenormalizer(), "localhost",
				server.getLocalPort());
		// A reply cut off by the reset also makes tag return null.
		assertNull(tagger.tag("Ana come pan."));
		server.close();
	}

	@Test
	public void eachServerConfigurationHasItsOwnPort() {
		// The five configured ports must all differ, so the set keeps five entries.
		assertEquals(5, new HashSet<Integer>(Arrays.asList(FreeLingConfig.freeLingBasicEnglishPort,
				FreeLingConfig.freeLingBasicSpanishPort, FreeLingConfig.freeLingBioNerEnglishPort,
				FreeLingConfig.freeLingBioNerSpanishPort, FreeLingConfig.freeLingBasicItalianPort)).size());
	}
}
