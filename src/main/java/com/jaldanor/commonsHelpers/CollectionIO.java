package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

/** Simplifies I/O operations for Collection(S) having a fixed item type 
 * 
 */
public class CollectionIO<T>
	{private ISerializer<T> serializer;
	 /**
	  * The serializer and deserializer must agree, because write emits one serialized item per
	  * line and read parses each line back; readToTreeSet needs T to be Comparable and drops
	  * duplicate items.
	  */
	 private IDeserializer<T> deserializer;
	
	public CollectionIO(
			ISerializer<T> serializer,
			IDeserializer<T> deserializer
			)
		{this.serializer= serializer;
		 this.deserializer= deserializer;
		}
	
	public void write( Collection<T> srcCollection, File dstFile) throws FileNotFoundException
		{CollectionHelper.collectionToFile(srcCollection, dstFile, serializer);
		}
	
	/** Reads a collection from an open input stream */
	public Collection<T> read( InputStream inputStream,
					 		   Collection<T> dstCollection
					 		 ) throws IOException
		{return CollectionHelper.streamToCollection(inputStream, dstCollection, deserializer);
		}

	/** Reads a collection from a file */
	public Collection<T> read( File srcFile,
					 		   Collection<T> dstCollection
					 		 ) throws IOException
		{FileInputStream inputStream = new FileInputStream(srcFile);
		 // Items are added to dstCollection in place and the same collection is returned, which is
		 // why the readTo methods can cast the result back.
		 read(inputStream, dstCollection);
		 inputStream.close();
		 return dstCollection;
		}

	/** Reads a collection from an open InputStream and returns in an ArrayList */
	public ArrayList<T> readToArrayList( InputStream inputStream ) throws IOException
		{return (ArrayList<T>) this.read( inputStream, new ArrayList<T>() );
		}
	
	/** Reads a collection from a file and returns an ArrayList */
	public ArrayList<T> readToArrayList( File srcFile ) throws IOException
		{	return (ArrayList<T>) this.read( srcFile, new ArrayList<T>() );
		}
	
	/** Reads a collection from an open InputStream and returns in a TreeSet*/
	public TreeSet<T> readToTreeSet( InputStream inputStream ) throws IOException
		{	return (TreeSet<T>) this.read( inputStream, new TreeSet<T>() );
		}
	
	/** Reads a collection from a file and returns an TreeSet */
	public TreeSet<T> readToTreeSet( File srcFile ) throws IOException
		{	return (TreeSet<T>) this.read( srcFile, new TreeSet<T>() );
		}
	}
