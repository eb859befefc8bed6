/*
 * XML serializer built on the RestExpress default that writes hypermedia Link and
 * LinkableCollection objects under the short element names link and collection.
 */
package com.jaldanor.nlp.serialization;

import com.strategicgains.hyperexpress.domain.Link;
import com.strategicgains.hyperexpress.domain.LinkableCollection;
import com.strategicgains.restexpress.serialization.xml.DefaultXmlProcessor;

public class XmlSerializationProcessor
extends DefaultXmlProcessor
{
	public XmlSerializationProcessor()
	{
		super();
		alias("link",Link.class);
		alias("collection", LinkableCollection.class);
	}
}
