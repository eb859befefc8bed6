package com.jaldanor.nlp.config;

import com.jaldanor.nlp.controller.SampleController;

/**
 * The service's settings and its controller. The port is 8081 unless the system property
 * "port" says otherwise.
 */
public class Configuration {
	private int port = Integer.getInteger("port", 8081);
	private SampleController sampleController = new SampleController();

	public int getPort() {
		return port;
	}

	public SampleController getSampleController() {
		return sampleController;
	}
}
