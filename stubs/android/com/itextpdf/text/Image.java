// Stand-in for iText 5's com.itextpdf.text.Image: an image read by OpenPDF, to add to a Document.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    /** The image in the bytes of a PNG, JPEG, GIF or BMP file. */
    public static Image getInstance(byte[] bytes) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(bytes));
    }
}
