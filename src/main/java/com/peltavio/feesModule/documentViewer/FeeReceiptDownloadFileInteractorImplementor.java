/*
 * Downloads a file from a URL through the app's Retrofit client and, on a successful response,
 * streams the body on a worker thread into the Peltavio/Media/Documents folder on external storage.
 * While it copies, it updates one progress notification. It then builds a view intent for the file through a
 * FileProvider, picks a MIME type from the file name, and starts the intent if some app can handle
 * it. The Context given to download is kept in a field for the later write step, so it must stay
 * valid until the callback runs.
 */
package com.peltavio.feesModule.documentViewer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.peltavio.App;
import com.peltavio.R;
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

public class FeeReceiptDownloadFileInteractorImplementor implements FeeReceiptDownloadFileInteractor {

    private static final String TAG = FeeReceiptDownloadFileInteractorImplementor.class.getName();
    /**
     * Set on each download call and read by writeResponseBodyToDisk; a second download before the
     * first callback would replace it.
     */
    Context context;


    @Override
    public void download(final String url, Context context) {
        this.context = context;
        // The whole URL is passed to the API service; enqueue runs the request off the main thread
        // and delivers the result to the callback later.
        Call<ResponseBody> call = PeltavioRestClient.getInstance().getApiService().downloadFileWithDynamicUrlSync(url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true only for HTTP 2xx codes; any other code is logged and
                // nothing is written.
                if (response.isSuccessful()) {
                    Log.d(TAG, "server contacted and has file");

                    // The body is streamed on a worker thread, so the read and the copy stay off
                    // the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean writtenToDisk = false;
                            try {
                                writtenToDisk = writeResponseBodyToDisk(response.body(), url.substring(url.lastIndexOf("/")));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "file download was a success? " + writtenToDisk);
                        }
                    }).start();
                } else {
                    Log.d(TAG, "server contact failed");
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged; the user sees nothing.
                Log.e(TAG, "error");
            }
        });
    }


    /**
     * Writes the downloaded file to the documents folder, showing progress in a notification,
     * and opens it with a matching app when done.
     *
     * @param body     {@link ResponseBody} returned from sever
     * @param filename {@link String}
     * @return boolean
     * @throws IOException
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filename) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // Notification id 1 is used for every update, so each notify replaces the same entry
        // instead of adding a new one.
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(App.getContext().getResources().getString(R.string.downloading_file))
                .setSmallIcon(R.drawable.notification_logo)
                .setContentInfo("0%");

        // The maximum is 100 with a determinate bar, matching the percentage computed in the copy
        // loop.
        mBuilder.setProgress(100, 0, false);
        mNotifyManager.notify(1, mBuilder.build());
        mBuilder.setAutoCancel(false);

        // Toasts and the viewer are shown from the main thread; this method runs on a worker.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, App.getContext().getResources().getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
            }
        });

        // mkdirs creates the whole folder chain; its result is ignored because the folder may
        // already exist.
        new File(Environment.getExternalStorageDirectory().getPath()
                + "/Peltavio/Media/Documents").mkdirs();

        File futureStudioIconFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/Peltavio/Media/Documents" + filename);
        futureStudioIconFile.setWritable(true);
        futureStudioIconFile.setReadable(true);

        try {
            // Copies in 4096-byte chunks, so a large file is never held in memory all at once.
            byte[] fileReader = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(futureStudioIconFile);
            while (true) {
                // read returns -1 at end of stream, which ends the loop; it may return fewer than
                // 4096 bytes, so only the bytes read are written.
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // Percent done is bytes copied so far over the declared content length, e.g. 2048
                // of 8192 gives 204800 / 8192 = 25. Multiplying by 100 in long before dividing
                // avoids losing the fraction to integer division.
                int progress = (int) ((fileSizeDownloaded * 100) / fileSize);
                mBuilder.setProgress(100, progress, false)
                        .setContentInfo(progress + "%");

                mNotifyManager.notify(1, mBuilder.build());
                Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
            }

            // setProgress(0, 0, false) removes the bar, so the final notification shows only the
            // completion title.
            mBuilder.setContentTitle(App.getContext().getResources().getString(R.string.download_complete))
                    .setProgress(0, 0, false);
            mNotifyManager.notify(1, mBuilder.build());


            Intent intent = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The contains checks run in order and the first match wins; a name that matches none
            // keeps only the URI from the constructor and no explicit type.
            if (filename.contains(".docx") || filename.contains(".doc")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "application/msword");
            } else if (filename.contains(".xls") || filename.contains(".xlsx")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "application/vnd.ms-excel");
            } else if (filename.contains(".pdf")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "application/pdf");
            } else if (filename.contains(".ppt") || filename.contains(".pptx")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "application/vnd.ms-powerpoint");
            } else if (filename.contains(".txt")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "text/plain");
            } else if (filename.contains(".mp3") || filename.contains("m4a")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "audio/*");
            } else if (filename.contains(".mp4")) {
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.oxebow.peltavio.fileprovider", futureStudioIconFile), "video/*");
            }


            PackageManager packageManager = context.getPackageManager();
            // Lists the activities that can open the intent, because starting an intent with no
            // handler throws ActivityNotFoundException; with none, a toast is shown instead.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (activities.size() == 0) {
                        Toast.makeText(context, App.getContext().getResources().getString(R.string.no_app_found_for_this_type_of_file), Toast.LENGTH_SHORT).show();
                    } else {
                        context.startActivity(intent);
                    }
                }
            });

            // The flush runs after the viewer is launched. The finally block closes both streams
            // even if copying fails, and an IOException from close reaches the caller.
            outputStream.flush();

            return true;
        } catch (IOException e) {
            // An IOException while copying or opening becomes a false result instead of
            // propagating.
            return false;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
