/*
 * Holds the four parts of one address as strings in mutable fields with plain getters and setters;
 * nothing is checked or defaulted, so any part may be null.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

/**
 * Eén adres van een perceel: straat, huisnummer, huisletter en toevoeging.
 */
public class AddressEntity {

	private String street;
	/**
	 * The house number is a String, so it can hold any text, and nothing here parses it.
	 */
	private String number;
	private String letter;
	private String addition;

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getAddition() {
		return addition;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}
}
