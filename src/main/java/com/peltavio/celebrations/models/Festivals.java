/*
 * Holds a parsed festivals reply: a success flag, a message and the today/upcoming details.
 */
package com.peltavio.celebrations.models;

import com.peltavio.App;
import com.peltavio.R;

import java.io.Serializable;

public class Festivals implements Serializable {

    private boolean isOk;
    private String message;
    private FestivalsResponseDetails responseObject;

    public boolean isOk() {
        return isOk;
    }

    /**
     * A missing message falls back to the localized generic error text, so callers always get
     * something to display.
     */
    public String getMessage() {
        return message == null ? App.getContext().getResources().getString(R.string.oops_something_went_wrong) : message;
    }

    public FestivalsResponseDetails getResponseDetails() {
        return responseObject;
    }
}
