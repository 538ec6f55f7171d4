/*
 * Holds the reply to the upcoming-festivals fetch. It has the same shape as Festivals: an ok flag,
 * a message that falls back to localized error text when absent, and the today/upcoming details
 * object, which is returned as is and may be null.
 */
package com.peltavio.celebrations.models.response;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.celebrations.models.FestivalsResponseDetails;

import java.io.Serializable;

public class FetchUpcomingFestivalsOutput implements Serializable {

    private boolean isOk;
    private String message;
    private FestivalsResponseDetails responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message == null ? App.getContext().getResources().getString(R.string.oops_something_went_wrong) : message;
    }

    public FestivalsResponseDetails getResponseDetails() {
        return responseObject;
    }
}
