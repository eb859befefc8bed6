/*
 * Shared string keys: route names, and URL placeholder names that the routing and the controller
 * must spell alike.
 */
package com.jaldanor.nlp;

public class Constants {
	public class Routes {
		public static final String	SINGLE_SAMPLE		= "sample.single.route";
		public static final String	SAMPLE_COLLECTION	= "sample.collection.route";
	}

	public class Url {
		public static final String	SAMPLE_ID		= "sampleId";
		public static final String	TEXT_CORPUS        = "corpus";
		public static final String LANG = "lang";
	}
}
