/*
 * Gson-mapped envelope for the members-by-group reply: IsOk flags success, Message carries the
 * server's text and ResponseObject holds the member rows. If IsOk is absent from the JSON it stays
 * false, so MemberApi reports an error. A missing ResponseObject leaves the list null, and that
 * null is handed to the view as it is.
 */
package com.peltavio.busTrack.viewMembers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMembersByGroupIdResponse {
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("ResponseObject")
    @Expose
    private List<GetMembersByGroupIdModel> ResponseObject;

    /**
     * Exposes ResponseObject under the member-list name that MemberApi uses.
     */
    public List<GetMembersByGroupIdModel> getMemberList() {
        return ResponseObject;
    }

    public void setMemberList(List<GetMembersByGroupIdModel> memberList) {
        this.ResponseObject = memberList;
    }

    /**
     * @return The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * @param Message The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * @return The IsOk
     */
    public boolean isOk() {
        return IsOk;
    }

    /**
     * @param IsOk The IsOk
     */
    public void setOk(boolean IsOk) {
        this.IsOk = IsOk;
    }

}
