/*
 * Binds the JSON key Role to a Features object, while a second field, Feature, has no annotations
 * and is set only through setFeature when Gson requires @Expose.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPrivileges {

    @SerializedName("Role")
    @Expose
    private Features features;
    private FeatureName Feature;

    public FeatureName getFeature() {
        return Feature;
    }

    public void setFeature(FeatureName feature) {
        Feature = feature;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }
}
