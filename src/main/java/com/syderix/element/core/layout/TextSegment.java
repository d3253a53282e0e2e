package com.syderix.element.core.layout;

/**
 * One line of human-readable text, placed against the bars from index
 * {@code first} to {@code last} of {@link #bars}.
 */
public class TextSegment extends Block {
	/** Text top at {@code offset} below the bottom of its bars. */
	public static final int BELOW = 0;
	/** Text top at {@code offset} below the top of its bars. */
	public static final int FROM_TOP = 1;
	/** Text bottom at {@code offset} above the top of its bars. */
	public static final int ABOVE = 2;

	public FilledBlock[] bars;
	public final String text;
	public final int first;
	public final int last;
	/** -1 left of the first bar, 0 centred over the bars, 1 right of the last bar. */
	public final int side;
	public final int anchor;
	public final int offset;
	/** Drawn in the small (add-on) font and colour. */
	public final boolean small;
	/**
	 * Set by TextArea.measure as the positive distance from the top to the baseline.
	 */
	float ascent;

	/**
	 * last may exceed the bar count because layout clamps it; first must index a bar.
	 */
	public TextSegment(String text, int first, int last, int side, int anchor, int offset, boolean small) {
		this.text = text;
		this.first = first;
		this.last = last;
		this.side = side;
		this.anchor = anchor;
		this.offset = offset;
		this.small = small;
	}
}
