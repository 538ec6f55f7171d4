/*
 * Stand-in for iText 5's Document (com.itextpdf.text): a PDF document of A4 pages, handed on to
 * OpenPDF's com.lowagie.text.Document.
 */
package com.itextpdf.text;

public class Document {
    /** The OpenPDF document doing the work; PdfWriter, in another package, attaches to it. */
    public final com.lowagie.text.Document document = new com.lowagie.text.Document();

    public void open() {
        document.open();
    }

    public void close() {
        document.close();
    }

    public Rectangle getPageSize() {
        return new Rectangle(document.getPageSize().getWidth(), document.getPageSize().getHeight());
    }

    public boolean add(Image image) throws DocumentException {
        try {
            return document.add(image.image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e.getMessage());
        }
    }
}
