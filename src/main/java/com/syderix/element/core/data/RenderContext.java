package com.syderix.element.core.data;

/** What a symbology hands to the layout: the codes that its encoding worked out. */
public class RenderContext {
	/**
	 * Null until an encoding sets it; the getter hands out this same array.
	 */
	private int[] symbolCodes;

	public int[] getSymbolCodes() {
		return symbolCodes;
	}

	public void setSymbolCodes(int[] codes) {
		symbolCodes = codes;
	}
}
