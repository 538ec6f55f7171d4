/*
 * Retrofit interface of the Trakkerz bus-tracking service: its login, which answers the
 * institution's Trakkerz ids and codes.
 */
package com.peltavio.busTrack.connectTrakkerz.server;

import com.peltavio.busTrack.connectTrakkerz.model.response.wrapper.GetTrakkerzIdRespone;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConnectTrakkerzApiService {

    @GET("api/Account/TrakkerzLogin")
    Call<GetTrakkerzIdRespone> trakkerzLogin(@Query("userName") String userName, @Query("password") String password,
                                             @Query("clientId") int clientId, @Query("institutionId") int institutionId);

}
