/*
 * Stand-in for iText 5's BadElementException (com.itextpdf.text): an element, such as an image,
 * that can't be read.
 */
package com.itextpdf.text;

public class BadElementException extends DocumentException {
    public BadElementException(String message) {
        super(message);
    }
}
