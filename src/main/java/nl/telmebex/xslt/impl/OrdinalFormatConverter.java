/*
 * Turns a number into a Dutch ordinal word by spelling it with NumberFormatConverter and then
 * swapping or appending a suffix based on how the word ends.
 */
package nl.telmebex.xslt.impl;

public class OrdinalFormatConverter {
	public static String convert(long number)
	{
		if (number == 0)
		{
			return "nulde";
		}
		String wordNumber = NumberFormatConverter.convert(number);
		
		if (wordNumber.endsWith("een"))
		{
			wordNumber = wordNumber.substring(0, wordNumber.lastIndexOf("een")) + "eerste";
		}
		else if (wordNumber.endsWith("drie"))
		{
			wordNumber = wordNumber.substring(0, wordNumber.lastIndexOf("drie")) + "derde";
		}
		else if ( (wordNumber.charAt(wordNumber.length() - 1) == 'g') ||
				  (wordNumber.charAt(wordNumber.length() - 1) == 'd') ||
				  (wordNumber.charAt(wordNumber.length() - 1) == 't') ||
				  wordNumber.endsWith("joen")
				)
		{
			wordNumber += "ste";
		}
		else
		{
			wordNumber += "de"; 
		}
		
		return wordNumber;
	}
}
