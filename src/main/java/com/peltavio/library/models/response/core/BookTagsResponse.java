/*
 * Models a reply that lists book tags: an IsOk flag, a Message and a list of ResponseObject
 * entries, each with an id, a name and a school id. The accessors only store and return values, so
 * a caller should check isOk and null-check the list before reading entries.
 */
package com.peltavio.library.models.response.core;

import java.io.Serializable;
import java.util.List;

public class BookTagsResponse implements Serializable{


    /**
     * IsOk : true
     * Message : Successfull
     */

    private boolean IsOk;
    private String Message;
    /**
     * The field shares its name with the inner class, so the accessors spell the element type as
     * BookTagsResponse.ResponseObject.
     */
    private List<ResponseObject> ResponseObject;

    /**
     * The field is IsOk but the accessors are isOk and setOk, so bean-style tools see this as a
     * property named ok.
     */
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

    public List<BookTagsResponse.ResponseObject> getResponseObject() {
        return ResponseObject;
    }

    public void setResponseObject(List<BookTagsResponse.ResponseObject> responseObject) {
        ResponseObject = responseObject;
    }

    /**
     * An inner, non-static class, so every instance is tied to an enclosing BookTagsResponse.
     */
    public class ResponseObject implements Serializable{
        /**
         * Id : 89
         * SchoolId : 1
         */

        private int Id;
        private String Name;
        private int SchoolId;

        public int getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(int schoolId) {
            SchoolId = schoolId;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
