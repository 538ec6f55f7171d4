/*
 * Reply of the link fetch; the activity reads the list both through the getter and the public field.
 */
package com.peltavio.third_party_url.model;

import java.util.List;

public class ThirdPartyUrlData {

    public List<ThirdPartUrlSetData> responseObject;

    public List<ThirdPartUrlSetData> getResponseObject() {
        return responseObject;
    }
}
