package com.peltavio.birthdays;

import java.util.List;

/**
 * The birthdays of the school's users from today on, each with the server's current date, both
 * "yyyy-MM-dd".
 */
public class BirthdayListResponse {
    private boolean isOk;
    private List<BirthdayDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<BirthdayDetail> getResponseObject() {
        return responseObject;
    }

    /**
     * One user's birthday; wished and message tell whether the asking user has sent a wish, and
     * which.
     */
    public static class BirthdayDetail {
        private String currentDate;
        private String birthday;
        private String userId;
        private String userName;
        private String classSectionId;
        private String classSection;
        private String rollNumber;
        private String userProfileImage;
        private boolean wished;
        private String message;

        public String getCurrentDate() {
            return currentDate;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getClassSectionId() {
            return classSectionId;
        }

        public String getClassSection() {
            return classSection;
        }

        public String getRollNumber() {
            return rollNumber;
        }

        public String getUserProfileImage() {
            return userProfileImage;
        }

        public boolean isWished() {
            return wished;
        }

        public void setWished(boolean wished) {
            this.wished = wished;
        }

        public String getMessage() {
            return message;
        }
    }
}
