package com.peltavio.feedPost.pollFragment.server.response;

import com.peltavio.feedEdit.models.response.EditHomeworkResponse;

/**
 * The reply to replyToPoll: isOk and message.
 */
public class PollResponse extends EditHomeworkResponse {
}
