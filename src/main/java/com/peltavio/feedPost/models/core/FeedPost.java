/*
 * Gathers everything one post needs: who posts it, which diaries and tags it goes to, its text,
 * dates, link or video, and its photo, file, poll and quiz lists. ActivityFeedPosting fills it
 * through the setters and sends it with Gson as JSON; the offline queue stores the same object.
 * Getters exist only for the fields read back after building: uniqueId, type, description,
 * videoPath, attachmentType and the photo and file lists.
 */
package com.peltavio.feedPost.models.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A post as it is sent with postData (as JSON) and kept in the offline queue: who posts it to
 * which diaries and tags, its text, and its parts (photos, files, polls, quizzes, a shared link or
 * video). attachmentType ("photo", "file", "video", or empty) says which local files go with it as
 * upload parts.
 */
public class FeedPost {

    /**
     * The time in milliseconds at which buildPost made the post.
     */
    private long uniqueId;
    private int academicYearId;
    private int schoolId;
    private int userId;
    /**
     * ActivityFeedPosting sets one of "photo", "link" or "post".
     */
    private String type;
    private String title;
    private String description;
    private String location;
    private String fromDate;
    private String toDate;
    private String sharedLink;
    private String videoId;
    private String videoPath;
    /**
     * Starts as "" and has no setter, so posts built here keep it empty, meaning no local files go
     * with them as upload parts.
     */
    private String attachmentType = "";
    private boolean smsEnabled;
    private boolean commentsEnabled;
    /**
     * Null until set; buildPost hands it the AppUtils list.
     */
    private List<String> selectedDiaries;
    /**
     * The only list that starts empty rather than null; the setter replaces it, so passing null
     * leaves it null.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * This list and the three below stay null until set; buildPost sets all four, the last three
     * to empty lists.
     */
    private List<FeedPhoto> feedPhotoList;
    private List<FeedFile> feedFileList;
    private List<FeedPoll> feedPollList;
    private List<FeedQuiz> feedQuizList;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public void setCommentsEnabled(boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
    }

    public void setSelectedDiaries(List<String> selectedDiaries) {
        this.selectedDiaries = selectedDiaries;
    }

    /** The ids of the diary tags that the post is filed under. */
    public void setSelectedTags(List<String> selectedTags) {
        // Stores the list given, not a copy.
        this.selectedTags = selectedTags;
    }

    public List<FeedPhoto> getFeedPhotoList() {
        return feedPhotoList;
    }

    public void setFeedPhotoList(List<FeedPhoto> feedPhotoList) {
        this.feedPhotoList = feedPhotoList;
    }

    public List<FeedFile> getFeedFileList() {
        return feedFileList;
    }

    public void setFeedFileList(List<FeedFile> feedFileList) {
        this.feedFileList = feedFileList;
    }

    public void setFeedPollList(List<FeedPoll> feedPollList) {
        this.feedPollList = feedPollList;
    }

    public void setFeedQuizList(List<FeedQuiz> feedQuizList) {
        this.feedQuizList = feedQuizList;
    }
}
