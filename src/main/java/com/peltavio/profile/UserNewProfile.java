/*
 * Builds the screen from the Profile passed in and lets permitted viewers change it through the
 * server. onCreate fixes three permission flags once; show() turns profile into RecyclerView
 * sections; startEditing() opens the edit panel for those flags; save() and removePhoto() give
 * send() one request per changed group. On each accepted request a Runnable updates the shared
 * profile field, then send() persists it, closes the panel and calls show() again, so the screen
 * reflects only what the server accepted.
 */
package com.peltavio.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.login.models.core.DiaryDetails;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.profile.adapter.ProfileViewAdapter;
import com.peltavio.profile.model.Profile;
import com.peltavio.profile.model.ProfileDataModel;
import com.peltavio.profile.model.ProfileItemDataModel;
import com.peltavio.profile.model.UpdateProfileAboutDetailsRequest;
import com.peltavio.profile.model.UpdateProfileAccountDetailsRequest;
import com.peltavio.profile.model.UpdateProfileNameRequest;
import com.peltavio.profile.model.UpdateProfilePicRequest;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's profile (extra userDetails, a Profile; fromOthers true shows it for reading only): the
 * photo, which opens full screen, the name, and sections of details that expand on a tap. The user
 * and the admin edit the name and the about details, and the photo can be removed; a viewer with
 * the edit privilege for user names or passwords sees and edits those. What the server accepts is
 * stored in the local directory and flagged (hasUpdatedProfileDetails) for the list that opened it.
 */
public class UserNewProfile extends AppCompatActivity {

    /**
     * Shared by every method; only the Runnables that send() runs on success change it, so the
     * screen never shows an edit the server refused.
     */
    private Profile profile;
    private boolean canEditDetails, canEditUserName, canEditPassword;
    private ImageView ivProfilePic;
    private EditText etName, etMobile, etEmail, etDob, etUserName, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_new_profile);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // The extra is required: the next lines call profile.getUserId() without a null check.
        profile = (Profile) getIntent().getSerializableExtra("userDetails");
        boolean fromOthers = getIntent().getBooleanExtra("fromOthers", false);
        // Editing the details needs either the viewer's own profile or a viewer with user type id
        // 3; fromOthers overrides both. E.g. viewer 7 of type 2 opening user 9's profile gets
        // false.
        canEditDetails = !fromOthers && (profile.getUserId() == SP.USER_ID() || SP.USER_TYPE_ID() == 3);
        canEditUserName = !fromOthers && canEdit(AppPrivilegeConstants.CAN_EDIT_USERNAME);
        canEditPassword = !fromOthers && canEdit(AppPrivilegeConstants.CAN_EDIT_PASSWORD);

        ivProfilePic = findViewById(R.id.ivProfilePic);
        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserNewProfile.this, ProfilePhotoActivity.class)
                        .putExtra("profilePicture", photoUrl()));
            }
        });
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etEmail = findViewById(R.id.etEmail);
        etDob = findViewById(R.id.etDob);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnEditProfile).setVisibility(canEditDetails || canEditUserName || canEditPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnEditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditing();
            }
        });
        findViewById(R.id.btnSaveProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.btnRemovePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto();
            }
        });
        show();
    }

    /** Whether the user's privilege of this feature id allows editing. */
    private boolean canEdit(String featureId) {
        // Parses the privileges JSON on every call; with nothing stored, the default "[]" gives an
        // empty list and the method returns false.
        List<UserPrivileges> privileges = new Gson().fromJson(AppUtils.sharedpreferences.getString("userPrivileges", "[]"),
                new TypeToken<List<UserPrivileges>>() {
                }.getType());
        for (UserPrivileges privilege : privileges) {
            // Feature ids are compared as text, so the numeric id is turned into a String first;
            // the first match decides, and later entries with the same id are never read.
            if (String.valueOf(privilege.getFeatures().getFeatureId()).equals(featureId)) {
                // Only a value of Y, in any case, allows editing.
                return privilege.getFeatures().isEdit().equalsIgnoreCase("Y");
            }
        }
        return false;
    }

    private String photoUrl() {
        String photo = profile.getProfilePicture();
        // Addresses containing cloudinary or institution are used as they are; anything else
        // counts as a path, so "a.jpg" becomes IMAGES_BASE_URL + "a.jpg".
        return photo.contains("cloudinary") || photo.contains("institution") ? photo : AppUtils.IMAGES_BASE_URL + photo;
    }

    private void show() {
        ((TextView) findViewById(R.id.tvName)).setText(profile.getName());
        ((TextView) findViewById(R.id.tvDesignation)).setText(profile.getDesignation());
        if (AppUtils.stringNotEmpty(profile.getProfilePicture())) {
            Picasso.get().load(photoUrl()).placeholder(R.drawable.profile_placeholder).into(ivProfilePic);
        } else {
            ivProfilePic.setImageResource(R.drawable.profile_placeholder);
        }

        // Sections are rebuilt from profile on every call, so repeated calls reflect the latest
        // accepted edits.
        List<ProfileDataModel> sections = new ArrayList<>();
        List<ProfileItemDataModel> about = new ArrayList<>();
        item(about, R.string.mobile_number, profile.getMobileNumber());
        item(about, R.string.email, profile.getEmailAddress());
        item(about, R.string.date_of_birth, profile.getDateOfBirth());
        item(about, R.string.class_section, profile.getClassSectionName());
        item(about, R.string.roll_number, profile.getRollNumber());
        // Only user type 5 shows a parent row and only type 6 a student row; other types show
        // neither.
        if (profile.getUserTypeId() == 5) {
            item(about, R.string.parent, profile.getParentName());
        } else if (profile.getUserTypeId() == 6) {
            item(about, R.string.student, profile.getStudentName());
        }
        sections.add(new ProfileDataModel(about, getString(R.string.about)));
        // The account section shows to the profile's owner or to a viewer who may edit the
        // username or password.
        if (profile.getUserId() == SP.USER_ID() || canEditUserName || canEditPassword) {
            List<ProfileItemDataModel> account = new ArrayList<>();
            item(account, R.string.user_name, profile.getUserName());
            // Added directly rather than through item(), so this row appears even when the
            // password is empty; its header is a fixed string, not a resource.
            account.add(new ProfileItemDataModel("Password", profile.getPassword()));
            sections.add(new ProfileDataModel(account, getString(R.string.account)));
        }
        // The diaries section appears only when the list holds at least one diary, with one row
        // per diary whose name is not empty.
        if (profile.getDiaryList() != null && !profile.getDiaryList().isEmpty()) {
            List<ProfileItemDataModel> diaries = new ArrayList<>();
            for (DiaryDetails diary : profile.getDiaryList()) {
                item(diaries, R.string.diary, diary.getName());
            }
            sections.add(new ProfileDataModel(diaries, getString(R.string.diaries)));
        }
        RecyclerView rvProfile = findViewById(R.id.rvProfile);
        rvProfile.setLayoutManager(new LinearLayoutManager(this));
        rvProfile.setAdapter(new ProfileViewAdapter(sections));
    }

    private void item(List<ProfileItemDataModel> items, int header, String value) {
        // Empty values add no row; the about section is still added even if every row was skipped.
        if (AppUtils.stringNotEmpty(value)) {
            items.add(new ProfileItemDataModel(getString(header), value));
        }
    }

    private void startEditing() {
        findViewById(R.id.llEditProfile).setVisibility(View.VISIBLE);
        // The name, mobile, email and birth date fields all follow canEditDetails together.
        int details = canEditDetails ? View.VISIBLE : View.GONE;
        for (EditText field : new EditText[]{etName, etMobile, etEmail, etDob}) {
            field.setVisibility(details);
        }
        // Removing the photo needs the details right and an existing picture.
        findViewById(R.id.btnRemovePhoto).setVisibility(canEditDetails && AppUtils.stringNotEmpty(profile.getProfilePicture()) ? View.VISIBLE : View.GONE);
        etUserName.setVisibility(canEditUserName ? View.VISIBLE : View.GONE);
        etPassword.setVisibility(canEditPassword ? View.VISIBLE : View.GONE);
        etName.setText(profile.getName());
        etMobile.setText(profile.getMobileNumber());
        etEmail.setText(profile.getEmailAddress());
        etDob.setText(profile.getDateOfBirth());
        etUserName.setText(profile.getUserName());
        // The password box starts empty; save() treats an empty password as no change.
        etPassword.setText("");
    }

    /** Sends each group of details that was changed; the server's answer to each comes back alone. */
    private void save() {
        // The request ids come from the viewer's own SP settings, while the user id and type come
        // from the profile being edited.
        long schoolId = SP.SCHOOL_ID();
        int yearId = SP.ACADEMIC_YEAR_ID();
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String dob = etDob.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        // Unlike the other inputs, the password is not trimmed, so leading or trailing spaces are
        // kept.
        String password = etPassword.getText().toString();
        boolean sent = false;
        // Compares the trimmed inputs with the stored values, reading null as ""; a null stored
        // email and an empty box count as unchanged.
        boolean aboutChanged = !mobile.equals(text(profile.getMobileNumber())) || !email.equals(text(profile.getEmailAddress()))
                || !dob.equals(text(profile.getDateOfBirth()));
        // An invalid non-empty mobile stops the whole save before any request, even a valid name
        // change; an empty mobile is not checked.
        if (canEditDetails && aboutChanged && !mobile.isEmpty() && !AppUtils.isValidMobile(mobile)) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_enter_a_valid_mobile_number), Toast.LENGTH_SHORT).show();
            return;
        }
        if (canEditDetails && !name.isEmpty() && !name.equals(profile.getName())) {
            send(PeltavioRestClient.getInstance().getApiService().updateProfileName(new UpdateProfileNameRequest(profile.getUserId(),
                    schoolId, profile.getUserTypeId(), yearId, name)), new Runnable() {
                @Override
                public void run() {
                    profile.setName(name);
                }
            });
            sent = true;
        }
        // Mobile, email and birth date always go together, even when only one of them changed.
        if (canEditDetails && aboutChanged) {
            send(PeltavioRestClient.getInstance().getApiService().updateProfileAboutDetails(new UpdateProfileAboutDetailsRequest(
                    profile.getUserId(), schoolId, profile.getUserTypeId(), yearId, null, mobile, email, dob, null)), new Runnable() {
                @Override
                public void run() {
                    profile.setMobileNumber(mobile);
                    profile.setEmailAddress(email);
                    profile.setDateOfBirth(dob);
                }
            });
            sent = true;
        }
        // A new username must be non-empty and differ from the current one; any non-empty password
        // counts as new.
        boolean newUserName = canEditUserName && !userName.isEmpty() && !userName.equals(profile.getUserName());
        boolean newPassword = canEditPassword && !password.isEmpty();
        if (newUserName || newPassword) {
            // The account request always carries a username (the current one when only the
            // password changed) and carries a null password when only the username changed.
            String accountName = newUserName ? userName : profile.getUserName();
            send(PeltavioRestClient.getInstance().getApiService().updateProfileAccountDetails(new UpdateProfileAccountDetailsRequest(
                    String.valueOf(profile.getUserId()), String.valueOf(schoolId), String.valueOf(profile.getUserTypeId()),
                    String.valueOf(yearId), accountName, newPassword ? password : null)), new Runnable() {
                @Override
                public void run() {
                    profile.setUserName(accountName);
                    if (newPassword) {
                        // The local copy keeps the password as Base64 of its UTF-8 bytes without
                        // line breaks, e.g. "abc" is stored as "YWJj".
                        profile.setPassword(Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                    }
                }
            });
            sent = true;
        }
        // Reached with sent false only when no group was sent, for example when the viewer has no
        // rights for the fields that changed.
        if (!sent) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.no_changes_has_been_done), Toast.LENGTH_SHORT).show();
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void removePhoto() {
        // Asks for an empty picture; on success the local picture becomes "" and show() falls back
        // to the placeholder.
        UpdateProfilePicRequest request = new UpdateProfilePicRequest(String.valueOf(profile.getUserId()),
                String.valueOf(profile.getUserTypeId()), String.valueOf(SP.SCHOOL_ID()), String.valueOf(SP.ACADEMIC_YEAR_ID()), "", "1");
        request.loggedInUserId = SP.USER_ID();
        request.loggedInUserTypeId = SP.USER_TYPE_ID();
        send(PeltavioRestClient.getInstance().getApiService().updateProfilePic(request), new Runnable() {
            @Override
            public void run() {
                profile.setProfilePicture("");
            }
        });
    }

    /** On the server's yes: applies the change, stores it, flags it for the opener and shows it. */
    private void send(Call<DefaultResponse> call, Runnable apply) {
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so they can touch views.
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // An HTTP success alone is not enough: the body must exist and report isOk before
                // anything changes.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    apply.run();
                    AppUtils.databaseHandler.updateProfile(profile);
                    SharedPreferences.Editor editor = AppUtils.sharedpreferences.edit();
                    editor.putBoolean("hasUpdatedProfileDetails", true);
                    editor.apply();
                    // A save that sent several requests repeats this for each one accepted,
                    // redrawing each time.
                    findViewById(R.id.llEditProfile).setVisibility(View.GONE);
                    show();
                }
                // The server's message is shown whether it accepted or refused; with no body, a
                // generic error is shown.
                Toast.makeText(UserNewProfile.this, response.body() != null ? response.body().getMessage()
                        : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // On a network failure the profile and the open edit panel stay as they were.
                Toast.makeText(UserNewProfile.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
