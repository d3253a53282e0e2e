package com.syderix.engine.element.symbology.multi;

/**
 * ISSN: the EAN-13 977, seven digits of the ISSN, 00; humanReadable puts
 * "ISSN ...." above the bars. Its own check digit (mod 11, X for 10) is added
 * with autoFit, else checked.
 */
public class GridSymbology extends TextSymbology {
	public GridSymbology(int type) {
		super(type);
	}

	@Override
	protected String completeData(String text) {
		String issn = text.replace("-", "");
		// Seven digits are accepted only with autoFit. An eighth character, a digit or X, is
		// checked instead.
		if (!issn.matches("\\d{7}[\\dX]?") || (issn.length() == 7 && !autoFit)) return null;
		int sum = 0;
		for (int i = 0; i < 7; i++)
			sum += (issn.charAt(i) - '0') * (8 - i);
		int check = (11 - sum % 11) % 11;
		char checkChar = check == 10 ? 'X' : (char) ('0' + check);
		if (issn.length() == 8 && issn.charAt(7) != checkChar) return null;
		line = "ISSN " + issn.substring(0, 4) + "-" + issn.substring(4, 7) + checkChar;
		String ean = "977" + issn.substring(0, 7) + "00";
		return ean + checkDigit(ean);
	}
}
