/*
 * Sends the Trakkerz login request asynchronously through Retrofit and reports the outcome to a
 * ConnectTrakkerzView. An HTTP-successful reply goes to onConnectTrakkerzSuccess with the parsed
 * body. Any other status passes the HTTP reason phrase to the failure callback, and a transport or
 * parsing failure sends a generic localized message.
 */
package com.peltavio.busTrack.connectTrakkerz.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.connectTrakkerz.model.response.wrapper.GetTrakkerzIdRespone;
import com.peltavio.busTrack.connectTrakkerz.viewInterfaces.ConnectTrakkerzView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallConnectTrakkerzApi {


    public static void handleConnectTrakkerzRequest(String userName, String password, int clientId, int institutionId, final ConnectTrakkerzView connectTrakkerzView) {

        Call<GetTrakkerzIdRespone> getTrakkerzIdReponeCall = ConnectTrakkerzRestClient.getInstance().getApiService().trakkerzLogin(userName, password, clientId, institutionId);
        getTrakkerzIdReponeCall.enqueue(new Callback<GetTrakkerzIdRespone>() {
            @Override
            public void onResponse(Call<GetTrakkerzIdRespone> call, Response<GetTrakkerzIdRespone> response) {
                // Success here means only a 2xx status. The body's IsOk flag is not inspected, so
                // the view must check it.
                if(response.isSuccessful()){
                    connectTrakkerzView.onConnectTrakkerzSuccess(response.body());

                }
                else {

                    connectTrakkerzView.onConnectTrakkerzFailure(response.message());

                }

            }

            @Override
            public void onFailure(Call<GetTrakkerzIdRespone> call, Throwable t) {
                connectTrakkerzView.onConnectTrakkerzFailure(App.getContext().getResources().getString(R.string.something_went_wrong));

            }
        });
    }
}
