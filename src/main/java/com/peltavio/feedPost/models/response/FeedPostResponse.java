package com.peltavio.feedPost.models.response;

import com.peltavio.feedEdit.models.response.EditHomeworkResponse;

/**
 * The reply to a post, comment edit or comment delete: isOk, statusCode and message.
 */
public class FeedPostResponse extends EditHomeworkResponse {
}
