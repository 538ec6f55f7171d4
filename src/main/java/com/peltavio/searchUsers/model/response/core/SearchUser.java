/*
 * Holds one directory user, either parsed field by field from the server's JSON or built by hand
 * through the constructor. Apart from getters it offers only two mutators: setClassName, which
 * overwrites the class label, and setSelected, which sets the recipient pick state. Fields the
 * constructor does not take are filled only when a reflection-based parser such as Gson writes
 * them.
 */
package com.peltavio.searchUsers.model.response.core;

/**
 * One user of the school's directory as the server lists it and the local database keeps it: who
 * the user is, the parent of a student or the child of a parent, and the student's class, section
 * and roll number (a parent's are its child's). The password comes Base64-encoded. selected is the
 * pick state of the recipient list, never sent.
 */
public class SearchUser {

    private long id;
    private String name;
    private String userName;
    private String password;
    private int userTypeId;
    private String parentName;
    /**
     * parentId and studentId stay 0 when the JSON leaves them out, because a missing number keeps
     * the field's default.
     */
    private long parentId;
    private String childName;
    private long studentId;
    private String emailAddress;
    private String mobileNumber;
    private String profilePhoto;
    private String className;
    private String sectionName;
    private String designation;
    private String dateOfBirth;
    private String rollNumber;
    /**
     * classId, sectionId and classSectionId have no constructor parameter or setter, so an object
     * built with the constructor keeps all three at 0; only parsed objects carry real ids.
     */
    private long classId;
    private long sectionId;
    private long classSectionId;
    /**
     * transient makes Gson skip this flag both when parsing and when writing, so every parsed user
     * starts unselected and the flag never reaches the server.
     */
    private transient boolean selected;

    /**
     * Takes every field except the three class and section ids and the pick flag, which start at 0
     * and false.
     */
    public SearchUser(long id, String name, String userName, String password, int userTypeId, String parentName,
                      long parentId, String childName, long studentId, String emailAddress, String mobileNumber,
                      String profilePhoto, String className, String sectionName, String designation,
                      String dateOfBirth, String rollNumber) {
        this.id = id;
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.userTypeId = userTypeId;
        this.parentName = parentName;
        this.parentId = parentId;
        this.childName = childName;
        this.studentId = studentId;
        this.emailAddress = emailAddress;
        this.mobileNumber = mobileNumber;
        this.profilePhoto = profilePhoto;
        this.className = className;
        this.sectionName = sectionName;
        this.designation = designation;
        this.dateOfBirth = dateOfBirth;
        this.rollNumber = rollNumber;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getParentName() {
        return parentName;
    }

    public long getParentId() {
        return parentId;
    }

    public String getChildName() {
        return childName;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Changes only the label; classId and classSectionId are left as they were.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public long getClassId() {
        return classId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public long getClassSectionId() {
        return classSectionId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
