/*
 * Collects a bug report's summary, description and an optional single image, uploads the image to
 * Cloudinary, and posts the report through the Retrofit API. The attachment icon opens a chooser
 * dialog. The gallery and camera choices both return to onActivityResult, which sends the picture
 * through the crop screen, compresses the cropped file and starts an AsyncTask upload. The fields
 * selectedFilePath and publicId carry the compressed path and the uploaded URL to
 * registerBugReport, which runs when Submit is tapped. The activity closes itself only when the
 * server answers with an ok body.
 */
package com.peltavio.bugReport;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.bugReport.models.BugReportRequest;
import com.peltavio.bugReport.models.BugReportResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.ImageCompressor;
import com.peltavio.utils.RequestCodes;

import droidninja.filepicker.FilePickerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BugReportActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etSummery, etDescription;
    private ImageView ivAttachment, ivAttachedPic;
    private Button btnSubmit;
    /**
     * Set by cameraIntent before the camera launches, and read when request code 100 returns. The
     * captured photo is written to this MediaStore entry rather than returned in the result
     * intent.
     */
    private Uri outputFileUri;
    /**
     * selectedFilePath holds the compressed image path set after cropping, and publicId receives
     * the "secure_url" value from the Cloudinary upload result. registerBugReport adds a file
     * entry only when selectedFilePath is non-empty.
     */
    private String selectedFilePath, publicId;

    /**
     * Call when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_report);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.bug_report));
        }

        initViews();
        initActions();

        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, getClass().getSimpleName(), "Bug Report");
    }

    private void initActions() {
        btnSubmit.setOnClickListener(this);
        ivAttachment.setOnClickListener(this);
    }

    private void initViews() {
        etSummery = findViewById(R.id.etSummery);
        etDescription = findViewById(R.id.etDescription);
        ivAttachment = findViewById(R.id.ivAttachment);
        ivAttachedPic = findViewById(R.id.ivAttachedPic);
        btnSubmit = findViewById(R.id.btnSubmit);

        ivAttachment.setImageResource(R.drawable.ic_attached_file);
    }

    /**
     * The user has selected they tapped on the toolbar items
     *
     * @param item menu item
     * @return boolean which state whether the item is selected of not
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow closes the screen; the superclass result is still returned for every
            // item.
            case android.R.id.home: {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: {
                registerBugReport();
                break;
            }

            case R.id.ivAttachment: {
                showFilesUploadDialog();
                break;
            }
        }
    }

    private void showFilesUploadDialog() {
        // Reuses the shared upload-type layout and hides the file, video and divider rows, so only
        // the gallery and camera choices remain.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_upload_type);

        TextView txtSelectFromGallery = dialog.findViewById(R.id.txtSelectFromGallery);
        TextView txtTakePhoto = dialog.findViewById(R.id.txtTakePhoto);
        TextView txtUploadFile = dialog.findViewById(R.id.txtUploadFiles);
        TextView txtUploadVideo = dialog.findViewById(R.id.txtUploadVideos);
        View viewLine = dialog.findViewById(R.id.viewLine);

        viewLine.setVisibility(View.GONE);
        txtUploadFile.setVisibility(View.GONE);
        txtUploadVideo.setVisibility(View.GONE);

        txtSelectFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the picker to one image, with camera, document and video options turned
                // off. onActivityResult reads the first path from the "SELECTED_PHOTOS" extra.
                FilePickerBuilder.getInstance().setActivityTheme(R.style.LibAppTheme)
                        .enableImagePicker(true)
                        .enableDocSupport(false)
                        .enableCameraSupport(false)
                        .enableVideoPicker(false)
                        .setMaxCount(1)
                        .pickPhoto(BugReportActivity.this);
                dialog.dismiss();
            }
        });

        txtTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraIntent();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void cameraIntent() {
        // Inserts an empty MediaStore image row first, so the camera app has a content URI to
        // write the full-size photo into. Request code 100 ties the result to the crop step.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "image");
        outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(takePictureIntent, RequestCodes.TAKE_IMAGE_USING_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try {

            // 233: photo picked from the gallery picker
            if (requestCode == 233) {

                ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");

                // Wraps the picked file path in a FileProvider content URI before handing it to
                // the cropper. Only the first path is used, matching the picker's maximum count of
                // one.
                Uri uri = FileProvider.getUriForFile(BugReportActivity.this, "com.oxebow.peltavio.fileprovider", new File(photoPaths.get(0)));

                CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(BugReportActivity.this);

            }
            // 100: photo taken with the camera
            else if (requestCode == RequestCodes.TAKE_IMAGE_USING_CAMERA) {
                if (resultCode == RESULT_OK) {
                    CropImage.activity(outputFileUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(BugReportActivity.this);
                }
                else if (outputFileUri != null) {
                    getContentResolver().delete(outputFileUri, null, null);
                }
            }

            // This is a separate if, not an else-if. The crop screen returns through a later
            // onActivityResult call with its own request code, while the branches above only
            // launch it.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    if (resultUri != null) {
                        ImageCompressor imageCompressor = new ImageCompressor(BugReportActivity.this);
                        // Uploads the compressed copy rather than the cropped file. The loading
                        // dialog shown next is closed by UploadToCloudinary.onPostExecute when its
                        // network check passes.
                        selectedFilePath = imageCompressor.compressImage(resultUri.getPath());
                        try {
                            AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.updating_file), BugReportActivity.this, false);
                            new UploadToCloudinary().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(BugReportActivity.this, result.getError().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception in this flow, such as null result data from a cancelled picker, ends
            // in a generic toast instead of a crash.
            Toast.makeText(BugReportActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the bitmap in the shared media store under the title "Title" and returns a URI parsed
     * from the string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Runs the upload off the main thread. doInBackground writes publicId, and onPostExecute,
     * which then runs on the main thread, shows the image preview and closes the loading dialog.
     */
    public class UploadToCloudinary extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This check runs after the upload attempt. On success the preview decodes the
            // compressed file from selectedFilePath.
            if (publicId == null) {
                selectedFilePath = null;
            }
            if (publicId != null && AppUtils.isNetworkAvailable(BugReportActivity.this)) {
                Bitmap myBitmap = BitmapFactory.decodeFile(selectedFilePath);
                ivAttachedPic.setImageBitmap(myBitmap);
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.upload_complete), BugReportActivity.this, true);
                AppUtils.showUploadProgressInNotificationBar(App.getContext(), 101, App.getContext().getResources().getString(R.string.upload_complete), 100, false, false);
            }
            else if (AppUtils.isNetworkAvailable(BugReportActivity.this)) {
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.there_was_an_error), BugReportActivity.this, false);
            }
            else {
                AppUtils.showInternetError(BugReportActivity.this);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This notification and the completion one in onPostExecute both use id 101. The
            // upload blocks this background thread, and an IOException clears publicId and is
            // printed.
            AppUtils.showUploadProgressInNotificationBar(App.getContext(), 101, App.getContext().getResources().getString(R.string.uploading_attachment), 100, true, true);
            Cloudinary cloudinary = new Cloudinary(AppUtils.getConfig());
            Map uploadResult = null;
            try {
                uploadResult = cloudinary.uploader().upload(selectedFilePath, ObjectUtils.emptyMap());
                publicId = uploadResult.get("secure_url").toString();
            } catch (IOException e) {
                publicId = null;
                e.printStackTrace();
            }
            return null;
        }
    }

    private void registerBugReport() {
        // Checks the summary first, then the description, and shows only the first empty-field
        // message. Both are trimmed, so input made only of whitespace counts as empty.
        if (etSummery.getText().toString().trim().equals("")) {
            Toast.makeText(BugReportActivity.this, App.getContext().getResources().getString(R.string.summary_cant_be_empty), Toast.LENGTH_SHORT).show();
        }
        else if (etDescription.getText().toString().trim().equals("")) {
            Toast.makeText(BugReportActivity.this, App.getContext().getResources().getString(R.string.description_cant_be_empty), Toast.LENGTH_SHORT).show();
        }
        else {
            List<BugReportRequest.FileDetail> attachedFiles = new ArrayList<>();
            if (selectedFilePath != null && !selectedFilePath.equals("")) {
                // Derives the attachment name and extension from the compressed path. For
                // ".../Pictures/IMG_42.jpg" the last "/" segment is "IMG_42.jpg", and the text
                // after its first dot is "jpg". The uploaded URL in publicId is sent along with
                // them.
                List<String> pathList = Arrays.asList(selectedFilePath.split("/"));
                String fileNameWithExtension = pathList.get(pathList.size() - 1);
                List<String> fileNameWithExtensionList = Arrays.asList(fileNameWithExtension.split("\\."));
                attachedFiles.add(new BugReportRequest.FileDetail(fileNameWithExtension, fileNameWithExtensionList.get(1), publicId));
            }

            String subject = etSummery.getText().toString().trim();
            String description = etDescription.getText().toString().trim();
            // User and school ids are read from shared preferences as strings and parsed to int.
            // The app version, Android version, device IP address and device id are attached to
            // every report.
            BugReportRequest bugReportRequest = new BugReportRequest(Integer.parseInt(AppUtils.sharedpreferences.getString("userId", "")), Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")), subject, description, AppUtils.getAppVersion(), AppUtils.getAndroidVersion(), AppUtils.getDeviceIPAddress(true), AppUtils.getDeviceId(), attachedFiles);

            // Retrofit delivers these callbacks on the main thread, so they can show toasts and
            // finish the activity directly.
            PeltavioRestClient.getInstance().
                    getApiService().
                    registerBug(bugReportRequest).
                    enqueue(new Callback<BugReportResponse>() {
                        @Override
                        public void onResponse(Call<BugReportResponse> call, Response<BugReportResponse> response) {
                            // There are three outcomes. An HTTP success with an ok body shows the
                            // server message and closes the screen. A success with a not-ok body
                            // shows the message and keeps the form for another try. An HTTP error
                            // status, like a network failure below, goes through the
                            // loading-dialog helper with a generic error string.
                            if (response.isSuccessful()) {
                                if (response.body().isOk()) {
                                    Toast.makeText(BugReportActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                                else {
                                    Toast.makeText(BugReportActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.there_was_an_error), BugReportActivity.this, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<BugReportResponse> call, Throwable t) {
                            AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.there_was_an_error), BugReportActivity.this, false);
                        }
                    });
        }
    }
}
