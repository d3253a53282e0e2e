package com.syderix.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syderix.element.core.layout.LabelBlock;
import com.syderix.element.core.layout.Layout;
import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;
import com.syderix.engine.element.symbology.SymbologyFactory;
import com.syderix.engine.element.symbology.startstop.StartStopSymbology;
import com.syderix.engine.element.symbology.pdf.PdfSymbology;
import com.syderix.engine.element.symbology.datamatrix.DataMatrixSymbology;
import com.syderix.engine.element.symbology.auxiliary.AuxSymbology;
import com.syderix.engine.element.symbology.spaced.ErrorCorrectedSymbology;
import com.syderix.engine.element.symbology.spaced.SpacedSymbology;
import com.syderix.engine.element.symbology.multi.GridSymbology;
import com.syderix.engine.element.symbology.multi.MatrixSymbology;
import com.syderix.engine.element.symbology.multi.StackedSymbology;
import com.syderix.engine.element.symbology.multi.TextSymbology;
import com.onbarcode.barcode.android.AndroidColor;
import com.onbarcode.barcode.android.AndroidFont;
import com.onbarcode.barcode.android.AndroidTextUtil;

import java.io.Serializable;

public class BarcodeItem implements Serializable, Renderable{
	
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;
	public static final int TYPE_13 = 13;
	public static final int TYPE_14 = 14;
	public static final int TYPE_15 = 15;
	public static final int TYPE_16 = 16;
	public static final int TYPE_18 = 18;
	public static final int TYPE_19 = 19;
	public static final int TYPE_20 = 20;
	public static final int TYPE_21 = 21;
	public static final int TYPE_22 = 22;
	public static final int TYPE_23 = 23;
	public static final int TYPE_24 = 24;
	public static final int TYPE_25 = 25;
	public static final int TYPE_26 = 26;
	public static final int TYPE_31 = 31;
	public static final int TYPE_32 = 32;
	public static final int TYPE_33 = 33;
	public static final int TYPE_34 = 34;
	public static final int TYPE_35 = 35;
	public static final int TYPE_36 = 36;
	public static final int TYPE_37 = 37;
	public static final int TYPE_38 = 38;
	public static final int TYPE_39 = 39;
	public static final int TYPE_40 = 40;
	public static final int TYPE_41 = 41;
	public static final int TYPE_42 = 42;
	public static final int TYPE_43 = 43;
	public static final int TYPE_44 = 44;
	public static final int TYPE_45 = 45;
	public static final int TYPE_46 = 46;
	public static final int TYPE_47 = 47;
	public static final int TYPE_48 = 48;
	public static final int TYPE_49 = 49;
	public static final int TYPE_50 = 50;
	public static final int TYPE_51 = 51;
	public static final int TYPE_52 = 52;
	public static final int TYPE_53 = 53;
	public static final int TYPE_101 = 101;
	public static final int TYPE_102 = 102;
	public static final int TYPE_103 = 103;
	
	private int type = -1;
	private String text = "";
	private String label = "";
	private LabelBlock layout = new LabelBlock();
	private RenderContext renderContext = new RenderContext();
	private Symbology symbology = null;
	private boolean showText;
	
	private boolean autoFit = true;
	private float scale = 0.4f;
	private char startCode = 'A';
	private char stopCode = 'A';
	private float magnification = 1.0f;
	private boolean checksumEnabled = true;
	private float barHeight = 2;
	private float moduleWidth = 1.0f;
	private float ratio = 1.0f;
	private int orientation = 0;
	private float gapWidth = 0.8f;
	private float marginSize = 15f;
	private boolean compact = false;
	private int errorLevel = 2;
	private boolean highlight = false;
	private int colorIndex = 1;
	private int gridSize = 2;
	private int quietCount = 3;
	private int spacingCount = 5;
	private boolean grouped = false;
	private boolean extraEnabled = false;
	private int groupCode = 0;
	private int subCode = 0;
	private int dataValue = 0;
	private int maskIndex = 0;
	private boolean auxEnabled = false;
	private int auxIndex = 1;
	private int auxGroup = 1;
	private int auxValue = 0;
	private int extraOffset = 0;
	private int textMode = 1;
	private int separatorWidth = 3;
	private int printMode = 0;
	private int modeValue = 0;
	private int scaleMode = 0;
	private float totalWidth = 0;
	private float totalHeight = 0;
	private float paddingLeft = 0;
	private float paddingRight = 0;
	private float baseline = 0;
	private float borderLeft = 0;
	private float borderRight = 0;
	private float borderTop = 0;
	private float borderBottom = 0;
	private float fixedWidth = -10000f;
	private boolean fitToBounds = false;
	private int gridAlign = Layout.ALIGN_CENTER;
	private AndroidColor barColor = AndroidColor.black;
	private AndroidColor backgroundColor = AndroidColor.white;
	private AndroidColor frameColor = AndroidColor.black;
	private AndroidFont labelFont = new AndroidFont(STRING_ARRAY[2], 0, 12);
	private AndroidColor labelColor = AndroidColor.black;
	private boolean humanReadable = true;
	private int labelPosition = 2;
	private String fontFamily = STRING_ARRAY[1];
	private AndroidFont secondaryFont = new AndroidFont(STRING_ARRAY[2], 0, 12);
	private AndroidColor secondaryColor = AndroidColor.black;
	private int wrapCount = 1;
	private int fontSize = 72;
	private int renderMode = 0;
	private int layoutAlign = -1;
	private int layoutOffset = 0;
	private boolean layoutCenter = true;
	private AndroidFont mainFont = new AndroidFont(STRING_ARRAY[2], 0, 24);
	private boolean drawFrame = true;
	private int sampling = 3;
	private String caption = STRING_ARRAY[0];
	private AndroidFont captionFont = new AndroidFont(STRING_ARRAY[2], 0, 12);
	private AndroidColor captionColor = AndroidColor.red;
	private int captionOffset = 0;
	
	public BarcodeItem(){
		int counter = runCounter;
		this.applyLayout();
		if(counter != 0)Symbology.sharedCounter++;
	}
	
	private int toPixels(float mapped, boolean conditioned)
	{
		if(this.scaleMode == 1)
		{
			return UnitConverter.primaryUnitToPixels(this.fontSize, mapped, conditioned);
		}
		else if(this.scaleMode == 2)
		{
			return UnitConverter.secondaryUnitToPixels(this.fontSize, mapped, conditioned);
		}
		return UnitConverter.toPixels(mapped, conditioned);
	}
	
	private void applyLayout()
	{
		float innerWidth = this.totalWidth - this.borderLeft - this.borderRight;
		float innerHeight = this.totalHeight - this.borderTop - this.borderBottom;
		if(innerWidth > 0)
		{
			this.layout.setWidth(this.toPixels(innerWidth, true));
		}
		else
		{
			this.layout.setWidth(0);
		}
		if(innerHeight > 0)
		{
			this.layout.setHeight(this.toPixels(innerHeight, true));
		}
		else
		{
			this.layout.setHeight(0);
		}
		this.layout.moduleWidth = this.toPixels(this.paddingLeft, false);
		this.layout.moduleHeight = this.toPixels(this.paddingRight, false);
		
		if( (this.symbology != null) && this.fitToBounds)
		{
			this.layout.moduleWidth = 1;
			this.layout.moduleHeight = 1;
		}
		this.layout.leftOffset = this.toPixels(this.borderLeft, true);
		this.layout.rightOffset = this.toPixels(this.borderRight, true);
		this.layout.topOffset = this.toPixels(this.borderTop, true);
		this.layout.bottomOffset = this.toPixels(this.borderBottom, true);
		this.layout.bearerWidth = this.toPixels(this.moduleWidth, true);
		this.layout.bearerHeight = this.toPixels(this.ratio, true);
		this.layout.margin = this.toPixels(this.marginSize, true);
	}
	
	public void draw(Canvas canvas, Paint paint, RectF bounds) throws Exception {
		int counter = runCounter;
		
		this.renderContext.getOptions().setHighlight(this.highlight);
		int mode = this.printMode;
		if(this.type == TYPE_26)
		{
			mode = 1;
		}
		if(mode == 1)
		{
			if(!(this.type == TYPE_26 || this.type == TYPE_102 || this.type == TYPE_103))
			{
				return;
			}
			else
			{
				this.renderContext.getOptions().setExtendedMode(true);
				if(counter != 0)
				{
					return;
				}
				if(!this.renderContext.isEncodable(this.text))
				{
					return;
				}
			}
		}
		
		this.renderContext.setData(this.text, this.label);
		this.symbology = SymbologyFactory.create(this.type);
		this.configureSymbology();
		this.prepareLayout();
		int status = this.drawLayout(canvas, paint, bounds);
		if(status != 0)
		{
			throw new BarcodeException(status);
		}
		
		if(Symbology.sharedCounter != 0)
		{
			counter++;
			runCounter = counter;
		}
	}
	
	private int configureSymbology() throws Exception 
	{
		int counter = runCounter;
		this.symbology.setAutoFit(this.autoFit);
		this.symbology.setBarHeight(this.barHeight);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		mainFont.updatePaint(paint);
		int textGap = 5;
		if(this.fixedWidth > -1000f)
		{
			textGap = this.toPixels(this.fixedWidth, true);
		}
		boolean textSymbology = this.symbology instanceof TextSymbology;
		// Leave room for the descent and leading of the text font.
		if(!textSymbology)
		{
			textGap -= (int)(AndroidTextUtil.GetTextDescent(paint) + AndroidTextUtil.GetTextLeading(paint) + 0.5);
			this.symbology.setTextBaseline(textGap);
		}
		if(textSymbology || counter != 0)
		{
			int adjusted = textGap - (int)((1.0 - this.symbology.getHeightRatio()) * this.toPixels(this.paddingRight, true) + 0.9) - (int)(AndroidTextUtil.GetTextDescent(paint) + AndroidTextUtil.GetTextLeading(paint) + 0.5);
			this.symbology.setTextBaseline(adjusted);
		}
		if( (this.symbology.getType() == TYPE_43) || (this.symbology.getType() == TYPE_44) || (this.symbology.getType() == TYPE_45))
		{
			((StackedSymbology)this.symbology).setOrientation(this.orientation);
		}
		if(this.symbology.hasSupplement())
		{
			this.symbology.setSupplementGap(this.gapWidth);
		}
		if( (this.symbology.getType() == TYPE_13) || (this.symbology.getType() == TYPE_46) || (this.symbology.getType() == TYPE_14))
		{
			((MatrixSymbology)this.symbology).humanReadable = this.humanReadable;
		}
		if( (this.symbology.getType() == TYPE_15) || (this.symbology.getType() == TYPE_16) || (this.symbology.getType() == TYPE_47))
		{
			((GridSymbology)this.symbology).humanReadable = this.humanReadable;
		}
		if( (this.symbology.getType() == TYPE_3) || (this.symbology.getType() == TYPE_4))
		{
			this.symbology.setMagnification(this.magnification);
			this.symbology.setChecksumEnabled(this.checksumEnabled);
		}
		if(this.symbology.getType() == TYPE_0)
		{
			((StartStopSymbology)this.symbology).setStartCode(this.startCode);
			((StartStopSymbology)this.symbology).setStopCode(this.stopCode);
		}
		if(this.symbology.getType() == TYPE_51)
		{
			((SpacedSymbology)this.symbology).setCompact(this.compact);
		}
		if(this.symbology.getType() == TYPE_53)
		{
			((ErrorCorrectedSymbology)this.symbology).setErrorLevel(this.errorLevel);
		}
		if( (this.symbology.getType() == TYPE_38) || (this.symbology.getType() == TYPE_37))
		{
			this.symbology.setScale(this.scale);
		}
		if(this.symbology.getType() == TYPE_101)
		{
			((DataMatrixSymbology)this.symbology).shape = this.colorIndex;
			((DataMatrixSymbology)this.symbology).gridSize = this.gridSize;
			((DataMatrixSymbology)this.symbology).quietCount = this.quietCount;
			((DataMatrixSymbology)this.symbology).spacingCount = this.spacingCount;
			((DataMatrixSymbology)this.symbology).gs1 = this.grouped;
			if(!this.extraEnabled)
			{
				return 0;
			}
			this.renderContext.getParameters().set(2756608, this.groupCode * 100000 + this.subCode, 0);
			this.renderContext.getParameters().set(2756609, this.dataValue, 0);
			if(counter == 0) return 0;
		}
		if(this.symbology.getType() == TYPE_102)
		{
			((PdfSymbology)this.symbology).errorCorrectionLevel = this.colorIndex;
			((PdfSymbology)this.symbology).dataColumns = this.maskIndex;
			if(this.printMode == 1)
			{
				this.renderContext.getParameters().set(2753537, 0, 0);
			}
			else if(this.printMode == 2)
			{
				this.renderContext.getParameters().set(2753538, this.modeValue, 0);
			}
			if(!this.auxEnabled)
			{
				return 0;
			}
			this.renderContext.getParameters().set(2756608, (this.auxGroup << 16) + this.auxIndex, 0);
			this.renderContext.getParameters().set(2756609, this.auxValue, 0);
			if(counter == 0) return 0;
		}
		if(this.symbology.getType() == TYPE_103)
		{
			((AuxSymbology)this.symbology).errorCorrectionLevel = this.colorIndex;
			((AuxSymbology)this.symbology).automaticModes = this.textMode;
			((AuxSymbology)this.symbology).minimumVersion = this.gridSize;
			if(this.separatorWidth != 3)
			{
				this.renderContext.getParameters().set(2753024, this.separatorWidth, 0);
			}
			if(this.printMode == 1)
			{
				this.renderContext.getParameters().set(2753537, 0, 0);
			}
			else if(this.printMode == 2)
			{
				this.renderContext.getParameters().set(2753538, this.modeValue, 0);
			}
			if(this.auxEnabled)
			{
				this.renderContext.getParameters().set(2756608, (this.auxGroup << 16) + this.auxIndex, 0);
			}
		}
		return 0;
	}
	
	private int prepareLayout() throws Exception
	{
		this.layout.setModel(this.symbology);
		if(this.symbology.prepare(this.renderContext) != 0)
		{
			throw new BarcodeException(BarcodeException.INVALID_DATA);
		}
		if(this.symbology.encode(this.renderContext) != 0)
		{
			throw new BarcodeException(BarcodeException.INVALID_DATA);
		}
		this.layout.font = this.mainFont;
		this.layout.smallFont = this.labelFont;
		this.layout.applySettings(this.showText, this.layoutAlign, this.layoutOffset, this.layoutCenter);
		if(this.layout.buildCells(this.renderContext) != 0)
		{
			throw new BarcodeException(BarcodeException.INVALID_DATA);
		}
		if(this.symbology.hasSupplement())
		{
			if(this.renderContext.getLabel().length() > 0)
			{
				if(this.layout.buildCellsByCodes(this.renderContext.getCodes(false)) != 0)
				{
					throw new BarcodeException(BarcodeException.INVALID_DATA);
				}
			}
		}
		this.layout.buildSegments(this.renderContext.getCodes(true), this.renderContext.getCodes(false));
		this.layout.setBarColor(this.barColor);
		this.layout.setBackColor(this.backgroundColor);
		this.layout.fontColor = this.frameColor;
		this.layout.smallFontColor = this.labelColor;
		this.layout.applyColors();
		this.layout.getLeft();
		
		this.applyLayout();
		this.layout.layoutSpacing(this.showText, this.layoutAlign, this.layoutOffset, this.layoutCenter);
		this.layout.getTop();
		if( (this.layout.moduleWidth < 1) || (this.layout.moduleHeight < 1))
		{
			throw new BarcodeException(BarcodeException.INVALID_SIZE);
		}
		this.layout.layout(this.fitToBounds, this.gridAlign);
		
		return 0;
	}
	
	private boolean shouldSample()
	{
		int N = (int)(1000 * Math.random());
		if(this.sampling < 2)
		{
			return true;
		}
		return N % this.sampling == 0;
	}
	
	private int drawLayout(Canvas canvas, Paint paint, RectF bounds) 
	{
		try
		{
			int layoutWidth = this.getLayoutWidth();
			int layoutHeight = this.getLayoutHeight();
			
			AndroidColor.paint(AndroidColor.white, paint);
			
			if(this.renderMode == 0 || this.renderMode == 2) {
				canvas.drawRect(new RectF((int)bounds.left,  
						(int)bounds.top,
						(int)bounds.left + layoutWidth,
						(int)bounds.top + layoutHeight), paint);		
				
				if(runCounter != 0) canvas.drawRect(new RectF((int)bounds.left,  
						(int)bounds.top,
						(int)bounds.left + layoutHeight,
						(int)bounds.top + layoutWidth), paint);
			}else {
				canvas.drawRect(new RectF((int)bounds.left,  
						(int)bounds.top,
						(int)bounds.left + layoutHeight,
						(int)bounds.top + layoutWidth), paint);
			}
		
			layout.setShowText(this.drawFrame);			
			layout.setText(this.caption);
			layout.setTextFont(this.captionFont);
			layout.setTextColor(this.captionColor);
			layout.setTextInterval(this.sampling);
			layout.setTextOffset(this.captionOffset);
			layout.drawRotated(canvas, paint, this.renderMode, bounds);
		}
		catch(Exception e)
		{
			return 65537;
		}
		return 0;
	}
	
	public void setDrawFrame(boolean flag)
	{
		this.drawFrame = flag;
	}
	
	public void setSampling(int num)
	{
		this.sampling = (num > 1) ? num : 1;
	}
	
	public void setCaption(String val)
	{
		this.caption = val;
	}
	
	public void setCaptionFont(AndroidFont font)
	{
		this.captionFont = font;
	}
	
	public void setCaptionColor(AndroidColor color)
	{
		this.captionColor = color;
	}
	
	public void setCaptionOffset(int offset)
	{
		this.captionOffset = offset;
	}
	
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the showText
	 */
	public boolean isShowText() {
		return showText;
	}
	/**
	 * @param showText the showText to set
	 */
	public void setShowText(boolean showText) {
		this.showText = showText;
	}
	/**
	 * @return the autoFit
	 */
	public boolean isAutoFit() {
		return autoFit;
	}
	/**
	 * @param autoFit the autoFit to set
	 */
	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}
	/**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}
	/**
	 * @param scale the scale to set
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}
	/**
	 * @return the startCode
	 */
	public char getStartCode() {
		return startCode;
	}
	/**
	 * @param startCode the startCode to set
	 */
	public void setStartCode(char startCode) {
		this.startCode = startCode;
	}
	/**
	 * @return the stopCode
	 */
	public char getStopCode() {
		return stopCode;
	}
	/**
	 * @param stopCode the stopCode to set
	 */
	public void setStopCode(char stopCode) {
		this.stopCode = stopCode;
	}
	/**
	 * @return the magnification
	 */
	public float getMagnification() {
		return magnification;
	}
	/**
	 * @param magnification the magnification to set
	 */
	public void setMagnification(float magnification) {
		this.magnification = magnification;
	}
	/**
	 * @return the checksumEnabled
	 */
	public boolean isChecksumEnabled() {
		return checksumEnabled;
	}
	/**
	 * @param checksumEnabled the checksumEnabled to set
	 */
	public void setChecksumEnabled(boolean checksumEnabled) {
		this.checksumEnabled = checksumEnabled;
	}
	/**
	 * @return the barHeight
	 */
	public float getBarHeight() {
		return barHeight;
	}
	/**
	 * @param barHeight the barHeight to set
	 */
	public void setBarHeight(float barHeight) {
		this.barHeight = barHeight;
	}
	/**
	 * @return the moduleWidth
	 */
	public float getModuleWidth() {
		return moduleWidth;
	}
	/**
	 * @param moduleWidth the moduleWidth to set
	 */
	public void setModuleWidth(float moduleWidth) {
		this.moduleWidth = moduleWidth;
	}
	/**
	 * @return the ratio
	 */
	public float getRatio() {
		return ratio;
	}
	/**
	 * @param ratio the ratio to set
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	/**
	 * @return the orientation
	 */
	public int getOrientation() {
		return orientation;
	}
	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	/**
	 * @return the gapWidth
	 */
	public float getGapWidth() {
		return gapWidth;
	}
	/**
	 * @param gapWidth the gapWidth to set
	 */
	public void setGapWidth(float gapWidth) {
		this.gapWidth = gapWidth;
	}
	/**
	 * @return the marginSize
	 */
	public float getMarginSize() {
		return marginSize;
	}
	/**
	 * @param marginSize the marginSize to set
	 */
	public void setMarginSize(float marginSize) {
		this.marginSize = marginSize;
	}
	/**
	 * @return the compact
	 */
	public boolean isCompact() {
		return compact;
	}
	/**
	 * @param compact the compact to set
	 */
	public void setCompact(boolean compact) {
		this.compact = compact;
	}
	/**
	 * @return the errorLevel
	 */
	public int getErrorLevel() {
		return errorLevel;
	}
	/**
	 * @param errorLevel the errorLevel to set
	 */
	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}
	/**
	 * @return the highlight
	 */
	public boolean isHighlight() {
		return highlight;
	}
	/**
	 * @param highlight the highlight to set
	 */
	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}
	/**
	 * @return the colorIndex
	 */
	public int getColorIndex() {
		return colorIndex;
	}
	/**
	 * @param colorIndex the colorIndex to set
	 */
	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}
	/**
	 * @return the gridSize
	 */
	public int getGridSize() {
		return gridSize;
	}
	/**
	 * @param gridSize the gridSize to set
	 */
	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}
	/**
	 * @return the quietCount
	 */
	public int getQuietCount() {
		return quietCount;
	}
	/**
	 * @param quietCount the quietCount to set
	 */
	public void setQuietCount(int quietCount) {
		this.quietCount = quietCount;
	}
	/**
	 * @return the spacingCount
	 */
	public int getSpacingCount() {
		return spacingCount;
	}
	/**
	 * @param spacingCount the spacingCount to set
	 */
	public void setSpacingCount(int spacingCount) {
		this.spacingCount = spacingCount;
	}
	/**
	 * @return the grouped
	 */
	public boolean isGrouped() {
		return grouped;
	}
	/**
	 * @param grouped the grouped to set
	 */
	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}
	/**
	 * @return the extraEnabled
	 */
	public boolean isExtraEnabled() {
		return extraEnabled;
	}
	/**
	 * @param extraEnabled the extraEnabled to set
	 */
	public void setExtraEnabled(boolean extraEnabled) {
		this.extraEnabled = extraEnabled;
	}
	/**
	 * @return the groupCode
	 */
	public int getGroupCode() {
		return groupCode;
	}
	/**
	 * @param groupCode the groupCode to set
	 */
	public void setGroupCode(int groupCode) {
		this.groupCode = groupCode;
	}
	/**
	 * @return the subCode
	 */
	public int getSubCode() {
		return subCode;
	}
	/**
	 * @param subCode the subCode to set
	 */
	public void setSubCode(int subCode) {
		this.subCode = subCode;
	}
	/**
	 * @return the dataValue
	 */
	public int getDataValue() {
		return dataValue;
	}
	/**
	 * @param dataValue the dataValue to set
	 */
	public void setDataValue(int dataValue) {
		this.dataValue = dataValue;
	}
	/**
	 * @return the maskIndex
	 */
	public int getMaskIndex() {
		return maskIndex;
	}
	/**
	 * @param maskIndex the maskIndex to set
	 */
	public void setMaskIndex(int maskIndex) {
		this.maskIndex = maskIndex;
	}
	/**
	 * @return the auxEnabled
	 */
	public boolean isAuxEnabled() {
		return auxEnabled;
	}
	/**
	 * @param auxEnabled the auxEnabled to set
	 */
	public void setAuxEnabled(boolean auxEnabled) {
		this.auxEnabled = auxEnabled;
	}
	/**
	 * @return the auxIndex
	 */
	public int getAuxIndex() {
		return auxIndex;
	}
	/**
	 * @param auxIndex the auxIndex to set
	 */
	public void setAuxIndex(int auxIndex) {
		this.auxIndex = auxIndex;
	}
	/**
	 * @return the auxGroup
	 */
	public int getAuxGroup() {
		return auxGroup;
	}
	/**
	 * @param auxGroup the auxGroup to set
	 */
	public void setAuxGroup(int auxGroup) {
		this.auxGroup = auxGroup;
	}
	/**
	 * @return the auxValue
	 */
	public int getAuxValue() {
		return auxValue;
	}
	/**
	 * @param auxValue the auxValue to set
	 */
	public void setAuxValue(int auxValue) {
		this.auxValue = auxValue;
	}
	/**
	 * @return the extraOffset
	 */
	public int getExtraOffset() {
		return extraOffset;
	}
	/**
	 * @param extraOffset the extraOffset to set
	 */
	public void setExtraOffset(int extraOffset) {
		this.extraOffset = extraOffset;
	}
	/**
	 * @return the textMode
	 */
	public int getTextMode() {
		return textMode;
	}
	/**
	 * @param textMode the textMode to set
	 */
	public void setTextMode(int textMode) {
		this.textMode = textMode;
	}
	/**
	 * @return the separatorWidth
	 */
	public int getSeparatorWidth() {
		return separatorWidth;
	}
	/**
	 * @param separatorWidth the separatorWidth to set
	 */
	public void setSeparatorWidth(int separatorWidth) {
		this.separatorWidth = separatorWidth;
	}
	/**
	 * @return the printMode
	 */
	public int getPrintMode() {
		return printMode;
	}
	/**
	 * @param printMode the printMode to set
	 */
	public void setPrintMode(int printMode) {
		this.printMode = printMode;
	}
	/**
	 * @return the modeValue
	 */
	public int getModeValue() {
		return modeValue;
	}
	/**
	 * @param modeValue the modeValue to set
	 */
	public void setModeValue(int modeValue) {
		this.modeValue = modeValue;
	}
	/**
	 * @return the scaleMode
	 */
	public int getScaleMode() {
		return scaleMode;
	}
	/**
	 * @param scaleMode the scaleMode to set
	 */
	public void setScaleMode(int scaleMode) {
		this.scaleMode = scaleMode;
	}
	/**
	 * @return the totalWidth
	 */
	public float getTotalWidth() {
		return totalWidth;
	}
	/**
	 * @param totalWidth the totalWidth to set
	 */
	public void setTotalWidth(float totalWidth) {
		this.totalWidth = totalWidth;
	}
	/**
	 * @return the totalHeight
	 */
	public float getTotalHeight() {
		return totalHeight;
	}
	/**
	 * @param totalHeight the totalHeight to set
	 */
	public void setTotalHeight(float totalHeight) {
		this.totalHeight = totalHeight;
	}
	/**
	 * @return the paddingLeft
	 */
	public float getPaddingLeft() {
		return paddingLeft;
	}
	/**
	 * @param paddingLeft the paddingLeft to set
	 */
	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	/**
	 * @return the paddingRight
	 */
	public float getPaddingRight() {
		return paddingRight;
	}
	/**
	 * @param paddingRight the paddingRight to set
	 */
	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	/**
	 * @return the baseline
	 */
	public float getBaseline() {
		return baseline;
	}
	/**
	 * @param baseline the baseline to set
	 */
	public void setBaseline(float baseline) {
		this.baseline = baseline;
	}
	/**
	 * @return the borderLeft
	 */
	public float getBorderLeft() {
		return borderLeft;
	}
	/**
	 * @param borderLeft the borderLeft to set
	 */
	public void setBorderLeft(float borderLeft) {
		this.borderLeft = borderLeft;
	}
	/**
	 * @return the borderRight
	 */
	public float getBorderRight() {
		return borderRight;
	}
	/**
	 * @param borderRight the borderRight to set
	 */
	public void setBorderRight(float borderRight) {
		this.borderRight = borderRight;
	}
	/**
	 * @return the borderTop
	 */
	public float getBorderTop() {
		return borderTop;
	}
	/**
	 * @param borderTop the borderTop to set
	 */
	public void setBorderTop(float borderTop) {
		this.borderTop = borderTop;
	}
	/**
	 * @return the borderBottom
	 */
	public float getBorderBottom() {
		return borderBottom;
	}
	/**
	 * @param borderBottom the borderBottom to set
	 */
	public void setBorderBottom(float borderBottom) {
		this.borderBottom = borderBottom;
	}
	/**
	 * @return the fixedWidth
	 */
	public float getFixedWidth() {
		return fixedWidth;
	}
	/**
	 * @param fixedWidth the fixedWidth to set
	 */
	public void setFixedWidth(float fixedWidth) {
		this.fixedWidth = fixedWidth;
	}
	/**
	 * @return the fitToBounds
	 */
	public boolean isFitToBounds() {
		return fitToBounds;
	}
	/**
	 * @param fitToBounds the fitToBounds to set
	 */
	public void setFitToBounds(boolean fitToBounds) {
		this.fitToBounds = fitToBounds;
	}
	/**
	 * @return the gridAlign
	 */
	public int getGridAlign() {
		return gridAlign;
	}
	/**
	 * @param gridAlign the gridAlign to set
	 */
	public void setGridAlign(int gridAlign) {
		this.gridAlign = gridAlign;
	}
	/**
	 * @return the barColor
	 */
	public AndroidColor getBarColor() {
		return barColor;
	}
	/**
	 * @param barColor the barColor to set
	 */
	public void setBarColor(AndroidColor barColor) {
		this.barColor = barColor;
	}
	/**
	 * @return the backgroundColor
	 */
	public AndroidColor getBackgroundColor() {
		return backgroundColor;
	}
	/**
	 * @param backgroundColor the backgroundColor to set
	 */
	public void setBackgroundColor(AndroidColor backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	/**
	 * @return the frameColor
	 */
	public AndroidColor getFrameColor() {
		return frameColor;
	}
	/**
	 * @param frameColor the frameColor to set
	 */
	public void setFrameColor(AndroidColor frameColor) {
		this.frameColor = frameColor;
	}
	/**
	 * @return the labelFont
	 */
	public AndroidFont getLabelFont() {
		return labelFont;
	}
	/**
	 * @param labelFont the labelFont to set
	 */
	public void setLabelFont(AndroidFont labelFont) {
		this.labelFont = labelFont;
	}
	/**
	 * @return the labelColor
	 */
	public AndroidColor getLabelColor() {
		return labelColor;
	}
	/**
	 * @param labelColor the labelColor to set
	 */
	public void setLabelColor(AndroidColor labelColor) {
		this.labelColor = labelColor;
	}
	/**
	 * @return the humanReadable
	 */
	public boolean isHumanReadable() {
		return humanReadable;
	}
	/**
	 * @param humanReadable the humanReadable to set
	 */
	public void setHumanReadable(boolean humanReadable) {
		this.humanReadable = humanReadable;
	}
	/**
	 * @return the labelPosition
	 */
	public int getLabelPosition() {
		return labelPosition;
	}
	/**
	 * @param labelPosition the labelPosition to set
	 */
	public void setLabelPosition(int labelPosition) {
		this.labelPosition = labelPosition;
	}
	/**
	 * @return the fontFamily
	 */
	public String getFontFamily() {
		return fontFamily;
	}
	/**
	 * @param fontFamily the fontFamily to set
	 */
	public void setFontFamily(String fontFamily) {
		if(fontFamily == null) return;
		this.fontFamily = fontFamily;
	}
	/**
	 * @return the secondaryFont
	 */
	public AndroidFont getSecondaryFont() {
		return secondaryFont;
	}
	/**
	 * @param secondaryFont the secondaryFont to set
	 */
	public void setSecondaryFont(AndroidFont secondaryFont) {
		this.secondaryFont = secondaryFont;
	}
	/**
	 * @return the secondaryColor
	 */
	public AndroidColor getSecondaryColor() {
		return secondaryColor;
	}
	/**
	 * @param secondaryColor the secondaryColor to set
	 */
	public void setSecondaryColor(AndroidColor secondaryColor) {
		this.secondaryColor = secondaryColor;
	}
	/**
	 * @return the wrapCount
	 */
	public int getWrapCount() {
		return wrapCount;
	}
	/**
	 * @param wrapCount the wrapCount to set
	 */
	public void setWrapCount(int wrapCount) {
		this.wrapCount = wrapCount;
	}
	/**
	 * @return the fontSize
	 */
	public int getFontSize() {
		return fontSize;
	}
	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	/**
	 * @return the renderMode
	 */
	public int getRenderMode() {
		return renderMode;
	}
	/**
	 * @param renderMode the renderMode to set
	 */
	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}
	
	/**
	 * @return the layoutAlign
	 */
	public int getLayoutAlign() {
		return layoutAlign;
	}
	/**
	 * @param layoutAlign the layoutAlign to set
	 */
	public void setLayoutAlign(int layoutAlign) {
		this.layoutAlign = layoutAlign;
	}
	
	public int getLayoutOffset() {
		return layoutOffset;
	}

	/**
	 * @param layoutOffset the layoutOffset to set
	 */
	public void setLayoutOffset(int layoutOffset) {
		this.layoutOffset = layoutOffset;
	}
	/**
	 * @return the layoutCenter
	 */
	public boolean isLayoutCenter() {
		return layoutCenter;
	}
	/**
	 * @param layoutCenter the layoutCenter to set
	 */
	public void setLayoutCenter(boolean layoutCenter) {
		this.layoutCenter = layoutCenter;
	}
	
	public AndroidFont getMainFont() {
		return mainFont;
	}

	/**
	 * @param mainFont the mainFont to set
	 */
	public void setMainFont(AndroidFont mainFont) {
		this.mainFont = mainFont;
	}
	
	public float computeWidth()
	{
		int width = this.getLayoutWidth();
		switch(this.scaleMode)
		{
		case 0:
			return this.getLayoutWidth();
		case 1:
			return UnitConverter.pixelsToPrimaryUnit(this.fontSize, width);
		case 2:
			return UnitConverter.pixelsToSecondaryUnit(this.fontSize, width);
		default:
			return 0.0f;
		}
	}
	
	public float computeHeight()
	{
		int height = this.getLayoutHeight();
		switch(this.scaleMode)
		{
		case 0:
			return this.getLayoutHeight();
		case 1:
			return UnitConverter.pixelsToPrimaryUnit(this.fontSize, height);
		case 2:
			return UnitConverter.pixelsToSecondaryUnit(this.fontSize, height);
		default:
			return 0.0f;
		}
	}
	
	public int getLayoutWidth()
	{
		return this.layout.getWidth() + this.layout.leftOffset + this.layout.rightOffset;
	}
	
	public int getLayoutHeight()
	{
		return this.layout.getHeight() + this.layout.topOffset + this.layout.bottomOffset;
	}
	
	public static int runCounter;
	/** Strings are stored XOR-scrambled and decoded once when the class loads. */
	private static final String[] STRING_ARRAY; 
	static {String buffer0 = "";
	char[] buffer = buffer0.toCharArray();
	for (int i = 0, len = buffer.length; i < len; i++) {
	    buffer[i] = (char) (buffer[i] ^ scrambleKey(i));
	}
	String s0 = new String(buffer).intern();
	String buffer1 = "";
	buffer = buffer1.toCharArray();
	for (int i = 0, len = buffer.length; i < len; i++) {
	    buffer[i] = (char) (buffer[i] ^ scrambleKey(i));
	}
	String s1 = new String(buffer).intern();
	String buffer2 = "";
	buffer = buffer2.toCharArray();
	for (int i = 0, len = buffer.length; i < len; i++) {
	    buffer[i] = (char) (buffer[i] ^ scrambleKey(i));
	}
	String s2 = new String(buffer).intern();
	STRING_ARRAY = new String[]{ s0,s1,s2 };}

	private static int scrambleKey(int index)
	{
		switch(index % 5)
		{
		case 0:
			return 59;
		case 1:
			return 10;
		case 2:
			return 65;
		case 3:
			return 91;
		default:
			return 55;
		}
	}

}
