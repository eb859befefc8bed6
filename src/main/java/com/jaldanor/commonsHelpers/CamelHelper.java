package com.jaldanor.commonsHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CamelHelper
	{
	/** Deletes a file from the fileserver by sending an HTTP DELETE request
	 *  to the given remote file name (a URL) and returns the response code.
	 *  */
	static public int cleanFileFromFileserver( String remoteFileName ) throws IOException
		{	
		URL url = new URL(remoteFileName);
		// A URL whose connection is not HTTP fails this cast with ClassCastException.
		HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
		httpCon.setRequestMethod("DELETE");
		httpCon.setDoOutput(false);
		// The DELETE request is sent only when the response code is read.
		return httpCon.getResponseCode();
		}

	
	}
