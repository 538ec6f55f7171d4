// Stand-in for iText 5's com.itextpdf.text.Rectangle: OpenPDF's Rectangle under iText's name.
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(com.lowagie.text.Rectangle rectangle) {
        super(rectangle);
    }
}
