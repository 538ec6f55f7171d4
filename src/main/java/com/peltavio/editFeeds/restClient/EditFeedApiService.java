package com.peltavio.editFeeds.restClient;

import com.peltavio.editFeeds.models.request.EditFeedsRequest;
import com.peltavio.editFeeds.models.response.EditFeedResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <p>
 *   This is the API service interface class for the Edit feed API
 * </p>
 */

public interface EditFeedApiService {

    /**
     * Sends the edit request as the JSON body. The path is relative to the base URL set in
     * EditFeedRestClient.
     */
    @POST("v2Feeds/editFeed")
    Call<EditFeedResponse> editFeed(
            @Body EditFeedsRequest editFeedRequest
    );
}
