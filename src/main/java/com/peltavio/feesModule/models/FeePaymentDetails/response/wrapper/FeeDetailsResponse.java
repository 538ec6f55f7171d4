/*
 * Gson model for a reply envelope that holds a success flag, a message and one nested fee-details
 * object, read from the JSON keys IsOk, Message and Response. With a Gson instance built to
 * exclude fields without @Expose, all three fields are still mapped, because each one carries the
 * annotation.
 */
package com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.feesModule.models.FeePaymentDetails.response.core.FeeDetailsResponseDetails;

import java.io.Serializable;

public class FeeDetailsResponse implements Serializable {

    /**
     * This is a boxed Boolean, so a reply without IsOk leaves it null, and unboxing getOk() into a
     * plain boolean would then throw a NullPointerException.
     */
    @SerializedName("IsOk")
    @Expose
    private Boolean isOk;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Response")
    @Expose
    private FeeDetailsResponseDetails feeDetailsResponseDetails;


    public Boolean getOk() {
        return isOk;
    }

    public void setOk(Boolean isOk) {
        this.isOk = isOk;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public FeeDetailsResponseDetails getFeeDetailsResponseDetails() {
        return feeDetailsResponseDetails;
    }

    public void setFeeDetailsResponseDetails(FeeDetailsResponseDetails feeDetailsResponseDetails) {
        this.feeDetailsResponseDetails = feeDetailsResponseDetails;
    }
}
