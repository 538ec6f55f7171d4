/*
 * Empty type returned by the checked-file upload call; it carries no fields.
 */
package com.peltavio.assessments.check.models.response;

public class CheckAssessmentOutput {
}
