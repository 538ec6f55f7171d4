/*
 * Retrofit declaration of the person-profile call. CreateMinifiedPersonProfileRestClient turns it
 * into a working client.
 */
package com.peltavio.busTrack.registerUser.server;

import com.peltavio.busTrack.registerUser.model.response.wrapper.CreateMinifiedPersonResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The bus-tracking service's call that finds or makes the person of a user.
 */
public interface ApiInterface {

    /**
     * Although this is a POST, every field travels as a URL query parameter rather than in a body.
     * pin is a long, so a leading zero is not kept. The path is relative to the client's base URL.
     */
    @POST("api/Person/CreateMinifiedPersonProfile")
    Call<CreateMinifiedPersonResponse> createMinifiedPersonProfile(@Query("name") String name, @Query("email") String email,
                                                                   @Query("mobile") String mobile, @Query("gender") String gender,
                                                                   @Query("dateOfBirth") String dateOfBirth, @Query("addressLine") String addressLine,
                                                                   @Query("city") String city, @Query("state") String state,
                                                                   @Query("pin") long pin);
}
