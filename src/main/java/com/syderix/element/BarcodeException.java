package com.syderix.element;

/** Thrown by {@link BarcodeItem#draw} when the data or the sizes cannot be drawn. */
public class BarcodeException extends Exception {
	public static final int INVALID_DATA = 1;
	public static final int INVALID_SIZE = 2;

	private final int code;

	public BarcodeException(int code) {
		// Any code other than INVALID_SIZE gets the invalid-data message.
		super(code == INVALID_SIZE ? "invalid size" : "invalid data");
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
