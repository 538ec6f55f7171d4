package com.peltavio.newexaminationmodule.models.response.wrapper;

/**
 * Answer to the app-resume log; no screen sends that log yet.
 */
public class SubmitAppResumeLogResponse {
}
