package nl.telmebex.xslt;

import nl.telmebex.xslt.impl.DateFormatConverter;
import nl.telmebex.xslt.impl.NumberFormatConverter;
import nl.telmebex.xslt.impl.OrdinalFormatConverter;
import nl.telmebex.xslt.impl.TimeFormatConverter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Contains transformation methods that can be used in XSLT stylesheets (to transform
 * XML strings to text).
 *
 */
public class XslExtensionFunctions {

	/**
	 * Converteer een timestamp naar tekst.
	 * @param theDate de te converteren timestamp.
	 * @return de tekst.
	 */
	public static String convertDateToText(String theDate) {
		String retVal = "";
		if (theDate != null && theDate.trim().length() != 0) {
			retVal = DateFormatConverter.convert(theDate);
		}
		return retVal;
	}

	/**
	 * Converteer een maand van een datum naar tekst.
	 * @param theDate de te converteren datum.
	 * @return een Nederlandse string voor de maand waarin de datum valt.
	 */
	public static String convertMonthToText(String theDate) {
		String retVal = "";
		if (theDate != null && theDate.trim().length() != 0) {
			retVal = DateFormatConverter.convertMonthOnly(theDate);
		}
		return retVal;
	}
	
	/**
	 * Converteer een timestamp naar tekst.
	 * @param theTime de te converteren timestamp.
	 * @return de tekst.
	 */
	public static String convertTimeToText(String theTime) {
		String retVal = "";
		if (theTime != null && theTime.trim().length() != 0) {
			retVal = TimeFormatConverter.convert(theTime);
		}
		return retVal;
	}

	/**
	 * converteer een hoofdgetal naar tekst.
	 * @param theNumber hoofdgetal
	 * @return de tekst.
	 */
	public static String convertNumberToText(String theNumber) {
		String retVal = "";
		if (theNumber != null && theNumber.trim().length() != 0) {
			// The value is parsed as a double and rounded with Math.round, which rounds halves up:
			// "2.5" gives "drie" and "-2.5" becomes -2.
			retVal = NumberFormatConverter.convert(Math.round(Double.parseDouble(theNumber)));
		}
		return retVal;
	}

	/**
	 * converteer een rangtelwoord naar tekst.
	 * @param theOrdinal rangtelwoord
	 * @return de tekst.
	 */
	public static String convertOrdinalToText(String theOrdinal) {
		String retVal = "";
		if (theOrdinal != null && theOrdinal.trim().length() != 0) {
			retVal = OrdinalFormatConverter.convert(Math.round(Double.parseDouble(theOrdinal)));
		}
		return retVal;
	}
	
	/**
	 * Controleer of het object uniek is.
	 * Met uniek kadastraal object wordt hier bedoeld dat op basis van de rechten
	 * bepaald kan worden dat er sprake is van één kadastraal object.
	 * 
	 * @param zakelijkRechtNodes nodes met de zakelijke rechten
	 * @return true als het object uniek is.
	 */
	public static boolean isUniekKadastraalObject(NodeList zakelijkRechtNodes) {
		// Each field keeps the first value found in any right. From then on, every occurrence in
		// later rights must equal it, ignoring case. Rights without a field are skipped, and an
		// empty list gives true.
		String aardRecht = null;
		String omschrijvingEigendom = null;
		String gemeente = null;
		String sectie = null;
		String locatieKadastraalObject = null;
		String perceelnummer = null;
		for (int i=0; i<zakelijkRechtNodes.getLength(); i++) {
			Node zakelijkRechtNode = zakelijkRechtNodes.item(i);
			if (zakelijkRechtNode instanceof Element) {
				Element zakelijkRechtElement = (Element)zakelijkRechtNode;
				//Aard:
				NodeList nodes = zakelijkRechtElement.getElementsByTagNameNS("*", "aardVerkregen");
				for (int j=0; j<nodes.getLength(); j++) {
					Node node = nodes.item(j);
					// The first element holding the tag records only its first occurrence; break
					// skips the rest of that element's occurrences.
					if (aardRecht == null) {
						aardRecht = node.getTextContent();
						break;

					} else {
						if (aardRecht.equalsIgnoreCase(node.getTextContent())==false) {
							return false;
						}
					}
				}
				//Gemeente:
				nodes = zakelijkRechtElement.getElementsByTagNameNS("*", "gemeente");
				for (int j=0; j<nodes.getLength(); j++) {
					Node node = nodes.item(j);
					if (gemeente == null) {
						gemeente = node.getTextContent();
						break;
					} else {
						if (gemeente.equalsIgnoreCase(node.getTextContent())==false) {
							return false;
						}
					}
				}
				//Sectie:
				nodes = zakelijkRechtElement.getElementsByTagNameNS("*", "sectie");
				for (int j=0; j<nodes.getLength(); j++) {
					Node node = nodes.item(j);
					if (sectie == null) {
						sectie = node.getTextContent();
						break;
					} else {
						if (sectie.equalsIgnoreCase(node.getTextContent())==false) {
							return false;
						}
					}
				}
				//Locatie Kadastraal Object:
				nodes = zakelijkRechtElement.getElementsByTagNameNS("*", "IMKAD_OZLocatie");
				// getTextContent joins all descendant text, whitespace between child elements
				// included, so differently formatted locations compare as different.
				for (int j=0; j<nodes.getLength(); j++) {
					Node node = nodes.item(j);
					if (locatieKadastraalObject == null) {
						locatieKadastraalObject = node.getTextContent();
						break;
					} else {
						if (locatieKadastraalObject.equalsIgnoreCase(node.getTextContent())==false) {
							return false;
						}
					}
				}
				//Het object is een apartementsrecht (onderdeel van het kadastraal object).
				if (zakelijkRechtElement.getElementsByTagNameNS("*", "IMKAD_Appartementsrecht").getLength()>0) {
					//Perceelnummer:
					nodes = zakelijkRechtElement.getElementsByTagNameNS("*", "perceelnummer");
					// Perceelnummer is compared only for rights that contain an
					// IMKAD_Appartementsrecht element.
					for (int j=0; j<nodes.getLength(); j++) {
						Node node = nodes.item(j);
						if (perceelnummer == null) {
							perceelnummer = node.getTextContent();
							break;
						} else {
							if (perceelnummer.equalsIgnoreCase(node.getTextContent())==false) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Controleer of de som van alle aandelen van persoon een is.
	 * 
	 * @param persoonNodes persoon nodes
	 * @return true als som van aandelen een is.
	 */
	public static boolean isSomVanAandelenEen(NodeList persoonNodes) {
		return isSomEen(persoonNodes, "tia_AandeelInRechten");
	}
	
	/**
	 * Controleer of de som van alle aandelen een is.
	 * 
	 * @param nodes nodes met aandelen als kind-elementen
	 * @param aandeel lokale naam van de aandeel-elementen
	 * @return true als som van aandelen een is.
	 */
	public static boolean isSomEen(NodeList nodes, String aandeel) {
		// Adds all shares as fractions and checks that the total equals one. Example: 1/2, 1/3 and
		// 1/6 give 5/6 and then 6/6, which is true. No shares gives 0 == 0, which is also true.
		long teller = 0L;
		long noemer = 0L;
		for (int i=0; i<nodes.getLength(); i++) {
			Node eenNode = nodes.item(i);
			if (eenNode instanceof Element) {
				NodeList aandeelNodes = eenNode.getChildNodes();
				for (int j=0; j<aandeelNodes.getLength(); j++) {
					Node aandeelNode = aandeelNodes.item(j);
					// Only direct element children whose local name matches count as shares.
					if (aandeelNode instanceof Element && aandeelNode.getLocalName().equals(aandeel)) {
						Element eAandeel = (Element)aandeelNode;
						long t = 0;
						long n = 0;
						NodeList tellerNodes = eAandeel.getElementsByTagNameNS("*", "teller");
						for (int k=0; k<tellerNodes.getLength(); k++) {
							Node tellerNode = tellerNodes.item(k);
							// When a share has several teller elements, the last one wins.
							t = Long.parseLong(tellerNode.getTextContent());
						}
						// A zero or missing teller stops the scan of this node's remaining
						// children, not just this share.
						if (t==0) {
							break;
						}
						NodeList noemerNodes = eAandeel.getElementsByTagNameNS("*", "noemer");
						for (int k=0; k<noemerNodes.getLength(); k++) {
							Node noemerNode = noemerNodes.item(k);
							n = Long.parseLong(noemerNode.getTextContent());
						}
						// A zero or missing noemer makes the whole check false.
						if (n==0) {
							return false;
						}
						// A noemer of 0 means no share has been counted yet.
						if (noemer == 0) {
							teller = t;
							noemer = n;
						} else {
							if (n == noemer) {
								teller += t;
							} else {
								// Denominators are multiplied without reducing the fraction, so
								// many different denominators can overflow long.
								teller = n*teller + noemer*t;
								noemer = noemer*n;
							}
						}
					}
				}
			}
		}
		return teller == noemer;
	}
}
