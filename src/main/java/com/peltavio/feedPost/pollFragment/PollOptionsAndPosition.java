/*
 * Serializable pair of a row position and the option text entered there, read and replaced through
 * plain getters and setters; nothing here checks either value or says whether positions count from
 * zero.
 */
package com.peltavio.feedPost.pollFragment;

import java.io.Serializable;

public class PollOptionsAndPosition implements Serializable {

    private int position;
    private String optionEntered;

    public PollOptionsAndPosition(int position,String optionEntered)
    {
        this.position = position;
        this.optionEntered = optionEntered;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getOptionEntered() {
        return optionEntered;
    }

    public void setOptionEntered(String optionEntered) {
        this.optionEntered = optionEntered;
    }
}
