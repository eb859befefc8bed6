/*
 * Builds a RestExpress server that answers in JSON or XML through raw response wrappers, adds the
 * routes from Routes.define, binds the configured port, and keeps main blocked until shutdown.
 */
package com.jaldanor.nlp;

import com.jaldanor.nlp.config.Configuration;
import com.jaldanor.nlp.serialization.JsonSerializationProcessor;
import com.jaldanor.nlp.serialization.XmlSerializationProcessor;
import com.strategicgains.restexpress.Format;
import com.strategicgains.restexpress.RestExpress;
import com.strategicgains.restexpress.response.RawResponseWrapper;
import com.strategicgains.restexpress.response.ResponseProcessor;

/**
 * Starts the REST service on the configured port and waits until it is shut down.
 */
public class Main {
	public static void main(String[] args) {
		// start returns the bound server, so main can wait on it and other callers can stop it.
		start(new Configuration()).awaitShutdown();
	}

	public static RestExpress start(Configuration config) {
		RestExpress server = new RestExpress()
				.putResponseProcessor(Format.JSON, new ResponseProcessor(new JsonSerializationProcessor(), new RawResponseWrapper()))
				.putResponseProcessor(Format.XML, new ResponseProcessor(new XmlSerializationProcessor(), new RawResponseWrapper()));
		// Routes are defined before bind, so they already exist once the port listens.
		Routes.define(config, server);
		server.bind(config.getPort());
		return server;
	}
}
