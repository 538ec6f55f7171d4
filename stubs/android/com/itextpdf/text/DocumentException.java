// Stand-in for iText 5's com.itextpdf.text.DocumentException (iText is AGPL): hands on to OpenPDF's.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(Exception cause) {
        super(cause);
    }
}
