/*
 * Declares the single POST call that sends the school and user type as a JSON body and returns the
 * link list.
 */
package com.peltavio.third_party_url.interFace;

import com.peltavio.third_party_url.model.ThirdPartEntryData;
import com.peltavio.third_party_url.model.ThirdPartyUrlData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiThirdPartyUrlInterface {
    @POST("Schools/fetchThirdPartyUrl")
    Call<ThirdPartyUrlData> fetchThirdPartyUrl(@Body ThirdPartEntryData thirdPartEntryData);

}
