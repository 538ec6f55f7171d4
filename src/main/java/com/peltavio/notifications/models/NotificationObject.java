/*
 * Holds one notification as read from JSON by Gson, plus display-only fields the app fills itself,
 * and turns the stored date string into a readable label. The six fields carrying both annotations
 * are the ones bound to JSON keys. The rest have no @Expose, so a Gson instance set to honour that
 * annotation leaves them out of parsing and output. getFormattedDate reads notificationDate, so
 * that field must be set before the label is requested.
 */
package com.peltavio.notifications.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationObject {
    /**
     * A primitive long, so a payload without this key leaves it at 0 rather than null.
     */
    @SerializedName("attendanceId")
    @Expose
    private long attendanceId;
    @SerializedName("feedId")
    @Expose
    private String feedId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("notificationType")
    @Expose
    private String notificationType;
    /**
     * From here down the fields carry no JSON annotations; their values come from app code, and
     * typeHeader and emptyRow start as false.
     */
    private long userId;
    private int userTypeId;
    private String profilePhoto;
    private String notificationDate;
    private String notificationId;
    private boolean typeHeader;
    private boolean emptyRow;

    public long getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(long attendanceId) {
        this.attendanceId = attendanceId;
    }

    /**
     * Parses notificationDate as year, month and day digits in the pattern yyyyMMdd. It reformats
     * them as day/month/year followed by the full weekday name in parentheses. Any exception,
     * including a null or unparseable string, is logged and the label for the current device date
     * is returned instead, so the result is never null. SimpleDateFormat is lenient by default, so
     * an out-of-range month or day rolls over rather than failing. Locale.ENGLISH keeps the
     * weekday name in English whatever the device language.
     */
    public String getFormattedDate() {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date dt1 = null;
        try {
            dt1 = format1.parse(notificationDate);
            SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy (EEEE)", Locale.ENGLISH);
            return format2.format(dt1);
        } catch (Exception e) {
            e.printStackTrace();
            SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy (EEEE)", Locale.ENGLISH);
            return format2.format(Calendar.getInstance().getTime());
        }
    }

    public boolean isTypeHeader() {
        return typeHeader;
    }

    public void setTypeHeader(boolean typeHeader) {
        this.typeHeader = typeHeader;
    }

    public boolean isTypeEmptyRow() {
        return emptyRow;
    }

    public void setTypeEmptyRow(boolean emptyRow) {
        this.emptyRow = emptyRow;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
