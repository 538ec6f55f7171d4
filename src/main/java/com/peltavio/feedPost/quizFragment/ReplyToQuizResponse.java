package com.peltavio.feedPost.quizFragment;

import com.peltavio.feedEdit.models.response.EditHomeworkResponse;

/**
 * The reply to replyToQuiz: isOk and message.
 */
public class ReplyToQuizResponse extends EditHomeworkResponse {
}
