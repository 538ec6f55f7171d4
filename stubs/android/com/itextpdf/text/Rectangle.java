/*
 * Stand-in for iText 5's Rectangle (com.itextpdf.text): the size of a page.
 */
package com.itextpdf.text;

public class Rectangle {
    private final float width, height;

    Rectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
