package com.syderix.engine.element.symbology.multi;

/**
 * UPC-E: six digits after the number system (orientation, 0 or 1); the check
 * digit is that of the UPC-A that they stand for.
 */
public class StackedSymbology extends TextSymbology {
	private int orientation;

	public StackedSymbology(int type) {
		super(type);
	}

	public void setOrientation(int value) {
		orientation = value;
	}

	@Override
	protected String completeData(String text) {
		if (!text.matches(autoFit ? "\\d{6,7}" : "\\d{7}") || orientation < 0 || orientation > 1) return null;
		// The number system comes first: orientation 0 and 123456 give 0123456.
		String digits = orientation + text.substring(0, 6);
		char last = digits.charAt(6);
		String expanded;
		// The last digit decides where the zeros go. 0123456 expands to the UPC-A 01234500006,
		// whose check digit is 5.
		if (last <= '2')
			expanded = digits.substring(0, 3) + last + "0000" + digits.substring(3, 6);
		else if (last == '3')
			expanded = digits.substring(0, 4) + "00000" + digits.substring(4, 6);
		else if (last == '4')
			expanded = digits.substring(0, 5) + "00000" + digits.charAt(5);
		else
			expanded = digits.substring(0, 6) + "0000" + last;
		char check = checkDigit(expanded);
		// Six digits get the check digit appended; a seventh digit must equal it.
		return text.length() == 6 || text.charAt(6) == check ? digits + check : null;
	}
}
