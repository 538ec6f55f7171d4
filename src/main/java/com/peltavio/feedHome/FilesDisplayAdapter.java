/*
 * Shows a list of attached files as rows and opens the file a row stands for when the row is
 * tapped. The constructors either take ready FilesList items or build them from plain paths, and
 * getView binds each row's icon, display name, date, score and delete or deleted-state views from
 * the item at its position. A tap sends images to a zoom screen with the assessment metadata held
 * in the public fields, and plays audio in a dialog with its own MediaPlayer. Every other type
 * goes through openFileFromUrl, then to a remote viewer or to openFile's FileProvider intent.
 * Those public fields should be set before rows can be tapped, since they are read only when a tap
 * happens.
 */
package com.peltavio.feedHome;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.documentViewer.DocumentViewer;
import com.peltavio.documentViewer.DownloadFileInteractorImplementor;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedPost.ImageZoomActivity;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance's flags are fixed at construction, so every row it draws follows the same editable,
 * openable and submitted-screen mode.
 */
public class FilesDisplayAdapter extends BaseAdapter {

    /**
     * These fields are read only at tap time, into the image screen's extras and the PDF download
     * helper, and stay null unless the caller assigns them.
     */
    public  String assessmentName;
    public  String assessmentCreatedTime;
    public  String studentName;
    public  long feedId;
    public  String comment;
    public  String rollNumber;


    private Context context;
    private List<FilesList> fileList;
    private LayoutInflater inflater;
    private boolean isEditable;
    private FileClickListener fileClickListener;
    /**
     * These row view fields are overwritten on every getView call, so they only point at the row
     * currently being bound; click listeners capture position, not these fields.
     */
    private TextView txtFileUploadedName;
    private ImageView imgCancelFileUploadSelection;
    private ImageView imgFileUpload;
    private RelativeLayout rlFileLayout;
    /**
     * When false, rows get no tap listener at all and cannot be opened.
     */
    private boolean openable;

    private TextView txtFileSubmittedDate, txtFileScore;
    private ViewCheckedFileClickedListener viewCheckedFileClickedListener;
    private ImageView imgViewCheckedFile;
    /**
     * Turns on the view-checked button and the score field in every row.
     */
    private boolean fromSubmittedAssessmentScreen;
    private TextView txtFileDeletedStatus;
    /**
     * Only takes effect together with fromSubmittedAssessmentScreen; then every item must have a
     * non-null status.
     */
    private boolean shouldShowDeletedFiles;

    /**
     * Each path becomes an item whose name is File.getName() and whose extension is the text after
     * the last dot. For "/a/b/report.final.pdf" that gives "report.final.pdf" and "pdf". With no
     * dot, lastIndexOf returns -1, so substring(0) makes the whole path the extension. A null
     * entry throws inside the try and is skipped. A null list throws before the loop.
     */
    public FilesDisplayAdapter(List<String> fileList, Context context, boolean isEditable, boolean openable,
                               FileClickListener interaction) {

        this.context = context;
        this.isEditable = isEditable;
        this.fileClickListener = interaction;
        this.openable = openable;

        this.fileList = new ArrayList<>();

        for (String url : fileList) {
            try {
                File file = new File(url);

                String fileUrl = url;

                this.fileList.add(new FilesList(file.getName(),fileUrl.substring(fileUrl.lastIndexOf(".")+1),url));
            }catch (Exception e){
                // entries that cannot be parsed are skipped
            }
        }
    }

    /**
     * Keeps the caller's list by reference, so later edits to it appear once the adapter is
     * notified; the checked-file and deleted-status features stay off.
     */
    public FilesDisplayAdapter(Context context, List<FilesList> fileList, boolean isEditable, boolean openable,
                               FileClickListener interaction) {

        this.context = context;
        this.isEditable = isEditable;
        this.fileClickListener = interaction;
        this.openable = openable;

        this.fileList = fileList;

    }

    /**
     * When fromSubmittedAssessmentScreen is true, viewCheckedFileClickedListener must be non-null,
     * because the row's checked-file button calls it directly.
     */
    public FilesDisplayAdapter(Context context, ViewCheckedFileClickedListener viewCheckedFileClickedListener,
                               boolean fromSubmittedAssessmentScreen, List<FilesList> fileList, boolean isEditable,
                               boolean openable, FileClickListener interaction) {

        this.context = context;
        this.isEditable = isEditable;
        this.fromSubmittedAssessmentScreen = fromSubmittedAssessmentScreen;
        this.fileClickListener = interaction;
        this.viewCheckedFileClickedListener = viewCheckedFileClickedListener;
        this.openable = openable;

        this.fileList = fileList;

    }

    /**
     * Same as the previous constructor, plus the flag that shows the deleted label for items whose
     * status is not active.
     */
    public FilesDisplayAdapter(Context context, ViewCheckedFileClickedListener viewCheckedFileClickedListener,
                               boolean fromSubmittedAssessmentScreen, List<FilesList> fileList, boolean isEditable,
                               boolean openable, boolean shouldShowDeletedFiles, FileClickListener interaction) {

        this.context = context;
        this.isEditable = isEditable;
        this.fromSubmittedAssessmentScreen = fromSubmittedAssessmentScreen;
        this.fileClickListener = interaction;
        this.viewCheckedFileClickedListener = viewCheckedFileClickedListener;
        this.openable = openable;
        this.shouldShowDeletedFiles = shouldShowDeletedFiles;

        this.fileList = fileList;

    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once from the context on first use and reused for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled row is reused as is, so anything set only conditionally below may still show
        // the previous item's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_upload_list_item, parent, false);
        }


        txtFileUploadedName=convertView.findViewById(R.id.txtFileUploadedName);
        txtFileDeletedStatus = convertView.findViewById(R.id.txtFileDeletedStatus);
        txtFileSubmittedDate = convertView.findViewById(R.id.tvSubmittedDate);
        txtFileScore = convertView.findViewById(R.id.etFileScore);
        imgCancelFileUploadSelection = convertView.findViewById(R.id.imgCancelFileUploadSelection);
        imgFileUpload = convertView.findViewById(R.id.imgFileUpload);

        // The button and score are only made visible here, never hidden, which works because the
        // flag cannot change for this instance.
        if (fromSubmittedAssessmentScreen) {
            imgViewCheckedFile = convertView.findViewById(R.id.imgViewCheckedFile);
            imgViewCheckedFile.setVisibility(View.VISIBLE);
            txtFileScore.setVisibility(View.VISIBLE);
            imgViewCheckedFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewCheckedFileClickedListener.onViewCheckedFileClicked(position);
                }
            });
        }

        rlFileLayout=convertView.findViewById(R.id.rlFileLayout);



        // Tapping the cancel icon only reports the position; removing the item and calling
        // refreshAdapter is left to the listener.
        imgCancelFileUploadSelection.setImageResource(R.drawable.cancel_files);
        if (isEditable) {
            imgCancelFileUploadSelection.setVisibility(View.VISIBLE);
        } else {
            imgCancelFileUploadSelection.setVisibility(View.GONE);
        }

        // Matching is case-insensitive. The icon is cleared first, so an extension outside these
        // lists shows no icon.
        imgFileUpload.setImageDrawable(null);
        // For example "DOCX" and "doc" both get the doc icon, and "JPEG" gets the image icon.
        if(AppUtils.stringNotEmpty(fileList.get(position).getFileExtension())){
            if(fileList.get(position).getFileExtension().equalsIgnoreCase("pdf")){
                imgFileUpload.setImageResource(R.drawable.pdf);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("doc")){
                imgFileUpload.setImageResource(R.drawable.doc);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("docx")){
                imgFileUpload.setImageResource(R.drawable.doc);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("ppt")){
                imgFileUpload.setImageResource(R.drawable.ppt);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("pptx")){
                imgFileUpload.setImageResource(R.drawable.ppt);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("xls")){
                imgFileUpload.setImageResource(R.drawable.xls);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("xlsx")){
                imgFileUpload.setImageResource(R.drawable.xls);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("csv")){
                imgFileUpload.setImageResource(R.drawable.csv);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("txt")){
                imgFileUpload.setImageResource(R.drawable.txt);
            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("mp3") ||
                    fileList.get(position).getFileExtension().equalsIgnoreCase("m4a") ||
                    fileList.get(position).getFileExtension().equalsIgnoreCase("aac")){
                imgFileUpload.setImageResource(R.drawable.audio_icon);

            }else if (fileList.get(position).getFileExtension().equalsIgnoreCase("jpg") ||
                    fileList.get(position).getFileExtension().equalsIgnoreCase("jpeg") ||
                    fileList.get(position).getFileExtension().equalsIgnoreCase("png") ||
                    fileList.get(position).getFileExtension().equalsIgnoreCase("webp")){
                imgFileUpload.setImageResource(R.drawable.jpeg);
            }
        }

        // Outside this condition the deleted label keeps whatever visibility the layout or a
        // recycled row gave it.
        if (fromSubmittedAssessmentScreen && shouldShowDeletedFiles) {

            // Any casing of "active", such as "Active", hides the label; any other value, for
            // example "removed", shows it.
            if (fileList.get(position).getStatus().equalsIgnoreCase("active")) {
                txtFileDeletedStatus.setVisibility(View.GONE);
            } else {
                txtFileDeletedStatus.setVisibility(View.VISIBLE);
            }
        }

        // Only names of 27 or more characters whose first two underscore-separated segments are
        // digits lose their first 27 characters. "my_long_file_name_for_report.pdf" is 32 long but
        // starts with "my", so it is shown whole.
        try{
            /*strip the 27-character numeric prefix added to file names on the server*/
            if (fileList.get(position).getFileName().length() >= 27) {

                String[] words = fileList.get(position).getFileName().split("_");

                if (words.length>0) {
                    try {

                        String year = words[0];
                        // A name with no underscore has no second segment, so this throws and the
                        // catch shows the full name.
                        String month = words[1];
                        if (TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month)) {
                            txtFileUploadedName.setText(fileList.get(position).getFileName().substring(27, fileList.get(position).getFileName().length()));
                        } else {
                            txtFileUploadedName.setText(fileList.get(position).getFileName());
                        }
                    } catch (Exception e) {
                        txtFileUploadedName.setText(fileList.get(position).getFileName());
                        e.printStackTrace();
                    }
                }
            } else {
                txtFileUploadedName.setText(fileList.get(position).getFileName());
            }
        }catch (Exception e){
            // A null file name lands here and leaves the label untouched, so a recycled row would
            // keep its earlier text.
            e.printStackTrace();
        }

        // The date is reformatted by getDateInCorrectFormat, which returns "" for null or blank
        // input.
        txtFileSubmittedDate.setText(getDateInCorrectFormat(fileList.get(position).getFileCreated()));
        txtFileScore.setText(fileList.get(position).getScore());

        imgCancelFileUploadSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileClickListener.onDeleteFileClicked(position);
            }
        });

        // Taps are routed by extension: images to ImageZoomActivity, audio to an inline player
        // dialog, everything else to openFileFromUrl.
        if(openable) {

            rlFileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileList.get(position).getFileExtension().equalsIgnoreCase("jpg") ||
                            fileList.get(position).getFileExtension().equalsIgnoreCase("jpeg") ||
                            fileList.get(position).getFileExtension().equalsIgnoreCase("png") ||
                            fileList.get(position).getFileExtension().equalsIgnoreCase("webp")) {
                        Intent intent = new Intent(context, ImageZoomActivity.class);


                        // A non-empty URL containing "institution" or the other checked host
                        // marker counts as remote and carries the assessment metadata. One
                        // containing "storage" counts as a local path and is passed as is. Any
                        // other URL is taken as relative and prefixed with
                        // WebServiceURLS.photoLibraryUrl.
                        if (!fileList.get(position).getFileUrl().equalsIgnoreCase("")) {

                            if (fileList.get(position).getFileUrl().contains("institution") ||
                                    fileList.get(position).getFileUrl().contains("cloudinary")) {
                                /*images received from the server are loaded from here*/
                                String fileName = fileList.get(position).getFileName().trim();
                                intent.putExtra("imageUrl", fileList.get(position).getFileUrl());
                                intent.putExtra("fileName",fileName);
                                intent.putExtra("assessmentName",assessmentName);
                                intent.putExtra("assessmentCreatedTime",assessmentCreatedTime);
                                intent.putExtra("studentName",studentName);
                                intent.putExtra("feedId",feedId);
                                intent.putExtra("position", position);

                            }else if(fileList.get(position).getFileUrl().contains("storage")){
                                intent.putExtra("imageUrl", fileList.get(position).getFileUrl());

                            } else {
                                intent.putExtra("imageUrl", WebServiceURLS.photoLibraryUrl + fileList.get(position).getFileUrl());
                            }
                        } else {
                            intent.putExtra("imageUrl", "");
                        }
                        // The download option is requested for every image, whichever branch built
                        // the URL.
                        intent.putExtra("showDownload", true);
                        context.startActivity(intent);

                    } else if (fileList.get(position).getFileExtension().equalsIgnoreCase("mp3") ||
                            fileList.get(position).getFileExtension().equalsIgnoreCase("m4a") ||
                            fileList.get(position).getFileExtension().equalsIgnoreCase("aac")) {

                        // A null or empty URL skips the player entirely and only shows the "not
                        // found" toast.
                        String audioUrl = fileList.get(position).getFileUrl();
                        if (audioUrl != null && !audioUrl.isEmpty()) {
                            // Show a progress dialog while loading the audio
                            ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading audio...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Create a MediaPlayer instance
                            MediaPlayer mediaPlayer = new MediaPlayer();

                            // Only IOException from setDataSource is handled here; the player is
                            // released at once so it does not hold resources after the early
                            // return.
                            try {
                                mediaPlayer.setDataSource(audioUrl);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                                // Dismiss the progress dialog and show error message
                                progressDialog.dismiss();
                                Toast.makeText(context, "Error loading audio", Toast.LENGTH_SHORT).show();
                                return;
                            }


                            // Set the OnPreparedListener to handle when the audio is ready to play
                            mediaPlayer.setOnPreparedListener(mp -> {
                                // Dismiss the progress dialog
                                progressDialog.dismiss();

                                // Show the dialog with audio player controls
                                Dialog audioDialog = new Dialog(context);
                                audioDialog.setContentView(R.layout.dialog_audio_player);
                                ImageButton playButton = audioDialog.findViewById(R.id.playButton);
                                ImageButton stopButton = audioDialog.findViewById(R.id.stopButton);
                                ImageButton pauseButton = audioDialog.findViewById(R.id.pauseButton);

                                // A one-element array lets the lambdas flip the flag, since
                                // captured locals must be effectively final; it tracks what the
                                // play button currently shows.
                                final boolean[] isPlaying = {false};
                                playButton.setOnClickListener(view -> {
                                    if (!isPlaying[0]) {
                                        // Start playback and update button icon to "pause"
                                        mediaPlayer.start();
                                        playButton.setImageResource(android.R.drawable.ic_media_pause);
                                        isPlaying[0] = true;
                                    } else {
                                        // Pause playback and update button icon to "play"
                                        mediaPlayer.pause();
                                        playButton.setImageResource(android.R.drawable.ic_media_play);
                                        isPlaying[0] = false;
                                    }
                                });

                                // Set up the pause button listener

                                pauseButton.setOnClickListener(view -> {
                                    // Pause playback and reset media player
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        mediaPlayer.seekTo(0);
                                        playButton.setImageResource(android.R.drawable.ic_media_play);
                                        isPlaying[0] = false;
                                    }
                                });
                                // After release the dismiss listener calls stop and release again;
                                // stop on a released player throws IllegalStateException, which
                                // that listener's catch absorbs.
                                stopButton.setOnClickListener(view -> {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                    }
                                    mediaPlayer.release();
                                    audioDialog.dismiss(); // Close the dialog
                                });

                                // Closing the dialog by back press or an outside tap also stops
                                // and frees the player here.
                                audioDialog.setOnDismissListener(dialog -> {
                                    try {
                                        mediaPlayer.stop();  // Stop playback when the dialog is closed
                                        mediaPlayer.release(); // Release resources
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                // The width is widened only when the dialog shows, because its
                                // window attributes are applied at that point.
                                audioDialog.setOnShowListener(dialog -> {
                                    Window window = audioDialog.getWindow();
                                    if (window != null) {
                                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                        layoutParams.copyFrom(window.getAttributes());

                                        // Customize width and height dynamically
                                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                        window.setAttributes(layoutParams);
                                    }
                                });
                                audioDialog.show();
                            });


                            // Handle any errors during loading
                            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                if (progressDialog.isShowing()) {
                                    mp.release();
                                }
                                progressDialog.dismiss();
                                Toast.makeText(context, "Error loading audio", Toast.LENGTH_SHORT).show();
                                return true; // Return true if error is handled
                            });

                        } else {
                            Toast.makeText(context, "Audio file not found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Image and audio types were caught above, so openFileFromUrl only
                        // receives other extensions from this tap.
                        openFileFromUrl(fileList.get(position));

                    }
                }
            });
        }
        return convertView;
    }



    /**
     * Swaps in the caller's list by reference and redraws every row.
     */
    public void refreshAdapter(List<FilesList> fileList){

        this.fileList = fileList;
        notifyDataSetChanged();

    }

    /**
     * Builds items the same way as the path constructor but without its try, so a null entry
     * throws here instead of being skipped.
     */
    public void updateAdapter(List<String> fileList){
        this.fileList = new ArrayList<>();

        for (String url : fileList) {
            String fileName = new File(url).getName();
            this.fileList.add(new FilesList(fileName,url.substring(url.lastIndexOf(".")+1),url));
        }
        notifyDataSetChanged();
    }

    /**
     * The only callback for the editable mode: a row's cancel icon reports its position.
     */
    public interface FileClickListener {
        void onDeleteFileClicked(int position);
    }

    static class ViewHolder {
        ImageView imgSelectedImages, imgCancelImageSelection;
        TextView txtEditImage;
        EditText editImageCaption;
    }

    public interface ViewCheckedFileClickedListener {
        void onViewCheckedFileClicked(int position);
    }

    /**
     * A URL containing any of the three checked markers is opened remotely, with images going to
     * ImageFullScreenView and anything else to DocumentViewer with the URL. Any other URL is
     * treated as a local file path, and the "storage" branch and the final branch both hand it to
     * openFile with the item's name.
     */
    private void openFileFromUrl(FilesList file){

        if (file.getFileUrl().contains("cloudinary")||file.getFileUrl().contains("institution")
                ||file.getFileUrl().contains("pub")
        ) {
            if (file.getFileExtension().equalsIgnoreCase("jpeg") || file.getFileExtension().equalsIgnoreCase("jpg")
                    || file.getFileExtension().equalsIgnoreCase("png")
                    || file.getFileExtension().equalsIgnoreCase("webp")) {
                Intent intent = new Intent(context, ImageFullScreenView.class);
                intent.putExtra("fromFeedList", true);
                intent.putExtra("imageUrl", file.getFileUrl());
                context.startActivity(intent);
            } else {
                // Document types such as .pdf
                Intent intent = new Intent(context, DocumentViewer.class);
                intent.putExtra("documentUrl", file.getFileUrl());
                context.startActivity(intent);
            }
        } else if (file.getFileUrl().contains("storage")) {
            File downloadedFile = new File(file.getFileUrl());

            openFile(downloadedFile,file.getFileName());

        } else {
            File fileNew = new File(file.getFileUrl());
            openFile(fileNew,file.getFileName());
        }
    }

    /**
     * The name passed in decides the MIME type through substring checks in order. "notes.docx"
     * matches ".doc", and "budget.xlsx" matches ".xls", so it gets the Excel type. "m4a" is
     * checked without a dot, so it matches anywhere in the name. A name matching none of the
     * checks leaves the intent with a content URI but no type.
     */
    private void openFile(File file, String fileType) {

        // FileProvider only serves files under the paths configured for that authority and throws
        // IllegalArgumentException for anything else, before any check below runs.
        Intent intent = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile
                (context, "com.oxebow.peltavio.fileprovider", file));
        // Without this read grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fileType.contains(".docx") || fileType.contains(".doc")) {
            // Word document
            intent.setDataAndType(FileProvider.getUriForFile
                    (context, "com.oxebow.peltavio.fileprovider", file), "application/msword");
        } else if (fileType.contains(".xls") || fileType.contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(FileProvider.getUriForFile
                            (context, "com.oxebow.peltavio.fileprovider", file),
                    "application/vnd.ms-excel");
        } else if (fileType.contains(".pdf")) {
            // PDF file
            Log.e("downloadedFile====", file.toString());
            // For PDFs a download is also started with the file name and the assessment metadata,
            // before the view intent is resolved below.
            DownloadFileInteractorImplementor downloadFileInteractor = new DownloadFileInteractorImplementor();

            downloadFileInteractor.assessmentName = assessmentName;
            downloadFileInteractor.assessmentCreatedTime = assessmentCreatedTime;
            downloadFileInteractor.studentName = studentName;

            downloadFileInteractor.download(fileType, context);
            intent.setDataAndType(FileProvider.getUriForFile
                            (context, "com.oxebow.peltavio.fileprovider", file),
                    "application/pdf");


        } else if (fileType.contains(".ppt") || fileType.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(FileProvider.getUriForFile
                            (context, "com.oxebow.peltavio.fileprovider", file),
                    "application/vnd.ms-powerpoint");
        }else if(fileType.contains(".txt")){
            intent.setDataAndType(FileProvider.getUriForFile
                            (context, "com.oxebow.peltavio.fileprovider", file),
                    "text/plain");
        }else if (fileType.contains(".mp3")||fileType.contains("m4a")) {
            // Audio file
            intent.setDataAndType(FileProvider.getUriForFile
                            (context, "com.oxebow.peltavio.fileprovider", file),
                    "audio/*");
        } else if (fileType.contains(".mp4")) {
            // Video file
            intent.setDataAndType(FileProvider.getUriForFile
                            (context, "com.oxebow.peltavio.fileprovider", file),
                    "video/*");
        }

        // When no installed activity can handle the intent, a toast is shown instead of calling
        // startActivity, which would otherwise throw.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list =  pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {

            Toast.makeText(context, App.getContext().getResources().getString(R.string.no_app_found_for_this_type_of_file), Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);


        }
    }
    /**
     * Expects a date part and a time part separated by whitespace, the date as year-month-day with
     * hyphens. "AAAA-BB-CC T" becomes "CC/BB/AAAA at T". Input without a time part or with fewer
     * than three date parts throws inside the try and is returned unchanged.
     */
    private String getDateInCorrectFormat(String date){
        if (date != null && !date.trim().isEmpty()) {
            try {
                String[] dateTimeParts = date.split("\\s+");
                String[] dateParts = dateTimeParts[0].split("-");
                return dateParts[2] + "/" + dateParts[1] + "/" + dateParts[0] + " at " + dateTimeParts[1];
            }catch(Exception e){
                e.printStackTrace();
                return date;
            }
        }
        return "";
    }
}
