/*
 * Holds the shared strings: the property keys that parseNodes looks up in a classpath properties
 * file, and the Dutch words and separators that buildTextFromParts joins into an address phrase.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

public class Constants {

	public static final String NODE_PROPERTIES_NAME_FILE = "nodes.properties";
	public static final String COLON = ":";
	public static final String LOCATION = "location";
	public static final String NUMBER_AND_ADDITION = "numberAndAddition";
	public static final String NUMBER = "number";
	public static final String LETTER = "letter";
	public static final String ADDITION = "addition";
	public static final String PUBLIC_SPACE = "public_space";
	public static final String ADDRESS_SEPARATOR = ":address:";
	public static final String SPACE = " ";
	/**
	 * These text fragments carry their own spaces, so they are appended with no extra padding.
	 */
	public static final String TOT_EN_MET = " tot en met ";
	public static final String ONGENUMMERD = " ongenummerd";
	public static final String EN = " en ";
	public static final String COMMA = ", ";
	public static final String EVEN = " (even)";
	public static final String ONEVEN = " (oneven)";
	
	// technical constants
	public static final String EMPTY_STRING = "";
	public static final String ERROR_LOADING = "Error loading property file";
	
}
