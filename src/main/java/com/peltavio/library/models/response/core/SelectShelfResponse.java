/*
 * Models the shelf-list reply: an IsOk flag, a Message and a list of ResponseObject entries, each
 * with a shelf id, a name and a school id. The sample in the class comment shows entries from
 * several SchoolId values in one list, ids that are not contiguous, and names with leading spaces
 * or the literal text null. Nothing here filters, trims or sorts, so callers choose which shelves
 * apply and how names are shown. Its entry class has the same shape as
 * BookTagsResponse.ResponseObject but is a separate type, so the two cannot be swapped.
 */
package com.peltavio.library.models.response.core;

import java.io.Serializable;
import java.util.List;

public class SelectShelfResponse implements Serializable {


    /**
     * IsOk : true
     * Message : Successfull
     * ResponseObject : [{"Id":1,"Name":"self 1","SchoolId":1},{"Id":2,"Name":"self 2","SchoolId":1},{"Id":3,"Name":"self 3","SchoolId":1},{"Id":4,"Name":"self 4","SchoolId":1},{"Id":5,"Name":"self 5","SchoolId":1},{"Id":6,"Name":"self 6","SchoolId":1},{"Id":7,"Name":"self 7","SchoolId":1},{"Id":8,"Name":"self 8","SchoolId":1},{"Id":9,"Name":"self 9","SchoolId":1},{"Id":10,"Name":"self 10","SchoolId":1},{"Id":20,"Name":" null","SchoolId":46},{"Id":21,"Name":"null","SchoolId":46},{"Id":11,"Name":"Ata","SchoolId":2},{"Id":12,"Name":"at","SchoolId":2},{"Id":13,"Name":"kVc6TI7uk4","SchoolId":23},{"Id":14,"Name":"yMJ6M5V5QW","SchoolId":23},{"Id":15,"Name":"cY36ZU","SchoolId":46},{"Id":16,"Name":"rax4ZZE","SchoolId":46},{"Id":17,"Name":"7r7ABMSCDD","SchoolId":46},{"Id":22,"Name":"BEE23","SchoolId":47},{"Id":23,"Name":"bawam","SchoolId":47},{"Id":38,"Name":"null","SchoolId":46},{"Id":47,"Name":"null","SchoolId":46},{"Id":48,"Name":"wbc","SchoolId":47},{"Id":49,"Name":"wbc1","SchoolId":47},{"Id":50,"Name":"ccc","SchoolId":47},{"Id":52,"Name":" google shelf","SchoolId":47},{"Id":55,"Name":"lbll","SchoolId":49},{"Id":56,"Name":"vky","SchoolId":49},{"Id":57,"Name":"mnv","SchoolId":49},{"Id":58,"Name":"jcO","SchoolId":49},{"Id":59,"Name":" vby","SchoolId":49},{"Id":60,"Name":"mnu","SchoolId":49},{"Id":61,"Name":"bab","SchoolId":49},{"Id":62,"Name":"ahh","SchoolId":49},{"Id":63,"Name":"jduw","SchoolId":49},{"Id":64,"Name":"hsg","SchoolId":49},{"Id":65,"Name":"hab","SchoolId":49},{"Id":66,"Name":"ggf","SchoolId":49},{"Id":68,"Name":"ahj","SchoolId":50},{"Id":69,"Name":"ejj","SchoolId":49},{"Id":72,"Name":"hshs","SchoolId":49},{"Id":87,"Name":"Tu","SchoolId":52},{"Id":88,"Name":"NS","SchoolId":52},{"Id":89,"Name":"ws","SchoolId":52},{"Id":90,"Name":"Su","SchoolId":46},{"Id":91,"Name":"Su2","SchoolId":46},{"Id":92,"Name":"bwm","SchoolId":47},{"Id":93,"Name":"ral","SchoolId":47},{"Id":94,"Name":"mdepot","SchoolId":47},{"Id":95,"Name":"Patna","SchoolId":53},{"Id":96,"Name":"kpj","SchoolId":53},{"Id":97,"Name":"djdjej","SchoolId":53},{"Id":98,"Name":"Aa","SchoolId":53},{"Id":99,"Name":"155","SchoolId":54},{"Id":100,"Name":"155a","SchoolId":54},{"Id":101,"Name":"155b","SchoolId":54}]
     */

    private boolean IsOk;
    private String Message;
    /**
     * The declared type is qualified with the outer class name to point at the inner class, not at
     * the field of the same name.
     */
    private List<SelectShelfResponse.ResponseObject> ResponseObject;

    /**
     * Accessors are named isOk and setOk for the IsOk field, matching the other response classes.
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

    public List<SelectShelfResponse.ResponseObject> getResponseObject() {
        return ResponseObject;
    }

    public void setResponseObject(List<SelectShelfResponse.ResponseObject> responseObject) {
        ResponseObject = responseObject;
    }

    /**
     * An inner, non-static class, so every entry is tied to an enclosing SelectShelfResponse.
     */
    public class ResponseObject  implements Serializable {
        /**
         * Id : 1
         * Name : self 1
         * SchoolId : 1
         */

        private int Id;
        /**
         * Stored exactly as received; since the sample includes leading spaces and the text null,
         * display code must trim or test the value itself.
         */
        private String Name;
        /**
         * Lets a caller keep only the shelves of one school, because the list can mix schools.
         */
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
