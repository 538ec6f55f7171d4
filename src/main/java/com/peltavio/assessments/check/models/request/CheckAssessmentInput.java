package com.peltavio.assessments.check.models.request;

/**
 * The "body" part of uploadCheckedFile; nothing in the app sends one yet.
 */
public class CheckAssessmentInput {
}
