package com.peltavio.marksModule.models.request;

/**
 * Body of Marks/fetchMarksheetURL, which no screen calls.
 */
public class FullMarksheetInput {
}
