// Stand-in for the school's server: examinations. An exam is assigned to a group (diary) and has
// objective questions (options, some right) and subjective ones; a student's submission keeps the
// answers as the app sends them, and results are scored from them when read. Also the log of
// exceptions that screens report.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Exams {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    static void register(StubServer s) {
        // The seed gives times as minutes from now ("start_offset_minutes"): they become dates
        // ("start") when the server starts.
        for (String table : new String[]{"exams", "exam_submissions"}) {
            for (JsonElement e : s.table(table)) {
                JsonObject row = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : new ArrayList<>(row.entrySet())) {
                    if (field.getKey().endsWith("_offset_minutes")) {
                        row.addProperty(field.getKey().replace("_offset_minutes", ""),
                                FORMAT.format(new Date(System.currentTimeMillis() + field.getValue().getAsLong() * 60000)));
                    }
                }
            }
        }
        s.route("ExaminationToUsers/fetchExaminations", req -> examsOfUser(s, req));
        s.route("ExaminationToUsers/fetchExaminationsForStudent", req -> examsOfUser(s, req));
        s.route("ExaminationToUsers/fetchExaminationSettings", req -> settings(s, req));
        s.route("ExaminationToUsers/fetchExaminationSettingsForStudent", req -> settings(s, req));
        s.route("ExaminationQuestions/fetchQuestionsForExamination2", req -> questions(s, req));
        s.route("ExaminationToUsers/logQuestionAudit", req -> log(s, "question_audits", req));
        s.route("ExaminationToUsers/submitAppResumeLogExamination", req -> log(s, "app_resume_logs", req));
        s.route("V2Api/logException", req -> log(s, "exception_logs", req));
        s.route("ExaminationToUsers/submitAnswerByStudent3", req -> submit(s, req));
        s.route("Examinations/fetchExaminationsByFilter", req -> examsOfGroups(s, req));
        s.route("Examinations/fetchExaminationsByFilterForStudent", req -> examsSubmittedBy(s, req));
        s.route("ExaminationToUsers/fetchResultsForGroup", req -> resultsForGroups(s, req));
        s.route("ExaminationToUsers/fetchResultsForGroup2", req -> resultsForGroups(s, req));
        s.route("ExaminationToUsers/fetchResultForStudent", req -> resultsOfStudent(s, req));
        s.route("ExaminationToUsers/fetchResultForStudent2", req -> resultsOfStudent(s, req));
        s.route("ExaminationToUsers/fetchSubmissionDetails", req -> submissionDetails(s, req));
        s.route("ExaminationToUsers/fetchSubmissionDetails3", req -> submissionDetails(s, req));
    }

    static boolean isMember(StubServer s, JsonObject exam, String userId) {
        JsonObject diary = s.find("diaries", "id", StubServer.str(exam, "group_id"));
        return diary != null && diary.getAsJsonArray("members").contains(new JsonPrimitive(Long.parseLong(userId)));
    }

    /** The exams of the school's year whose group the user is in, or that the user set. */
    static JsonObject examsOfUser(StubServer s, JsonObject req) {
        String userId = StubServer.str(req, "userId");
        JsonArray exams = new JsonArray();
        for (JsonObject exam : s.where("exams", "academic_year_id", StubServer.str(req, "academicYearId"))) {
            if (StubServer.str(exam, "school_id").equals(StubServer.str(req, "schoolId"))
                    && (isMember(s, exam, userId) || StubServer.str(exam, "created_by").equals(userId))) {
                JsonObject item = new JsonObject();
                item.add("examId", exam.get("id"));
                item.add("examName", exam.get("name"));
                item.add("examDescription", exam.get("description"));
                item.add("examInstructions", exam.get("instructions"));
                item.add("examStartDateTime", exam.get("start"));
                item.add("examEndDateTime", exam.get("end"));
                item.add("isTimeBound", exam.get("is_time_bound"));
                item.add("timeDuration", exam.get("time_duration"));
                item.addProperty("fullMarks", fullMarks(exam));
                item.addProperty("questionCount", exam.getAsJsonArray("questions").size());
                item.addProperty("userString", userString(exam, userId));
                exams.add(item);
            }
        }
        return exams.size() == 0 ? StubServer.fail("No examinations found") : StubServer.ok("Examinations", exams);
    }

    static String userString(JsonObject exam, String userId) {
        return "E" + StubServer.str(exam, "id") + "U" + userId;
    }

    static int fullMarks(JsonObject exam) {
        int marks = 0;
        for (JsonElement q : exam.getAsJsonArray("questions")) marks += q.getAsJsonObject().get("marks").getAsInt();
        return marks;
    }

    /** The school's exam that the request names, or null. */
    static JsonObject exam(StubServer s, JsonObject req) {
        JsonObject exam = s.find("exams", "id", StubServer.str(req, "examinationId"));
        return exam != null && StubServer.str(exam, "school_id").equals(StubServer.str(req, "schoolId")) ? exam : null;
    }

    static JsonObject settings(StubServer s, JsonObject req) {
        JsonObject exam = exam(s, req);
        if (exam == null) return StubServer.fail("No such examination");
        JsonObject settings = new JsonObject();
        settings.add("examinationId", exam.get("id"));
        settings.add("isTimeBound", exam.get("is_time_bound"));
        settings.add("timeDuration", exam.get("time_duration"));
        settings.add("isShuffle", exam.get("is_shuffle"));
        settings.add("canGoBack", exam.get("can_go_back"));
        settings.add("allowScreenCapture", exam.get("allow_screen_capture"));
        settings.addProperty("fullMarks", String.valueOf(fullMarks(exam)));
        settings.addProperty("questionCount", String.valueOf(exam.getAsJsonArray("questions").size()));
        settings.addProperty("userString", userString(exam, StubServer.str(req, "userId")));
        return StubServer.ok("Settings", settings);
    }

    /** The questions without their right answers, split by type. */
    static JsonObject questions(StubServer s, JsonObject req) {
        JsonObject exam = exam(s, req);
        if (exam == null) return StubServer.fail("No such examination");
        JsonObject reply = new JsonObject();
        reply.add("objectiveQuestions", new JsonArray());
        reply.add("subjectiveQuestions", new JsonArray());
        for (JsonElement e : exam.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject question = question(q, false);
            question.add("questionType", q.get("type"));
            question.add("inputType", q.get("input"));
            reply.getAsJsonArray(StubServer.str(q, "type") + "Questions").add(question);
        }
        return StubServer.ok("Questions", reply);
    }

    static JsonObject question(JsonObject q, boolean withAnswers) {
        JsonObject question = new JsonObject();
        question.addProperty("questionId", StubServer.str(q, "id"));
        question.add("questionBody", q.get("body"));
        JsonArray options = new JsonArray();
        for (JsonElement e : q.has("options") ? q.getAsJsonArray("options") : new JsonArray()) {
            JsonObject option = new JsonObject();
            option.addProperty("optionId", StubServer.str(e.getAsJsonObject(), "id"));
            option.add("optionBody", e.getAsJsonObject().get("body"));
            if (withAnswers) option.add("isCorrect", e.getAsJsonObject().get("correct"));
            options.add(option);
        }
        question.add("options", options);
        return question;
    }

    static JsonObject log(StubServer s, String table, JsonObject req) {
        req.addProperty("logged", FORMAT.format(new Date()));
        s.table(table).add(req);
        return StubServer.ok("Logged", null);
    }

    /** Keeps a student's answers to an exam of one of the student's groups. */
    static JsonObject submit(StubServer s, JsonObject req) {
        JsonObject exam = exam(s, req);
        if (exam == null) return StubServer.fail("No such examination");
        String studentId = StubServer.str(req, "studentId");
        JsonObject student = s.find("users", "id", studentId);
        if (student == null || !StubServer.str(student, "user_type_id").equals("5") || !isMember(s, exam, studentId))
            return StubServer.fail("Only a student of the examination's group can submit answers");
        JsonObject submission = new JsonObject();
        submission.addProperty("id", s.nextId("exam_submissions"));
        submission.add("exam_id", exam.get("id"));
        submission.add("student_id", student.get("id"));
        submission.addProperty("attempted", FORMAT.format(new Date()));
        submission.addProperty("auto_submitted", req.has("autoSubmitted") && req.get("autoSubmitted").getAsBoolean());
        submission.add("user_string", req.get("userString"));
        submission.add("answers", req.has("submittedAnswers") ? req.get("submittedAnswers") : new JsonArray());
        s.table("exam_submissions").add(submission);
        return StubServer.ok("Your answers have been submitted", null);
    }

    static JsonObject examItem(JsonObject exam) {
        JsonObject item = new JsonObject();
        item.addProperty("examinationId", StubServer.str(exam, "id"));
        item.add("examinationName", exam.get("name"));
        item.add("scheduledDate", exam.get("start"));
        return item;
    }

    static Set<String> strings(JsonObject req, String key) {
        Set<String> values = new HashSet<>();
        if (req.has(key)) for (JsonElement e : req.getAsJsonArray(key)) values.add(e.getAsString());
        return values;
    }

    static JsonObject examsOfGroups(StubServer s, JsonObject req) {
        Set<String> groupIds = strings(req, "groupIds");
        JsonArray exams = new JsonArray();
        for (JsonObject exam : s.where("exams", "school_id", StubServer.str(req, "schoolId"))) {
            if (groupIds.contains(StubServer.str(exam, "group_id"))) exams.add(examItem(exam));
        }
        return exams.size() == 0 ? StubServer.fail("No examinations found") : StubServer.ok("Examinations", exams);
    }

    static JsonObject examsSubmittedBy(StubServer s, JsonObject req) {
        JsonArray exams = new JsonArray();
        for (JsonObject exam : s.where("exams", "school_id", StubServer.str(req, "schoolId"))) {
            for (JsonObject submission : s.where("exam_submissions", "exam_id", StubServer.str(exam, "id"))) {
                if (StubServer.str(submission, "student_id").equals(StubServer.str(req, "userId"))) {
                    exams.add(examItem(exam));
                    break;
                }
            }
        }
        return exams.size() == 0 ? StubServer.fail("No results yet") : StubServer.ok("Examinations", exams);
    }

    /** The submissions to the exam by members of the groups, attempted within the dates given. */
    static JsonObject resultsForGroups(StubServer s, JsonObject req) {
        JsonObject exam = exam(s, req);
        if (exam == null) return StubServer.fail("No such examination");
        Set<String> groupIds = strings(req, "groupIds");
        String from = StubServer.str(req, "fromDate"), to = StubServer.str(req, "toDate");
        List<JsonObject> submissions = new ArrayList<>();
        for (JsonObject submission : s.where("exam_submissions", "exam_id", StubServer.str(exam, "id"))) {
            String day = StubServer.str(submission, "attempted").substring(0, 10);
            boolean inGroups = false;
            for (String groupId : groupIds) {
                JsonObject diary = s.find("diaries", "id", groupId);
                inGroups |= diary != null && diary.getAsJsonArray("members").contains(submission.get("student_id"));
            }
            if (inGroups && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0))
                submissions.add(submission);
        }
        return results(s, exam, submissions);
    }

    static JsonObject resultsOfStudent(StubServer s, JsonObject req) {
        JsonObject exam = exam(s, req);
        if (exam == null) return StubServer.fail("No such examination");
        List<JsonObject> submissions = new ArrayList<>();
        for (JsonObject submission : s.where("exam_submissions", "exam_id", StubServer.str(exam, "id"))) {
            if (StubServer.str(submission, "student_id").equals(StubServer.str(req, "studentId"))) submissions.add(submission);
        }
        return results(s, exam, submissions);
    }

    static JsonObject answer(JsonObject submission, JsonObject q) {
        for (JsonElement e : submission.getAsJsonArray("answers")) {
            if (StubServer.str(e.getAsJsonObject(), "questionId").equals(StubServer.str(q, "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean answered(JsonObject answer) {
        return answer != null && StubServer.str(answer, "isBlankSubmit").equals("0");
    }

    /** The question's options that the answer chose: one for "Radio", the list for "Checkbox". */
    static Set<String> chosen(JsonObject q, JsonObject answer) {
        Set<String> chosen = new HashSet<>();
        if (!answered(answer)) return chosen;
        if (StubServer.str(q, "input").equals("Checkbox")) {
            if (answer.has("questionOptionList")) for (JsonElement e : answer.getAsJsonArray("questionOptionList")) chosen.add(e.getAsString());
        } else {
            chosen.add(StubServer.str(answer, "questionOptionId"));
        }
        Set<String> optionIds = new HashSet<>();
        for (JsonElement e : q.getAsJsonArray("options")) optionIds.add(StubServer.str(e.getAsJsonObject(), "id"));
        chosen.retainAll(optionIds);
        return chosen;
    }

    static Set<String> right(JsonObject q) {
        Set<String> right = new HashSet<>();
        for (JsonElement e : q.getAsJsonArray("options")) {
            if (e.getAsJsonObject().get("correct").getAsBoolean()) right.add(StubServer.str(e.getAsJsonObject(), "id"));
        }
        return right;
    }

    /** A ResultDetail2 per submission: an objective question scores its marks when every right option and no other is chosen; a subjective one scores the teacher's marks. */
    static JsonObject results(StubServer s, JsonObject exam, List<JsonObject> submissions) {
        if (submissions.isEmpty()) return StubServer.fail("No results found for this examination");
        JsonArray rows = new JsonArray();
        for (JsonObject submission : submissions) {
            int objectiveAnswered = 0, objectiveUnanswered = 0, right = 0, wrong = 0, subjectiveAnswered = 0, subjectiveUnanswered = 0;
            double objectiveMarks = 0, subjectiveMarks = 0;
            boolean hasObjective = false, hasSubjective = false;
            for (JsonElement e : exam.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject answer = answer(submission, q);
                if (StubServer.str(q, "type").equals("subjective")) {
                    hasSubjective = true;
                    if (answered(answer) && !StubServer.str(answer, "subjectiveAnswer").trim().isEmpty()) {
                        subjectiveAnswered++;
                        subjectiveMarks += answer.has("teacherScore") ? answer.get("teacherScore").getAsDouble() : 0;
                    } else {
                        subjectiveUnanswered++;
                    }
                } else {
                    hasObjective = true;
                    Set<String> chosen = chosen(q, answer);
                    if (chosen.isEmpty()) {
                        objectiveUnanswered++;
                    } else if (chosen.equals(right(q))) {
                        objectiveAnswered++;
                        right++;
                        objectiveMarks += q.get("marks").getAsDouble();
                    } else {
                        objectiveAnswered++;
                        wrong++;
                    }
                }
            }
            JsonObject student = s.find("users", "id", StubServer.str(submission, "student_id"));
            JsonObject row = new JsonObject();
            row.add("studentId", student.get("id"));
            row.add("userId", student.get("id"));
            row.add("name", student.get("name"));
            row.add("rollNo", student.get("class_roll_number"));
            row.add("examinationId", exam.get("id"));
            row.add("examinationResultId", submission.get("id"));
            row.add("attemptedDateTime", submission.get("attempted"));
            row.addProperty("autoSubmitted", submission.get("auto_submitted").getAsBoolean() ? 1 : 0);
            row.addProperty("totalQuestions", exam.getAsJsonArray("questions").size());
            row.addProperty("containsObjectiveQuestions", hasObjective ? 1 : 0);
            row.addProperty("containsSubjectiveQuestions", hasSubjective ? 1 : 0);
            row.addProperty("objectiveAnsweredQuestions", objectiveAnswered);
            row.addProperty("objectiveUnansweredQuestions", objectiveUnanswered);
            row.addProperty("objectiveRightAnswers", right);
            row.addProperty("objectiveWrongAnswers", wrong);
            row.addProperty("objectiveMarksObtained", objectiveMarks);
            row.addProperty("subjectiveQuestionsAnswered", subjectiveAnswered);
            row.addProperty("subjectiveQuestionsUnanswered", subjectiveUnanswered);
            row.addProperty("subjectiveMarksObtained", subjectiveMarks);
            row.addProperty("totalMarksObtained", objectiveMarks + subjectiveMarks);
            row.addProperty("fullMarks", fullMarks(exam));
            rows.add(row);
        }
        return StubServer.ok("Results", rows);
    }

    /** One submission question by question: what was chosen or written, and the right options. */
    static JsonObject submissionDetails(StubServer s, JsonObject req) {
        JsonObject exam = exam(s, req);
        if (exam == null) return StubServer.fail("No such examination");
        JsonObject submission = s.find("exam_submissions", "id", StubServer.str(req, "submissionId"));
        if (submission == null || !StubServer.str(submission, "exam_id").equals(StubServer.str(exam, "id"))
                || !StubServer.str(submission, "student_id").equals(StubServer.str(req, "studentId")))
            return StubServer.fail("No such submission");
        JsonArray objective = new JsonArray(), subjective = new JsonArray();
        for (JsonElement e : exam.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject answer = answer(submission, q);
            if (StubServer.str(q, "type").equals("subjective")) {
                JsonObject row = new JsonObject();
                row.add("questionId", q.get("id"));
                row.add("questionBody", q.get("body"));
                row.add("score", q.get("marks"));
                row.addProperty("isBlankSubmit", !answered(answer));
                row.addProperty("subjectiveAnswer", StubServer.str(answer, "subjectiveAnswer"));
                row.addProperty("fileUrls", answer != null && answer.has("fileUrlList") ? String.join(",", strings(answer, "fileUrlList")) : "");
                row.addProperty("teacherScore", answer != null && answer.has("teacherScore") ? answer.get("teacherScore").getAsDouble() : 0);
                row.addProperty("remarks", StubServer.str(answer, "remarks"));
                subjective.add(row);
            } else {
                JsonObject question = question(q, true);
                JsonArray chosen = new JsonArray();
                for (String optionId : chosen(q, answer)) {
                    JsonObject choice = new JsonObject();
                    choice.addProperty("isBlankSubmitted", "0");
                    choice.addProperty("selectedOption", optionId);
                    chosen.add(choice);
                }
                if (chosen.size() == 0) {
                    JsonObject blank = new JsonObject();
                    blank.addProperty("isBlankSubmitted", "1");
                    chosen.add(blank);
                }
                question.add("submission", chosen);
                objective.add(question);
            }
        }
        JsonObject reply = StubServer.ok("Submission", objective);
        reply.add("subjectiveSubmissionData", subjective);
        return reply;
    }
}
