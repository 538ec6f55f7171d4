package com.peltavio.newexaminationmodule.models.response.wrapper;

/**
 * Answer of the older submission-details call; no screen reads it.
 */
public class IndividualResultResponse {
}
