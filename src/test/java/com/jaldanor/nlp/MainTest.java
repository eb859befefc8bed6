/*
 * Starts the REST server through Main on a free port and calls the getNamedEntitiesFromText route
 * over HTTP. The checks show that the file extension picks JSON or XML output, that the first path
 * segment picks the language, and that PUT and DELETE answer 204 with an empty body. The server is
 * shut down in finally so the port is released even when an assertion fails.
 */
package com.jaldanor.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldanor.nlp.config.Configuration;
import com.strategicgains.restexpress.RestExpress;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;

public class MainTest {

	/**
	 * Asserts the status before reading the body, which is decoded as UTF-8. It is only called
	 * with success statuses, because HttpURLConnection's getInputStream throws on error responses.
	 */
	private static String call(int port, String method, String path, int expectedStatus) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port
				+ "/getNamedEntitiesFromText/" + path).openConnection();
		connection.setRequestMethod(method);
		assertEquals(expectedStatus, connection.getResponseCode());
		try (InputStream body = connection.getInputStream()) {
			return new String(body.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void servesEntitiesAsJsonAndXml() throws Exception {
		int port;
		// Binding to port 0 lets the system pick a free port. The socket is closed at once, and
		// the number is handed over through the "port" system property before Main.start runs.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("port", "" + port);
		RestExpress server = Main.start(new Configuration());
		try {
			// The text goes into the path percent-encoded, with spaces as %20.
			String text = "John%20Smith%20works%20for%20Acme%20Inc%20in%20London";
			// The JSON list is ordered by entity name, and each entry carries its type, count and
			// probability.
			assertEquals("[{\"name\":\"Acme Inc\",\"type\":\"ORGANIZATION\",\"count\":1,\"probability\":2.0},"
					+ "{\"name\":\"John Smith\",\"type\":\"PERSON\",\"count\":1,\"probability\":2.0},"
					+ "{\"name\":\"London\",\"type\":\"LOCATION\",\"count\":1,\"probability\":1.0}]",
					call(port, "GET", "en/" + text + ".json", 200));
			String xml = call(port, "GET", "en/" + text + ".xml", 200);
			assertTrue(xml, xml.startsWith("<sorted-set>") && xml.contains("<name>John Smith</name>\n    <type>PERSON</type>"));
			assertEquals("[{\"name\":\"Sevilla\",\"type\":\"LOCATION\",\"count\":1,\"probability\":1.0}]",
					call(port, "GET", "es/Ana%20vive%20en%20Sevilla.json", 200));
			assertEquals("", call(port, "PUT", "en/" + text + ".json", 204));
			assertEquals("", call(port, "DELETE", "en/" + text + ".json", 204));
		} finally {
			server.shutdown();
		}
	}
}
