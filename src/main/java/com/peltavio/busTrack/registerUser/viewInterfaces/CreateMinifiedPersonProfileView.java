/*
 * Callback pair for the minified person profile creation request: it delivers either the parsed
 * response on success or an error text.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.registerUser.model.response.wrapper.CreateMinifiedPersonResponse;

public interface CreateMinifiedPersonProfileView {
    void onCreateMinifiedPersonProfileSuccess(CreateMinifiedPersonResponse profile);

    void onCreateMinifiedPersonProfileFailure(String error);
}
