/*
 * Empty package-private request type for user search, with no fields or methods.
 */
package com.peltavio.searchUsers.model.request;

class SearchUserRequest {
}
