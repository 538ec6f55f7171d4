// Stand-in for iText 5's com.itextpdf.text.Document: OpenPDF's Document (A4 pages) under iText's name.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    @Override
    public Rectangle getPageSize() {
        return new Rectangle(super.getPageSize());
    }
}
