/*
 * Mutable holder for alignment, orientation, scale, ratio, spacing and an enabled flag. It also
 * owns the static sharedCounter that LabelBlock reads when choosing branches. The three ratio
 * setters each set the ratio and the alignment together.
 */
package com.syderix.element.core.layout;

public class Layout {
	/**
	 * Static, so all instances share it. LabelBlock.recalculate increments it when
	 * Symbology.counter is nonzero.
	 */
	public static int sharedCounter;
	
	public static final int ORIENT_HORIZONTAL = 0;
	public static final int ORIENT_VERTICAL = 1;
	/**
	 * In LabelBlock layout, START puts spare width on the right and END on the left. Any other
	 * code, FILL and JUSTIFY included, splits the spare width evenly.
	 */
	public static final int ALIGN_START = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_END = 2;
	public static final int ALIGN_FILL = 3;
	public static final int ALIGN_JUSTIFY = 4;
	
	private int alignment = ALIGN_START;
	private int orientation = ORIENT_HORIZONTAL;
	private float scale = 1;
	private float ratio = 1;
	private boolean enabled = false;
	private float spacing = 0;
	
	/**
	 * Also switches alignment to START, so whichever ratio setter runs last decides both values.
	 */
	public void setStartRatio(float startRatio) {
		alignment = ALIGN_START;
		ratio = startRatio;
	}
	
	public void setEndRatio(float endRatio) {
		alignment = ALIGN_END;
		ratio = endRatio;
	}
	
	public void setCenterRatio(float centerRatio) {
		alignment = ALIGN_CENTER;
		ratio = centerRatio;
	}
	
	public int getAlignment() {
		return alignment;
	}
	
	public void setAlignment(int value) {
		alignment = value;
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public void setOrientation(int value) {
		orientation = value;
	}
	
	public float getScale() {
		return scale;
	}
	
	public void setScale(float value) {
		scale = value;
	}
	
	public float getRatio() {
		return ratio;
	}
	
	public void setRatio(float value) {
		ratio = value;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float value) {
		spacing = value;
	}
}
