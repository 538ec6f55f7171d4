/*
 * The only recipient state that send reads is recipientIds, a comma list stripped of brackets and
 * spaces by showRecipients. When recipients are picked rather than handed over, onCreate clears
 * the stored picks and each onResume rereads them, so the screen shows what AddRecipients last
 * saved. Each photo is uploaded on a worker thread and, on success, added to attachments on the UI
 * thread; the whole list goes with the message. Only a send the server confirms closes the screen.
 */
package com.peltavio.chatScreen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.R;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.messages.models.ComposeMessageRequest;
import com.peltavio.messages.models.FileDetail;
import com.peltavio.peltavio.chatScreen.AddRecipients;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import droidninja.filepicker.FilePickerBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a message and sends it (composeMessage). Its recipients are handed over by the starter
 * ("fromUserProfile", "recipientId" as "[1, 2]" or "1,2", "recipientNames", and a
 * "messageSubject"), or else picked in AddRecipients, which leaves them under "recipientList" and
 * "recipientNames" in the preferences. Photos picked with Attach are uploaded to Cloudinary and sent
 * as the message's files.
 */
public class ComposeNewMessage extends AppCompatActivity {
    /**
     * Starts empty, so send refuses until recipients are set. showRecipients is the only writer.
     */
    private String recipientIds = "";
    private TextView tvRecipients;
    /**
     * Gets one entry per successful upload, in upload order. Nothing removes entries.
     */
    private final List<FileDetail> attachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_new_message);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        tvRecipients = findViewById(R.id.tvRecipients);
        EditText etMessageSubject = findViewById(R.id.etMessageSubject);
        EditText etMessageBody = findViewById(R.id.etMessageBody);
        // A missing extra gives null, which leaves the subject empty.
        etMessageSubject.setText(getIntent().getStringExtra("messageSubject"));
        if (getIntent().getBooleanExtra("fromUserProfile", false)) {
            // The unchecked cast expects a serialized list of strings. A missing extra gives null,
            // and the add-recipients prompt shows.
            showRecipients(getIntent().getStringExtra("recipientId"), (List<String>) getIntent().getSerializableExtra("recipientNames"));
        } else {
            // Clears an earlier compose's picks, so the first onResume shows none.
            AppUtils.sharedpreferences.edit().remove("recipientList").remove("recipientNames").apply();
            tvRecipients.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current ids are passed along so AddRecipients can show them as already
                    // picked.
                    startActivity(new Intent(ComposeNewMessage.this, AddRecipients.class)
                            .putExtra("selectedRecipients", recipientIds));
                }
            });
        }
        findViewById(R.id.btnAttach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks a single photo; the result arrives in onActivityResult.
                FilePickerBuilder.getInstance().setActivityTheme(R.style.LibAppTheme)
                        .enableImagePicker(true).setMaxCount(1).pickPhoto(ComposeNewMessage.this);
            }
        });
        findViewById(R.id.btnSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(etMessageSubject.getText().toString().trim(),
                        etMessageBody.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when AddRecipients closes, which is how its picks reach this screen.
        if (!getIntent().getBooleanExtra("fromUserProfile", false)) {
            // The names are stored as a JSON array. An absent key reads as "[]", which gives an
            // empty list and the add-recipients prompt.
            showRecipients(AppUtils.sharedpreferences.getString("recipientList", ""), new Gson().fromJson(
                    AppUtils.sharedpreferences.getString("recipientNames", "[]"), new TypeToken<List<String>>() {
                    }.getType()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is matched by request code 233 and the extra SELECTED_PHOTOS. Only
        // the first path is uploaded, in line with setMaxCount(1).
        if (requestCode == 233 && resultCode == RESULT_OK && data != null) {
            upload(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
        }
    }

    /** Uploads the photo off the main thread; its URL and size join the attachments. */
    private void upload(String path) {
        AppUtils.showLoadingIndicatorDialog(true, getString(R.string.uploading_attachment), this, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options size = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading pixels. Both
                // stay -1 if the file cannot be decoded.
                size.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, size);
                String url = null;
                try {
                    // The upload blocks, which is why it runs on this worker thread. The reply's
                    // secure_url becomes the attachment's URL.
                    url = new Cloudinary(AppUtils.getConfig()).uploader().upload(path, ObjectUtils.emptyMap()).get("secure_url").toString();
                } catch (IOException | RuntimeException e) {
                    // Any IO or runtime failure, including a reply without secure_url (toString on
                    // null), leaves url null. The UI thread then reports the failure.
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the UI runnable can read it.
                String uploaded = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog closes either way. A null URL shows the generic error
                        // text.
                        AppUtils.showLoadingIndicatorDialog(false, uploaded == null ? getString(R.string.something_went_wrong) : null, ComposeNewMessage.this, uploaded != null);
                        if (uploaded != null) {
                            // FileDetail takes the URL, then the height, then the width, as
                            // strings. For example, a photo 1080 wide and 1920 high gives (url,
                            // "1920", "1080").
                            attachments.add(new FileDetail(uploaded, String.valueOf(size.outHeight), String.valueOf(size.outWidth)));
                            ((TextView) findViewById(R.id.btnAttach)).setText(getString(R.string.attachments_count, attachments.size()));
                        }
                    }
                });
            }
        }).start();
    }

    private void showRecipients(String ids, List<String> names) {
        // "[1, 2]" and "1,2" both become "1,2". A null gives "", which blocks sending.
        recipientIds = ids == null ? "" : ids.replaceAll("[\\[\\] ]", "");
        // Names are joined with ", ". A null or empty list shows the add-recipients prompt
        // instead.
        tvRecipients.setText(names == null || names.isEmpty() ? getString(R.string.add_recipients) : TextUtils.join(", ", names));
    }

    private void send(String subject, String body) {
        // The subject may be empty; only recipients and a body are required.
        if (recipientIds.isEmpty() || body.isEmpty()) {
            Toast.makeText(this, R.string.please_add_recipients_and_a_message, Toast.LENGTH_SHORT).show();
            return;
        }
        PeltavioRestClient.getInstance().getApiService().composeMessage(new ComposeMessageRequest(
                AppUtils.sharedpreferences.getString("userId", ""), AppUtils.sharedpreferences.getString("schoolId", ""),
                AppUtils.sharedpreferences.getString("academicYearId", ""), subject, body, recipientIds, attachments))
                .enqueue(new Callback<FeedPostResponse>() {
                    @Override
                    public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {
                        // Counts as sent only when the reply is 2xx and its body reports isOk.
                        boolean sent = response.isSuccessful() && response.body() != null && response.body().isOk();
                        // The server's message is shown whatever the outcome. The generic text is
                        // used when there is no body, as with an error status.
                        Toast.makeText(ComposeNewMessage.this, response.body() != null ? response.body().getMessage()
                                : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        if (sent) {
                            // Only a confirmed send closes the screen, so after a failure the
                            // subject, body and attachments stay for another try.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                        // On a network or conversion failure the draft stays open.
                        Toast.makeText(ComposeNewMessage.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
