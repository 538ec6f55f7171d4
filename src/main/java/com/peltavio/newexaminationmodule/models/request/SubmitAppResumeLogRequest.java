package com.peltavio.newexaminationmodule.models.request;

/**
 * Request body of the app-resume log during an exam; no screen sends it yet.
 */
public class SubmitAppResumeLogRequest {
}
