package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;

import javax.activation.URLDataSource;
import javax.swing.ImageIcon;

import org.apache.commons.codec.binary.Base64InputStream;
import org.apache.commons.io.IOUtils;

/**
 * Resource paths are resolved through the runtime class of the given object. Relative names are
 * looked up in that class's package, and names starting with '/' from the classpath root.
 */
public class ResourceHelper {
		
	//Clients using it must properly close the stream when job finishes
	public static InputStream openTextResource(Object contextObject, String resourcePathName){
		return contextObject.getClass().getResourceAsStream(resourcePathName);
	}
	
	//Clients using it must properly close the stream when job finishes
	public static Base64InputStream openBase64BinaryResource(Object contextObject, String resourcePathName){
		return new Base64InputStream(contextObject.getClass().getResourceAsStream(resourcePathName));
	}

	/**
	 * Returns null when the resource cannot be located. A missing resource gives a null URL, which
	 * surfaces as the NullPointerException caught below.
	 */
	public static InputStream openBinaryResource(Object jarClassObject, String resourcePathName) throws IOException{
		URL resourceUrl = jarClassObject.getClass().getResource(resourcePathName);
		URLDataSource urlDataSource = new URLDataSource(resourceUrl);
		InputStream inputStream = null;
		try{
			inputStream = urlDataSource.getInputStream();
		}catch (NullPointerException e){
			inputStream = null; //the resource could not be located
		}
		return inputStream;
	}	
	
	public static File getFileFromBinaryResource(Object jarClassObject, String resourcePathName) throws IOException{
		URL resourceUrl = jarClassObject.getClass().getResource(resourcePathName);
		// The URI's scheme-specific part is the URL's path text with its percent-encoding decoded,
		// so a folder such as "my docs" is named as it is on disk.
		return new File(URI.create(resourceUrl.toString()).getSchemeSpecificPart());
	}	
	
	public static String loadTextResource(Object contextObject, String resourcePathName, String encoding) throws IOException{
		InputStream resourceInputStream = openTextResource(contextObject, resourcePathName);
		String resourceString = FileHelper.fileToString(resourceInputStream, encoding);
		return resourceString;
	}
	
	public static byte[] loadBinaryResource(Object jarClassObject, String resourcePathName) throws IOException{
		// The stream is closed here, so callers get only the bytes.
		InputStream inputStream = openBinaryResource(jarClassObject, resourcePathName);
		if (inputStream == null) {
			throw new IOException("Resource \"" + resourcePathName + "\" cannot be located");
		}
		byte[] bytes = IOUtils.toByteArray(inputStream);
		inputStream.close();
		return bytes;
	}
	
	public static ImageIcon loadIcon(Object contextObject, String resourcePathName, String iconDescription){
		java.net.URL imgURL = contextObject.getClass().getResource(resourcePathName);
		if (imgURL == null){ //it returns null automatically when resourcepathname cannot be located
			return null;
		}
		else
			return new ImageIcon(imgURL, iconDescription);
	}	
	
	public static String getExecutingClassPathName(Object contextObject) {
		// Location of the code source (jar or class directory) containing the object's class.
		URL url = contextObject.getClass().getProtectionDomain().getCodeSource().getLocation();
		String pathName = null;
		try {
			//Decodes URL-encoded data
			pathName = URLDecoder.decode(url.getPath(), "UTF-8"); 
		} catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		}		
		return pathName;
	}
	
}
