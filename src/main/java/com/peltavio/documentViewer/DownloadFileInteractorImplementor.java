package com.peltavio.documentViewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.retrofit.PeltavioRestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 *   This is the interactor implementor class for downloading the file
 * </p>
 */

public class DownloadFileInteractorImplementor implements DownloadFileInteractor {

    private String fileName = "";
    public String studentName = "";
    public String assessmentName = "";
    public String assessmentCreatedTime = "";
    private String root = "";
    private String filePath = "";
    private ProgressDialog progressDialog;
    private Context context;


    @Override
    public void download(String url, Context context) {
        // Both download overloads share the name, path and dialog fields, so only one download may
        // be in progress per instance at a time.
        this.context = context;

        root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        fileName = url.substring(url.lastIndexOf("/") + 1);
        // Caps the name at 100 characters while keeping the extension. For example, a
        // 120-character name ending in ".pdf" keeps its first 96 characters plus ".pdf". A long
        // name with no dot is simply cut to 100 characters.
        if (fileName.length() > 100) {
            int dot = fileName.lastIndexOf(".");
            String ext = dot < 0 ? "" : fileName.substring(dot);
            fileName = dot < 0 ? fileName : fileName.substring(0, dot);
            fileName = fileName.substring(0, 100 - ext.length()) + ext;
        }

        // Null names become "temp". Blank runs become underscores, so each name forms one path
        // segment.
        if (studentName != null) {
            studentName = studentName.trim().replaceAll("\\s+", "_");
        } else {
            studentName = "temp";
        }
        if (assessmentName != null) {
            assessmentName = assessmentName.trim().replaceAll("\\s+", "_");
        } else {
            assessmentName = "temp";
        }
        if (assessmentCreatedTime != null) {
            // Removes blanks and turns colons into underscores, so "10:30 AM" becomes "10_30AM".
            assessmentCreatedTime = assessmentCreatedTime.trim().replaceAll("\\s+", "").replaceAll(":", "_");
        } else {
            assessmentCreatedTime = "temp";
        }
        fileName = fileName.trim().replaceAll("\\s+", "_");
        if (assessmentName.length() == 0 && studentName.length() == 0) {
            filePath = "/Peltavio/";
        } else {
            filePath = "/Peltavio/Assessment/" + assessmentName + "/" + assessmentCreatedTime + "/" + studentName + "/";
        }

        File pathFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Checks root + filePath, the same folder the writer saves into, so a file that was
        // downloaded earlier is found and opened.
        File outputFile = new File(pathFile + filePath, fileName);
        if (outputFile.exists()) {
            openFile(outputFile, fileName);
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
            downloadFileWithDynamicUrlSync(url);
        }
    }

    /**
     * This method will download the file from the network
     *
     * @param files type of {@link FilesList} this files object contains the file url
     * @param context type of {@link Context}
     */
    @Override
    public void download(FilesList files, Context context) {
        this.context = context;
        // Root is set here as in download(String, Context), so this overload works on its own.
        root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        fileName = files.getFileName();
        if (fileName.length() > 100) {
            int dot = fileName.lastIndexOf(".");
            String ext = dot < 0 ? "" : fileName.substring(dot);
            fileName = dot < 0 ? fileName : fileName.substring(0, dot);
            fileName = fileName.substring(0, 100 - ext.length()) + ext;
        }
        // If any of the three names is null, or both names are blank, the file goes straight under
        // /Peltavio/ rather than a per-assessment folder.
        if (studentName == null || assessmentName == null || assessmentCreatedTime == null
                || (assessmentName.trim().length() == 0 && studentName.trim().length() == 0)) {
            filePath = "/Peltavio/";
        } else {
            studentName = studentName.trim().replaceAll("\\s+", "_");
            assessmentName = assessmentName.trim().replaceAll("\\s+", "_");
            assessmentCreatedTime = assessmentCreatedTime.trim().replaceAll("\\s+", "").replaceAll(":", "_");
            filePath = "/Peltavio/Assessment/" + assessmentName + "/" + assessmentCreatedTime + "/" + studentName + "/";
        }
        fileName = fileName.trim().replaceAll("\\s+", "_");
        File file = new File(root + filePath + fileName);
        if (file.exists()) {
            openFile(file, fileName);
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
            downloadFileWithDynamicUrlSync(files.getFileUrl());
        }
    }


    /**
     * Method to download the file using peltavio file download api
     *
     * @param fileUrl {@link String} type object indicating the url from which the file needs to be downloaded
     */
    private void downloadFileWithDynamicUrlSync(final String fileUrl) {

        Call<ResponseBody> call = PeltavioRestClient.getInstance().getApiService().
                downloadFileWithDynamicUrlSync(fileUrl);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // The network body is streamed on a separate thread so disk writes stay off
                    // the callback thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                writeResponseBodyToDisk(response.body(), fileName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    thread.start();
                } else {
                    downloadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadFailed();
            }
        });
    }

    /** Closes the progress dialog and says that the download failed. */
    private void downloadFailed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(context, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to write the downloaded file content to disk
     *
     * @param responseBody {@link ResponseBody} type object which contains the
     *                     file content in blob format.
     */
    private void writeResponseBodyToDisk(ResponseBody responseBody, String name) throws IOException {

        // This normalizes the field, but the file itself is written using the name parameter
        // captured when the download began.
        fileName = fileName.trim().replaceAll("\\s+", "_");

        // The folder is the one the download method chose in filePath, where it looked for the file.
        File folder = new File(root + filePath);
        final File downloadedFile = new File(root + filePath + name);
        // Canonical path check. A name or folder segment containing ".." or a symlink that leads
        // outside root/Peltavio is rejected before anything is created or written.
        if (!isInsideFolder(new File(root + "/Peltavio/"), downloadedFile)) {
            // The dialog is dismissed on the main thread because this code runs on a worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
            throw new IOException("File path is outside the download folder: " + name);
        }
        folder.mkdirs();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean completed = false;

        try {
            byte[] fileReader = new byte[4096];

            long fileSize = responseBody.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(downloadedFile);

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;
                // The percentage comes from bytes read against the declared length. For example,
                // 2048 of 8192 bytes gives 25. A contentLength of -1 gives negative values, and a
                // length of 0 throws ArithmeticException.
                int progress = (int) (100 * fileSizeDownloaded / fileSize);
                progressDialog.setProgress(progress);

            }

            outputStream.flush();
            inputStream.close();
            outputStream.close();
            completed = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                // ignore
            }
            // This always runs. A failed write deletes the partial file, and the viewer is only
            // opened after a complete download.
            if (!completed) {
                downloadedFile.delete();
            }
            final boolean downloaded = completed;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    if (downloaded) {
                        openFile(downloadedFile, name);
                    }
                }
            });

        }
    }


    /**
     * Checks whether the given file lies inside the given base folder
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        // The separator is appended so that a sibling folder such as "Peltavio2" does not pass the
        // prefix test for "Peltavio".
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }


    /**
     * This method will open the file from the given {@link File} path, From the given {@link File} path,
     * this method will check the file type for display
     */
    private void openFile(File path, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = "*/*";
        // Matches by substring, so the first branch wins. For example, ".docx" contains ".doc",
        // and "report.pdf.txt" is treated as PDF.
        if (name.contains(".docx") || name.contains(".doc")) {
            type = "application/msword";
        } else if (name.contains(".xls") || name.contains(".xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (name.contains(".pdf")) {
            type = "application/pdf";
        } else if (name.contains(".ppt") || name.contains(".pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (name.contains(".txt")) {
            type = "text/plain";
        } else if (name.contains(".mp3") || name.contains("m4a")) {
            type = "audio/*";
        } else if (name.contains(".mp4")) {
            type = "video/*";
        }

        intent.setDataAndType(FileProvider.getUriForFile(context,
                "com.oxebow.peltavio.fileprovider", path), type);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // startActivity is only called after checking that some activity resolves the intent,
        // which avoids ActivityNotFoundException.
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            context.startActivity(intent);
        } else {
            // If nothing handles the guessed type, the app retries as PDF before showing the
            // toast.
            intent.setDataAndType(FileProvider.getUriForFile(context,
                    "com.oxebow.peltavio.fileprovider", path), "application/pdf");

            List<ResolveInfo> activities1 = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe1 = activities1.size() > 0;
            if (isIntentSafe1)
                context.startActivity(intent);
            else {
                Toast.makeText(context, App.getContext().getResources().getString(R.string.no_app_found_for_this_type_of_file),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


}
