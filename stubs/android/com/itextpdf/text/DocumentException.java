/*
 * Stand-in for iText 5's DocumentException (com.itextpdf.text), which the package list marks not
 * to use (AGPL): the checked error of building a PDF. The stand-ins hand the work on to OpenPDF.
 */
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(String message) {
        super(message);
    }
}
