package com.peltavio.feedPost.models.core;

/**
 * One question of a quiz post; the posting screens of this app send none.
 */
public class FeedQuiz {
}
