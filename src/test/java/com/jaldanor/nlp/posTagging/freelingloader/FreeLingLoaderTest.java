/*
 * Drives FreeLingLoader through one start and stop cycle, checking the running state before the
 * start, while started and after the stop.
 */
package com.jaldanor.nlp.posTagging.freelingloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Needs stubs/bin on PATH, as the build sets it for tests.
 */
public class FreeLingLoaderTest {

	@Test
	public void startsChecksAndStopsTheFourServers() {
		FreeLingLoader freeLingLoader = new FreeLingLoader();
		assertFalse(freeLingLoader.isFreeLingServicesRunning());
		freeLingLoader.startFreeling();
		assertTrue(freeLingLoader.isFreeLingServiceRunning(11000));
		assertTrue(freeLingLoader.isFreeLingServicesRunning());
		// Port 11004 is not among the started servers, so a single-port check can be false while
		// the check on all servers is true.
		assertFalse(freeLingLoader.isFreeLingServiceRunning(11004));
		freeLingLoader.stopFreeling();
		assertFalse(freeLingLoader.isFreeLingServicesRunning());
	}
}
