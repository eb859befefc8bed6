/*
 * Starts and stops external FreeLing analyzer services through the startFreeLing and stopFreeLing
 * commands, and detects them by scanning the ps process list. A service counts as up when an
 * analyzer_server process has one of four FreeLingConfig ports as its first argument.
 * startFreeling launches only when that check fails. Start and stop both wait a fixed eight
 * seconds instead of polling. main runs start, check, stop and check again, in that order.
 */
package com.jaldanor.nlp.posTagging.freelingloader;

import com.jaldanor.commonsHelpers.SystemCommandExecutor;
import com.jaldanor.nlp.posTagging.FreeLingConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FreeLingLoader {
	/**
	 * Static, so every instance shares the most recently started process.
	 */
	static Process process;

	public static void main(String[] args) {

		FreeLingLoader freeLingLoader = new FreeLingLoader();

		freeLingLoader.startFreeling();

		// Checking if the services are up.
		if (freeLingLoader.isFreeLingServicesRunning()) {

			freeLingLoader.stopFreeling();

			if (freeLingLoader.isFreeLingServicesRunning()) {
				System.out.println("There are some FreeLing services running yet.");
			} else {
				System.out.println("FreeLing services are down.");

			}
		}
	}

	public void startFreeling() {

		// If only some of the four services are up, startFreeLing still runs.
		if (isFreeLingServicesRunning()) {
			// Services are already up, nothing to start.
		} else {
			try {
				System.out.println("Starting Freeling services...");
				process = new ProcessBuilder("startFreeLing").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();

				// Give the services time to come up.
				Thread.sleep(8000);
				System.out.println("FreeLing services are up!");

			} catch (Exception err) {
				// Failures such as a missing command or an interrupted wait are only printed, so
				// callers must check again.
				err.printStackTrace();
			}
		}
	}

	public void stopFreeling() {

		try {
			System.out.println("Stopping FreeLing services...");

			Process p = new ProcessBuilder("stopFreeLing").redirectErrorStream(true).start();  
			// Reading its output, stderr merged in, to its end blocks until stopFreeling closes it,
			// before the fixed wait.
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;  
			while ((line = in.readLine()) != null) {  
				  System.out.println(line);  
				}

			in.close();
			
			Thread.sleep(8000);

		} catch (Exception err) {

			err.printStackTrace();
		}

	}

	public boolean isFreeLingServicesRunning() {
		// Each of the four calls runs its own ps scan.
		if (isFreeLingServiceRunning(FreeLingConfig.freeLingBasicSpanishPort) && isFreeLingServiceRunning(FreeLingConfig.freeLingBasicEnglishPort) && isFreeLingServiceRunning(FreeLingConfig.freeLingBioNerEnglishPort)
				&& isFreeLingServiceRunning(FreeLingConfig.freeLingBioNerSpanishPort)) {
			return true;
		}
		return false;
	}

	public boolean isFreeLingServiceRunning(int portToFind) {

		try {
			List<String> commands = new ArrayList<String>();

			commands.add("/bin/sh");
			commands.add("-c");
			commands.add("ps aux | grep analyzer");
			SystemCommandExecutor commandExecutor = new SystemCommandExecutor(commands);
			commandExecutor.executeCommand();
			BufferedReader psOutput = new BufferedReader(new InputStreamReader((commandExecutor.getInputStream())));

			String out;

			while ((out = psOutput.readLine()) != null) {

				String[] lines = out.split("\\t");

				for (String line : lines) {

					// In "ps aux" output, field 10 is the command and field 11 its first argument (the port).
					String command[] = line.split("\\s+");
					if (command.length < 12) {
						continue;
					}

					// The grep line itself yields "grep" and "analyzer" here, fails the name test,
					// and is ignored.
					String nameProcess = command[10];
					String port = command[11];

					if (nameProcess.indexOf("analyzer_server") != -1) {
						if (port.equals(Integer.toString(portToFind))) {
							return true;
						}
					}

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// No match, or an I/O or interrupt failure, counts as not running.
		return false;
	}
}
