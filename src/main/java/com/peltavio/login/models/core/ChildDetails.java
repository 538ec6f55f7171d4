/*
 * Holds one child as Gson fills it from the JSON keys id, name and profile_photo; it has no
 * setters, and keys missing from the reply leave 0 or null.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChildDetails {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("profile_photo")
    private String profilePhoto;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }
}
