/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.createDiary.model.request;

class Dummy {
}
