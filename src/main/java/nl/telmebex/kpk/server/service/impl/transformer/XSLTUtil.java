/*
 * Static helpers that turn number strings into Dutch-style text: numberToDutch hands a whole
 * number to NumberFormatConverter, and formatAmount writes an amount with dots between thousands
 * and a comma before two decimals.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

import nl.telmebex.xslt.impl.NumberFormatConverter;

/**
 * Add util methods that can be used in XSLT.
 *
 */
public class XSLTUtil {

	public static String numberToDutch(String arg) throws NumberFormatException {
		String retVal = "";
		if (arg != null && arg.trim().length() != 0)
		{
			// Null or blank input returns an empty string; anything Long.parseLong rejects, such
			// as 12.5, throws NumberFormatException to the caller.
			retVal = NumberFormatConverter.convert(Long.parseLong(arg));
		}
		return retVal;
	}
	
	/**
	 * Correct syntax: 123.456,12
	 * String input: amount
	 * @return the transformed amount
	 */
	public static String formatAmount(String amount) {
		if (amount == null || amount.trim().length() == 0) {
			return "";
		}

		String retVal="";

		if(amount != null){
			if ( amount.indexOf('.') != -1 ) {
				String preDecimal = amount.substring(0, amount.indexOf('.'));
				String postDecimal = amount.substring(amount.indexOf('.')+1);
				int length = preDecimal.length();
				char current = '\0';

				// Digits are prepended from right to left, with a dot inserted before every third
				// digit counted from the right: 1234567 becomes 1.234.567.
				for ( int i = length ; i > 0 ; i-- ) {
					current = preDecimal.charAt(i-1);
					if ( (length-i)%3 == 0 && i != length) {
						retVal = "." + retVal;
					}
					retVal = current+retVal;
				}

				// Decimals are padded or cut to two places without rounding: .5 gives ,50 and .891
				// gives ,89.
				if ( postDecimal.length() == 0) {
					retVal += ",00";
				} else if ( postDecimal.length() == 1 ) {
					retVal += ","+postDecimal+"0";
				} else if ( postDecimal.length() == 2 ) {
					retVal += ","+postDecimal;
				} else {
					retVal += ","+postDecimal.substring(0, 2);
				}
			} else {
				int length = amount.length();
				char current = '\0';

				for ( int i = length ; i > 0 ; i-- ) {
					current = amount.charAt(i-1);
					if ( (length-i)%3 == 0 && i != length) {
						retVal = "." + retVal;
					}
					retVal = current+retVal;
				}
				retVal += ",00";
			}
		}
		return retVal;
	}
}
