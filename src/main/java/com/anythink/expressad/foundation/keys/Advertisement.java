/*
 * Holds six public string constants, each given its value once from StringDecoder at class
 * initialization; the class has no instance state or methods.
 */
package com.anythink.expressad.foundation.keys;

import app.measurement.StringDecoder;

public final class Advertisement {
	public final static String firstKey;
	public final static String secondKey;
	public final static String thirdKey;
	public final static String fourthKey;
	public final static String fifthKey;
	public final static String sixthKey;

	static {
		firstKey = StringDecoder.decodeString("");
		secondKey = StringDecoder.decodeString("");
		thirdKey = StringDecoder.decodeString("");
		fourthKey = StringDecoder.decodeString("");
		fifthKey = StringDecoder.decodeString("");
		sixthKey = StringDecoder.decodeString("");
	}
}
