/*
 * Holds an axis-aligned float rectangle and a fill colour. The left and top setters move the
 * rectangle and keep its size. The width and height setters move only the right or bottom edge.
 * The getters truncate to int.
 */
package com.syderix.element.core.layout;

import android.graphics.RectF;

import com.onbarcode.barcode.android.AndroidColor;

public class Block {
	/**
	 * Kept as floats; a width of 10.7 is reported by getWidth as 10.
	 */
	private RectF bounds;
	public AndroidColor fillColor;	
	
	public Block() {
		bounds = new RectF(0, 0, 0, 0);
		fillColor = AndroidColor.white;
	}
	
	public Block(AndroidColor color) {
		bounds = new RectF(0, 0, 0, 0);
		fillColor = color;
	}
	
	public Block(int left, int top, int width, int height) {
		bounds = new RectF(left, top, left + width, top + height);
		fillColor = AndroidColor.white;
	}
	
	public int getLeft() {
		return (int)bounds.left;
	}
	
	public void setLeft(int value) {
		// The width is read before left changes so the right edge can follow: left 10, right 30,
		// then setLeft(5) gives right 25.
		float width = bounds.width();		
		bounds.left = value;
		bounds.right = value + width;
	}
	
	public void setLeft(float value) {
		float width = bounds.width();		
		bounds.left = value;
		bounds.right = value + width;
	}
	
	public int getTop() {
		return (int)bounds.top;
	}

	public void setTop(int value) {
		float height = bounds.height();		
		bounds.top = value;
		bounds.bottom = value + height;		
	}
	
	public void setTop(float value) {
		float height = bounds.height();		
		bounds.top = value;
		bounds.bottom = value + height;		
	}
	
	public int getWidth() {
		return (int)bounds.width();	
	}
	
	public void setWidth(int value) {
		bounds.right = bounds.left + value;
	}
	
	public void setWidth(float value) {
		bounds.right = bounds.left + value;
	}
	
	public int getHeight() {
		return (int)bounds.height();
	}
	
	public void setHeight(int value) {
		bounds.bottom = bounds.top + value;
	}
	
	public void setHeight(float value) {
		bounds.bottom = bounds.top + value;
	}
	
	/**
	 * Returns the stored rectangle itself, so a caller that edits it moves or resizes this block.
	 */
	public RectF getBounds() {
		return bounds;
	}
}
