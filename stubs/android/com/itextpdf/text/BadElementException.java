// Stand-in for iText 5's com.itextpdf.text.BadElementException: an element that can't be built.
package com.itextpdf.text;

public class BadElementException extends DocumentException {
    public BadElementException(Exception cause) {
        super(cause);
    }
}
