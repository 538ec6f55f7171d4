/*
 * Shows the current user's sent messages in a list and opens a message's attachments when its file
 * icon is tapped. onCreate checks the network and starts an asynchronous fetch whose request is
 * built from three integer ids kept in shared preferences; the reply goes through populateAdapter,
 * which stores the list in sentMessageList and binds it to SentMessageAdapter. That adapter calls
 * back into onFileClicked with a row position, and the first file's extension picks the viewer:
 * documents, an image gallery or a video player. A progress dialog created once in showProgress
 * covers the fetch and is closed by hideProgress on every callback path.
 */
package com.peltavio.messages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.documentViewer.DocumentViewer;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.FilesDisplayAdapter;
import com.peltavio.feedHome.VideoViewActivity;
import com.peltavio.feedPost.ImagesListingScreen;
import com.peltavio.messages.models.sentItems.SentItemRequest;
import com.peltavio.messages.models.sentItems.SentItemResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the row listener for SentMessageAdapter and as the click listener for the files popup,
 * so both route taps back to this activity.
 */
public class SentMessageActivity extends AppCompatActivity implements SentMessageAdapter.SentMessageAdapterListener, FilesDisplayAdapter.FileClickListener {
    private ListView lvSentMessage;
    private RelativeLayout rlNoFeed;
    private ImageView ivNoFeed;
    private TextView tvError;
    private Dialog pd;
    private SentMessageAdapter sentMessageAdapter;
    /**
     * Set only by populateAdapter; onFileClicked indexes into it by the adapter position, so it
     * must hold the same list the ListView shows.
     */
    private List<SentItemResponse.SentMessage> sentMessageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_message);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.sent_messages));
        }

        lvSentMessage = findViewById(R.id.lvSentMessage);
        rlNoFeed = findViewById(R.id.rlNoFeed);
        ivNoFeed = findViewById(R.id.ivNoFeed);
        tvError = findViewById(R.id.tvError);
        rlNoFeed.setVisibility(View.GONE);

        // Offline, only the error is shown: no request is sent, no list appears and nothing
        // retries later.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchSentMessagesFromServer();
        } else {
            AppUtils.showInternetError(this);
        }
    }

    private void fetchSentMessagesFromServer() {
        showProgress();
        // All three preferences must hold integer text, since Integer.parseInt throws on the empty
        // default or on any non-numeric value.
        SentItemRequest sentItemRequest
                = new SentItemRequest(Integer.parseInt(AppUtils.sharedpreferences.getString("userId", "")),
                Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "")),
                Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")));
        Call<SentItemResponse> call = PeltavioRestClient.getInstance().getApiService().fetchSentMessages(sentItemRequest);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, so the views can be changed inside them.
        call.enqueue(new Callback<SentItemResponse>() {
            @Override
            public void onResponse(Call<SentItemResponse> call, Response<SentItemResponse> response) {
                if (response.isSuccessful()) {
                    // HTTP success can still carry a server-side failure flag; in that case the
                    // server's own message is toasted and the empty-list panel is shown.
                    if (response.body().isOk()) {
                        hideProgress();
                        populateAdapter(response.body().getSentMessageList());
                    } else {
                        hideProgress();
                        Toast.makeText(SentMessageActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        rlNoFeed.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-2xx reply only toasts a generic error, so the empty-list panel stays
                    // hidden and the list stays blank.
                    Toast.makeText(SentMessageActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<SentItemResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(SentMessageActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the list for later click lookups, then shows either the list or the empty-list panel.
     */
    private void populateAdapter(List<SentItemResponse.SentMessage> sentMessageList) {
        this.sentMessageList = sentMessageList;
        if (sentMessageList.size() > 0) {
            rlNoFeed.setVisibility(View.GONE);
            // The adapter is built once and bound to the ListView; later calls only ask the
            // existing adapter to redraw.
            if (sentMessageAdapter != null) {
                sentMessageAdapter.notifyDataSetChanged();
            } else {
                sentMessageAdapter = new SentMessageAdapter(this, sentMessageList, this);
                lvSentMessage.setAdapter(sentMessageAdapter);
            }
        } else {
            rlNoFeed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is created lazily on first use and reused afterwards; being cancelable lets the
     * user dismiss it with back while the request is still running.
     */
    public void showProgress() {
        if (pd == null) {
            pd = DialogHandler.getInstance().createProgress(this, this);
            pd.setCancelable(true);
        }
        pd.show();
    }

    public void hideProgress() {
        // Skipped when the dialog was never made or is already hidden, and while the activity is
        // finishing, so a reply that arrives as the screen closes does not touch a dialog on a
        // closing window.
        if (pd != null && pd.isShowing() && !isFinishing()) {
            pd.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // The home arrow closes the screen, and the event is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDeleteFileClicked(int position) {

    }

    @Override
    public void onFileClicked(int position) {
        // Only the first attachment's name decides how the whole message's files are opened.
        String filePath = sentMessageList.get(position).getFileList().get(0);
        // The name is split on every dot and the last piece is taken, so "report.final.pdf" gives
        // "pdf"; a name with no dot yields the whole string.
        List<String> splitFileArray = Arrays.asList(filePath.split("\\."));
        String extension = splitFileArray.get((splitFileArray.size() - 1));
        // Matching is case-sensitive and exact, so an extension such as "PDF" or one not listed
        // falls through and the tap does nothing.
        switch (extension) {
            case "pdf":
            case "xlsx":
            case "xls":
            case "ppt":
            case "pptx":
            case "doc":
            case "docx":
            case "txt":
            case "csv":
                // Several documents open a chooser popup; a single document is opened directly.
                if (sentMessageList.get(position).getFileList().size() > 1) {
                    openFileListPopup(sentMessageList.get(position));
                } else {
                    Log.d("Opening file", "openFileFromUrl *********************");
                    openFileFromUrl(sentMessageList.get(position).getFileList().get(0), splitFileArray.get((splitFileArray.size() - 1)));
                }
                break;
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
                // Every path in the list is wrapped, not just the first, so the gallery shows all
                // of the message's files with an empty first field on each entry.
                List<FeedListResponse.PhotosUploaded> uploadedFileList = new ArrayList<>();
                for (String path : sentMessageList.get(position).getFileList()) {
                    uploadedFileList.add(new FeedListResponse.PhotosUploaded("", path));
                }
                Intent intent = new Intent(SentMessageActivity.this, ImagesListingScreen.class);
                intent.putExtra("fromFeedList", true);
                intent.putExtra("mFilePathList", (Serializable) uploadedFileList);
                startActivity(intent);
                break;
            case "mp4":
                Intent videoIntent = new Intent(SentMessageActivity.this, VideoViewActivity.class);
                File myFile;
                // The video path comes from getFileName, not the file list; a copy already saved
                // under PeltavioCRM/Downloads with the same last path segment is played instead of
                // streaming the URL.
                String url = sentMessageList.get(position).getFileName();
                myFile = new File(Environment.getExternalStorageDirectory() + "/PeltavioCRM/Downloads/" + url.substring(url.lastIndexOf("/") + 1));
                if (myFile.exists()) {
                    videoIntent.putExtra("videoPath", myFile.getPath());
                } else {
                    videoIntent.putExtra("videoPath", url);
                }
                startActivity(videoIntent);
                break;
        }
    }

    private void openFileListPopup(SentItemResponse.SentMessage sentMessage) {
        View convertView = View.inflate(this, R.layout.dialog, null);
        ListView listview = convertView.findViewById(R.id.listviewDiaryList);
        LinearLayout rlSelectAll = convertView.findViewById(R.id.llSelectAll);
        rlSelectAll.setVisibility(View.GONE);
        // The popup lists every file of the message and registers this activity as its click
        // listener.
        FilesDisplayAdapter filesDisplayAdapter = new FilesDisplayAdapter(sentMessage.getFileList(), this, false, true, this);
        listview.setAdapter(filesDisplayAdapter);
        new AlertDialog.Builder(this)
                .setTitle(App.getContext().getResources().getString(R.string.files))
                .setView(convertView)
                .setNegativeButton(App.getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Remote URLs containing "cloudinary" or "institution" are shown as given, "peltavio" paths get
     * BASE_URL plus "/photolibrary/" in front, and anything else is treated as a local file path.
     */
    private void openFileFromUrl(String fileUrl, String fileType) {
        // Branches are tested in this order, so a URL containing both "cloudinary" and "peltavio"
        // takes the first branch and is used unchanged.
        if (fileUrl.contains("cloudinary") || fileUrl.contains("institution")) {
            Intent intent = new Intent(SentMessageActivity.this, DocumentViewer.class);
            intent.putExtra("documentUrl", fileUrl);
            startActivity(intent);
        } else if (fileUrl.contains("peltavio")) {
            Intent intent = new Intent(SentMessageActivity.this, DocumentViewer.class);
            // For example "peltavio/report.pdf" becomes BASE_URL followed by
            // "/photolibrary/peltavio/report.pdf".
            intent.putExtra("documentUrl", WebServiceURLS.BASE_URL + "/photolibrary/" + fileUrl);
            startActivity(intent);
        } else {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the extension alone and may be null when the map has no
            // entry for it.
            String type = mime.getMimeTypeFromExtension(fileType);
            File file = new File(fileUrl);
            // The local file is shared through a FileProvider content URI; the authority must
            // match the provider declared for the app, or getUriForFile throws.
            Uri apkURI = FileProvider.getUriForFile(this, "com.oxebow.peltavio.fileprovider", file);
            intent.setDataAndType(apkURI, type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24 the receiving app needs this flag to read the content URI.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Any failure to start a viewer, such as no app handling the type, is caught and
            // reported with a toast instead of crashing.
            try {
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(SentMessageActivity.this, App.getContext().getResources().getString(R.string.no_app_found_for_opening_this_file), Toast.LENGTH_LONG).show();
            }
        }
    }
}
