/*
 * Turns a DOM list of address elements into one readable phrase such as "Kerkstraat 2 tot en met 6
 * (even) en 9". Both public entry points hand the child nodes of a single root node to
 * doAddresses. doAddresses runs three stages in order: parseNodes reads matching elements into
 * AddressEntity objects in document order, buildPartsFromAddresses groups runs of consecutive
 * addresses, and buildTextFromParts renders those groups with the words from Constants. Nothing is
 * sorted, so the grouping depends on the input order.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class AddressSortUtilEvenOneven {

	/**
	 * Only the first node of the list is used, and its children are the address candidates; on an
	 * empty list item(0) returns null and the call chain throws NullPointerException.
	 */
	public static String doParcelAddresses(NodeList nodes) {
		callMethodOnNodeListBeforeUsingIt(nodes);
		return doAddresses(nodes.item(0).getChildNodes());
	}

	/**
	 * Reads the iterator's root node directly, so the iterator's position plays no part.
	 */
	public static String doParcelAddresses(NodeIterator list) {
		return doAddresses(list.getRoot().getChildNodes());
	}

	private static String doAddresses(NodeList ozAddresses) {
		List<AddressEntity> addresses = parseNodes(ozAddresses);
		
		List<List<AddressEntity>> parts = buildPartsFromAddresses(addresses);
		StringBuilder text = buildTextFromParts(parts);
		return text.toString();
	}

	/**
	 * Groups consecutive addresses into parts
	 * 
	 * @param addresses
	 * @return the parts
	 */
	private static List<List<AddressEntity>> buildPartsFromAddresses(List<AddressEntity> addresses) {
		List<List<AddressEntity>> parts = new ArrayList<List<AddressEntity>>();
		List<AddressEntity> lastList = null;
		AddressEntity lastAddress = null;
		// The first address always starts a new part because isSequence is false when lastAddress
		// is null, so lastList is set before any add. Example: 2, 4, 5, 9 on one street gives the
		// parts [2, 4, 5] and [9].
		for (AddressEntity curAddress : addresses) {
			
			if (isSequence(curAddress, lastAddress)) {
				lastAddress = curAddress;
				lastList.add(curAddress);
				continue;
			}

			lastList = buildNewList(curAddress);
			lastAddress = curAddress;
			parts.add(lastList);
		}
		return parts;
	}

	/**
	 * Build Text From Parts
	 * 
	 * @param parts
	 * @return the Built text
	 */
	private static StringBuilder buildTextFromParts(List<List<AddressEntity>> parts) {
		StringBuilder text = new StringBuilder();
		String lastStreet = null;
		for (int i = 0; i < parts.size(); i++) {
			List<AddressEntity> part = parts.get(i);
			List<AddressEntity> nextPart = null;
			if (i+1 < parts.size())
				nextPart = parts.get(i+1);
			// Every part except the first is preceded by a separator: " en " only when this is the
			// last part and it holds a single address, otherwise ", ".
			if (text.length() != 0) {
				if(parts.size()==i+1 && part.size()==1)
					text.append(Constants.EN);
				else
					text.append(Constants.COMMA);
			}

			AddressEntity first = part.get(0);
			// The street is written only when it differs from the last one written, so following
			// parts on the same street show just numbers; a null street writes nothing and leaves
			// lastStreet unchanged.
			if (first.getStreet() != null && !first.getStreet().equals(lastStreet)) {
				text.append(first.getStreet());
				text.append(Constants.SPACE);
				lastStreet = first.getStreet();
			}
			appendNumber(text, first);

			// Example: a final part of 3 and 5 renders as "3 en 5".
			if (part.size() == 2) {
				appendAddressSeparator(text, i, part, nextPart);
				appendNumber(text, part.get(part.size() - 1));
			} else if (part.size() > 2) {
				// Example: 2, 4, 6 renders as "2 tot en met 6 (even)" because the last two numbers
				// differ by 2 and 6 is even, while 1, 2, 3 gets no label. Letter runs such as 12a,
				// 12b, 12c have equal numbers, so they get no label either.
				text.append(Constants.TOT_EN_MET);
				appendNumber(text, part.get(part.size() - 1));
				if (Integer.parseInt(part.get(part.size() - 1).getNumber()) - Integer.parseInt(part.get(part.size() - 2).getNumber()) == 2) {
					if (Integer.parseInt(part.get(part.size() - 1).getNumber()) % 2 == 0)
						text.append(Constants.EVEN);
					else
						text.append(Constants.ONEVEN);
				}
			}

		}
		return text;
	}

	private static List<AddressEntity> buildNewList(AddressEntity addressEntity) {
		List<AddressEntity> list = new ArrayList<AddressEntity>();
		list.add(addressEntity);
		return list;
	}

	/**
	 * Letter and addition are each added with a leading space and skipped when null or blank, so
	 * 12 with letter a gives "12 a".
	 */
	private static void appendNumber(StringBuilder text, AddressEntity address) {
		text.append(address.getNumber());
		if (isNotEmpty(address.getLetter())) {
			text.append(Constants.SPACE);
			text.append(address.getLetter());
		}
		if (isNotEmpty(address.getAddition())) {
			text.append(Constants.SPACE);
			text.append(address.getAddition());
		}
	}

	/**
	 * curAddress joins the run ending at lastAddress only if both have the same non-blank street
	 * and a non-null number. An addition on either address always breaks the run. Without letters,
	 * the number must rise by 1 or 2, so 4 then 6 joins and 4 then 7 does not. With letters on
	 * both, the number must match and the letter must be the next character, as in 12a then 12b. A
	 * letter on only one side never joins. Numbers that are not ints make parseInt throw
	 * NumberFormatException.
	 */
	private static boolean isSequence(AddressEntity curAddress, AddressEntity lastAddress) {
		boolean isSequence = curAddress != null && lastAddress != null;
		isSequence = isSequence && isNotEmpty(curAddress.getStreet());
		isSequence = isSequence && isNotEmpty(lastAddress.getStreet());
		isSequence = isSequence && curAddress.getStreet().equals(lastAddress.getStreet());
		isSequence = isSequence && curAddress.getNumber() != null;
		isSequence = isSequence && lastAddress.getNumber() != null;

		boolean hasNoLetters = isSequence && isEmpty(curAddress.getLetter());
		hasNoLetters = hasNoLetters && isEmpty(lastAddress.getLetter());

		boolean hasAddition = isNotEmpty(curAddress.getAddition());
		// lastAddress is null for the first address, so its addition is read only when it exists.
		if(lastAddress!=null)
			hasAddition = hasAddition || isNotEmpty(lastAddress.getAddition());
		
		boolean bothHaveLettersWithoutAdditions = (isSequence && isNotEmpty(curAddress.getLetter()) && isEmpty(curAddress.getAddition())
				&& isNotEmpty(lastAddress.getLetter()) && isEmpty(lastAddress.getAddition()));

		if (hasAddition) {
			isSequence = false;
		} else if (hasNoLetters) {
			int curNumber = Integer.parseInt(curAddress.getNumber());
			int previousNumber = Integer.parseInt(lastAddress.getNumber());
			isSequence = (previousNumber + 1) == curNumber || (previousNumber + 2)==curNumber;
		} else if (bothHaveLettersWithoutAdditions) {
			// Only the first character of each letter is compared, by char code, so 'a' then 'b'
			// joins but 'a' then 'B' does not.
			char curLetter = curAddress.getLetter().charAt(0);
			char previousLetter = lastAddress.getLetter().charAt(0);
			isSequence = (previousLetter + 1) == curLetter && curAddress.getNumber().equals(lastAddress.getNumber());
		} else {
			isSequence = false;
		}

		return isSequence;
	}

	private static boolean isNotEmpty(String string) {
		return !isEmpty(string);
	}

	/**
	 * Strings of only whitespace count as empty.
	 */
	private static boolean isEmpty(String string) {
		return string == null || string.trim().equals(Constants.EMPTY_STRING);
	}



	/**
	 * Parts of two addresses always have size below 3, so the outcome depends on nextPart alone: "
	 * en " for the final part, and ", " when more parts follow.
	 */
	private static void appendAddressSeparator(StringBuilder text, int i, List<?> list, List<?> nextPart) {
		if ((isLastAddressInList(i, list) || list.size() < 3) && nextPart == null) {
			text.append(Constants.EN);
		} else {
			text.append(Constants.COMMA);
		}
	}

	private static boolean isLastAddressInList(int i, List<?> list) {
		return i == list.size() - 1;
	}
		
	/**
	 * Reads the address entities from the given nodes.
	 * 
	 * @param ozAddressList
	 * @return List<AddressEntity>
	 */
	private static List<AddressEntity> parseNodes(NodeList ozAddressList) {
			
			// Property values name the local element names to match; a key missing from the file
			// gives null, which no name equals.
			List<AddressEntity> unsortedList = new ArrayList<AddressEntity>();
			Properties prop = new Properties();
			try {
				prop.load(AddressSortUtilEvenOneven.class.getClassLoader().getResourceAsStream(Constants.NODE_PROPERTIES_NAME_FILE));
			} catch (IOException e) {
			
			}
			for (int i=0; i<ozAddressList.getLength(); i++) {
				// A node is an address when its name has a prefix and the part after the first
				// colon equals the location property; its fields are read from its child at index
				// 1.
				if(ozAddressList.item(i).getNodeName().contains(Constants.COLON) && ozAddressList.item(i).getNodeName().substring(ozAddressList.item(i).getNodeName().indexOf(Constants.COLON)+1).equals(prop.get(Constants.LOCATION))) {
					AddressEntity address = new AddressEntity();
					for(int j=0; j<ozAddressList.item(i).getChildNodes().item(1).getChildNodes().getLength(); j++) {
						// This test matches when the property value appears anywhere in the name,
						// with no prefix check.
						if(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getNodeName().contains((String)prop.get(Constants.NUMBER_AND_ADDITION) )) {
							for(int k=0; k<ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().getLength(); k++) {
								// Number, letter and addition take the text of the matching
								// element's first child; a later match overwrites an earlier one.
								if(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().contains(Constants.COLON) && ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().substring(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().indexOf(Constants.COLON)+1).equals(prop.get(Constants.NUMBER)))
									address.setNumber(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getChildNodes().item(0).getTextContent());
								if(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().contains(Constants.COLON) && ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().substring(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().indexOf(Constants.COLON)+1).equals(prop.get(Constants.LETTER)))
									address.setLetter(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getChildNodes().item(0).getTextContent());
								if(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().contains(Constants.COLON) && ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().substring(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getNodeName().indexOf(Constants.COLON)+1).equals(prop.get(Constants.ADDITION)))
									address.setAddition(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(k).getChildNodes().item(0).getTextContent());
							}
						}
						if(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getNodeName().contains(Constants.COLON) && ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getNodeName().substring(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getNodeName().indexOf(Constants.COLON)+1).equals(prop.get(Constants.PUBLIC_SPACE))) {
							// The street comes from the first child of this element's child at
							// index 1, and is set only when that node exists.
							if (ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(1).getChildNodes().item(0)!=null) 
								address.setStreet(ozAddressList.item(i).getChildNodes().item(1).getChildNodes().item(j).getChildNodes().item(1).getChildNodes().item(0).getTextContent());
						}
					}
					// Every matching location node is added, even when some of its fields were
					// never set.
					unsortedList.add(address);
				}
			}
	
			return unsortedList;
		}

	/**
	 * Calls getLength() on the list once before it is used.
	 * 
	 * @param nodes
	 */
	private static void callMethodOnNodeListBeforeUsingIt(NodeList nodes) {
		// The returned length is discarded; a null list throws NullPointerException here.
		nodes.getLength();
	}

}
