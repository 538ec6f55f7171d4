// Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter: OpenPDF writes the document to the stream.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {
    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream out) {
        return com.lowagie.text.pdf.PdfWriter.getInstance(document, out);
    }
}
