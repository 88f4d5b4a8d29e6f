/*
 * Turns the location elements found under one DOM node into a single address text. parseNodes
 * reads the elements in document order into AddressEntity values, matching element local names
 * against a properties resource. buildPartsFromAddresses then cuts that list into runs of
 * addresses that directly follow each other. buildTextFromParts writes each run as one number, two
 * numbers joined by EN, or a first and last number joined by TOT_EN_MET. A street name is written
 * once and repeated only when a different street appears; no state is kept between calls.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

import static nl.telmebex.kpk.server.service.impl.transformer.Constants.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Bouwt van de adressen die aan een perceel hangen één leesbare string,
 * waarin opeenvolgende adressen in dezelfde straat worden samengevoegd
 * met "en" of "tot en met".
 */
public class AddressSortUtil {
	
	/**
	 * Reads the child nodes of the first node in the list after a getLength call whose result is
	 * discarded; an empty list makes item(0) return null, so the getChildNodes call then throws a
	 * NullPointerException.
	 */
	public static String doParcelAddresses(NodeList addresses) {
		callMethodOnNodeListBeforeUsingIt(addresses);
		return doAddresses(addresses.item(0).getChildNodes());
	}
	
	public static String doParcelAddresses(NodeIterator addresses) {
		// Uses the iterator's root node rather than its current position, so the text is the same
		// however far the iterator has been advanced.
		return doAddresses(addresses.getRoot().getChildNodes());
	}
	
	private static String doAddresses(NodeList addresses) {
		List<AddressEntity> preparedAddresses = parseNodes(addresses);
		List<List<AddressEntity>> mergedAddresses = buildPartsFromAddresses(preparedAddresses);
		StringBuilder resultBuilder = buildTextFromParts(mergedAddresses);
		return resultBuilder.toString();
	}

	/**
	 * Splits the parsed list into runs without reordering it: each address joins the current run
	 * when isSequence links it to the address directly before it, otherwise it starts a new run.
	 * For 4, 5, 6, 9 in one street this yields [4, 5, 6] and [9]; an empty input yields an empty
	 * list.
	 */
	private static List<List<AddressEntity>> buildPartsFromAddresses(
			List<AddressEntity> preparedAddresses) {
		List<List<AddressEntity>> mergedAddresses = new ArrayList<List<AddressEntity>>();
		List<AddressEntity> lastList = null;
		AddressEntity lastAddress = null;
		for (AddressEntity curAddress : preparedAddresses) {
			// On the first pass lastAddress is null, so isSequence is false and lastList is
			// created before anything is appended to it.
			if (isSequence(curAddress, lastAddress))
				lastList.add(curAddress);
			else {
				lastList = buildNewList(curAddress);
				mergedAddresses.add(lastList);
			}
			lastAddress = curAddress;
		}
		return mergedAddresses;
	}

	/**
	 * Writes the runs in order, putting a separator before every run except the first: EN when it
	 * is the last run and holds one address, COMMA otherwise. Runs 1-3, 5 and 7 in one street give
	 * the street, 1, TOT_EN_MET, 3, COMMA, 5, EN, 7. An empty input gives an empty builder.
	 */
	private static StringBuilder buildTextFromParts(List<List<AddressEntity>> mergedAddresses) {
		StringBuilder resultBuilder = new StringBuilder();
		String lastStreet = null;
		for (int i = 0; i < mergedAddresses.size(); i++) {
			List<AddressEntity> mergedAddress = mergedAddresses.get(i);
			if (resultBuilder.length() != 0)
				if (mergedAddresses.size() == i+1 && mergedAddress.size() == 1)
					resultBuilder.append(EN);
				else
					resultBuilder.append(COMMA);
			// write street where applicable
			AddressEntity first = mergedAddress.get(0);
			// The street is written only when it differs from the last one written; a null street
			// writes nothing and leaves lastStreet unchanged, so the next address in the earlier
			// street still omits its name.
			if (first.getStreet() != null && !first.getStreet().equals(lastStreet)) {
				resultBuilder.append(first.getStreet());
				resultBuilder.append(SPACE);
				lastStreet = first.getStreet();
			}
			appendNumber(resultBuilder, first);
			// Here continue moves on to the next run; a run of three or more falls to default and
			// shows only its first and last numbers.
			switch (mergedAddress.size()) {
			case 1:
				continue;
			case 2:
				// The run passed in always has exactly two elements here, so
				// appendAddressSeparator takes its size-below-3 branch and writes EN.
				appendAddressSeparator(resultBuilder, i, mergedAddress);
				appendNumber(resultBuilder, mergedAddress.get(mergedAddress.size()-1));
				continue;
			default:
				resultBuilder.append(TOT_EN_MET);
				appendNumber(resultBuilder, mergedAddress.get(mergedAddress.size()-1));
			}
		}
		return resultBuilder;
	}

	private static List<AddressEntity> buildNewList(
			AddressEntity curAddress) {
		List<AddressEntity> newList = new ArrayList<AddressEntity>();
		newList.add(curAddress);
		return newList;
	}

	/**
	 * Writes the house number, then the letter and the addition, each preceded by SPACE and only
	 * when not blank; number 12, letter A and addition 2 give 12, SPACE, A, SPACE, 2.
	 */
	private static void appendNumber(StringBuilder writeTo, AddressEntity address) {
		writeTo.append(address.getNumber());
		if (isNotEmpty(address.getLetter())) {
			writeTo.append(SPACE);
			writeTo.append(address.getLetter());
		}
		if (isNotEmpty(address.getAddition())) {
			writeTo.append(SPACE);
			writeTo.append(address.getAddition());
		}
	}

	/**
	 * Two addresses are linked only when both have the same non-blank street and both have a
	 * number. With no letters or additions on either, the numbers must differ by exactly one after
	 * Integer.parseInt, so a non-numeric number throws NumberFormatException; 7 then 8 links, 7
	 * then 9 does not. When both have a letter and neither has an addition, the numbers must be
	 * equal and the first letter characters consecutive, so 12 a then 12 b links. Any other mix
	 * gives false.
	 */
	private static boolean isSequence(AddressEntity curAddress,
			AddressEntity lastAddress) {
		boolean isSequence = curAddress != null && lastAddress != null;
		isSequence = isSequence && isNotEmpty(curAddress.getStreet());
		isSequence = isSequence && isNotEmpty(lastAddress.getStreet());
		isSequence = isSequence && curAddress.getStreet()
				.equals(lastAddress.getStreet());
		isSequence = isSequence && curAddress.getNumber() != null;
		isSequence = isSequence && lastAddress.getNumber() != null;
		boolean hasNoLetters = isSequence && isEmpty(curAddress.getLetter());
		hasNoLetters = hasNoLetters && isEmpty(lastAddress.getLetter());
		hasNoLetters = hasNoLetters && isEmpty(curAddress.getAddition())
				&& isEmpty(lastAddress.getAddition());
		boolean bothHaveLettersWithoutAdditions = isSequence;
		bothHaveLettersWithoutAdditions = bothHaveLettersWithoutAdditions
				&& isNotEmpty(curAddress.getLetter());
		bothHaveLettersWithoutAdditions = bothHaveLettersWithoutAdditions
				&& isEmpty(curAddress.getAddition());
		bothHaveLettersWithoutAdditions = bothHaveLettersWithoutAdditions
				&& isNotEmpty(lastAddress.getLetter());
		bothHaveLettersWithoutAdditions = bothHaveLettersWithoutAdditions
				&& isEmpty(lastAddress.getAddition());
		if (hasNoLetters) {
			int curNumber = Integer.parseInt(curAddress.getNumber());
			int previousNumber = Integer.parseInt(lastAddress.getNumber());
			isSequence = previousNumber + 1 == curNumber;
		} else if (bothHaveLettersWithoutAdditions) {
			char curLetter = curAddress.getLetter().charAt(0);
			char previousLetter = lastAddress.getLetter().charAt(0);
			isSequence = previousLetter + 1 == curLetter
					&& curAddress.getNumber().equals(lastAddress.getNumber());
		} else {
			isSequence = false;
		}
		return isSequence;
	}

	private static boolean isNotEmpty(String string) {
		return !isEmpty(string);
	}

	/**
	 * Null and whitespace-only values count as empty, because the text is trimmed before it is
	 * compared with EMPTY_STRING.
	 */
	private static boolean isEmpty(String string) {
		return string == null || string.trim().equals(EMPTY_STRING);
	}

	/**
	 * Writes EN when i is the list's last index or the list has fewer than three elements, COMMA
	 * otherwise.
	 */
	private static void appendAddressSeparator(StringBuilder resultBuilder,
			int i, List<?> addresses) {
		if (isLastAddressInList(i, addresses) || addresses.size() < 3)
			resultBuilder.append(EN);
		else
			resultBuilder.append(COMMA);
	}

	private static boolean isLastAddressInList(int i, List<?> addresses) {
		return i == addresses.size() - 1;
	}

	/**
	 * Builds one AddressEntity, in document order, for each node whose local name (the part after
	 * COLON) equals the LOCATION property; names without COLON never match. Field values come from
	 * fixed positions: the element at child index 1 of the location node, and the text of the
	 * first child of each matched field element.
	 */
	private static List<AddressEntity> parseNodes(NodeList ozAddressList) {
		List<AddressEntity> unsortedList = new ArrayList<AddressEntity>();
		Properties prop = new Properties();
		try {
			prop.load(AddressSortUtil.class.getClassLoader().getResourceAsStream(NODE_PROPERTIES_NAME_FILE));
		} catch (IOException ex) {
			// ignored: without properties no nodes match
		}
		for (int i = 0; i < ozAddressList.getLength(); i++) {
			if (ozAddressList.item(i).getNodeName().contains(COLON)
					&& ozAddressList.item(i).getNodeName().substring(ozAddressList.item(i).getNodeName().indexOf(COLON) + 1).equals(prop.get(LOCATION))) {
				AddressEntity address = new AddressEntity();
				// Scans the children of the location's child at index 1 for the number group and
				// for the street element.
				for (int j = 0; j < ozAddressList.item(i).getChildNodes().item(1).getChildNodes().getLength(); j++) {
					// The number group is found by containment in the full node name, not by an
					// exact local-name match as everywhere else.
					if (ozAddressList.item(i).getChildNodes().item(1)
							.getChildNodes().item(j).getNodeName()
							.contains((String) prop.get(NUMBER_AND_ADDITION))) {
						for (int k = 0; k < ozAddressList.item(i)
							.getChildNodes().item(1).getChildNodes().item(j)
							.getChildNodes().getLength(); k++) {
							// Number, letter and addition are matched by exact local name after
							// COLON; a later element of the same kind overwrites an earlier value.
							if (ozAddressList
								.item(i)
								.getChildNodes()
								.item(1)
								.getChildNodes()
								.item(j)
								.getChildNodes()
								.item(k)
								.getNodeName().contains(COLON)
								&& ozAddressList
									.item(i)
									.getChildNodes()
									.item(1)
									.getChildNodes()
									.item(j)
									.getChildNodes()
									.item(k)
									.getNodeName()
									.substring(
											ozAddressList
												.item(i)
												.getChildNodes()
												.item(1)
												.getChildNodes()
												.item(j)
												.getChildNodes()
												.item(k)
												.getNodeName()
												.indexOf(
													COLON) + 1)
									.equals(prop.get(NUMBER))) {
								address.setNumber(ozAddressList.item(i)
										.getChildNodes().item(1)
										.getChildNodes().item(j)
										.getChildNodes().item(k)
										.getChildNodes().item(0)
										.getTextContent());
							}
							if (ozAddressList
								.item(i)
								.getChildNodes()
								.item(1)
								.getChildNodes()
								.item(j)
								.getChildNodes()
								.item(k)
								.getNodeName().contains(COLON)
									&& ozAddressList
										.item(i)
										.getChildNodes()
										.item(1)
										.getChildNodes()
										.item(j)
										.getChildNodes()
										.item(k)
										.getNodeName()
										.substring(
												ozAddressList
													.item(i)
													.getChildNodes()
													.item(1)
													.getChildNodes()
													.item(j)
													.getChildNodes()
													.item(k)
													.getNodeName()
													.indexOf(
														COLON) + 1)
										.equals(prop.get(LETTER))) {
								address.setLetter(ozAddressList.item(i)
										.getChildNodes().item(1)
										.getChildNodes().item(j)
										.getChildNodes().item(k)
										.getChildNodes().item(0)
										.getTextContent());
							}
							if (ozAddressList
								.item(i)
								.getChildNodes()
								.item(1)
								.getChildNodes()
								.item(j)
								.getChildNodes()
								.item(k)
								.getNodeName().contains(COLON)
									&& ozAddressList
										.item(i)
										.getChildNodes()
										.item(1)
										.getChildNodes()
										.item(j)
										.getChildNodes()
										.item(k)
										.getNodeName()
										.substring(
												ozAddressList
													.item(i)
													.getChildNodes()
													.item(1)
													.getChildNodes()
													.item(j)
													.getChildNodes()
													.item(k)
													.getNodeName()
													.indexOf(
														COLON) + 1)
										.equals(prop.get(ADDITION))) {
								address.setAddition(ozAddressList.item(i)
										.getChildNodes().item(1)
										.getChildNodes().item(j)
										.getChildNodes().item(k)
										.getChildNodes().item(0)
										.getTextContent());
							}
						}
					}
					// The street comes from the first child of the element at child index 1 of the
					// public-space element, and is set only when that first child exists.
					if (ozAddressList.item(i).getChildNodes().item(1)
							.getChildNodes().item(j).getNodeName()
							.contains(COLON)
						&& ozAddressList
							.item(i)
							.getChildNodes()
							.item(1)
							.getChildNodes()
							.item(j)
							.getNodeName()
							.substring(
									ozAddressList.item(i)
											.getChildNodes().item(1)
											.getChildNodes().item(j)
											.getNodeName()
											.indexOf(COLON) + 1)
							.equals(prop.get(PUBLIC_SPACE))
						&& ozAddressList.item(i).getChildNodes()
								.item(1).getChildNodes().item(j)
								.getChildNodes().item(1)
								.getChildNodes().item(0) != null) {
						address.setStreet(ozAddressList.item(i)
								.getChildNodes().item(1)
								.getChildNodes().item(j)
								.getChildNodes().item(1)
								.getChildNodes().item(0)
								.getTextContent());
					}
				}
				// The entity is added even when none of its fields were found.
				unsortedList.add(address);
			}
		}
		return unsortedList;
	}

	/**
	 * Roept getLength aan op de lijst voordat die gebruikt wordt.
	 */
	private static void callMethodOnNodeListBeforeUsingIt(NodeList list) {
		list.getLength();
	}

}
