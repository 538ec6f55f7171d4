/*
 * Shared constants: two folder path suffixes, and a start and end year.
 */
package com.peltavio.createSchool;

public interface AppConstants {

    String IMAGES_FOLDER_NAME = "/Peltavio/Images/";
    String DOCUMENTS_FOLDER_NAME = "/Peltavio/Documents/";
    int START_YEAR = 1903;
    int END_YEAR = 2036;
}
