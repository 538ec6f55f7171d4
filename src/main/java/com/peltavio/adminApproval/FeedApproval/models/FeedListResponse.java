/*
 * Holds the parsed form of a feed list reply: a status flag, message and code wrap a
 * ResponseObject whose feed_list pairs each post's author (UserDetails) with its content
 * (FeedDetails), plus a total page count. FeedDetails fans out into optional parts for polls,
 * diaries, events, links, videos, photos, quizzes and files, each left null when the reply has no
 * such key. Gson fills fields by JSON key: @SerializedName renames a key, and every other field
 * must carry the exact key as its own name. Every nested type implements Serializable, so the
 * whole tree can be Java-serialized together.
 */
package com.peltavio.adminApproval.FeedApproval.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedListResponse implements Serializable{

    private boolean isOk;
    private String message;
    private int statusCode;
    /**
     * Null until set or filled from the reply; callers must check it before reading feed_list or
     * the page count.
     */
    private FeedListResponse.ResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public FeedListResponse.ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(FeedListResponse.ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to its enclosing
     * FeedListResponse, and serializing one also writes that outer object. The same holds for the
     * other non-static types below, such as PollPosted and FilesUploaded.
     */
    public class ResponseObject implements Serializable {
        private List<FeedArrayList> feed_list;
        /**
         * Page count as sent by the server; it stays 0 when the key is absent.
         */
        private int total_page_count;

        public int getTotal_page_count() {
            return total_page_count;
        }

        public void setTotal_page_count(int total_page_count) {
            this.total_page_count = total_page_count;
        }

        public List<FeedArrayList> getFeedList() {
            return feed_list;
        }

        public void setFeedList(List<FeedArrayList> feedList) {
            this.feed_list = feedList;
        }


    }

    /**
     * One entry of feed_list; either half may be null if the reply omits it, since nothing here
     * checks them.
     */
    public static class FeedArrayList implements Serializable {
        private UserDetails userDetails;
        private FeedDetails feedDetails;

        public FeedArrayList(UserDetails userDetails, FeedDetails feedDetails) {
            this.userDetails = userDetails;
            this.feedDetails = feedDetails;
        }

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public void setUserDetails(UserDetails userDetails) {
            this.userDetails = userDetails;
        }

        public FeedDetails getFeedDetails() {
            return feedDetails;
        }

        public void setFeedDetails(FeedDetails feedDetails) {
            this.feedDetails = feedDetails;
        }
    }

    /**
     * Poster's profile for an entry; the field names match JSON keys directly.
     */
    public static  class UserDetails implements Serializable {


        private String profile_photo;
        private int id;
        private String designation;
        private String name;
        private int user_type_id;

        /**
         * Leaves user_type_id at 0, so an object built here rather than parsed reports type 0
         * until setUser_type_id is called.
         */
        public UserDetails(String profile_photo, int id, String designation, String name) {
            this.profile_photo = profile_photo;
            this.id = id;
            this.designation = designation;
            this.name = name;
        }

        public int getUser_type_id() {
            return user_type_id;
        }

        public void setUser_type_id(int user_type_id) {
            this.user_type_id = user_type_id;
        }

        public String getProfile_photo() {
            return profile_photo;
        }

        public void setProfile_photo(String profile_photo) {
            this.profile_photo = profile_photo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class FeedDetails implements Serializable {
        @SerializedName("feed_type")
        @Expose
        private String feedType;
        @SerializedName("feed_message")
        @Expose
        private String feedMessage;
        private List<PollPosted> poll;
        @SerializedName("diary_list")
        @Expose
        private ArrayList<DiaryList> diaryList;
        private EventPosting event;
        private LinkPosted link;
        private VideoPosted video;
        private List<PhotosPosted> photos;
        /**
         * Uses the QuizPosted type nested in com.peltavio.feedHome.FeedListResponse, not a type from
         * this class, so quiz entries follow that class's layout.
         */
        private ArrayList<com.peltavio.feedHome.FeedListResponse.QuizPosted> quiz;
        @SerializedName("formatted_time")
        @Expose
        private String uploadedTime;
        /**
         * Declared as int, so a non-numeric id in the reply, or one too large for an int, makes
         * Gson fail the whole parse.
         */
        @SerializedName("id")
        @Expose
        private int feedId;
        private List<FilesUploaded> files;
        public List<FeedListResponse.FilesUploaded> getFiles() {
            return files;
        }

        public void setFiles(List<FeedListResponse.FilesUploaded> files) {
            this.files = files;
        }
        public ArrayList<com.peltavio.feedHome.FeedListResponse.QuizPosted> getQuiz() {
            return quiz;
        }

        public void setQuiz(ArrayList<com.peltavio.feedHome.FeedListResponse.QuizPosted> quiz) {
            this.quiz = quiz;
        }

        public List<PhotosPosted> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosPosted> photos) {
            this.photos = photos;
        }

        public String getFeedMessage() {
            return feedMessage;
        }

        public void setFeedMessage(String feedMessage) {
            this.feedMessage = feedMessage;
        }

        public EventPosting getEvent() {
            return event;
        }

        public void setEvent(EventPosting event) {
            this.event = event;
        }

        public String getFeedType() {
            return feedType;
        }

        public void setFeedType(String feedType) {
            this.feedType = feedType;
        }

        public LinkPosted getLink() {
            return link;
        }

        public void setLink(LinkPosted link) {
            this.link = link;
        }

        public VideoPosted getVideo() {
            return video;
        }

        public void setVideo(VideoPosted video) {
            this.video = video;
        }

        public ArrayList<DiaryList> getDiaryList() {
            return diaryList;
        }

        public void setDiaryList(ArrayList<DiaryList> diaryList) {
            this.diaryList = diaryList;
        }

        public List<PollPosted> getPoll() {
            return poll;
        }

        public void setPoll(List<PollPosted> poll) {
            this.poll = poll;
        }

        public int getFeedId() {
            return feedId;
        }

        public void setFeedId(int feedId) {
            this.feedId = feedId;
        }

        public String getUploadedTime() {
            return uploadedTime;
        }

        public void setUploadedTime(String uploadedTime) {
            this.uploadedTime = uploadedTime;
        }
    }


    /**
     * A single poll choice as text; vote counts live in PollOptions, which FeedDetails does not
     * reference.
     */
    public class PollPosted implements Serializable {
        private String option;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

    }

    public class PhotosPosted implements Serializable {
        @SerializedName("photo_url")
        @Expose
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

    }



    public class VideoPosted implements Serializable {
        private String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

    }

    public class LinkPosted implements Serializable {
        private String link_url;

        /**
         * Returns the stored URL only when AppUtils.stringNotEmpty accepts it; any rejected value
         * reaches callers as "" rather than as stored.
         */
        public String getLink_url() {
            if (AppUtils.stringNotEmpty(link_url)) {
                return link_url;
            } else {
                return "";
            }
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

    }

    /**
     * A caption and URL pair with a constructor. It is static, so unlike PhotosPosted it carries
     * no outer reference. FeedDetails holds PhotosPosted, not this type.
     */
    public static class PhotosUploaded implements Serializable {
        private String photo_caption;
        private String photo_url;

        public PhotosUploaded(String photo_caption, String photo_url) {
            this.photo_caption = photo_caption;
            this.photo_url = photo_url;
        }

        public String getPhoto_caption() {
            return photo_caption;
        }

        public void setPhoto_caption(String photo_caption) {
            this.photo_caption = photo_caption;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

    }


    /**
     * The JSON keys are name and id. The accessors are named getDiaryName and getDiaryId, but the
     * fields must keep the key names or parsing leaves them null.
     */
    public class DiaryList implements Serializable {


        private String name;


        private String id;

        public String getDiaryId() {
            return id;
        }

        public void setDiaryId(String id) {
            this.id = id;
        }

        public String getDiaryName() {
            return name;
        }

        public void setDiaryName(String name) {
            this.name = name;
        }

    }

    /**
     * Event dates, times and the attached file are kept as the server's raw strings; nothing here
     * parses or checks them.
     */
    public class EventPosting implements Serializable {
        private String event_title;
        private String event_content;
        private String event_start_date;
        private String event_end_date;
        private String event_start_time;
        private String event_end_time;
        private String file_name;
        private String file_path;


        public String getEvent_title() {
            return event_title;
        }

        public void setEvent_title(String event_title) {
            this.event_title = event_title;
        }

        public String getEvent_content() {
            return event_content;
        }

        public void setEvent_content(String event_content) {
            this.event_content = event_content;
        }

        public String getEvent_start_date() {
            return event_start_date;
        }

        public void setEvent_start_date(String event_start_date) {
            this.event_start_date = event_start_date;
        }

        public String getEvent_start_time() {
            return event_start_time;
        }

        public void setEvent_start_time(String event_start_time) {
            this.event_start_time = event_start_time;
        }

        public String getEvent_end_date() {
            return event_end_date;
        }

        public void setEvent_end_date(String event_end_date) {
            this.event_end_date = event_end_date;
        }

        public String getEvent_end_time() {
            return event_end_time;
        }

        public void setEvent_end_time(String event_end_time) {
            this.event_end_time = event_end_time;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

    }

    /**
     * Wraps one event photo string; EventPosting has no field of this type.
     */
    public class EventPhotos implements Serializable {

        private String event_photo;

        public String getEvent_photo() {
            return event_photo;
        }

        public void setEvent_photo(String event_photo) {
            this.event_photo = event_photo;
        }

    }
    public class PollOptions implements Serializable {
        private String option;
        private boolean isSelected;
        private int number_of_votes;
        /**
         * A plain int with no link to number_of_votes kept here; whatever sets it must compute it
         * separately.
         */
        private int votePercentage;


        public int getVotePercentage() {
            return votePercentage;
        }

        public void setVotePercentage(int votePercentage) {
            this.votePercentage = votePercentage;
        }

        public int getNumber_of_votes() {
            return number_of_votes;
        }

        public void setNumber_of_votes(int number_of_votes) {
            this.number_of_votes = number_of_votes;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

    }

    public class FilesUploaded implements Serializable {
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }
}
