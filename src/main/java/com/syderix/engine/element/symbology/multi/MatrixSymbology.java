package com.syderix.engine.element.symbology.multi;

/** ISBN: an EAN-13 of a 978 or 979 number; humanReadable puts "ISBN ..." above the bars. */
public class MatrixSymbology extends TextSymbology {
	public MatrixSymbology(int type) {
		super(type);
	}

	@Override
	protected String completeData(String text) {
		String digits = checkedDigits(text.replaceAll("[- ]", ""), 13);
		if (digits == null || !digits.matches("97[89]\\d+")) return null;
		// Text without the check digit gets the computed one appended, after a hyphen if the text
		// has hyphens: 978-0-306-40615 shows ISBN 978-0-306-40615-7.
		line = "ISBN " + (text.replaceAll("[- ]", "").length() == 13 ? text : text + (text.contains("-") ? "-" : "") + digits.charAt(12));
		return digits;
	}
}
