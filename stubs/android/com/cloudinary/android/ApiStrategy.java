// Stand-in for the Cloudinary Android SDK's Admin API strategy (com.cloudinary.android, which no
// registry serves): cloudinary-core loads one beside the uploader; the app calls no Admin API,
// which needs the account's secret and is not made from a device.
package com.cloudinary.android;

import com.cloudinary.Api;
import com.cloudinary.api.ApiResponse;
import com.cloudinary.strategies.AbstractApiStrategy;

import java.util.Map;

public class ApiStrategy extends AbstractApiStrategy {

    @Override
    public ApiResponse callApi(Api.HttpMethod method, Iterable<String> uri, Map<String, ?> params, Map options) {
        throw new UnsupportedOperationException("The Admin API is not called from the app");
    }

    @Override
    public ApiResponse callAccountApi(Api.HttpMethod method, Iterable<String> uri, Map<String, ?> params, Map options) {
        throw new UnsupportedOperationException("The Account API is not called from the app");
    }
}
