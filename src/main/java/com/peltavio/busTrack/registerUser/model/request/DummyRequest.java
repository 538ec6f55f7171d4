/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.busTrack.registerUser.model.request;

class DummyRequest {}
