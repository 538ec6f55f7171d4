/*
 * Stand-in for iText 5's PdfWriter (com.itextpdf.text.pdf): writes a Document's pages as PDF to a
 * stream, handed on to OpenPDF's com.lowagie.text.pdf.PdfWriter.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter {

    private PdfWriter() {
    }

    public static PdfWriter getInstance(Document document, OutputStream out) throws DocumentException {
        try {
            com.lowagie.text.pdf.PdfWriter.getInstance(document.document, out);
            return new PdfWriter();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e.getMessage());
        }
    }
}
