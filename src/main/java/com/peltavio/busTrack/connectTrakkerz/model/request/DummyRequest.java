/*
 * Package-private with no members, so it is visible only inside this package.
 */
package com.peltavio.busTrack.connectTrakkerz.model.request;

class DummyRequest {

}
