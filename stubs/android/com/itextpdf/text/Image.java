/*
 * Stand-in for iText 5's Image (com.itextpdf.text): an image to place on a PDF page, handed on to
 * OpenPDF's com.lowagie.text.Image.
 */
package com.itextpdf.text;

import java.io.IOException;

public class Image {
    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /** Reads an image file's bytes (PNG, JPEG, ...). */
    public static Image getInstance(byte[] bytes) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(bytes));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e.getMessage());
        }
    }

    public void scaleAbsolute(float width, float height) {
        image.scaleAbsolute(width, height);
    }

    public void setAbsolutePosition(float x, float y) {
        image.setAbsolutePosition(x, y);
    }

    public float getScaledWidth() {
        return image.getScaledWidth();
    }

    public float getScaledHeight() {
        return image.getScaledHeight();
    }
}
