package com.peltavio.marksModule.models.response.core;

/**
 * The reply of Marks/fetchMarksheetURL, which no screen calls.
 */
public class FullMarksheetDetail {
}
