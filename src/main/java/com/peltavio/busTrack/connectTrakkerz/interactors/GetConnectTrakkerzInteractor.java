/*
 * Declares no members, so implementing it requires no methods and adds no behavior.
 */
package com.peltavio.busTrack.connectTrakkerz.interactors;

public interface GetConnectTrakkerzInteractor {

}
