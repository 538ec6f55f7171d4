package com.peltavio.feedPost.models.core;

import java.util.List;

/**
 * One question of a poll post with its options.
 */
public class FeedPoll {

    private String question;
    private List<String> options;

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
