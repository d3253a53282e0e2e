package com.syderix.element.core.layout;

/** An area that leaves padding around what it holds. */
class QuietZone extends Block {
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;

	/**
	 * Multiplies in place, so a second call scales the padding again.
	 */
	public void scalePadding(int xRatio, int yRatio) {
		paddingLeft *= xRatio;
		paddingRight *= xRatio;
		paddingTop *= yRatio;
		paddingBottom *= yRatio;
	}
}
