package com.peltavio.adminApproval.FeedApproval.models;

import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;

/**
 * The reply of a post's approval or rejection: whether it worked, and the server's message.
 */
public class RetrofitDefaultResponse extends DefaultResponse {
}
