package com.peltavio.newexaminationmodule.models.response.wrapper;

/**
 * Answer of the older results calls; no screen reads it.
 */
public class ResultDetailResponse {
}
