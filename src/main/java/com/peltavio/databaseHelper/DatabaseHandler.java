package com.peltavio.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionInnerResponse;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceUpload.UserAttendance;
import com.peltavio.attendanceModule.advanceAttendance.models.AttendanceStatus.AttendanceInfo;
import com.peltavio.databaseHelper.models.ClassSectionName;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.databaseHelper.models.OtherUser;
import com.peltavio.databaseHelper.models.Section;
import com.peltavio.databaseHelper.models.StudentParentName;
import com.peltavio.databaseHelper.models.TeacherName;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.diaryTags.model.response.DiaryTagDataResponse;
import com.peltavio.feedPost.model.OfflineFeed;
import com.peltavio.feedPost.models.core.FeedPost;
import com.peltavio.login.models.core.ChildDetails;
import com.peltavio.login.models.core.Diaries;
import com.peltavio.login.models.core.DiaryDetails;
import com.peltavio.login.models.core.LoginResponseDetails;
import com.peltavio.login.models.core.ParentChildDetail;
import com.peltavio.login.models.core.ParentDetails;
import com.peltavio.login.models.core.UserClassSectionDetails;
import com.peltavio.login.models.core.UserDetails;
import com.peltavio.login.models.core.UserInfo;
import com.peltavio.newexaminationmodule.models.request.ExamOptionsSelected;
import com.peltavio.newexaminationmodule.models.response.core.ExaminationListingItem;
import com.peltavio.profile.model.Profile;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.selectDiaries.models.ClassViewData;
import com.peltavio.selectDiaries.models.DiaryViewData;
import com.peltavio.studentParentDetails.model.response.core.StudentParentIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the signed-in user's school data: users (the directory, one row per user with
 * its user type), parent-child pairs, classes, sections, class-sections with the users linked to
 * them, and diaries (groups) with their members. Filled from the login response and emptied at
 * logout. Beside them, the exams that the user is taking, with the answers given so far, the
 * period attendance taken on the device until it is uploaded, the school's diary tags and the
 * posts of the offline queue.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "peltavio.db";
    private static final int DATABASE_VERSION = 1;

    private static final int TEACHER_TYPE_ID = 4;
    private static final int STUDENT_TYPE_ID = 5;
    private static final int PARENT_TYPE_ID = 6;

    private static final String[] TABLES = {"users", "parent_child", "classes", "sections",
            "class_sections", "user_class_sections", "diary_groups", "group_members",
            "exams", "diary_tags", "class_section_subjects", "offline_attendance", "pending_feeds"};

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT, user_name TEXT, password TEXT, user_type_id INTEGER,"
                    + " email TEXT, mobile_no TEXT, profile_photo TEXT, designation TEXT, dob TEXT, class_roll_number TEXT)",
            "CREATE TABLE parent_child (student_id INTEGER, parent_id INTEGER, PRIMARY KEY (student_id, parent_id))",
            "CREATE TABLE classes (id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE sections (id INTEGER PRIMARY KEY, name TEXT, academic_year_id INTEGER)",
            "CREATE TABLE class_sections (id INTEGER PRIMARY KEY, class_id INTEGER, section_id INTEGER)",
            "CREATE TABLE user_class_sections (user_id INTEGER, class_section_id INTEGER, PRIMARY KEY (user_id, class_section_id))",
            "CREATE TABLE diary_groups (id INTEGER PRIMARY KEY, name TEXT, class_section_id INTEGER)",
            "CREATE TABLE group_members (group_id INTEGER, user_id INTEGER, PRIMARY KEY (group_id, user_id))",
            "CREATE TABLE exams (exam_id TEXT PRIMARY KEY, exam_name TEXT, user_string TEXT, answers TEXT)",
            "CREATE TABLE diary_tags (id INTEGER PRIMARY KEY, tag_name TEXT)",
            "CREATE TABLE class_section_subjects (id INTEGER PRIMARY KEY, class_section_name TEXT, subject_name TEXT)",
            "CREATE TABLE offline_attendance (student_id INTEGER, class_section_subject_id INTEGER, attendance_date TEXT,"
                    + " period_id INTEGER, period_name TEXT, present_status TEXT, upload_status INTEGER,"
                    + " PRIMARY KEY (student_id, class_section_subject_id, attendance_date, period_id))",
            "CREATE TABLE pending_feeds (unique_id INTEGER PRIMARY KEY, user_id TEXT, status TEXT, feed TEXT)"};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public void clearAllTables() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, null, null);
        }
    }

    /**
     * Replaces the stored data with what the login response carries: the user, the parent-child
     * pair (with user rows for the child and the parent), the user's class-section and diaries.
     */
    public void saveLoginDetails(LoginResponseDetails details) {
        clearAllTables();
        UserInfo info = details.getUserDetails();
        UserDetails user = info.getUserDetails();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            insert(db, "users", "id", user.getUserId(), "name", user.getProfileName(), "user_name", user.getUserName(),
                    "password", user.getPassword(), "user_type_id", user.getUserTypeId(), "email", user.getUserEmailId(),
                    "mobile_no", user.getMobileNumber(), "profile_photo", user.getUserProfilePicture(),
                    "designation", user.getUserDesignation(), "dob", user.getUserDateOfBirth(), "class_roll_number", user.getRollNumber());

            ParentChildDetail parentChild = info.getParentChildDetail();
            if (parentChild != null) {
                insert(db, "parent_child", "student_id", parentChild.getStudentId(), "parent_id", parentChild.getParentId());
                ChildDetails child = parentChild.getChildDetails();
                if (child != null) {
                    insert(db, "users", "id", parentChild.getStudentId(), "name", child.getName(), "user_type_id", STUDENT_TYPE_ID,
                            "profile_photo", child.getProfilePhoto());
                }
                ParentDetails parent = parentChild.getParentDetails();
                if (parent != null) {
                    insert(db, "users", "id", parentChild.getParentId(), "name", parent.getName(), "user_type_id", PARENT_TYPE_ID,
                            "email", parent.getEmail(), "mobile_no", parent.getMobileNumber());
                }
            }

            UserClassSectionDetails userClassSection = info.getUserClassSectionDetails();
            if (userClassSection != null && userClassSection.getClassSection() != null) {
                com.peltavio.login.models.core.ClassSection classSection = userClassSection.getClassSection();
                insert(db, "classes", "id", classSection.getClassId(), "name", classSection.getClassName());
                insert(db, "sections", "id", classSection.getSectionId(), "name", classSection.getSectionName(),
                        "academic_year_id", user.getCurrentAcademicYearId());
                insert(db, "class_sections", "id", userClassSection.getClassSectionId(), "class_id", classSection.getClassId(),
                        "section_id", classSection.getSectionId());
                insert(db, "user_class_sections", "user_id", user.getUserId(), "class_section_id", userClassSection.getClassSectionId());
            }

            if (info.getDiaries() != null) {
                for (Diaries diary : info.getDiaries()) {
                    DiaryDetails group = diary.getDiaryDetails();
                    if (group != null) {
                        insert(db, "diary_groups", "id", group.getId(), "name", group.getName(), "class_section_id", group.getClassSectionId());
                        insert(db, "group_members", "group_id", group.getId(), "user_id", user.getUserId());
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts one row from column/value pairs; a row whose key is already stored is kept as it is.
     */
    private static void insert(SQLiteDatabase db, String table, Object... columnValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnValues.length; i += 2) {
            Object value = columnValues[i + 1];
            if (value instanceof Number) {
                values.put((String) columnValues[i], ((Number) value).longValue());
            } else {
                values.put((String) columnValues[i], (String) value);
            }
        }
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private Cursor query(String sql, Object... args) {
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * The diaries the user is a member of, by name.
     */
    public List<Group> getDiaryLists(long userId) {
        List<Group> groups = new ArrayList<>();
        Cursor cursor = query("SELECT g.id, g.name FROM diary_groups g JOIN group_members m ON m.group_id = g.id"
                + " WHERE m.user_id = ? ORDER BY g.name", userId);
        while (cursor.moveToNext()) {
            groups.add(new Group(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return groups;
    }

    /**
     * Stores a diary that the user has just created, of no class-section, with its members
     * (comma-joined ids).
     */
    public void saveDiary(int groupId, String groupName, String memberIds) {
        SQLiteDatabase db = getWritableDatabase();
        insert(db, "diary_groups", "id", groupId, "name", groupName, "class_section_id", 0);
        for (String memberId : memberIds.split(",")) {
            insert(db, "group_members", "group_id", groupId, "user_id", Long.parseLong(memberId));
        }
    }

    public List<DiaryDetails> getDiaryListFromUserId(long userId) {
        List<DiaryDetails> diaries = new ArrayList<>();
        for (Group group : getDiaryLists(userId)) {
            diaries.add(new DiaryDetails(group.getGroupId(), group.getGroupName()));
        }
        return diaries;
    }

    /**
     * The school's diary tags, by name.
     */
    public List<DiaryTagDataResponse.DiaryTagResponseData> getDiaryTagData() {
        List<DiaryTagDataResponse.DiaryTagResponseData> tags = new ArrayList<>();
        Cursor cursor = query("SELECT id, tag_name FROM diary_tags ORDER BY tag_name");
        while (cursor.moveToNext()) {
            tags.add(new DiaryTagDataResponse.DiaryTagResponseData(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return tags;
    }

    /**
     * Replaces the stored diary tags with the school's.
     */
    public void saveDiaryTags(List<DiaryTagDataResponse.DiaryTagResponseData> tags) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("diary_tags", null, null);
        for (DiaryTagDataResponse.DiaryTagResponseData tag : tags) {
            insert(db, "diary_tags", "id", Long.parseLong(tag.getId()), "tag_name", tag.getTag_name());
        }
    }

    /**
     * The stored class-sections that hold a diary of the user, by name; their diaries come with
     * getDiaryViewData.
     */
    public List<ClassViewData> getClassSectionNameListDiaryWise(String userId) {
        List<ClassViewData> classSections = new ArrayList<>();
        Cursor cursor = query("SELECT DISTINCT cs.id, c.id, c.name, s.id, s.name FROM class_sections cs"
                + " JOIN classes c ON c.id = cs.class_id JOIN sections s ON s.id = cs.section_id"
                + " JOIN diary_groups g ON g.class_section_id = cs.id JOIN group_members m ON m.group_id = g.id"
                + " WHERE m.user_id = ? ORDER BY c.name, s.name", userId);
        while (cursor.moveToNext()) {
            ClassViewData classSection = new ClassViewData();
            classSection.setClass_section_id(cursor.getInt(0));
            classSection.setClass_id(cursor.getInt(1));
            classSection.setClass_name(cursor.getString(2));
            classSection.setSection_id(cursor.getInt(3));
            classSection.setSection_name(cursor.getString(4));
            classSections.add(classSection);
        }
        cursor.close();
        return classSections;
    }

    /**
     * The stored diaries of a class-section, by name.
     */
    public List<DiaryViewData> getDiaryViewData(int classSectionId, String classSectionName) {
        return diaries("SELECT id, name FROM diary_groups WHERE class_section_id = ? ORDER BY name", classSectionId);
    }

    /**
     * The user's diaries that belong to no stored class-section: clubs, teams and other groups.
     */
    public List<DiaryViewData> getDiaryOthersData(int userId) {
        return diaries("SELECT g.id, g.name FROM diary_groups g JOIN group_members m ON m.group_id = g.id WHERE m.user_id = ?"
                + " AND g.class_section_id NOT IN (SELECT id FROM class_sections) ORDER BY g.name", userId);
    }

    private List<DiaryViewData> diaries(String sql, Object... args) {
        List<DiaryViewData> diaries = new ArrayList<>();
        Cursor cursor = query(sql, args);
        while (cursor.moveToNext()) {
            diaries.add(new DiaryViewData(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return diaries;
    }

    /**
     * Keeps a post that could not be sent in the offline queue, as "pending".
     */
    public void addPendingFeedToDB(FeedPost feedPost, String userId) {
        insert(getWritableDatabase(), "pending_feeds", "unique_id", feedPost.getUniqueId(), "user_id", userId,
                "status", "pending", "feed", new Gson().toJson(feedPost));
    }

    /**
     * The user's posts in the offline queue, oldest first.
     */
    public List<OfflineFeed> getPendingFeedsFromDB(String userId) {
        List<OfflineFeed> feeds = new ArrayList<>();
        Cursor cursor = query("SELECT feed FROM pending_feeds WHERE user_id = ? ORDER BY unique_id", userId);
        while (cursor.moveToNext()) {
            feeds.add(new OfflineFeed(new Gson().fromJson(cursor.getString(0), FeedPost.class)));
        }
        cursor.close();
        return feeds;
    }

    /**
     * Takes the post of this unique id, while it has this status, out of the offline queue.
     */
    public void deletePendingFromDB(String status, long uniqueId) {
        getWritableDatabase().delete("pending_feeds", "status = ? AND unique_id = ?", new String[]{status, String.valueOf(uniqueId)});
    }

    /**
     * Gives the queued post of this unique id the status "to" where it has the status "from".
     */
    public void updatePendingFeedStatus(String from, String to, long uniqueId) {
        ContentValues values = new ContentValues();
        values.put("status", to);
        getWritableDatabase().update("pending_feeds", values, "status = ? AND unique_id = ?", new String[]{from, String.valueOf(uniqueId)});
    }

    /**
     * Stores student-parent pairs that the server sent for the user.
     */
    public void addParentChildDetail(List<StudentParentIds> studentParentIds, String userId) {
        SQLiteDatabase db = getWritableDatabase();
        for (StudentParentIds pair : studentParentIds) {
            insert(db, "parent_child", "student_id", pair.getStudentId(), "parent_id", pair.getParentId());
        }
    }

    /**
     * The id of the student's parent, or "0" when no parent is stored.
     */
    public String getParentId(String studentId) {
        Cursor cursor = query("SELECT parent_id FROM parent_child WHERE student_id = ?", studentId);
        String parentId = cursor.moveToFirst() ? cursor.getString(0) : "0";
        cursor.close();
        return parentId;
    }

    /**
     * The classes of the class-sections the user is linked to, or for an admin of every stored one.
     */
    public List<com.peltavio.databaseHelper.models.Class> getAllClass(String userId) {
        List<com.peltavio.databaseHelper.models.Class> classes = new ArrayList<>();
        Cursor cursor = query("SELECT DISTINCT c.id, c.name FROM classes c JOIN class_sections cs ON cs.class_id = c.id"
                + " WHERE cs.id IN (SELECT class_section_id FROM user_class_sections WHERE user_id = ?)"
                + " OR EXISTS (SELECT 1 FROM users WHERE id = ? AND user_type_id = 3) ORDER BY c.name", userId, userId);
        while (cursor.moveToNext()) {
            classes.add(new com.peltavio.databaseHelper.models.Class(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return classes;
    }

    /**
     * The sections of a class, each with the id of its class-section.
     */
    public List<Section> getAllSection(int classId) {
        List<Section> sections = new ArrayList<>();
        Cursor cursor = query("SELECT s.id, s.name, s.academic_year_id, cs.id FROM sections s"
                + " JOIN class_sections cs ON cs.section_id = s.id WHERE cs.class_id = ? ORDER BY s.name", classId);
        while (cursor.moveToNext()) {
            Section section = new Section(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
            section.setClassSectionId(cursor.getLong(3));
            sections.add(section);
        }
        cursor.close();
        return sections;
    }

    /**
     * The teachers linked to any class-section the user is linked to, or for an admin to any stored
     * one.
     */
    public List<TeacherName> getTeacherList(String userId) {
        return teachers(" AND u.id IN (SELECT t.user_id FROM user_class_sections t JOIN user_class_sections m"
                + " ON m.class_section_id = t.class_section_id WHERE m.user_id = ?"
                + " OR EXISTS (SELECT 1 FROM users WHERE id = ? AND user_type_id = 3))", TEACHER_TYPE_ID, userId, userId);
    }

    public List<TeacherName> getAllTeachers() {
        return teachers("", TEACHER_TYPE_ID);
    }

    private List<TeacherName> teachers(String condition, Object... args) {
        List<TeacherName> teachers = new ArrayList<>();
        Cursor cursor = query("SELECT u.id, u.name FROM users u WHERE u.user_type_id = ?" + condition + " ORDER BY u.name", args);
        while (cursor.moveToNext()) {
            TeacherName teacher = new TeacherName();
            teacher.setTeacherId(cursor.getInt(0));
            teacher.setTeacherName(cursor.getString(1));
            teachers.add(teacher);
        }
        cursor.close();
        return teachers;
    }

    /**
     * The users of the given type, other than the user asking.
     */
    public List<OtherUser> getAllOtherUserList(int userTypeId, String userId) {
        List<OtherUser> users = new ArrayList<>();
        Cursor cursor = query("SELECT id, name, profile_photo FROM users WHERE user_type_id = ? AND id != ? ORDER BY name",
                userTypeId, userId);
        while (cursor.moveToNext()) {
            users.add(new OtherUser(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return users;
    }

    /**
     * The class-sections the user is linked to, or for an admin every stored one, with their class
     * and section names.
     */
    public List<ClassSectionName> getClassSectionNameList(String userId) {
        List<ClassSectionName> classSections = new ArrayList<>();
        Cursor cursor = query("SELECT c.name, s.name, c.id, s.id, cs.id FROM class_sections cs"
                + " JOIN classes c ON c.id = cs.class_id JOIN sections s ON s.id = cs.section_id"
                + " WHERE cs.id IN (SELECT class_section_id FROM user_class_sections WHERE user_id = ?)"
                + " OR EXISTS (SELECT 1 FROM users WHERE id = ? AND user_type_id = 3) ORDER BY c.name, s.name", userId, userId);
        while (cursor.moveToNext()) {
            classSections.add(new ClassSectionName(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getInt(4)));
        }
        cursor.close();
        return classSections;
    }

    /**
     * Every class-section stored (the user's own and those of the school's directory), with its
     * class and section names.
     */
    public List<com.peltavio.timetable.ClassSection> getAllClassSection(String userId) {
        List<com.peltavio.timetable.ClassSection> classSections = new ArrayList<>();
        Cursor cursor = query("SELECT cs.id, c.name, s.name FROM class_sections cs JOIN classes c ON c.id = cs.class_id"
                + " JOIN sections s ON s.id = cs.section_id ORDER BY c.name, s.name");
        while (cursor.moveToNext()) {
            classSections.add(new com.peltavio.timetable.ClassSection(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return classSections;
    }

    /**
     * The students of a class-section, each with its parent when one is stored.
     */
    public List<StudentParentName> getStudentParentNameList(int classSectionId) {
        List<StudentParentName> students = new ArrayList<>();
        Cursor cursor = query("SELECT s.name, p.name, s.class_roll_number, s.id, pc.parent_id, s.profile_photo"
                + " FROM user_class_sections u JOIN users s ON s.id = u.user_id"
                + " LEFT JOIN parent_child pc ON pc.student_id = s.id LEFT JOIN users p ON p.id = pc.parent_id"
                + " WHERE u.class_section_id = ? AND s.user_type_id = ? ORDER BY s.name", classSectionId, STUDENT_TYPE_ID);
        while (cursor.moveToNext()) {
            StudentParentName student = new StudentParentName(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getInt(4));
            student.setProfilePicture(cursor.getString(5));
            students.add(student);
        }
        cursor.close();
        return students;
    }

    /**
     * The stored user as a Profile, with its class-section and, from a stored parent-child pair
     * that it is part of, the parent and the student (so a student is its own student); an empty
     * Profile (user id 0) when no such user is stored.
     */
    public Profile getSingleSearchUser(String userId, String userTypeId) {
        Cursor cursor = query("SELECT u.id, u.name, u.user_name, u.password, u.user_type_id, p.name, pc.parent_id, s.name,"
                + " pc.student_id, u.email, u.mobile_no, u.profile_photo, c.name || ' ' || sc.name, u.designation, c.name,"
                + " u.dob, u.class_roll_number FROM users u"
                + " LEFT JOIN parent_child pc ON pc.student_id = u.id OR pc.parent_id = u.id"
                + " LEFT JOIN users p ON p.id = pc.parent_id LEFT JOIN users s ON s.id = pc.student_id"
                + " LEFT JOIN user_class_sections ucs ON ucs.user_id = u.id LEFT JOIN class_sections cs ON cs.id = ucs.class_section_id"
                + " LEFT JOIN classes c ON c.id = cs.class_id LEFT JOIN sections sc ON sc.id = cs.section_id"
                + " WHERE u.id = ? AND u.user_type_id = ? LIMIT 1", userId, userTypeId);
        Profile profile = new Profile();
        if (cursor.moveToFirst()) {
            profile = new Profile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getLong(8),
                    cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), null,
                    cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16));
        }
        cursor.close();
        return profile;
    }

    /**
     * The stored child (user type "5") as a Profile; its getStudentId() is the child's own id.
     */
    public Profile fetchChildDetails(String childId, String userTypeId) {
        return getSingleSearchUser(childId, userTypeId);
    }

    /**
     * Stores the school's directory as the server lists it, each user's row replacing the stored
     * one, with a student's or teacher's class-section, a student's parent and a parent's child.
     */
    public void saveSearchUserList(List<SearchUser> users) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SearchUser user : users) {
                db.delete("users", "id = ?", new String[]{String.valueOf(user.getId())});
                insert(db, "users", "id", user.getId(), "name", user.getName(), "user_name", user.getUserName(),
                        "password", user.getPassword(), "user_type_id", user.getUserTypeId(), "email", user.getEmailAddress(),
                        "mobile_no", user.getMobileNumber(), "profile_photo", user.getProfilePhoto(),
                        "designation", user.getDesignation(), "dob", user.getDateOfBirth(), "class_roll_number", user.getRollNumber());
                if (user.getUserTypeId() != PARENT_TYPE_ID && user.getClassSectionId() > 0) {
                    insert(db, "classes", "id", user.getClassId(), "name", user.getClassName());
                    insert(db, "sections", "id", user.getSectionId(), "name", user.getSectionName());
                    insert(db, "class_sections", "id", user.getClassSectionId(), "class_id", user.getClassId(), "section_id", user.getSectionId());
                    insert(db, "user_class_sections", "user_id", user.getId(), "class_section_id", user.getClassSectionId());
                }
                if (user.getUserTypeId() == STUDENT_TYPE_ID && user.getParentId() > 0) {
                    insert(db, "parent_child", "student_id", user.getId(), "parent_id", user.getParentId());
                } else if (user.getUserTypeId() == PARENT_TYPE_ID && user.getStudentId() > 0) {
                    insert(db, "parent_child", "student_id", user.getStudentId(), "parent_id", user.getId());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored directory but for the user asking, the asking parent's children first, then by
     * name. A student's class, section and roll number are its own, a parent's are its child's; the
     * parent and child names are those of the pair the user is part of (a student is its own child).
     */
    public List<SearchUser> getSearchUserList(String userId) {
        List<SearchUser> users = new ArrayList<>();
        Cursor cursor = query("SELECT u.id, u.name, u.user_name, u.password, u.user_type_id, p.name, pc.parent_id, s.name,"
                + " pc.student_id, u.email, u.mobile_no, u.profile_photo, c.name, sc.name, u.designation, u.dob,"
                + " COALESCE(s.class_roll_number, u.class_roll_number) FROM users u"
                + " LEFT JOIN parent_child pc ON pc.student_id = u.id OR pc.parent_id = u.id"
                + " LEFT JOIN users p ON p.id = pc.parent_id LEFT JOIN users s ON s.id = pc.student_id"
                + " LEFT JOIN user_class_sections ucs ON ucs.user_id = COALESCE(pc.student_id, u.id)"
                + " LEFT JOIN class_sections cs ON cs.id = ucs.class_section_id LEFT JOIN classes c ON c.id = cs.class_id"
                + " LEFT JOIN sections sc ON sc.id = cs.section_id WHERE u.id != ? ORDER BY CASE WHEN pc.parent_id = ? THEN 0 ELSE 1 END, u.name",
                userId, userId);
        while (cursor.moveToNext()) {
            users.add(new SearchUser(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getLong(8),
                    cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13),
                    cursor.getString(14), cursor.getString(15), cursor.getString(16)));
        }
        cursor.close();
        return users;
    }

    /**
     * The classes of the class-sections stored for the user's directory, by name.
     */
    public List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class> getClasses(String userId) {
        List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class> classes = new ArrayList<>();
        Cursor cursor = query("SELECT DISTINCT c.id, c.name FROM classes c JOIN class_sections cs ON cs.class_id = c.id ORDER BY c.name");
        while (cursor.moveToNext()) {
            classes.add(new com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class(
                    cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return classes;
    }

    /**
     * The sections of a class, by name.
     */
    public List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section> getSections(String classId) {
        return sections("SELECT s.id, s.name FROM sections s JOIN class_sections cs ON cs.section_id = s.id"
                + " WHERE cs.class_id = ? ORDER BY s.name", classId);
    }

    /**
     * The roll numbers of the students of a class and section (each as a Section named by it), in
     * number order.
     */
    public List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section> getRollNumber(String className, String sectionName) {
        return sections("SELECT DISTINCT u.class_roll_number, u.class_roll_number FROM users u"
                + " JOIN user_class_sections ucs ON ucs.user_id = u.id JOIN class_sections cs ON cs.id = ucs.class_section_id"
                + " JOIN classes c ON c.id = cs.class_id JOIN sections s ON s.id = cs.section_id"
                + " WHERE c.name = ? AND s.name = ? AND u.class_roll_number IS NOT NULL"
                + " ORDER BY CAST(u.class_roll_number AS INTEGER)", className, sectionName);
    }

    private List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section> sections(String sql, Object... args) {
        List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section> sections = new ArrayList<>();
        Cursor cursor = query(sql, args);
        while (cursor.moveToNext()) {
            sections.add(new com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section(
                    cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return sections;
    }

    /**
     * Stores a profile's edited details in the user's row.
     */
    public void updateProfile(Profile profile) {
        ContentValues values = new ContentValues();
        values.put("name", profile.getName());
        values.put("user_name", profile.getUserName());
        values.put("password", profile.getPassword());
        values.put("email", profile.getEmailAddress());
        values.put("mobile_no", profile.getMobileNumber());
        values.put("dob", profile.getDateOfBirth());
        values.put("profile_photo", profile.getProfilePicture());
        getWritableDatabase().update("users", values, "id = ?", new String[]{String.valueOf(profile.getUserId())});
    }

    /**
     * Keeps the exam that the user is taking with the answers given so far, replacing what was
     * kept for it.
     */
    public void saveExamAnswers(ExaminationListingItem exam, List<ExamOptionsSelected> answers) {
        ContentValues values = new ContentValues();
        values.put("exam_id", exam.getExamId());
        values.put("exam_name", exam.getExamName());
        values.put("user_string", exam.getUserString());
        values.put("answers", new Gson().toJson(answers));
        getWritableDatabase().insertWithOnConflict("exams", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The exams being taken whose answers are not submitted yet. */
    public List<ExaminationListingItem> getActiveExaminations() {
        List<ExaminationListingItem> exams = new ArrayList<>();
        Cursor cursor = query("SELECT exam_id, exam_name, user_string FROM exams");
        while (cursor.moveToNext()) {
            exams.add(new ExaminationListingItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return exams;
    }

    /** The answers kept for the exam, or null when none are. */
    public List<ExamOptionsSelected> getExamAnswers(String examId) {
        Cursor cursor = query("SELECT answers FROM exams WHERE exam_id = ?", examId);
        String answers = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return new Gson().fromJson(answers, new TypeToken<List<ExamOptionsSelected>>() {}.getType());
    }

    public void deleteExam(String examId) {
        getWritableDatabase().delete("exams", "exam_id = ?", new String[]{examId});
    }

    /** Keeps the names of the class-section subjects that period attendance may be taken for. */
    public void saveClassSectionSubjects(List<ClassSectionInnerResponse> subjects) {
        SQLiteDatabase db = getWritableDatabase();
        for (ClassSectionInnerResponse subject : subjects) {
            ContentValues values = new ContentValues();
            values.put("id", subject.getClassSectionSubjectId());
            values.put("class_section_name", subject.getClassSectionName());
            values.put("subject_name", subject.getSubjectName());
            db.insertWithOnConflict("class_section_subjects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Keeps a student's period attendance, to upload, in place of what was kept for that period. */
    public void saveOfflineAdvanceAttendance(UserAttendance attendance) {
        ContentValues values = new ContentValues();
        values.put("student_id", attendance.getStudent_id());
        values.put("class_section_subject_id", attendance.getClass_section_subject_id());
        values.put("attendance_date", attendance.getAttendance_date());
        values.put("period_id", attendance.getPeriod_id());
        values.put("period_name", attendance.getPeriod_name());
        values.put("present_status", attendance.getPresent_status());
        values.put("upload_status", 0);
        getWritableDatabase().insertWithOnConflict("offline_attendance", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The period attendance kept, one entry a class-section subject, date and period, uploaded once all its students are. */
    public List<AttendanceInfo> getOfflineAttendanceOrderByClassSectionSubjectId() {
        List<AttendanceInfo> attendance = new ArrayList<>();
        Cursor cursor = query("SELECT class_section_subject_id, attendance_date, period_name, MIN(upload_status) FROM offline_attendance"
                + " GROUP BY class_section_subject_id, attendance_date, period_id ORDER BY class_section_subject_id, attendance_date, period_id");
        while (cursor.moveToNext()) {
            attendance.add(new AttendanceInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        return attendance;
    }

    /** Names each entry's subject and class-section from the class-section subjects kept. */
    public List<AttendanceInfo> getClassSectionSubjectDetails(List<AttendanceInfo> attendance) {
        for (AttendanceInfo info : attendance) {
            Cursor cursor = query("SELECT subject_name, class_section_name FROM class_section_subjects WHERE id = ?", info.getClassSectionSubjectId());
            if (cursor.moveToFirst()) {
                info.setSubjectName(cursor.getString(0));
                info.setClassSectionName(cursor.getString(1));
            }
            cursor.close();
        }
        return attendance;
    }

    /** The period attendance kept that is not uploaded yet. */
    public List<UserAttendance> getOfflineAdvanceAttendance() {
        List<UserAttendance> attendance = new ArrayList<>();
        Cursor cursor = query("SELECT student_id, class_section_subject_id, attendance_date, period_id, period_name, present_status"
                + " FROM offline_attendance WHERE upload_status = 0");
        while (cursor.moveToNext()) {
            attendance.add(new UserAttendance(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getLong(3),
                    cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return attendance;
    }

    /** Marks all the period attendance kept as uploaded. */
    public void updateAttendanceUploadStatus() {
        ContentValues values = new ContentValues();
        values.put("upload_status", 1);
        getWritableDatabase().update("offline_attendance", values, null, null);
    }
}
