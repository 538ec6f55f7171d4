/*
 * Receives the Trakkerz login result: the parsed reply on HTTP success, otherwise a display
 * message.
 */
package com.peltavio.busTrack.connectTrakkerz.viewInterfaces;

import com.peltavio.busTrack.connectTrakkerz.model.response.wrapper.GetTrakkerzIdRespone;

public interface ConnectTrakkerzView {

    public void onConnectTrakkerzSuccess(GetTrakkerzIdRespone trakkerzIdRespone);
    public void onConnectTrakkerzFailure(String message);

}
