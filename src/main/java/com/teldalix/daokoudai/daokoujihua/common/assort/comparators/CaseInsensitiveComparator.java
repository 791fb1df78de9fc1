package com.teldalix.daokoudai.daokoujihua.common.assort.comparators;

import java.util.Comparator;

/**
 * Compares the string value of two objects without regard to case differences in the letters.
 */
public class CaseInsensitiveComparator implements Comparator {

	/**
	 * Compares the string value of the two objects passed in without regard to case differences in the letters.
	 */
	 @Override
	 public int compare(Object o1, Object o2) {
		return compareIgnoreCase((String) o1, (String) o2);
	}

	/**
	 * Throws NullPointerException if s1 is null.
	 */
	public int compareIgnoreCase(String s1, String s2) {
		return s1.compareToIgnoreCase(s2); // ignores case differences
	}
}
