package com.jaldanor.commonsHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Runs an external command, given as program and arguments without a shell, and keeps what it
 * printed. A pipeline needs a shell, as in "/bin/sh", "-c", "ps aux | grep x".
 */
public class SystemCommandExecutor {

	private List<String> command;
	private byte[] output = new byte[0];

	public SystemCommandExecutor(List<String> command) {
		this.command = command;
	}

	/**
	 * Runs the command and waits for it to end. Standard output is read fully before waiting, so a
	 * long output cannot block the command; standard error goes to this process's standard error.
	 *
	 * @return the exit value of the command
	 */
	public int executeCommand() throws IOException, InterruptedException {
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process process = processBuilder.start();
		InputStream processOutput = process.getInputStream();
		try {
			output = processOutput.readAllBytes();
		} finally {
			processOutput.close();
		}
		return process.waitFor();
	}

	/**
	 * A new stream over the standard output of the last executeCommand, empty before the first.
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(output);
	}
}
