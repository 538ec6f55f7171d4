package com.peltavio.marksModule.models.response.core;

/**
 * The school's part of a mark sheet; the mark sheet screens show none of it.
 */
public class SchoolDetails {
}
