// Stand-in for the Cloudinary Android SDK's admin-API strategy (com.cloudinary.android, which no
// registry serves): cloudinary-core needs one to make a Cloudinary at all; the app only uploads
// and calls no admin API, so any such call is refused.
package com.cloudinary.android;

import com.cloudinary.Api;
import com.cloudinary.api.ApiResponse;
import com.cloudinary.strategies.AbstractApiStrategy;

import java.util.Map;

public class ApiStrategy extends AbstractApiStrategy {

    @Override
    public ApiResponse callApi(Api.HttpMethod method, Iterable<String> uri, Map<String, ?> params, Map options) {
        throw new UnsupportedOperationException("The app calls no Cloudinary admin API");
    }

    @Override
    public ApiResponse callAccountApi(Api.HttpMethod method, Iterable<String> uri, Map<String, ?> params, Map options) {
        throw new UnsupportedOperationException("The app calls no Cloudinary admin API");
    }
}
