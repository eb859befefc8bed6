/*
 * Jackson-based JSON serializer whose module hook adds nothing beyond the RestExpress defaults.
 */
package com.jaldanor.nlp.serialization;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.strategicgains.restexpress.serialization.json.DefaultJsonProcessor;

public class JsonSerializationProcessor
extends DefaultJsonProcessor
{
	@Override
	protected void initializeModule(SimpleModule module)
	{
		super.initializeModule(module);
	}
}
