/*
 * Outer envelope of the Trakkerz login reply: an IsOk flag, a Message string and the nested
 * ResponseObject. Gson binds each one through its serialized name rather than the Java field name.
 */
package com.peltavio.busTrack.connectTrakkerz.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.connectTrakkerz.model.response.core.TrakkerzIdResponseDateModel;

public class GetTrakkerzIdRespone {


    /**
     * Defaults to false when the key is missing, so an absent flag reads as not OK.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;

    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("ResponseObject")
    @Expose
    private TrakkerzIdResponseDateModel trakkerzIdResponseDateModel;
    


    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public TrakkerzIdResponseDateModel getTrakkerzIdResponseDateModel() {
        return trakkerzIdResponseDateModel;
    }

    public void setTrakkerzIdResponseDateModel(TrakkerzIdResponseDateModel trakkerzIdResponseDateModel) {
        this.trakkerzIdResponseDateModel = trakkerzIdResponseDateModel;
    }


}
