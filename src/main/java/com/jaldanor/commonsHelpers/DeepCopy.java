package com.jaldanor.commonsHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies through Java serialization.
 */
public class DeepCopy {

	/**
	 * Writes the object to memory and reads it back, so nothing reachable from it is shared with
	 * the copy. Everything reachable must be Serializable; otherwise an IllegalArgumentException
	 * is thrown. null gives null.
	 */
	public static Object copy(Object original) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(original);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			Object copy = in.readObject();
			in.close();
			return copy;
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot deep copy " + original.getClass().getName(), e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Cannot deep copy " + original.getClass().getName(), e);
		}
	}
}
