/*
 * Declares the two POST calls behind the teaching assistant screens: one fetches the selection
 * data and one fetches the video list for a school and tags. Retrofit sends each request object as
 * the JSON body, with the path resolved against the client's base URL.
 */
package com.peltavio.teachingassistant.restClient;

import com.peltavio.teachingassistant.models.request.SelectionRequest;
import com.peltavio.teachingassistant.models.request.VideoListRequest;
import com.peltavio.teachingassistant.models.response.wrapper.SelectionScreenResponse;
import com.peltavio.teachingassistant.models.response.wrapper.VideoListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TeachingAssistantApiService {

    @POST("Vawme/fetchTags")
    Call<SelectionScreenResponse> getSelectionData(@Body SelectionRequest selectionRequest);

    @POST("Vawme/fetchAllContentForTags")
    Call<VideoListResponse> getVideoList(@Body VideoListRequest videoListRequest);
}
