/*
 * Retrofit interface for the message-approval calls: the unapproved list is fetched with a JSON
 * body, while approve and reject send form-encoded fields and get a DefaultResponse back.
 */
package com.peltavio.adminApproval.MessageApproval.server;

import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.adminApproval.MessageApproval.models.FetchUnapprovedMessageRequest;
import com.peltavio.adminApproval.MessageApproval.models.UnApprovedMessageListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UnApprovedMessageService {


    @POST("V2Messages/unapprovedMessageList")
    Call<UnApprovedMessageListResponse> fetchUnapprovedMessageList(@Body FetchUnapprovedMessageRequest fetchUnapprovedMessageRequest);

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * whereas the fetch path without a slash is appended to the base URL's own path.
     */
    @FormUrlEncoded
    @POST("/messages/approveMessage")
    Call<DefaultResponse> approveMessage(@Field("messageId") String messageId, @Field("userId") String userId, @Field("recipientIds") String recipientIds);

    @FormUrlEncoded
    @POST("/messages/rejectMessage")
    Call<DefaultResponse> rejectMessage(@Field("messageId") String messageId, @Field("userId") String userId);

}
