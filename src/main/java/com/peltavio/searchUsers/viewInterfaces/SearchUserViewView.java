/*
 * Callbacks a search-users view receives when fetching the user list succeeds, or fails with a
 * message.
 */
package com.peltavio.searchUsers.viewInterfaces;

import com.peltavio.searchUsers.model.response.core.SearchUser;

import java.util.List;

public interface SearchUserViewView {
    void onFetchUserListSuccess(List<SearchUser> userList);

    void onFetchUserListFailure(String message);
}
