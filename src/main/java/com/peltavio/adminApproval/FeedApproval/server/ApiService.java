/*
 * Declares the Retrofit form-POST calls for feed approval: fetching a page of unapproved feeds,
 * then rejecting or approving one by its id. Each method returns an unstarted Call that the caller
 * must enqueue or execute.
 */
package com.peltavio.adminApproval.FeedApproval.server;

import com.peltavio.adminApproval.FeedApproval.models.RetrofitDefaultResponse;
import com.peltavio.feedHome.FeedListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Parsed into com.peltavio.feedHome.FeedListResponse, not the FeedApproval model type; paging is
     * driven by noOfFeeds and lastFeedId.
     */
    @FormUrlEncoded
    @POST("V2Feeds/unapprovedFeedList")
    Call<FeedListResponse> fetchUnapprovedFeedList(@Field("userId") long userId,
                                               @Field("schoolId") long schoolId,
                                               @Field("academicYearId") int academicYearId,
                                               @Field("noOfFeeds") int no_of_feeds,
                                               @Field("lastFeedId") int lastFeedId,
                                               @Field("displayFeedType") String displayFeedType,
                                               @Field("singleFeedId") int singleFeedId);

    /**
     * Sends snake_case keys, unlike the camelCase fetch call, and the reply is parsed as a
     * RetrofitDefaultResponse.
     */
    @FormUrlEncoded
    @POST("Feeds/rejectFeedMobile")
    Call<RetrofitDefaultResponse> rejectFeed(@Field("user_id") long userId,
                                      @Field("feed_id") int feedId,
                                      @Field("reject_reason") String reason);

    /**
     * Takes the same keys as rejectFeed, with tags in place of reject_reason.
     */
    @FormUrlEncoded
    @POST("Feeds/approveFeedMobile")
    Call<RetrofitDefaultResponse> approvedFeed(@Field("user_id") long userId,
                                               @Field("feed_id") int feedId,
                                               @Field("tags") String tags);


}
