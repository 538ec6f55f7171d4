/*
 * Collects a school's name, type, contact person, email and mobile number, and checks them before
 * the registration flow may move on. Each text field's focus listener re-checks its text when it
 * loses focus and stores the result in a static flag, while the type popup menu sets the type
 * flag. validateUserDetails clears focus first so the focused field's check runs, then marks the
 * first failing field and sets CreateSchoolActivity.canGoNextPage only when every flag holds. The
 * view fields are set in onCreateView and nulled in onDestroy, so the getters and validation only
 * work between those two calls.
 */
package com.peltavio.createSchool;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.peltavio.App;
import com.peltavio.R;

/**
 * Fields are static, so their values are shared by every instance of this fragment; the flags and
 * type survive it being recreated, and onCreate resets the flags only when no state is restored.
 */
public class RegisterSchool extends Fragment {
    /**
     * Each flag is true only if its field passed its most recent check; a field that was never
     * focused and left keeps its flag false.
     */
    static boolean schoolName, contact, mobile, email, schoolType;
    static EditText schoolNameET, contactPersonET, emailET, mobileET;
    static TextView schoolTypeTV;
    /**
     * Holds "college" or "school" once a menu item is picked and stays empty until then; onCreate
     * does not clear it.
     */
    static String school_type = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each new instance blocks moving forward until validateUserDetails passes, even when the
        // flags were restored as true.
        CreateSchoolActivity.canGoNextPage = false;
        if (savedInstanceState == null) {
            schoolName = false;
            contact = false;
            email = false;
            mobile = false;
            schoolType = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, the getters and validateUserDetails would dereference null, so they must
        // not be called after this fragment is destroyed.
        schoolNameET = null;
        contactPersonET = null;
        emailET = null;
        mobileET = null;
        schoolTypeTV = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.register_school, container, false);

        schoolNameET = (EditText) rootView.findViewById(R.id.schoolname);
        contactPersonET = (EditText) rootView.findViewById(R.id.contactperson);
        emailET = (EditText) rootView.findViewById(R.id.emailid);
        mobileET = (EditText) rootView.findViewById(R.id.mobile);

        schoolTypeTV = (TextView) rootView.findViewById(R.id.schooltype);
        schoolTypeTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                View menuItemView = rootView.findViewById(R.id.schooltype);
                PopupMenu popupMenu = new PopupMenu(getActivity(), menuItemView);
                popupMenu.inflate(R.menu.menu_school_type);
                popupMenu.setGravity(Gravity.END);
                popupMenu.show();

                // The listener is attached after show(), which still works because a menu item can
                // only be clicked later.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.type_college:
                                school_type = "college";
                                schoolType = true;
                                schoolTypeTV.setText(App.getContext().getResources().getString(R.string.college));
                                schoolTypeTV.setError(null);
                                break;
                            case R.id.type_school:
                                school_type = "school";
                                schoolType = true;
                                schoolTypeTV.setText(App.getContext().getResources().getString(R.string.school));
                                schoolTypeTV.setError(null);
                                break;
                            default:
                                // Any other menu item clears the flag but leaves school_type and
                                // the shown text as they were.
                                schoolType = false;
                        }
                        return false;
                    }
                });
            }
        });

        // Must run after the fields above are found, since the listeners are attached to those
        // view references.
        initEditTextFocus();
        return rootView;
    }

    /*
  This function validates all input boxes and allows moving to the next page if no errors found
   */
    public void validateUserDetails() {
        // Clearing focus fires the focused field's focus-lost check, so a field the user is still
        // typing in gets its flag updated before the checks below read it.
        schoolNameET.clearFocus();
        contactPersonET.clearFocus();
        emailET.clearFocus();
        mobileET.clearFocus();

        // Checks run in the order name, type, contact, email, mobile. Only the first failing field
        // gets focus and an error, and the method returns, so a user with an empty name and a bad
        // email sees only the name error.
        if (!schoolName) {
            schoolNameET.requestFocus();
            schoolNameET.setError(App.getContext().getResources().getString(R.string.school_name_missing));
            return;
        } else if (!schoolType) {
            schoolTypeTV.requestFocus();
            schoolTypeTV.setError(App.getContext().getResources().getString(R.string.school_type_missing));
            return;
        } else if (!contact) {
            contactPersonET.requestFocus();
            contactPersonET.setError(App.getContext().getResources().getString(R.string.contact_name_missing));
            return;
        } else if (!email) {
            emailET.requestFocus();
            emailET.setError(App.getContext().getResources().getString(R.string.email_id_missing));
            return;
        } else if (!mobile) {
            mobileET.requestFocus();
            mobileET.setError(App.getContext().getResources().getString(R.string.mobile_number_missing));
            return;
        }

        if (schoolName && contact && email && mobile && schoolType) {
            // This is the only place that sets the flag to true; a failing call returns early and
            // leaves it unchanged.
            CreateSchoolActivity.canGoNextPage = true;
        }
    }

    public String getSchoolName() {
        // The getters read the current text, not the text that was checked, so an edit made after
        // the last focus loss is returned unchecked.
        return schoolNameET.getText().toString();
    }

    public String getContactName() {
        return contactPersonET.getText().toString();
    }

    public String getEmail() {
        return emailET.getText().toString();
    }

    public String getMobileNo() {
        return mobileET.getText().toString();
    }

    public String getSchoolType() {
        // Returns an empty string until a type has been picked from the popup.
        return school_type;
    }

    /*
    This function validates each Edit text when it loses focus and clears its error when it gains focus
     */
    private void initEditTextFocus() {
        // Each listener clears its field's error when the field gains focus and checks its text
        // only when focus leaves.
        schoolNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Only empty text fails here, so text of spaces alone counts as a name.
                    if (schoolNameET.getText().toString().equals("")) {
                        schoolName = false;
                        schoolNameET.setError("school name required");
                    } else {
                        schoolName =true;
                    }
                } else {
                    schoolNameET.setError(null);
                }
            }
        });
        contactPersonET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (contactPersonET.getText().toString().equals("")) {
                        contact = false;
                        contactPersonET.setError(App.getContext().getResources().getString(R.string.contact_person_name_required));
                    } else {
                        contact = true;
                    }
                } else {
                    contactPersonET.setError(null);
                }
            }
        });
        emailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A value passes if it contains "@" anywhere. For example, "a@" passes and
                    // "abc" fails. Empty text fails both tests.
                    if (emailET.getText().toString().equals("") || !emailET.getText().toString().contains("@")) {
                        email = false;
                        emailET.setError(App.getContext().getResources().getString(R.string.email));
                    } else {
                        email = true;
                    }
                } else {
                    emailET.setError(null);
                }
            }
        });
        mobileET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The length counts characters, not digits: "123456789" (9) fails, while any
                    // 10 characters pass this check.
                    if (mobileET.getText().toString().equals("") || mobileET.getText().toString().length() != 10) {
                        mobile = false;
                        mobileET.setError(App.getContext().getResources().getString(R.string.not_a_valid_number));
                    } else {
                        mobile = true;
                    }
                }else {
                    mobileET.setError(null);
                }
            }
        });
    }
}
