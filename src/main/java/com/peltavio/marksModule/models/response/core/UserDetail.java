package com.peltavio.marksModule.models.response.core;

/**
 * The student's part of a mark sheet; the mark sheet screens show none of it.
 */
public class UserDetail {
}
