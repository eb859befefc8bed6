package com.jaldanor.commonsHelpers;

/** Provides I/O functions for collections having a fixed element class 
 *  that is JSON-serializable and Deserializable 
 */
public class CollectionJsonIO<Item> extends CollectionIO<Item>
	{public CollectionJsonIO( Class itemClass )
		{	
		 // Each line holds one item, written by JsonManager.INSTANCE and read back as itemClass.
		 super(JsonManager.INSTANCE,
		 	   new JsonDeserializer<Item>( itemClass )
		 	   ); 
		}
	}
