package com.peltavio.marksModule.models.response.core;

/**
 * One student's row in activity grade entry; the grade is text, such as "A" or "B+".
 */
public class StudentActivityGradeDetail {
    private long studentId;
    private String studentName;
    private String score;
    private String profilePicURL;
    private String studentRollNo;

    public String getStudentName() {
        return studentName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }
}
