/*
 * Callback pair for fetching a group-specific code: it receives either the fetched code model or
 * an error message.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.createGroups.model.response.core.FetchGroupSpecificCode;

public interface GroupSpecificCodeView {
    void codeFetched(FetchGroupSpecificCode groupSpecificCode);

    void showError(String message);
}
