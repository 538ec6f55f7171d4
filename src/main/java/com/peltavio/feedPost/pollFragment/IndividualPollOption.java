package com.peltavio.feedPost.pollFragment;

import java.util.List;

/**
 * A poll question as entered, with its options; the list is kept as passed, not copied.
 */
public class IndividualPollOption {

    private final String pollName;
    private final List<String> optionsAdded;

    public IndividualPollOption(String pollName, List<String> optionsAdded) {
        this.pollName = pollName;
        this.optionsAdded = optionsAdded;
    }

    public String getPollName() {
        return pollName;
    }

    public List<String> getOptionsAdded() {
        return optionsAdded;
    }
}
