/*
 * Reply for the exams with results. ResultListingFragment reads responseObject only when the call
 * succeeded, the body exists and isOk is true; otherwise it shows message.
 */
package com.peltavio.newexaminationmodule.models.response.wrapper;

import java.util.List;

/**
 * The exams whose results a user may see.
 */
public class FetchExamsResponse {
    private boolean isOk;
    private String message;
    private List<Exam> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<Exam> getResponseObject() {
        return responseObject;
    }

    /**
     * One exam row. examinationId stays text and goes unchanged into the EXAM_ID extra, and
     * scheduledDate is kept as unparsed text.
     */
    public static class Exam {
        private String examinationId;
        private String examinationName;
        private String scheduledDate;

        public String getExaminationId() {
            return examinationId;
        }

        public String getExaminationName() {
            return examinationName;
        }

        public String getScheduledDate() {
            return scheduledDate;
        }
    }
}
