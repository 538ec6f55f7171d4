/*
 * Turns raw JSON response strings from the server into attendance model objects. Each list parser
 * expects a top-level JSON array and builds one model per object element, using 0 or "" for any
 * key that is absent. A list parser returns null both when the whole string fails to parse and
 * when the array is empty, so callers must treat null as well as a list. The upload parser reads a
 * single object and returns its message, or "" if there is none.
 */
package com.peltavio.attendanceModule.normalAttendance.serverss;

import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;
import com.peltavio.attendanceModule.normalAttendance.modelss.Section;
import com.peltavio.attendanceModule.normalAttendance.modelss.StudentAttendance;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Parsing Utilities
 *
 */
public class JSONParser
{
    /**
     * Json Parser to parse section list
     *
     * @param response: section list response from server
     */
    public static List<Section> parseSections(String response)
    {
        // The outer try catches a response that is not a JSON array at all, and any other
        // exception. It prints the stack trace and falls through to return null.
        try
        {
            //Convert the response to JSONArray
            JSONArray jsonResponse;
            // This stays null unless the array has elements, so "[]" yields null and not an empty
            // list.
            List<Section> sectionList = null;
            jsonResponse = new JSONArray(response);

            //Check array length
            int arraySize = jsonResponse.length();
            if (arraySize > 0)
            {
                sectionList = new ArrayList<Section>();

                for (int i = 0; i < arraySize; i++)
                {
                    // The per-element try lets one bad element be skipped while the rest are still
                    // parsed. For example, "section_id": "abc" makes getInt throw for that element
                    // only.
                    try
                    {

                        // optJSONObject gives null for elements that are not objects, such as bare
                        // numbers or strings, and those are skipped without an error.
                        JSONObject jsonObject = jsonResponse.optJSONObject(i);
                        if (jsonObject != null)
                        {
                            Section section = new Section();
                            // A key that is present is read with getInt, and org.json also
                            // converts a numeric string such as "5" to 5.
                            section.setSectionId(jsonObject.has("section_id") ? jsonObject.getInt("section_id") : 0);
                            section.setClassSectionId(jsonObject.has("class_section_id") ? jsonObject.getInt("class_section_id") : 0);
                            section.setSectionName(jsonObject.has("section_name") ? jsonObject.getString("section_name") : "");
                            sectionList.add(section);
                        }
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            // Returns the filled list, or null for an empty array. An array whose elements were
            // all skipped yields an empty list.
            return sectionList;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Json Parser to parse student Attendance list
     *
     * @param response: student Attendance list response from server
     */
    public static List<StudentAttendance> parseStudentAttendanceList(String response)
    {
        try
        {
            //Convert the response to JSONArray
            JSONArray jsonResponse;
            // Follows the same rule as parseSections: null for an empty array, and bad elements
            // are skipped one by one.
            List<StudentAttendance> studentAttendanceList = null;
            jsonResponse = new JSONArray(response);

            //Check array length
            int arraySize = jsonResponse.length();
            if (arraySize > 0)
            {
                studentAttendanceList = new ArrayList<StudentAttendance>();

                for (int i = 0; i < arraySize; i++)
                {
                    try
                    {

                        JSONObject jsonObject = jsonResponse.optJSONObject(i);
                        if (jsonObject != null)
                        {
                            StudentAttendance studentAttendance = new StudentAttendance();
                            studentAttendance.setStudentId(jsonObject.has("id") ? jsonObject.getInt("id") : 0);
                            studentAttendance.setStudentName(jsonObject.has("name") ? jsonObject.getString("name") : "");
                            studentAttendance.setStudentRollNumber(jsonObject.has("class_roll_no") ? jsonObject.getString("class_roll_no") : "");
                            studentAttendance.setStudentProfilePic(jsonObject.has("profile_photo") ? jsonObject.getString("profile_photo") : "");
                            // The attendance status is stored as the raw string the server sends,
                            // with no mapping to codes.
                            studentAttendance.setAttendanceStatus(jsonObject.has("present_status") ? jsonObject.getString("present_status") : "");
                            studentAttendance.setAbsentReason(jsonObject.has("absent") ? jsonObject.getString("absent") : "");
                            studentAttendance.setEntryTime(jsonObject.has("checkin") ? jsonObject.getString("checkin") : "");
                            studentAttendanceList.add(studentAttendance);
                        }
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            return studentAttendanceList;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Json Parser to parse the attendance upload message
     *
     * @param response: upload Attendance response from server
     */
    public static String parseAttendanceUploadResponse(String response)
    {
        try
        {
            //Convert the response to JSONObject
            JSONObject jsonObject;
            // Unlike the list parsers, this one expects a JSON object as the top level.
            jsonObject = new JSONObject(response);

            // "" is returned both when the key is missing and, through the catch below, when
            // parsing fails, so callers cannot tell the two cases apart.
            return jsonObject.has("message") ? jsonObject.getString("message") : "";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Parses the per-student attendance summary used by the advance report. It has no per-element
     * try, so any element that throws ends the whole parse and the method returns null.
     */
    public static ArrayList<AdvanceAttendanceReport> parseAdvanceClassSectionStudentsReport(
            String response) {
        try {
            // Convert the response to JSONArray
            JSONArray jsonResponse;
            ArrayList<AdvanceAttendanceReport> advanceAttendanceReportArrayList = null;
            jsonResponse = new JSONArray(response);

            // Check array length
            int arraySize = jsonResponse.length();
            if (arraySize > 0) {
                advanceAttendanceReportArrayList = new ArrayList<>();

                for (int i = 0; i < arraySize; i++) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // parse through the outer catch.
                    JSONObject jsonObject = jsonResponse.getJSONObject(i);
                    // Only elements whose "message" field is exactly the string "1" are kept. Any
                    // other value, or a missing field, drops the element.
                    if (jsonObject != null && jsonObject.has("message") && jsonObject.getString("message").equals("1")) {

                        AdvanceAttendanceReport advanceAttendanceReport = new AdvanceAttendanceReport();

                        // An element is also dropped when AppUtils.stringNotEmpty rejects its
                        // userId, even if its message is "1".
                        advanceAttendanceReport.setStudentID(jsonObject.has("userId") ? jsonObject.getString("userId") : "");
                        if (AppUtils.stringNotEmpty(advanceAttendanceReport.getStudentID())) {

                            advanceAttendanceReport.setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
                            advanceAttendanceReport.setProfilePhoto(jsonObject.has("profilePhoto") ? jsonObject.getString("profilePhoto") : "");
                            advanceAttendanceReport.setLoggedInUserTypeID(jsonObject.has("userTypeId") ? jsonObject.getString("userTypeId") : "");
                            advanceAttendanceReport.setClassRollNo(jsonObject.has("classRollNo") ? jsonObject.getString("classRollNo") : "");
                            // The day counts are kept as the strings the server sends, with no
                            // numeric conversion here.
                            advanceAttendanceReport.setAbsentDays(jsonObject.has("absentDays") ? jsonObject.getString("absentDays") : "");
                            advanceAttendanceReport.setPresentDays(jsonObject.has("presentDays") ? jsonObject.getString("presentDays") : "");
                            advanceAttendanceReport.setLateDays(jsonObject.has("lateDays") ? jsonObject.getString("lateDays") : "");

                            advanceAttendanceReportArrayList.add(advanceAttendanceReport);
                        }
                    }
                }
            }
            // "[]" gives null, while "[{\"message\":\"0\"}]" gives an empty list because its only
            // element is filtered out.
            return advanceAttendanceReportArrayList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
