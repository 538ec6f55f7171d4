package com.peltavio.syllabus.activities;

import com.peltavio.fragments.GenericWebView;

/**
 * Shows the syllabus at the "url" extra, as the in-app web view shows any page.
 */
public class ViewSyllabusActivity extends GenericWebView {
}
