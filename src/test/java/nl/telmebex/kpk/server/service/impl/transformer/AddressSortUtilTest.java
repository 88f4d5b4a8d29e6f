/*
 * Builds XML input of IMKAD_OZLocatie elements, passes it through a generated stylesheet to
 * doParcelAddresses of AddressSortUtil or AddressSortUtilEvenOneven, and compares the returned
 * address line. locatie builds one element, and transform wraps the elements in a root and runs
 * the stylesheet. Sharing one input between both classes shows where their grouping of house
 * numbers differs.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * Roept doParcelAddresses aan zoals een stylesheet dat doet: via Xalan, met een variabele
 * die kopieën van de IMKAD_OZLocatie elementen van een ingesprongen document bevat.
 */
public class AddressSortUtilTest {

	/**
	 * Thirteen addresses: Molenweg 2, 4, 6, 7, 9, 10, 11 and 12, Beukenlaan 3 with letters A to C,
	 * and Beukenlaan 5 and 6 with the addition bis.
	 */
	private static final String MOLENWEG_BEUKENLAAN = locatie("Molenweg", "2", null, null) + locatie("Molenweg", "4", null, null)
			+ locatie("Molenweg", "6", null, null) + locatie("Molenweg", "7", null, null) + locatie("Molenweg", "9", null, null)
			+ locatie("Molenweg", "10", null, null) + locatie("Molenweg", "11", null, null) + locatie("Molenweg", "12", null, null)
			+ locatie("Beukenlaan", "3", "A", null) + locatie("Beukenlaan", "3", "B", null) + locatie("Beukenlaan", "3", "C", null)
			+ locatie("Beukenlaan", "5", null, "bis") + locatie("Beukenlaan", "6", null, "bis");

	@Test
	public void doParcelAddresses() throws Exception {
		// The four consecutive numbers 9 to 12 become one range, the pair 6 and 7 is joined with
		// 'en', the letters A to C of number 3 form a range, and each street name appears once.
		assertEquals("Molenweg 2, 4, 6 en 7, 9 tot en met 12, Beukenlaan 3 A tot en met 3 C, 5 bis en 6 bis",
				transform(AddressSortUtil.class, MOLENWEG_BEUKENLAAN));
		// Two addresses in one street are joined with 'en' and form no range.
		assertEquals("Dorpsstraat 1 en 2", transform(AddressSortUtil.class, locatie("Dorpsstraat", "1", null, null) + locatie("Dorpsstraat", "2", null, null)));
	}

	@Test
	public void doParcelAddressesKeepsAddressesWithoutStreetAndOutsideRuns() throws Exception {
		// An address without a street is printed as a bare number; the lettered Molenweg numbers
		// and the Beukenlaan numbers broken by bis stay apart.
		String locaties = locatie(null, "5", null, null) + locatie("Molenweg", "3", "A", null) + locatie("Molenweg", "4", "B", null)
				+ locatie("Molenweg", "5", "C", null) + locatie("Beukenlaan", "1", null, null) + locatie("Beukenlaan", "2", null, "bis")
				+ locatie("Beukenlaan", "3", null, null);
		assertEquals("5, Molenweg 3 A, 4 B, 5 C, Beukenlaan 1, 2 bis en 3", transform(AddressSortUtil.class, locaties));
		// Both classes give the same text, so none of these inputs forms a range in either.
		assertEquals("5, Molenweg 3 A, 4 B, 5 C, Beukenlaan 1, 2 bis en 3", transform(AddressSortUtilEvenOneven.class, locaties));
	}

	@Test
	public void doParcelAddressesEvenOneven() throws Exception {
		// With the even/odd class, the mixed Molenweg numbers 2 to 12 become one range with no
		// parity mark, while the Beukenlaan part matches the plain class.
		assertEquals("Molenweg 2 tot en met 12, Beukenlaan 3 A tot en met 3 C, 5 bis en 6 bis",
				transform(AddressSortUtilEvenOneven.class, MOLENWEG_BEUKENLAAN));
		// Only even numbers in steps of two give a range marked '(even)'.
		assertEquals("Dorpsstraat 2 tot en met 6 (even)", transform(AddressSortUtilEvenOneven.class,
				locatie("Dorpsstraat", "2", null, null) + locatie("Dorpsstraat", "4", null, null) + locatie("Dorpsstraat", "6", null, null)));
		// Only odd numbers in steps of two give the mark '(oneven)'.
		assertEquals("Dorpsstraat 1 tot en met 5 (oneven)", transform(AddressSortUtilEvenOneven.class,
				locatie("Dorpsstraat", "1", null, null) + locatie("Dorpsstraat", "3", null, null) + locatie("Dorpsstraat", "5", null, null)));
	}

	/**
	 * A null letter, addition or street leaves that element out; the house number is always
	 * written, so null would appear as the text "null".
	 */
	private static String locatie(String straat, String huisnummer, String huisletter, String toevoeging) {
		return "<tia:IMKAD_OZLocatie>\n<tia:adres>\n<tia:BAG_NummerAanduiding>\n<tia:huisnummer>" + huisnummer + "</tia:huisnummer>\n"
				+ (huisletter == null ? "" : "<tia:huisletter>" + huisletter + "</tia:huisletter>\n")
				+ (toevoeging == null ? "" : "<tia:huisnummertoevoeging>" + toevoeging + "</tia:huisnummertoevoeging>\n")
				+ "</tia:BAG_NummerAanduiding>\n" + (straat == null ? "" : "<tia:BAG_OpenbareRuimte>\n<tia:openbareRuimteNaam>" + straat
				+ "</tia:openbareRuimteNaam>\n</tia:BAG_OpenbareRuimte>\n") + "</tia:adres>\n</tia:IMKAD_OZLocatie>\n";
	}

	private static String transform(Class<?> util, String locaties) throws Exception {
		// Every IMKAD_OZLocatie is copied into the result-tree fragment $oz and handed to the
		// class named by util through Xalan's java: extension namespace; the text output method
		// makes the returned string the whole result.
		String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:tia=\"urn:tia\""
				+ " xmlns:java=\"http://xml.apache.org/xalan/java\"><xsl:output method=\"text\"/><xsl:template match=\"/\">"
				+ "<xsl:variable name=\"oz\"><xsl:copy-of select=\"//tia:IMKAD_OZLocatie\"/></xsl:variable>"
				+ "<xsl:value-of select=\"java:" + util.getName() + ".doParcelAddresses($oz)\"/></xsl:template></xsl:stylesheet>";
		StringWriter text = new StringWriter();
		// Xalan is required because the java: namespace is its extension mechanism; tia is bound
		// to urn:tia both here and in the stylesheet, which lets the //tia:IMKAD_OZLocatie match
		// succeed.
		TransformerFactory.newInstance("org.apache.xalan.processor.TransformerFactoryImpl", null)
				.newTransformer(new StreamSource(new StringReader(xsl)))
				.transform(new StreamSource(new StringReader("<tia:Perceel xmlns:tia=\"urn:tia\">\n" + locaties + "</tia:Perceel>")), new StreamResult(text));
		return text.toString();
	}
}
