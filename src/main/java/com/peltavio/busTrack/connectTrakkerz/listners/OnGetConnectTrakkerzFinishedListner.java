/*
 * Callback pair for the Trakkerz-id fetch: a success signal that carries no data, or an error
 * message.
 */
package com.peltavio.busTrack.connectTrakkerz.listners;

public interface OnGetConnectTrakkerzFinishedListner {
    void onGetTrakkerzIdSuccess();

    void onError(String errorMessage);
}
