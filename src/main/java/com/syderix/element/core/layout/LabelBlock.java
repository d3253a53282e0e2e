package com.syderix.element.core.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syderix.element.core.data.RenderContext;
import com.syderix.element.core.symbology.Symbology;
import com.onbarcode.barcode.android.AndroidColor;
import com.onbarcode.barcode.android.AndroidFont;

public class LabelBlock extends Block {
	public AndroidFont font;
	public AndroidColor fontColor;
	public AndroidFont smallFont;
	public AndroidColor smallFontColor;
	public int moduleWidth;
	public int moduleHeight;
	public int leftOffset;
	public int rightOffset;
	public int topOffset;
	public int bottomOffset;	
	public int extraX;
	public int maxWidth;
	public int maxHeight;
	public int gapX;
	public int gapY;
	public int margin;
	public AndroidColor borderColor;
	public AndroidColor backColor;
	private boolean centered;
	
	private BarArea mainSpacing = new BarArea();
	private QuietZone vertSpacing = new QuietZone();
	private BorderArea labelSpacing = new BorderArea();
	private TextArea cellSpacing = new TextArea();	
	
	private Symbology model = null;	
	private int layoutMode = 0;
	private int sizeMode = 0;
	private boolean visible = true;
	private boolean showText;
	private String text;
	private AndroidFont textFont;
	private AndroidColor textColor;
	private int textInterval;	
	private int textOffset;

	private static final String fontName;

	// decoded once at class load
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 123;
				break;
			case 1:
				key = 51;
				break;
			case 2:
				key = 42;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 20;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		fontName = new String(chars).intern();
	}

	public LabelBlock() {
		int xFlag = Layout.sharedCounter;
		
		centered = false;
		layoutMode = 0;
		sizeMode = 0;
		visible = true;
		
		font = new AndroidFont(fontName, 0, 9);
		fontColor = AndroidColor.black;
		
		smallFont = new AndroidFont(fontName, 0, 9);
		smallFontColor = AndroidColor.black;
		
		moduleWidth = 1;
		moduleHeight = 80;
		leftOffset = 0;
		rightOffset = 0;
		topOffset = 0;
		bottomOffset = 0;
		extraX = 0;
		maxWidth = 32;
		maxHeight = 80;
		gapX = 3;
		gapY = 3;

		borderColor = AndroidColor.black;
		backColor = AndroidColor.white;

		showText = false;
		text = "";
		textFont = new AndroidFont(fontName, 0, 12);
		textColor = AndroidColor.red;
		textInterval = 1;
		textOffset = 0;
				
		if (xFlag != 0)
			Symbology.counter++;
	}
	
	public void applySettings(boolean center, int sizeIndex, int layoutIndex, boolean doVisible) {
		centered = model.resolveCentered(center);
		sizeMode = model.resolveSizeMode(sizeIndex);
		layoutMode = model.resolveLayoutMode(layoutIndex);
		visible = model.resolveVisible(doVisible);
	}
	
	public void layoutSpacing(boolean packBars, int alignment, int options, boolean addText) {
		int xFlag = Layout.sharedCounter;
		
		int bw = moduleWidth * 10;
		int bh = moduleWidth * 10;
		switch (sizeMode) {
		case 1: // all four sides
			vertSpacing.paddingLeft = bw;
			vertSpacing.paddingRight = bw;
			vertSpacing.paddingTop = bh;
			vertSpacing.paddingBottom = bh;
			if (xFlag == 0) break;
		
		case 2: // left and right only
			vertSpacing.paddingLeft = bw;
			vertSpacing.paddingRight = bw;
			vertSpacing.paddingTop = 0;
			vertSpacing.paddingBottom = 0;
			if (xFlag == 0) break;
			
		default:
			vertSpacing.paddingLeft = 0;
			vertSpacing.paddingRight = 0;
			vertSpacing.paddingTop = 0;
			vertSpacing.paddingBottom = 0;
			break;
		}
		
		switch (layoutMode) {
		case 1: // all four sides
			labelSpacing.paddingLeft = gapX;
			labelSpacing.paddingRight = gapX;
			labelSpacing.paddingTop = gapY;
			labelSpacing.paddingBottom = gapY;
			if (xFlag == 0) return;
		
		case 2: // top and bottom only
			labelSpacing.paddingLeft = 0;
			labelSpacing.paddingRight = 0;
			labelSpacing.paddingTop = gapY;
			labelSpacing.paddingBottom = gapY;
			if (xFlag == 0) return;
			
		default:			
			labelSpacing.paddingLeft = 0;
			labelSpacing.paddingRight = 0;
			labelSpacing.paddingTop = 0;
			labelSpacing.paddingBottom = 0;
			break;
		}
	}
	
	public int buildCells(RenderContext context) {
		int xFlag = Layout.sharedCounter;
		
		if (model == null) return 0x1000;
		
		int[] codes = model.encode(context);
		if (centered)
			codes = model.adjustCodes(codes);
		
		Layout[] layouts = model.buildBarLayouts(codes);
		if (layouts != null && layouts.length > 0) {
			mainSpacing.bars = new FilledBlock[layouts.length];
			
			for (int i = 0; i < layouts.length; i++) {
				mainSpacing.bars[i] = new FilledBlock();
				mainSpacing.bars[i].layout = layouts[i];
				
				if (xFlag != 0) break;
			}
		}
		
		Layout[][] glyphs = model.buildBarGrid(codes);
		if (glyphs != null && glyphs.length > 0) {
			mainSpacing.barGrid = new FilledBlock[glyphs.length][glyphs[0].length];
			
			for (int j = 0; j < glyphs.length; j++) {
				for (int i = 0; i < glyphs[j].length; i++) {
					mainSpacing.barGrid[j][i] = new FilledBlock();
					mainSpacing.barGrid[j][i].layout = glyphs[j][i];
					if (xFlag != 0) break;
				}
				
				if (xFlag != 0) break;
			}
		}
		
		return 0;
	}
	
	public int buildCellsByCodes(int[] digits) {
		int xFlag = Layout.sharedCounter;
		
		if (model == null) return 0x1000;
		
		Layout[] layouts = model.buildExtraLayouts(digits, 1);
		if (layouts != null && layouts.length > 0) {
			mainSpacing.extraBars = new FilledBlock[layouts.length];
			
			for (int i = 0; i < layouts.length; i++) {
				mainSpacing.extraBars[i] = new FilledBlock();
				mainSpacing.extraBars[i].layout = layouts[i];
				
				if (xFlag != 0) break;
			}
		} else return 0x100;
		
		return 0;
	}

	public void buildSegments(int[] textCodes, int[] subCodes) {
		int xFlag = Layout.sharedCounter;
		
		if (!visible) return;
		
		TextSegment[] primary = model.buildTextSegments(textCodes, centered);
		TextSegment[] minor = model.buildExtraTextSegments(subCodes, centered, 1);
		
		if (primary != null && primary.length > 0) {
			if (minor != null && minor.length > 0) {
				cellSpacing.segments = new TextSegment[primary.length + minor.length];
				for (int i = 0; i < primary.length; i++) {
					cellSpacing.segments[i] = primary[i];
					cellSpacing.segments[i].bars = mainSpacing.bars;
					if (xFlag != 0) break;
				}
					
				for (int i = primary.length; i < cellSpacing.segments.length; i++) {
					cellSpacing.segments[i] = minor[i - primary.length];
					cellSpacing.segments[i].bars = mainSpacing.extraBars;
					if (xFlag != 0) break;
				}
				
				if (xFlag == 0) return;
			}
			
			cellSpacing.segments = new TextSegment[primary.length];
			for (int i = 0; i < cellSpacing.segments.length; i++) {
				cellSpacing.segments[i] = primary[i];
				cellSpacing.segments[i].bars = mainSpacing.bars;
				if (xFlag != 0) break;
			}
		}
	}
	
	public void applyColors() {
		fillColor = backColor;

		labelSpacing.fillColor = borderColor;
		vertSpacing.fillColor = backColor;
		mainSpacing.setBarColor(borderColor);
		mainSpacing.setSpaceColor(backColor);
		cellSpacing.fillColor = backColor;
		cellSpacing.fontColor = fontColor;
		cellSpacing.smallFontColor = smallFontColor;		
	}
	
	public void applyModelSizes() {
		mainSpacing.setModuleWidth(moduleWidth);
		float ratio = model.getHeightRatio();
		
		if (ratio > 0) {
			mainSpacing.setBarHeight((int)(moduleWidth * ratio));
			if (Layout.sharedCounter != 0)
				mainSpacing.setBarHeight(moduleHeight);
		}
		else mainSpacing.setBarHeight(moduleHeight);
		
		mainSpacing.setBarMode(model.getBarMode());
		float w0 = model.getPrimaryFactor();
		mainSpacing.setPrimaryFactor(w0);
		
		float w1 = model.getSecondaryFactor();
		mainSpacing.setSecondaryFactor(w1);
		
		float r0 = model.getExtraHeightRatio();
		mainSpacing.setExtraHeight((int)(r0 * moduleHeight));
		mainSpacing.setMargin(margin);
		
		cellSpacing.font = font;
		cellSpacing.smallFont = smallFont;
	}

	public void layout(boolean canStretch, int alignment) {
		int w = getWidth();
		int h = getHeight();
			
		if (mainSpacing.barGrid == null || mainSpacing.barGrid.length == 0) {
			expandLayout(canStretch, alignment, w, h);
			if (Layout.sharedCounter == 0) return;
		}
		
		scaleLayout(canStretch, alignment, w, h);
	}
	
	private void expandLayout(boolean canStretch, int alignment, int w, int h) {
		int xFlag = Layout.sharedCounter;
		
		applyModelSizes();
		recalculate();

		int xRatio;
		
		horizontal:
		if (w > getWidth()) {
			if (canStretch) {
				xRatio = w / getWidth();
				vertSpacing.scalePadding(xRatio, 1);
				labelSpacing.scalePadding(xRatio, xRatio);
				moduleWidth *= xRatio;
				
				applyModelSizes();
				recalculate();
			}
			
			int delta = w - getWidth();
			if (alignment == Layout.ALIGN_START) {
				rightOffset += delta;
				if (xFlag == 0) break horizontal;
			}
				
			if (alignment == Layout.ALIGN_END) {
				leftOffset += delta;
				if (xFlag != 0) {
					leftOffset += delta / 2;
					rightOffset += (delta - delta / 2);
				}
			}
			else {
				leftOffset += delta / 2;
				rightOffset += (delta - delta / 2);
			}
		}
		
		if (h > getHeight()) {
			if (canStretch) {
				moduleHeight += h - getHeight();
				
				applyModelSizes();
				recalculate();
			}
			
			int delta = h - getHeight();
			topOffset += delta / 2;
			bottomOffset += (delta - delta / 2);
		}
	}

	private void scaleLayout(boolean canStretch, int alignment, int w, int h) {
		int xFlag = Layout.sharedCounter;
		
		applyModelSizes();
		recalculate();
		
		int xRatio, yRatio;
		
		xRatio = 1;
		if (canStretch && w > getWidth())
			xRatio = w / getWidth();
		yRatio = 1;
		if (canStretch && h > getHeight())
			yRatio = h / getHeight();
		
		moduleWidth *= xRatio;
		moduleHeight *= yRatio;
		
		vertSpacing.scalePadding(xRatio, yRatio);
		labelSpacing.scalePadding(xRatio, yRatio);
		
		applyModelSizes();
		recalculate();
		
		int delta = w - getWidth();
		horizontal:
		if (delta > 0) {
			if (alignment == Layout.ALIGN_START) {
				rightOffset += delta;
				if (xFlag == 0) break horizontal;
			}
				
			if (alignment == Layout.ALIGN_END) {
				leftOffset += delta;
				if (xFlag != 0) {
					leftOffset += delta / 2;
					rightOffset += (delta - delta / 2);
				}
			}
			else {
				leftOffset += delta / 2;
				rightOffset += (delta - delta / 2);
			}
		}
		
		delta = h - getHeight();
		if (delta > 0) {			
			topOffset += delta / 2;
			bottomOffset += (delta - delta / 2);
		}
	}

	public void recalculate() {
		int xFlag = Layout.sharedCounter;
		
		setOffsets(0, 0);
		
		mainSpacing.layoutBars();		
		cellSpacing.measure();
		
		vertSpacing.setWidth(vertSpacing.paddingLeft + mainSpacing.getWidth() + vertSpacing.paddingRight);
		vertSpacing.setHeight(vertSpacing.paddingTop + mainSpacing.getHeight() + vertSpacing.paddingBottom);
		labelSpacing.setWidth(labelSpacing.paddingLeft + vertSpacing.getWidth() + labelSpacing.paddingRight);
		labelSpacing.setHeight(labelSpacing.paddingTop + vertSpacing.getHeight() + labelSpacing.paddingBottom);

		cellSpacing.layoutText();
		
		int w = labelSpacing.getWidth();
		setWidth(w);
		int h = labelSpacing.getHeight();		
		setHeight(h);
		
		if (cellSpacing.textBounds != null && cellSpacing.textBounds.top < 0) {
			int y = (int)(0 - cellSpacing.textBounds.top);
			setOffsets(0, y);
			
			mainSpacing.layoutBars();
			cellSpacing.layoutText();
			h = labelSpacing.getHeight();			
			setHeight(h + y);
		}
		
		if (cellSpacing == null || !visible) return;
		
		int bh = 0;
		if (cellSpacing.segments != null)
			bh = cellSpacing.segments[0].getTop() + cellSpacing.segments[0].getHeight();
		if (getHeight() < bh)
			setHeight(bh);
		
		if (Symbology.counter != 0)				
			Layout.sharedCounter++;
	}
	
	private void setOffsets(int l, int t) {
		labelSpacing.setLeft(l);
		labelSpacing.setTop(t);
		
		vertSpacing.setLeft(labelSpacing.getLeft() + labelSpacing.paddingLeft);
		vertSpacing.setTop(labelSpacing.getTop() + labelSpacing.paddingTop);

		mainSpacing.setLeft(vertSpacing.getLeft() + vertSpacing.paddingLeft);
		mainSpacing.setTop(vertSpacing.getTop() + vertSpacing.paddingTop);
	}

	public void drawRotated(Canvas canvas, Paint paint, int mode, RectF bounds) {
		int xFlag = Layout.sharedCounter;
		
		setLeft(bounds.left + leftOffset);
		setTop(bounds.top + topOffset);
		
		float cx = bounds.centerX();
		float cy = bounds.centerY();
				
		canvas.save();
		if (mode == 1) {
			canvas.rotate(90, cx, cy);
			
			if (xFlag == 0) {
				drawContent(canvas, paint);
				canvas.restore();
				return;
			}
		}
		
		if (mode == 2) {
			canvas.rotate(180, cx, cy);
			
			if (xFlag == 0) {			
				drawContent(canvas, paint);
				canvas.restore();
				return;
			}
		}
		
		if (mode == 3)
			canvas.rotate(270, cx, cy);
		
		drawContent(canvas, paint);
		canvas.restore();
	}
	
	private void drawContent(Canvas canvas, Paint paint) {
		fillColor.updatePaint(paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new RectF(getLeft(), getTop(), getLeft() + getWidth(), getTop() + getHeight()), paint);
		
		if (labelSpacing.getWidth() > 0 && labelSpacing.getHeight() > 0) {
			labelSpacing.fillColor.updatePaint(paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(new RectF(getLeft() + labelSpacing.getLeft(), getTop() + labelSpacing.getTop(), 
					getLeft() + labelSpacing.getLeft() + labelSpacing.getWidth(), 
					getTop() + labelSpacing.getTop() + labelSpacing.getHeight()), paint);
		}
		
		if (vertSpacing.getWidth() > 0 && vertSpacing.getHeight() > 0) {
			vertSpacing.fillColor.updatePaint(paint);
			paint.setStyle(Paint.Style.FILL);			
			canvas.drawRect(new RectF(getLeft() + vertSpacing.getLeft(), getTop() + vertSpacing.getTop(), 
					getLeft() + vertSpacing.getLeft() + vertSpacing.getWidth(), 
					getTop() + vertSpacing.getTop() + vertSpacing.getHeight()), paint);
		}
		
		mainSpacing.draw(canvas, paint, getLeft(), getTop());
		
		if (visible) {
			font.updatePaint(paint);
			cellSpacing.draw(canvas, paint, getLeft(), getTop());
		}
				
		if (showText && shouldShowText()) {
			textColor.updatePaint(paint);
			textFont.updatePaint(paint);
			canvas.drawText(text, getLeft() + mainSpacing.getLeft(), getTop() + mainSpacing.getTop() + 12, paint);
		}
	}
	
	private boolean shouldShowText() {
		int value = (int)(Math.random() * 1000);
		if (textInterval < 2) return true;
		return value % textInterval == 0;
	}

	public Symbology getModel() {
		return model;
	}
		
	public void setModel(Symbology value) {
		model = value;
	}
	
	public void setBorderColor(AndroidColor value) {
		borderColor = value;
	}

	public void setBackColor(AndroidColor value) {
		backColor = value;
	}

	public void setShowText(boolean value) {
		showText = value;
	}

	public void setText(String value) {
		text = value;
	}

	public void setTextFont(AndroidFont value) {
		textFont = value;
	}

	public void setTextColor(AndroidColor value) {
		this.textColor = value;
	}
	
	public void setTextInterval(int value) {
		textInterval = value > 1 ? value : 1;
	}
	
	public void setTextOffset(int value) {
		textOffset = value;
	}	
}
