/*
 * Stand-in for FreeLing's analyzer server program, which no package registry serves. Run as
 * "AnalyzerServer PORT LANG" (stubs/bin/analyzer_server). Each connection sends text ended by a
 * NUL; the reply is "FL-SERVER-READY\0" followed at once by one "form lemma tag probability" line
 * per word of the stand-in analysis, then an empty line.
 */
package edu.upc.freeling;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class AnalyzerServer {

	public static void main(String[] args) throws IOException {
		Maco maco = new Maco(args[1]);
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			while (true) {
				try (Socket socket = server.accept()) {
					InputStream in = socket.getInputStream();
					ByteArrayOutputStream text = new ByteArrayOutputStream();
					for (int b = in.read(); b > 0; b = in.read()) {
						text.write(b);
					}
					ListSentence sentences = new Splitter().split(new Tokenizer().tokenize(text.toString("UTF-8")));
					maco.analyze(sentences);
					new Nec().analyze(sentences);
					StringBuilder reply = new StringBuilder("FL-SERVER-READY\0");
					for (Sentence sentence : sentences) {
						for (Word word : sentence) {
							reply.append(word.getForm()).append(' ').append(word.getForm().toLowerCase()).append(' ')
									.append(word.getTag()).append(" 1\n");
						}
					}
					OutputStream out = socket.getOutputStream();
					out.write(reply.append('\n').toString().getBytes(StandardCharsets.UTF_8));
					out.flush();
				}
			}
		}
	}
}
