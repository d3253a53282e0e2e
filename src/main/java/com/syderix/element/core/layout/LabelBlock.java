/*
 * Lays out and draws one barcode symbol as nested rectangles: bearer bars, a quiet zone, the bars
 * and the human-readable text. A Symbology model must be set first. applySettings resolves the
 * options through the model. buildCells, buildCellsByCodes and buildSegments create bar blocks and
 * text segments. applyColors hands colours to the areas, and layout fits everything to the block's
 * current size through recalculate. drawRotated then places the block, rotates the canvas and
 * paints the layers back to front.
 */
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
	public int bearerWidth;
	public int bearerHeight;
	public int margin;
	public AndroidColor barColor;
	public AndroidColor backColor;
	private boolean centered;
	
	/**
	 * bearerArea encloses quietZone, which encloses barArea. Their positions are relative to this
	 * block's origin.
	 */
	private BarArea barArea = new BarArea();
	private QuietZone quietZone = new QuietZone();
	private BorderArea bearerArea = new BorderArea();
	private TextArea textArea = new TextArea();	
	
	/**
	 * Must be set before applySettings, buildSegments, applyModelSizes and layout, which call it
	 * without a check. The two build methods return 0x1000 instead.
	 */
	private Symbology model = null;	
	/**
	 * Modes 1 and 2 select padding patterns in layoutSpacing; any other value means no padding.
	 */
	private int bearerMode = 0;
	private int quietZoneMode = 0;
	private boolean textVisible = true;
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
		// Each character is XORed with a key chosen by its position modulo 5, so the five keys
		// repeat every five characters.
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
		// The interned result is the family name of the three fonts created in the constructor.
		fontName = new String(chars).intern();
	}

	/**
	 * Sets defaults: black on white, module width 1 and height 80, and bearer thickness 3 on each
	 * axis. The overlay text starts empty and red, is hidden, and uses interval 1.
	 */
	public LabelBlock() {
		int xFlag = Layout.sharedCounter;
		
		centered = false;
		bearerMode = 0;
		quietZoneMode = 0;
		textVisible = true;
		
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
		bearerWidth = 3;
		bearerHeight = 3;

		barColor = AndroidColor.black;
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
	
	/**
	 * The model decides each stored value from the caller's request. Run this before
	 * layoutSpacing, which reads the resolved modes.
	 */
	public void applySettings(boolean center, int quietZoneIndex, int bearerIndex, boolean drawText) {
		centered = model.resolveCentered(center);
		quietZoneMode = model.resolveQuietZoneMode(quietZoneIndex);
		bearerMode = model.resolveBearerMode(bearerIndex);
		textVisible = model.resolveTextVisible(drawText);
	}
	
	/**
	 * The quiet zone is ten module widths on each padded side, so moduleWidth 2 gives 20. When
	 * Layout.sharedCounter is zero, quiet mode 1 pads all four sides and mode 2 pads only left and
	 * right. Bearer mode 1 uses bearerWidth on the sides and bearerHeight on top and bottom; mode
	 * 2 pads top and bottom only. Any other mode clears the padding. recalculate and setOffsets
	 * read these paddings.
	 */
	public void layoutSpacing(boolean center, int quietZoneIndex, int bearerIndex, boolean drawText) {
		int xFlag = Layout.sharedCounter;
		
		int quietWidth = moduleWidth * 10;
		int quietHeight = moduleWidth * 10;
		switch (quietZoneMode) {
		case 1: // all four sides
			quietZone.paddingLeft = quietWidth;
			quietZone.paddingRight = quietWidth;
			quietZone.paddingTop = quietHeight;
			quietZone.paddingBottom = quietHeight;
			if (xFlag == 0) break;
		
		case 2: // left and right only
			quietZone.paddingLeft = quietWidth;
			quietZone.paddingRight = quietWidth;
			quietZone.paddingTop = 0;
			quietZone.paddingBottom = 0;
			if (xFlag == 0) break;
			
		default:
			quietZone.paddingLeft = 0;
			quietZone.paddingRight = 0;
			quietZone.paddingTop = 0;
			quietZone.paddingBottom = 0;
			break;
		}
		
		switch (bearerMode) {
		case 1: // all four sides
			bearerArea.paddingLeft = bearerWidth;
			bearerArea.paddingRight = bearerWidth;
			bearerArea.paddingTop = bearerHeight;
			bearerArea.paddingBottom = bearerHeight;
			if (xFlag == 0) return;
		
		case 2: // top and bottom only
			bearerArea.paddingLeft = 0;
			bearerArea.paddingRight = 0;
			bearerArea.paddingTop = bearerHeight;
			bearerArea.paddingBottom = bearerHeight;
			if (xFlag == 0) return;
			
		default:			
			bearerArea.paddingLeft = 0;
			bearerArea.paddingRight = 0;
			bearerArea.paddingTop = 0;
			bearerArea.paddingBottom = 0;
			break;
		}
	}
	
	/**
	 * Encodes the context through the model, which may adjust the codes when centred. Each
	 * returned Layout is wrapped in its own FilledBlock, once for the bar list and once for each
	 * grid cell. A null or empty result leaves the earlier array in place. Returns 0x1000 without
	 * a model, else 0.
	 */
	public int buildCells(RenderContext context) {
		int xFlag = Layout.sharedCounter;
		
		if (model == null) return 0x1000;
		
		int[] codes = model.encode(context);
		if (centered)
			codes = model.adjustCodes(codes);
		
		Layout[] layouts = model.buildBarLayouts(codes);
		if (layouts != null && layouts.length > 0) {
			barArea.bars = new FilledBlock[layouts.length];
			
			for (int i = 0; i < layouts.length; i++) {
				barArea.bars[i] = new FilledBlock();
				barArea.bars[i].layout = layouts[i];
				
				if (xFlag != 0) break;
			}
		}
		
		Layout[][] grid = model.buildBarGrid(codes);
		if (grid != null && grid.length > 0) {
			// Each grid row is sized by the length of the first row.
			barArea.barGrid = new FilledBlock[grid.length][grid[0].length];
			
			for (int j = 0; j < grid.length; j++) {
				for (int i = 0; i < grid[j].length; i++) {
					barArea.barGrid[j][i] = new FilledBlock();
					barArea.barGrid[j][i].layout = grid[j][i];
					if (xFlag != 0) break;
				}
				
				if (xFlag != 0) break;
			}
		}
		
		return 0;
	}
	
	/**
	 * Builds the supplementary bars from the given digits into barArea.extraBars. Returns 0x1000
	 * without a model, 0x100 when the model yields no layouts, and 0 otherwise.
	 */
	public int buildCellsByCodes(int[] digits) {
		int xFlag = Layout.sharedCounter;
		
		if (model == null) return 0x1000;
		
		Layout[] layouts = model.buildExtraLayouts(digits, 1);
		if (layouts != null && layouts.length > 0) {
			barArea.extraBars = new FilledBlock[layouts.length];
			
			for (int i = 0; i < layouts.length; i++) {
				barArea.extraBars[i] = new FilledBlock();
				barArea.extraBars[i].layout = layouts[i];
				
				if (xFlag != 0) break;
			}
		} else return 0x100;
		
		return 0;
	}

	/**
	 * Does nothing while text is hidden. Primary segments are given barArea.bars and extra
	 * segments barArea.extraBars, so the two build methods should run first. With 3 primary and 2
	 * extra segments, the array has 5 entries and indices 3 and 4 are extras. With no primary
	 * segments, the existing segments stay even if extras exist.
	 */
	public void buildSegments(int[] textCodes, int[] subCodes) {
		int xFlag = Layout.sharedCounter;
		
		if (!textVisible) return;
		
		TextSegment[] primary = model.buildTextSegments(textCodes, centered);
		TextSegment[] extra = model.buildExtraTextSegments(subCodes, centered, 1);
		
		if (primary != null && primary.length > 0) {
			if (extra != null && extra.length > 0) {
				textArea.segments = new TextSegment[primary.length + extra.length];
				for (int i = 0; i < primary.length; i++) {
					textArea.segments[i] = primary[i];
					textArea.segments[i].bars = barArea.bars;
					if (xFlag != 0) break;
				}
					
				// Index i in the combined array maps to extra[i - primary.length], so index 3
				// takes extra[0].
				for (int i = primary.length; i < textArea.segments.length; i++) {
					textArea.segments[i] = extra[i - primary.length];
					textArea.segments[i].bars = barArea.extraBars;
					if (xFlag != 0) break;
				}
				
				if (xFlag == 0) return;
			}
			
			textArea.segments = new TextSegment[primary.length];
			for (int i = 0; i < textArea.segments.length; i++) {
				textArea.segments[i] = primary[i];
				textArea.segments[i].bars = barArea.bars;
				if (xFlag != 0) break;
			}
		}
	}
	
	/**
	 * Bearers take the bar colour and the quiet zone the back colour. Since the quiet zone is
	 * painted over the bearer, the bearer shows only in its own padding. The colour setters only
	 * store values, so call this after them.
	 */
	public void applyColors() {
		fillColor = backColor;

		bearerArea.fillColor = barColor;
		quietZone.fillColor = backColor;
		barArea.setBarColor(barColor);
		barArea.setSpaceColor(backColor);
		textArea.fillColor = backColor;
		textArea.fontColor = fontColor;
		textArea.smallFontColor = smallFontColor;		
	}
	
	/**
	 * When the model's ratio is positive, bar height is moduleWidth times the ratio, truncated:
	 * width 2 and ratio 40 give 80. Otherwise it is moduleHeight. Extra height is the model's
	 * ratio times moduleHeight, so 0.2 and 80 give 16.
	 */
	public void applyModelSizes() {
		barArea.setModuleWidth(moduleWidth);
		float ratio = model.getHeightRatio();
		
		if (ratio > 0) {
			barArea.setBarHeight((int)(moduleWidth * ratio));
			if (Layout.sharedCounter != 0)
				barArea.setBarHeight(moduleHeight);
		}
		else barArea.setBarHeight(moduleHeight);
		
		barArea.setBarMode(model.getBarMode());
		barArea.setPrimaryFactor(model.getPrimaryFactor());
		barArea.setSecondaryFactor(model.getSecondaryFactor());
		barArea.setExtraHeight((int)(model.getExtraHeightRatio() * moduleHeight));
		barArea.setMargin(margin);
		
		textArea.font = font;
		textArea.smallFont = smallFont;
	}

	/**
	 * The current block width and height are the target, so set them before calling. Symbols
	 * without a bar grid go through expandLayout. Grid symbols go through scaleLayout.
	 */
	public void layout(boolean canStretch, int alignment) {
		int w = getWidth();
		int h = getHeight();
			
		if (barArea.barGrid == null || barArea.barGrid.length == 0) {
			expandLayout(canStretch, alignment, w, h);
			if (Layout.sharedCounter == 0) return;
		}
		
		scaleLayout(canStretch, alignment, w, h);
	}
	
	/**
	 * Measures the natural size first. If the target is wider and stretching is allowed, module
	 * width and paddings grow by the whole-number quotient. The quiet zone scales only
	 * horizontally, the bearer on both axes. A natural width of 90 and a target of 200 give ratio
	 * 2. The left-over width goes right for START, left for END, and is split for any other
	 * alignment. Offsets add up over calls and are not reset.
	 */
	private void expandLayout(boolean canStretch, int alignment, int w, int h) {
		int xFlag = Layout.sharedCounter;
		
		applyModelSizes();
		recalculate();

		int xRatio;
		
		horizontal:
		if (w > getWidth()) {
			if (canStretch) {
				xRatio = w / getWidth();
				quietZone.scalePadding(xRatio, 1);
				bearerArea.scalePadding(xRatio, xRatio);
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
				// Stretching adds the whole height gap to moduleHeight instead of scaling by a
				// multiple.
				moduleHeight += h - getHeight();
				
				applyModelSizes();
				recalculate();
			}
			
			int delta = h - getHeight();
			// Any remaining height gap is split, with the odd unit going to the bottom: 5 becomes
			// 2 top and 3 bottom.
			topOffset += delta / 2;
			bottomOffset += (delta - delta / 2);
		}
	}

	/**
	 * Both axes scale by whole-number quotients. Natural 50×40 with target 160×100 gives xRatio 3
	 * and yRatio 2, so the module sizes and both paddings grow by those factors. The width and
	 * height still left after scaling are spread as in expandLayout.
	 */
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
		
		quietZone.scalePadding(xRatio, yRatio);
		bearerArea.scalePadding(xRatio, yRatio);
		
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

	/**
	 * Sizes from the inside out. Bars of 100×80 with quiet padding 10 left and right and bearer
	 * padding 3 all round give a quiet zone of 120×80, a bearer of 126×86, and a block of that
	 * size. Text reaching above zero moves everything down by that amount. Height then grows to
	 * reach the bottom of the first text segment.
	 */
	public void recalculate() {
		int xFlag = Layout.sharedCounter;
		
		// Resets positions from the current paddings, which layout may have scaled, before the
		// bars are laid out.
		setOffsets(0, 0);
		
		barArea.layoutBars();		
		textArea.measure();
		
		quietZone.setWidth(quietZone.paddingLeft + barArea.getWidth() + quietZone.paddingRight);
		quietZone.setHeight(quietZone.paddingTop + barArea.getHeight() + quietZone.paddingBottom);
		bearerArea.setWidth(bearerArea.paddingLeft + quietZone.getWidth() + bearerArea.paddingRight);
		bearerArea.setHeight(bearerArea.paddingTop + quietZone.getHeight() + bearerArea.paddingBottom);

		textArea.layoutText();
		
		setWidth(bearerArea.getWidth());
		setHeight(bearerArea.getHeight());
		
		if (textArea.textBounds != null && textArea.textBounds.top < 0) {
			// Text 7 units above zero gives y 7, so the bearer starts at 7 and the height grows by
			// 7.
			int y = (int)(0 - textArea.textBounds.top);
			setOffsets(0, y);
			
			barArea.layoutBars();
			textArea.layoutText();
			setHeight(bearerArea.getHeight() + y);
		}
		
		if (textArea == null || !textVisible) return;
		
		int textBottom = 0;
		if (textArea.segments != null)
			textBottom = textArea.segments[0].getTop() + textArea.segments[0].getHeight();
		if (getHeight() < textBottom)
			setHeight(textBottom);
		
		if (Symbology.counter != 0)				
			Layout.sharedCounter++;
	}
	
	/**
	 * Each inner area is inset by its outer area's padding. With l 0, bearer left padding 3 and
	 * quiet left padding 10, the quiet zone starts at 3 and the bars at 13.
	 */
	private void setOffsets(int l, int t) {
		bearerArea.setLeft(l);
		bearerArea.setTop(t);
		
		quietZone.setLeft(bearerArea.getLeft() + bearerArea.paddingLeft);
		quietZone.setTop(bearerArea.getTop() + bearerArea.paddingTop);

		barArea.setLeft(quietZone.getLeft() + quietZone.paddingLeft);
		barArea.setTop(quietZone.getTop() + quietZone.paddingTop);
	}

	/**
	 * Moves the block to the bounds origin plus the layout offsets. Modes 1, 2 and 3 then rotate
	 * by 90, 180 and 270 degrees about the centre of the bounds, not the block; other modes draw
	 * unrotated. save and restore keep the rotation away from later drawing.
	 */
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
	
	/**
	 * Paints back to front: background, bearer, quiet zone, bars, then text. Each area's relative
	 * position is added to this block's left and top.
	 */
	private void drawContent(Canvas canvas, Paint paint) {
		fillColor.updatePaint(paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new RectF(getLeft(), getTop(), getLeft() + getWidth(), getTop() + getHeight()), paint);
		
		if (bearerArea.getWidth() > 0 && bearerArea.getHeight() > 0) {
			bearerArea.fillColor.updatePaint(paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(new RectF(getLeft() + bearerArea.getLeft(), getTop() + bearerArea.getTop(), 
					getLeft() + bearerArea.getLeft() + bearerArea.getWidth(), 
					getTop() + bearerArea.getTop() + bearerArea.getHeight()), paint);
		}
		
		if (quietZone.getWidth() > 0 && quietZone.getHeight() > 0) {
			quietZone.fillColor.updatePaint(paint);
			paint.setStyle(Paint.Style.FILL);			
			canvas.drawRect(new RectF(getLeft() + quietZone.getLeft(), getTop() + quietZone.getTop(), 
					getLeft() + quietZone.getLeft() + quietZone.getWidth(), 
					getTop() + quietZone.getTop() + quietZone.getHeight()), paint);
		}
		
		barArea.draw(canvas, paint, getLeft(), getTop());
		
		if (textVisible) {
			font.updatePaint(paint);
			textArea.draw(canvas, paint, getLeft(), getTop());
		}
				
		if (showText && shouldShowText()) {
			textColor.updatePaint(paint);
			textFont.updatePaint(paint);
			// The overlay baseline sits 12 units below the top of the bar area.
			canvas.drawText(text, getLeft() + barArea.getLeft(), getTop() + barArea.getTop() + 12, paint);
		}
	}
	
	/**
	 * An interval under 2 always shows the text. With 3, the random value from 0 to 999 passes 334
	 * times in 1000, so about one draw in three shows it.
	 */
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
	
	public void setBarColor(AndroidColor value) {
		barColor = value;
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
		// Values under 2 are stored as 1, so the overlay text is drawn on every call.
		textInterval = value > 1 ? value : 1;
	}
	
	public void setTextOffset(int value) {
		textOffset = value;
	}	
}
