/*
 * Describes how text is laid over an image: size, gravity, four margins, text color and size, a
 * count and a shadow color. Gravity arrives as a string and is stored as an int code; every other
 * value is kept as given.
 */
package com.ralvaro.nvi.bible.data;

public class InfoImagen {
	
	private int width;
	private int height;
	private int gravity;
	private int cantidad;
	private int lelf;
	private int top;
	private int right;
	private int botton;
	private String textColor;
	private float textSize;
    private String shadowColor;
	
	/**
	 * Note the argument order: cantidad comes after textSize and before shadowColor, not next to
	 * the size fields.
	 */
	public InfoImagen(int width, int height, String gravity, int lelf,
			int top, int right, int botton, String textColor, float textSize, int cantidad,String shadowColor) {
		this.width = width;
		this.height = height;
		this.setGravity(gravity);
		this.lelf = lelf;
		this.top = top;
		this.right = right;
		this.botton = botton;
		this.textColor = textColor;
		this.textSize = textSize;
		this.cantidad = cantidad;
        this.shadowColor = shadowColor;
	}

	public String getShadowColor() {
		return shadowColor;
	}

	public int getCantidad() {
		return cantidad;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getGravity() {
		return gravity;
	}

	/**
	 * Maps "center_horizontal", in any letter case, to 0 and any other string to -1; for example,
	 * "CENTER_HORIZONTAL" gives 0 and "left" gives -1. A null argument throws
	 * NullPointerException, and so does the constructor when it passes one in.
	 */
	public void setGravity(String gravity) {
		this.gravity = (gravity.equalsIgnoreCase("center_horizontal")) ? 0
				: -1;
	}

	public int getLelf() {
		return lelf;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBotton() {
		return botton;
	}

	public String getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

}
