/*
 * The create button runs two server steps in order: a name check, then the create call, but only
 * if the name is free. The button is disabled from the first request until a failure re-enables it
 * or a success closes the screen. Member picks live in the preferences under the
 * CREATE_DIARY_SELECTED_* keys. This screen clears them on a fresh start, shows their counts in
 * onResume, and joins their ids through memberIds for both the create call and the local save.
 */
package com.peltavio.createDiary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.createDiary.model.response.core.CreateDiary;
import com.peltavio.createDiary.otherUsers.activity.OtherUserListActivity;
import com.peltavio.createDiary.server.CallCreateDiaryApi;
import com.peltavio.createDiary.studentParentList.activity.StudentParentActivity;
import com.peltavio.createDiary.validateDiaryName.server.model.response.wrapper.ValidateDiaryResponse;
import com.peltavio.createDiary.validateDiaryName.server.server.CallValidateDiaryNameApi;
import com.peltavio.createDiary.validateDiaryName.server.viewInterfaces.ValidateDiaryNameView;
import com.peltavio.createDiary.viewInterfaces.CreateDiaryView;
import com.peltavio.diaryListing.CreateDiaryListingScreen;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a diary: its name (checked against the school's diaries), a description and its
 * members, picked by kind in the member lists, whose picks come back through the preferences. The
 * user who creates it is a member too. The diary is then stored with the user's diaries.
 */
public class CreateDiaryActivity extends AppCompatActivity implements ValidateDiaryNameView, CreateDiaryView {

    /**
     * Kept as fields because the server callbacks read the name and description and re-enable the
     * button.
     */
    private EditText etDiaryName, etDiaryDescription;
    private TextView tvStudentsParents, tvOtherUsers, btnCreateDiary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_diary);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        setTitle(R.string.create_diary);
        etDiaryName = findViewById(R.id.etDiaryName);
        etDiaryDescription = findViewById(R.id.etDiaryDescription);
        tvStudentsParents = findViewById(R.id.tvStudentsParents);
        tvOtherUsers = findViewById(R.id.tvOtherUsers);
        btnCreateDiary = findViewById(R.id.btnCreateDiary);
        // After recreation, such as a rotation, savedInstanceState is non-null, so the picks made
        // so far are kept.
        if (savedInstanceState == null) {
            // A new diary starts with no members picked.
            AppUtils.sharedpreferences.edit().remove(AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT)
                    .remove(AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT_COUNT)
                    .remove(AppPrivilegeConstants.CREATE_DIARY_SELECTED_PARENT)
                    .remove(AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER)
                    .remove(AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER_COUNT).apply();
        }
        tvStudentsParents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateDiaryActivity.this, StudentParentActivity.class));
            }
        });
        findViewById(R.id.tvTeachers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateDiaryActivity.this, CreateDiaryListingScreen.class)
                        .putExtra("userCategorySelected", "Teachers"));
            }
        });
        tvOtherUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateDiaryActivity.this, OtherUserListActivity.class));
            }
        });
        btnCreateDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or all-space name stops here, before any request is sent.
                if (etDiaryName.getText().toString().trim().isEmpty()) {
                    etDiaryName.setError(getString(R.string.enter_diary_name));
                    return;
                }
                // Stays disabled until a callback answers, so repeated taps send no second
                // request. Every failure path turns it back on.
                btnCreateDiary.setEnabled(false);
                // The user id and school id are cast to int for this call.
                CallValidateDiaryNameApi.handleValidateDiaryNameRequest((int) SP.USER_ID(), SP.USER_TYPE_ID(), (int) SP.SCHOOL_ID(),
                        SP.ACADEMIC_YEAR_ID(), etDiaryName.getText().toString().trim(), CreateDiaryActivity.this);
            }
        });
    }

    /** Shows how many of each kind of member are picked, as the member lists left them. */
    @Override
    protected void onResume() {
        super.onResume();
        // The counts come from the _COUNT keys, with 0 when a key is absent, not from the id lists
        // themselves.
        tvStudentsParents.setText(getString(R.string.students_and_parents,
                AppUtils.sharedpreferences.getInt(AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT_COUNT, 0)));
        tvOtherUsers.setText(getString(R.string.other_users_picked,
                AppUtils.sharedpreferences.getInt(AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER_COUNT, 0)));
    }

    @Override
    public void onValidateDiaryNameSuccess(ValidateDiaryResponse validateDiaryResponse) {
        // Both a failed check (isOk false) and an existing name stop here.
        if (!validateDiaryResponse.isOk() || validateDiaryResponse.getResponseObject().isDiaryExists()) {
            btnCreateDiary.setEnabled(true);
            // A taken name shows the local text; a failed check shows the server's message.
            etDiaryName.setError(validateDiaryResponse.isOk() ? getString(R.string.diary_name_taken) : validateDiaryResponse.getMessage());
            return;
        }
        // The only second request, made once the name is known to be free. Members go as
        // memberIds' comma list.
        CallCreateDiaryApi.handleCreateDiaryRequest((int) SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID(), (int) SP.USER_ID(), SP.USER_TYPE_ID(),
                etDiaryName.getText().toString().trim(), etDiaryDescription.getText().toString().trim(), memberIds(), this);
    }

    @Override
    public void onValidateDiaryNameFailure(String message) {
        // Both server calls share one failure path: re-enable the button and show the message.
        onCreateDiaryViewFailure(message);
    }

    @Override
    public void onCreateDiaryViewSuccess(CreateDiary createDiary) {
        String members = memberIds();
        // The stored member list puts the creator first. User 5 with picks "8,9" stores "5,8,9",
        // and with no picks stores just "5".
        AppUtils.databaseHandler.saveDiary(createDiary.getId(), createDiary.getName(),
                SP.USER_ID() + (members.isEmpty() ? "" : "," + members));
        Toast.makeText(this, getString(R.string.diary_created, createDiary.getName()), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCreateDiaryViewFailure(String message) {
        btnCreateDiary.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The picked students, parents and other users, comma-joined ids. */
    private String memberIds() {
        // Reads students, then parents, then other users, and skips empty values so no ",,"
        // appears. Each value is appended as stored; for example, students "3,4" and other users
        // "7" give "3,4,7".
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT,
                AppPrivilegeConstants.CREATE_DIARY_SELECTED_PARENT, AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER}) {
            String picked = AppUtils.sharedpreferences.getString(key, "");
            if (!picked.isEmpty()) {
                ids.add(picked);
            }
        }
        return TextUtils.join(",", ids);
    }
}
