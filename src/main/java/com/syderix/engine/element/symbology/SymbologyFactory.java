/*
 * Maps a type number to the symbology object that encodes and lays it out. Most linear types share
 * the general Symbology class, which is configured by its type. Other types go to their own
 * subclasses, and any unlisted number is rejected.
 */
package com.syderix.engine.element.symbology;

import com.syderix.element.BarcodeException;
import com.syderix.engine.element.symbology.auxiliary.AuxSymbology;
import com.syderix.engine.element.symbology.datamatrix.DataMatrixSymbology;
import com.syderix.engine.element.symbology.multi.GridSymbology;
import com.syderix.engine.element.symbology.multi.MatrixSymbology;
import com.syderix.engine.element.symbology.multi.StackedSymbology;
import com.syderix.engine.element.symbology.multi.TextSymbology;
import com.syderix.engine.element.symbology.pdf.PdfSymbology;
import com.syderix.engine.element.symbology.spaced.ErrorCorrectedSymbology;
import com.syderix.engine.element.symbology.spaced.SpacedSymbology;
import com.syderix.engine.element.symbology.startstop.StartStopSymbology;

/** Makes the symbology of a BarcodeItem type. */
public class SymbologyFactory {
	public static Symbology create(int type) throws BarcodeException {
		switch (type) {
		case 0:
			return new StartStopSymbology(type);
		case 1: case 2: case 3: case 4: case 5: case 7: case 8: case 9: case 10: case 11: case 12:
		case 26: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40:
		// Each of these types uses the shared class, which chooses its encoder and options by
		// type.
		case 41: case 42: case 48: case 49: case 50: case 52:
			return new Symbology(type);
		case 13: case 14: case 46:
			return new MatrixSymbology(type);
		case 15: case 16: case 47:
			return new GridSymbology(type);
		case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 31:
			return new TextSymbology(type);
		case 43: case 44: case 45:
			return new StackedSymbology(type);
		case 51:
			return new SpacedSymbology(type);
		case 53:
			return new ErrorCorrectedSymbology(type);
		case 101:
			return new DataMatrixSymbology(type);
		case 102:
			return new PdfSymbology(type);
		case 103:
			return new AuxSymbology(type);
		default:
			// Unknown types fail here, before any encoding, with the data error code.
			throw new BarcodeException(BarcodeException.INVALID_DATA);
		}
	}
}
