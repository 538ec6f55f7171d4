package com.peltavio.databaseHelper.models;

/**
 * A user of the "other" kind that can be added to a new diary, with its selection flag.
 */
public class OtherUser {

    private int userId;
    private String userName;
    private String userProfilePicture;
    private boolean isOtherUserSelected;

    public OtherUser(int userId, String userName, String userProfilePicture) {
        this.userId = userId;
        this.userName = userName;
        this.userProfilePicture = userProfilePicture;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public boolean isOtherUserSelected() {
        return isOtherUserSelected;
    }

    public void setOtherUserSelected(boolean otherUserSelected) {
        isOtherUserSelected = otherUserSelected;
    }
}
