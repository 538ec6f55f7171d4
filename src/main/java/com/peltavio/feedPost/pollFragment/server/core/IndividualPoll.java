/*
 * Serializable-free holder for a single count of invalid polls, zero until set.
 */
package com.peltavio.feedPost.pollFragment.server.core;

public class IndividualPoll {

    private int invalidPolls;


    public IndividualPoll() {
    }

    public int getInvalidPolls() {
        return invalidPolls;
    }

    public void setInvalidPolls(int invalidPolls) {
        this.invalidPolls = invalidPolls;
    }
}
