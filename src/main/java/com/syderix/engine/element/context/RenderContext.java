package com.syderix.engine.element.context;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** The data, the options and the numbered parameters of one drawing. */
public class RenderContext extends com.syderix.element.core.data.RenderContext {
	/** A GS1 element string: one or more (AI)value pairs. */
	private static final Pattern GS1 = Pattern.compile("(\\(\\d{2,4}\\)[^()]+)+");

	private final Options options = new Options();
	private final Parameters parameters = new Parameters();
	private String text = "";
	private String label = "";
	private String readable = "";

	public static class Options {
		private boolean highlight;
		private boolean extendedMode;

		public boolean isHighlight() {
			return highlight;
		}

		public void setHighlight(boolean value) {
			highlight = value;
		}

		/** GS1 data. */
		public boolean isExtendedMode() {
			return extendedMode;
		}

		public void setExtendedMode(boolean value) {
			extendedMode = value;
		}
	}

	/** Numbered parameters of a symbology; the third argument of {@link #set} is 0 (no flags). */
	public static class Parameters {
		private final Map<Integer, Integer> values = new HashMap<>();

		public void set(int key, int value, int flags) {
			// The flags are ignored, and a repeated key replaces the earlier value.
			values.put(key, value);
		}

		public Integer get(int key) {
			// Null when the key was not set since the last setData.
			return values.get(key);
		}
	}

	public Options getOptions() {
		return options;
	}

	public Parameters getParameters() {
		return parameters;
	}

	/** Whether the text can be encoded in the current mode: a GS1 element string in extended mode. */
	public boolean isEncodable(String value) {
		// Null is never encodable. Outside extended mode any other text is; in extended mode
		// "(01)12345" passes and "01 12345" does not.
		return value != null && (!options.isExtendedMode() || GS1.matcher(value).matches());
	}

	/** New data for a drawing: the parameters of the last one are cleared. */
	public void setData(String text, String label) {
		// Cleared so that one drawing's parameters never carry into the next, which means
		// parameters must be set after setData.
		parameters.values.clear();
		this.text = text == null ? "" : text;
		this.label = label == null ? "" : label;
		// The raw text serves as the readable text until an encoding replaces it.
		readable = this.text;
	}

	public String getText() {
		return text;
	}

	public String getLabel() {
		return label;
	}

	/** The human-readable text that the encoding worked out. */
	public void setReadable(String value) {
		readable = value;
	}

	/** The characters of the human-readable text (true) or of the label (false). */
	public int[] getCodes(boolean primary) {
		// chars() yields UTF-16 units, so a character outside the BMP gives two codes.
		return (primary ? readable : label).chars().toArray();
	}
}
