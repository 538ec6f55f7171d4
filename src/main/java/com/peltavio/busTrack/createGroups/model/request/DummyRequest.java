/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.busTrack.createGroups.model.request;

class DummyRequest {
}
