/*
 * Shared constants: a base folder path, two subfolder path fragments, and integer codes zero to
 * three for four entity classes.
 */
package com.jaldanor.util;

public class Constants {

	public static final String MULTIMEDIA_FOLDER = "/tmp/multimedia_enrichment";

	public static final String IMAGES_FOLDER = "/images/";

	public static final String TEMP_BOOK_IMAGES_FOLDER = "/tempBookImages/";
	
	public static final int PERSON_CLASS = 0;
	public static final int LOCATION_CLASS = 1;
	public static final int ORGANIZATION_CLASS = 2;
	public static final int MISCELANEOUS_CLASS = 3;

}
