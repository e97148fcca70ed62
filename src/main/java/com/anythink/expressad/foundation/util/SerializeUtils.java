/*
 * Turns objects into a String and back using Java serialization. serialize writes the object graph
 * into a byte buffer and decodes the bytes with a charset name decoded at runtime; deserialize
 * re-encodes the string with that same name and reads one object back. Failures map to "" and to
 * null respectively.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializeUtils {
	private static final String NAME = StringDecoder.decodeString("");

	private static String serialize(Object object) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = null;
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);
			byte[] bytes = byteArrayOutputStream.toByteArray();
			objectOutputStream.flush();
			objectOutputStream.close();
			// deserialize must use this same charset name for the original bytes to come back.
			return new String(bytes, StringDecoder.decodeString(""));
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Any failure, including a null string or an unknown class, returns null.
	 */
	private static Object deserialize(String string) {
		try {
			byte[] bytes = string.getBytes(StringDecoder.decodeString(""));
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
			ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
			Object object = objectInputStream.readObject();
			objectInputStream.close();
			byteArrayInputStream.close();
			return object;
		} catch (Exception e) {
			return null;
		}
	}
}
