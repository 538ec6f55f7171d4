/*
 * Shows one student's submission for a feed item, read entirely from the launch intent's extras:
 * the text comment if one was sent, otherwise the list of uploaded files. The file list goes to
 * FilesDisplayAdapter along with student and assessment details, and the adapter calls back into
 * onViewCheckedFileClicked when a file's checked copy is requested. That handler asks the
 * assessment service for the checked file's URL and either opens it in ImageViewActivity or shows
 * a toast when no checked copy exists. The progress dialog is kept in a field and created once, on
 * first use.
 */
package com.peltavio.feedHome.events;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.assessments.server.AssessmentClient;
import com.peltavio.assessments.viewCheckedFile.models.request.ViewCheckedFileInput;
import com.peltavio.assessments.viewCheckedFile.models.response.ViewCheckedFileOutput;
import com.peltavio.feedHome.FilesDisplayAdapter;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.leaveApplication.activities.ImageViewActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventSubmissionDetailsActivity extends AppCompatActivity implements FilesDisplayAdapter.ViewCheckedFileClickedListener {

    private List<FilesList> filePathList;
    private FilesDisplayAdapter filesDisplayAdapter;
    private NonScrollListView listviewUsersFilesUploaded;
    private LinearLayout llUsersFilesLayout;
    /**
     * Forwarded to FilesDisplayAdapter, which decides how files marked as deleted are shown.
     */
    private boolean shouldShowDeletedFiles;
    private String assessmentName;
    private String assessmentCreatedTime;
    private String studentName;
    private String rollNumber;
    /**
     * The feed the submission belongs to; it is 0 when the extra is missing and is sent unchanged
     * in the checked-file request.
     */
    private long feedId;
    private TextView tvResponse;
    private String comment;
    private List<Voter> assignmentResponses;
    /**
     * Created on first use by showProgress and reused after that.
     */
    private Dialog pdProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_submission_details);

        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        initViews();
        setView();
    }

    private void initViews() {
        tvResponse = findViewById(R.id.tvResponse);
        llUsersFilesLayout = findViewById(R.id.llUsersFilesLayout);
        listviewUsersFilesUploaded = findViewById(R.id.listviewUsersFilesUploaded);
    }

    private void setView() {
        if (getIntent() != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getIntent().getStringExtra("studentName"));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Both lists arrive as Serializable extras, so the caller has to put serializable List
            // implementations; a missing extra leaves the field null.
            filePathList = (List<FilesList>) getIntent().getSerializableExtra("filePathList");
            shouldShowDeletedFiles = getIntent().getBooleanExtra("shouldShowDeletedFiles", false);
            assignmentResponses = (List<Voter>) getIntent().getSerializableExtra("assignmentResponses");
            comment = getIntent().getStringExtra("comment");
            assessmentName = getIntent().getStringExtra("assessmentName");
            assessmentCreatedTime = getIntent().getStringExtra("assessmentCreatedTime");
            studentName = getIntent().getStringExtra("studentName");
            rollNumber = getIntent().getStringExtra("rollNumber");
            feedId = getIntent().getLongExtra("feedId", 0L);

            // A non-empty comment takes precedence: its text is shown and the files section is
            // hidden, so the files are never listed for such a submission.
            if (comment == null || comment.equals("")) {
                setUserFileUploadedAdapter();
            } else {
                tvResponse.setVisibility(View.VISIBLE);
                llUsersFilesLayout.setVisibility(View.GONE);
                tvResponse.setText(comment);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUserFileUploadedAdapter() {
        // With a null or empty list, neither view is made visible here, and both keep whatever
        // visibility the layout declares.
        if (filePathList != null && filePathList.size() > 0) {
            tvResponse.setVisibility(View.GONE);
            llUsersFilesLayout.setVisibility(View.VISIBLE);
            filesDisplayAdapter = new FilesDisplayAdapter(this, this, true, filePathList, false, true, shouldShowDeletedFiles, new FilesDisplayAdapter.FileClickListener() {
                @Override
                public void onDeleteFileClicked(int position) {
                    // The entry is removed from the same list the adapter displays, so notifying
                    // the adapter is enough to refresh it. The section is hidden once the last
                    // file is gone.
                    filePathList.remove(position);
                    filesDisplayAdapter.notifyDataSetChanged();
                    if (filePathList.size() == 0) {
                        llUsersFilesLayout.setVisibility(View.GONE);
                    }
                }
            });
            // These public fields are set after construction but before setAdapter, so they are in
            // place before the list first asks the adapter for rows.
            filesDisplayAdapter.studentName = studentName;
            filesDisplayAdapter.rollNumber = rollNumber;
            filesDisplayAdapter.assessmentName = assessmentName;
            filesDisplayAdapter.assessmentCreatedTime = assessmentCreatedTime;
            filesDisplayAdapter.feedId = feedId;
            listviewUsersFilesUploaded.setAdapter(filesDisplayAdapter);
        }
    }

    @Override
    public void onViewCheckedFileClicked(int position) {
        // position indexes filePathList, the same list the adapter shows, so deletions through the
        // callback above keep the two in step.
        FilesList filesList = filePathList.get(position);
        ViewCheckedFileInput viewCheckedFileInput = new ViewCheckedFileInput();
        viewCheckedFileInput.setFeedId(feedId);
        // The request names the feed, the logged-in user and the file, and the reply carries the
        // URL of the checked copy.
        viewCheckedFileInput.setUserId(SP.USER_ID());
        viewCheckedFileInput.setFileName(filesList.getFileName());
        showProgress();
        AssessmentClient.getInstance().getAssessmentService().fetchCheckedFiles(viewCheckedFileInput)
                .enqueue(new Callback<ViewCheckedFileOutput>() {
                    @Override
                    public void onResponse(Call<ViewCheckedFileOutput> call, Response<ViewCheckedFileOutput> response) {
                        hideProgress();
                        // A successful HTTP status alone is not enough; the body's own ok flag
                        // must also be set. A blank URL in an ok reply means the file has not been
                        // checked yet.
                        if (response.isSuccessful() && response.body().isOk()) {
                            String checkedFileUrl = response.body().getResponseObject().getCheckedFileUrl();
                            if (AppUtils.isNullOrEmptyString(checkedFileUrl)) {
                                Toast.makeText(EventSubmissionDetailsActivity.this, "File hasn't been checked yet!", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(EventSubmissionDetailsActivity.this, ImageViewActivity.class);
                                // The URL is passed as a Serializable extra under "imageUrl" for
                                // ImageViewActivity to load.
                                intent.putExtra("imageUrl", (Serializable) checkedFileUrl);
                                startActivity(intent);
                                hideProgress();
                            }
                        } else {
                            // On a reply that is not ok, the server's message is shown when a body
                            // exists, and a generic error string otherwise.
                            if (response.body() != null) {
                                Toast.makeText(EventSubmissionDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EventSubmissionDetailsActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ViewCheckedFileOutput> call, Throwable t) {
                        // A network failure dismisses the dialog and shows a generic error message
                        // to the user.
                        hideProgress();
                        Toast.makeText(EventSubmissionDetailsActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            // Not cancelable, so the user cannot dismiss it while it is showing.
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // The dialog is dismissed only while the activity is not finishing and the dialog is
        // actually showing, so a dialog whose window is being torn down is left alone.
        if (!isFinishing() && pdProgress != null && pdProgress.isShowing() && !isFinishing())
            pdProgress.dismiss();
    }
}
