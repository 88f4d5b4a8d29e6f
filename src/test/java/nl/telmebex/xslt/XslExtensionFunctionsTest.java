/*
 * Calls the static methods of XslExtensionFunctions directly: the text converters with date, time
 * and number strings, and the three checks with DOM node lists. recht and aandeel write XML
 * fragments; rechten and personen parse them under one root through parse and select the
 * IMKAD_ZakelijkRecht or IMKAD_Persoon elements.
 */
package nl.telmebex.xslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

public class XslExtensionFunctionsTest {

	@Test
	public void convertDateToText() {
		assertEquals("een februari negentienhonderdvijfenvijftig", XslExtensionFunctions.convertDateToText("1955-02-01"));
		assertEquals("", XslExtensionFunctions.convertDateToText(""));
	}

	@Test
	public void convertDateToTextReadsEachFormAndYear2001() {
		// Three date forms are read: day-month-year with dashes, year/month/day with slashes, and
		// ISO with a time part that is ignored.
		assertEquals("eenentwintig maart tweeduizend een", XslExtensionFunctions.convertDateToText("21-03-2001"));
		assertEquals("dertig december negentienhonderdnegenennegentig", XslExtensionFunctions.convertDateToText("1999/12/30"));
		assertEquals("tien december tweeduizend zesentwintig", XslExtensionFunctions.convertDateToText("2026-12-10T09:01:00"));
	}

	@Test
	public void convertMonthToText() {
		assertEquals("21 maart 1999", XslExtensionFunctions.convertMonthToText("21-03-1999"));
		// A blank string, not only an empty one, gives empty output.
		assertEquals("", XslExtensionFunctions.convertMonthToText(" "));
	}

	@Test
	public void convertTimeToText() {
		assertEquals("twaalf uur drieëndertig minuten", XslExtensionFunctions.convertTimeToText("12:33"));
		// The leading zero is dropped, and a single minute takes the singular 'minuut'.
		assertEquals("negen uur een minuut", XslExtensionFunctions.convertTimeToText("09:01"));
		// Zero minutes leaves out the minute part.
		assertEquals("zeventien uur", XslExtensionFunctions.convertTimeToText("17:00"));
		assertEquals("", XslExtensionFunctions.convertTimeToText(""));
	}

	@Test
	public void convertTimeToTextGivesErrorForOtherForms() {
		// A point separator or a non-digit hour yields a string starting with ERROR, not an
		// exception.
		assertTrue(XslExtensionFunctions.convertTimeToText("9.01").startsWith("ERROR"));
		assertTrue(XslExtensionFunctions.convertTimeToText("negen:01").startsWith("ERROR"));
	}

	@Test
	public void convertNumberToText() {
		// 2.6 gives 'drie', so the fraction is not simply dropped.
		assertEquals("drie", XslExtensionFunctions.convertNumberToText("2.6"));
		assertEquals("", XslExtensionFunctions.convertNumberToText(""));
	}

	@Test
	public void convertNumberToTextRules() {
		assertEquals("drieëntwintig", XslExtensionFunctions.convertNumberToText("23"));
		assertEquals("vierenveertig", XslExtensionFunctions.convertNumberToText("44"));
		// A thousand is written 'duizend' without 'een', while millions keep their count as a
		// separate word.
		assertEquals("duizend tweehonderdvijf", XslExtensionFunctions.convertNumberToText("1205"));
		assertEquals("twee miljoen drieduizend", XslExtensionFunctions.convertNumberToText("2003000"));
		assertEquals("minus zeventien", XslExtensionFunctions.convertNumberToText("-17"));
		assertEquals("nul", XslExtensionFunctions.convertNumberToText("0"));
	}

	@Test
	public void convertOrdinalToText() {
		// The cases cover the irregular 'eerste' and 'derde', '-de' after twaalf, and '-ste' after
		// a compound and after honderd.
		assertEquals("eerste", XslExtensionFunctions.convertOrdinalToText("1"));
		assertEquals("derde", XslExtensionFunctions.convertOrdinalToText("3"));
		assertEquals("twaalfde", XslExtensionFunctions.convertOrdinalToText("12"));
		assertEquals("achtenveertigste", XslExtensionFunctions.convertOrdinalToText("48"));
		assertEquals("honderdste", XslExtensionFunctions.convertOrdinalToText("100"));
	}

	@Test
	public void isUniekKadastraalObject() throws Exception {
		// True when all rights share aardVerkregen, gemeente and sectie ignoring case, even with
		// different parcel numbers.
		assertTrue(XslExtensionFunctions.isUniekKadastraalObject(rechten(recht("Eigendom", "Putten", "B", "1", false), recht("eigendom", "PUTTEN", "b", "2", false))));
		// A different sectie, a different kind of right, or apartment rights instead of parcels
		// each give false.
		assertFalse(XslExtensionFunctions.isUniekKadastraalObject(rechten(recht("Eigendom", "Putten", "B", "1", false), recht("Eigendom", "Putten", "C", "1", false))));
		assertFalse(XslExtensionFunctions.isUniekKadastraalObject(rechten(recht("Eigendom", "Putten", "B", "1", false), recht("Erfpacht", "Putten", "B", "1", false))));
		assertFalse(XslExtensionFunctions.isUniekKadastraalObject(rechten(recht("Eigendom", "Putten", "B", "1", true), recht("Eigendom", "Putten", "B", "2", true))));
	}

	@Test
	public void isSomVanAandelenEen() throws Exception {
		// 1/4 + 3/8 + 3/8 is exactly one; the next case, 1/2 + 1/3, is five sixths.
		assertTrue(XslExtensionFunctions.isSomVanAandelenEen(personen(aandeel(1, 4), aandeel(3, 8), aandeel(3, 8))));
		assertFalse(XslExtensionFunctions.isSomVanAandelenEen(personen(aandeel(1, 2), aandeel(1, 3))));
	}

	@Test
	public void isSomEen() throws Exception {
		// The second argument names the child element holding teller and noemer; 1/3 + 2/3 is one,
		// 1/3 + 1/3 is not.
		assertTrue(XslExtensionFunctions.isSomEen(personen(aandeel(1, 3), aandeel(2, 3)), "tia_AandeelInRechten"));
		assertFalse(XslExtensionFunctions.isSomEen(personen(aandeel(1, 3), aandeel(1, 3)), "tia_AandeelInRechten"));
		// A zero noemer gives false, not an exception, even though the other share is already one.
		assertFalse(XslExtensionFunctions.isSomEen(personen(aandeel(1, 1), aandeel(1, 0)), "tia_AandeelInRechten"));
	}

	/**
	 * The flag chooses whether gemeente, sectie and perceelnummer sit under
	 * IMKAD_Appartementsrecht or IMKAD_Perceel inside one IMKAD_ZakelijkRecht.
	 */
	private static String recht(String aard, String gemeente, String sectie, String perceelnummer, boolean appartementsrecht) {
		String object = appartementsrecht ? "IMKAD_Appartementsrecht" : "IMKAD_Perceel";
		return "<tia:IMKAD_ZakelijkRecht><tia:aardVerkregen>" + aard + "</tia:aardVerkregen><tia:" + object + "><tia:gemeente>" + gemeente
				+ "</tia:gemeente><tia:sectie>" + sectie + "</tia:sectie><tia:perceelnummer>" + perceelnummer + "</tia:perceelnummer></tia:" + object + "></tia:IMKAD_ZakelijkRecht>";
	}

	/**
	 * One person holding a single share of teller over noemer.
	 */
	private static String aandeel(int teller, int noemer) {
		return "<tia:IMKAD_Persoon><tia:tia_AandeelInRechten><tia:teller>" + teller + "</tia:teller><tia:noemer>" + noemer
				+ "</tia:noemer></tia:tia_AandeelInRechten></tia:IMKAD_Persoon>";
	}

	private static NodeList rechten(String... rechten) throws Exception {
		// The wildcard namespace selects the elements by local name alone.
		return parse(rechten).getElementsByTagNameNS("*", "IMKAD_ZakelijkRecht");
	}

	private static NodeList personen(String... personen) throws Exception {
		return parse(personen).getElementsByTagNameNS("*", "IMKAD_Persoon");
	}

	private static org.w3c.dom.Document parse(String... elements) throws Exception {
		// The root declares the tia prefix so each fragment can use it.
		String xml = "<tia:Akte xmlns:tia=\"urn:tia\">" + String.join("", elements) + "</tia:Akte>";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness lets getElementsByTagNameNS select the elements by namespace and
		// local name.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}
}
