/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.userClassSection.model.request;

class Dummy {
}
