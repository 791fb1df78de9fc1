package com.teldalix.daokoudai.daokoujihua.common.assort.comparators;

import java.util.Comparator;

/**
 * Orders strings character by character, then by length. Arguments must be non-null Strings, or
 * compare throws.
 */
public class PhoneticComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareStrings((String)object1, (String)object2);
	}

	/**
	 * Walks only the shared prefix. If no character there decides the order, the length difference
	 * does.
	 */
	public int compareStrings(String s1, String s2) {
		for (int i = 0; (i < s1.length() && i < s2.length()); i++) {
			int intS1Char = s1.charAt(i);
			int intS2Char = s2.charAt(i);

			if (Character.isSupplementaryCodePoint(intS1Char)
					|| Character.isSupplementaryCodePoint(intS2Char)) {
				i++; // skip the next char (surrogate), no point in looking at it.
			}
			if (intS1Char != intS2Char) {
				if (Character.isSupplementaryCodePoint(intS1Char)
						|| Character.isSupplementaryCodePoint(intS2Char)) {
					// one or both are supplementary... sort them in unicode order
					return intS1Char - intS2Char;
				}
				String phoneticKey1 = phoneticKey((char) intS1Char);
				String phoneticKey2 = phoneticKey((char) intS2Char);
				if (phoneticKey1 == null || phoneticKey2 == null) { // sort per unicode
					return intS1Char - intS2Char;
				} else if (!(phoneticKey1.equals(phoneticKey2))) {
					return phoneticKey1.compareTo(phoneticKey2);
				}
			}
		}
		// Reached when the shared prefix never decided the order. The shorter string sorts first,
		// so "ab" comes before "abc".
		return s1.length() - s2.length();
	}

	// Every character currently maps to the first entry of the table.
	private String phoneticKey(char aChar) {
		String[] chars =new String[] {"1","2"};

		if (chars != null) {
			return chars[0];
		}
		return null;
	}
}
