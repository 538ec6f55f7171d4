package com.peltavio.editFeeds.models.response;

import com.peltavio.feedEdit.models.response.EditHomeworkResponse;

/**
 * The reply to editFeed: isOk, statusCode and message.
 */
public class EditFeedResponse extends EditHomeworkResponse {
}
