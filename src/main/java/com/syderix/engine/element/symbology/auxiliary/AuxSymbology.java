/*
 * Encodes QR Code data. build() writes the data bit stream itself, trying versions from the
 * minimum upward until the stream fits. It adds any structured-append header, the FNC1 mode and
 * the segments, then the terminator and the pad codewords. It passes the codewords to qrcodegen's
 * QrCode, which adds error correction and applies the mask. encode() turns the module matrix into
 * grid codes: the size twice, then 1 or 0 for each module, row by row. It reads the data that
 * prepare() left ready.
 */
package com.syderix.engine.element.symbology.auxiliary;

import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import io.nayuki.qrcodegen.BitBuffer;
import io.nayuki.qrcodegen.QrCode;
import io.nayuki.qrcodegen.QrSegment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.util.Gs1;

/**
 * QR Code. errorCorrectionLevel: 0 L, 1 M, 2 Q, 3 H; automaticModes: 1 the
 * modes that fit the data, 0 byte mode only; minimumVersion: the smallest
 * version. Parameters: 2753024 the mask, 2753537 FNC1 in first position (GS1
 * data), 2753538 FNC1 in second position with its application indicator,
 * 2756608 structured append ((count << 16) + position). The bit stream is
 * written here and its data codewords handed to qrcodegen.
 */
public class AuxSymbology extends Symbology {
	public int errorCorrectionLevel;
	public int automaticModes;
	public int minimumVersion;

	public AuxSymbology(int type) {
		super(type);
	}

	@Override
	public int encode(RenderContext context) {
		try {
			QrCode symbol = build(context.getParameters());
			int[] codes = new int[2 + symbol.size * symbol.size];
			codes[0] = symbol.size;
			codes[1] = symbol.size;
			for (int y = 0; y < symbol.size; y++)
				for (int x = 0; x < symbol.size; x++)
					codes[2 + y * symbol.size + x] = symbol.getModule(x, y) ? 1 : 0;
			context.setSymbolCodes(codes);
			context.setReadable(data);
			return 0;
		} catch (IllegalArgumentException | OkapiException | ReflectiveOperationException e) {
			return 1;
		}
	}

	private QrCode build(RenderContext.Parameters parameters) throws ReflectiveOperationException {
		// The index follows the declared order of Ecc, so 0 is LOW and 3 is HIGH.
		QrCode.Ecc ecc = QrCode.Ecc.values()[errorCorrectionLevel];
		Integer mask = parameters.get(2753024);
		Integer append = parameters.get(2756608);
		Integer indicator = parameters.get(2753538);
		boolean gs1 = parameters.get(2753537) != null;
		String text = data;
		if (gs1) {
			text = Gs1.verify(toBrackets(data), "\u001d");
			// FNC1 is written as % in alphanumeric mode. Literal % signs are doubled first, so the
			// new separators are not doubled too. For example, A%B, GS, C becomes A%%B%C.
			String alphanumeric = text.replace("%", "%%").replace('\u001d', '%');
			if (automaticModes == 1 && QrSegment.isAlphanumeric(alphanumeric))
				text = alphanumeric;
		}
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// In automatic mode makeSegments picks one mode for the whole text. Otherwise everything
		// is one byte-mode segment.
		List<QrSegment> segments = automaticModes == 1 ? QrSegment.makeSegments(text) : Collections.singletonList(QrSegment.makeBytes(bytes));
		for (int version = Math.max(minimumVersion, QrCode.MIN_VERSION); version <= QrCode.MAX_VERSION; version++) {
			// The count field widths depend on the version, so the stream is rebuilt for each
			// version tried.
			BitBuffer bits = new BitBuffer();
			if (append != null) {
				int parity = 0;
				for (byte b : bytes)
					parity ^= b & 0xFF;
				// Structured append uses mode 3, then position-1 and count-1, then the XOR parity
				// of the data bytes. For example, (3<<16)+2 writes position 1 and count 2.
				bits.appendBits(3, 4);
				bits.appendBits((append & 0xFFFF) - 1, 4);
				bits.appendBits((append >> 16) - 1, 4);
				bits.appendBits(parity, 8);
			}
			if (gs1) {
				// Mode 5 marks FNC1 in first position. Mode 9 marks FNC1 in second position and is
				// followed by the 8-bit application indicator.
				bits.appendBits(5, 4);
			} else if (indicator != null) {
				bits.appendBits(9, 4);
				bits.appendBits(indicator, 8);
			}
			for (QrSegment segment : segments) {
				bits.appendBits(modeBits(segment.mode), 4);
				bits.appendBits(segment.numChars, countBits(segment.mode, version));
				bits.appendData(segment.getData());
			}
			int capacity = dataCodewords(version, ecc) * 8;
			if (bits.bitLength() > capacity) continue;
			// The terminator is up to four zero bits, fewer when the capacity is nearly full. Zero
			// bits then fill to a byte boundary.
			bits.appendBits(0, Math.min(4, capacity - bits.bitLength()));
			bits.appendBits(0, (8 - bits.bitLength() % 8) % 8);
			// XOR with 0xEC^0x11 switches the pad between 0xEC and 0x11 for each codeword.
			for (int pad = 0xEC; bits.bitLength() < capacity; pad ^= 0xEC ^ 0x11)
				bits.appendBits(pad, 8);
			byte[] codewords = new byte[capacity / 8];
			for (int i = 0; i < bits.bitLength(); i++)
				codewords[i >>> 3] |= bits.getBit(i) << (7 - (i & 7));
			// A mask of -1 lets qrcodegen choose the mask.
			return new QrCode(version, ecc, codewords, mask != null ? mask : -1);
		}
		throw new IllegalArgumentException("data too long");
	}

	/** Mode indicator of the segments that makeSegments and makeBytes give. */
	private static int modeBits(QrSegment.Mode mode) {
		// Any other mode is written as byte mode, 4.
		return mode == QrSegment.Mode.NUMERIC ? 1 : mode == QrSegment.Mode.ALPHANUMERIC ? 2 : 4;
	}

	private static int countBits(QrSegment.Mode mode, int version) {
		// The count width depends on the version range: 1–9, 10–26 and 27–40. For example, numeric
		// mode at version 12 uses 12 bits.
		int range = version < 10 ? 0 : version < 27 ? 1 : 2;
		int[] bits = mode == QrSegment.Mode.NUMERIC ? new int[] { 10, 12, 14 }
				: mode == QrSegment.Mode.ALPHANUMERIC ? new int[] { 9, 11, 13 } : new int[] { 8, 16, 16 };
		return bits[range];
	}

	/** Data codewords of a version at a level: qrcodegen works them out but keeps the method to its package. */
	private static int dataCodewords(int version, QrCode.Ecc ecc) throws ReflectiveOperationException {
		Method method = QrCode.class.getDeclaredMethod("getNumDataCodewords", int.class, QrCode.Ecc.class);
		method.setAccessible(true);
		return (Integer) method.invoke(null, version, ecc);
	}
}
