/*
 * Opens a document whose URL arrives in the intent. Names ending in .xls or .xlsx go to the system
 * DownloadManager and the activity closes. Other documents load in the WebView, raw for an
 * admission enquiry or wrapped in the Google Docs viewer, behind a progress dialog that the
 * page-finished check dismisses or swaps for an external PDF viewer. The download menu item prints
 * the WebView for admissions and otherwise passes the URL to a downloader. downloadImage renders
 * the root layout into an A4-sized PDF off the main thread and leaves it in pdfFile for
 * sendPDFViaMail to attach.
 */
package com.peltavio.documentViewer;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.DialogHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DocumentViewer extends AppCompatActivity {

    private WebView webview;
    private String documentUrl;
    private MenuItem menuDownload;
    private File pdfDir;
    /**
     * This is written by the worker thread in downloadImage and read on the main thread by
     * sendPDFViaMail, which is posted only after the PDF is closed.
     */
    private File pdfFile;
    private Dialog pdProgress;
    private LinearLayout llRootView;

    /**
     * Read from the FromAdmissionEnquery extra, this picks both the load URL (raw or
     * viewer-wrapped) and what the download menu item does (print or download).
     */
    private boolean fromAdmissionEnquery = false;

    /**
     * Set by the enqueue in startExcelDownload and also saved with the file name to
     * download_prefs, because the activity finishes right after enqueueing.
     */
    private long downloadId;
    /**
     * onCreate replaces this with the name taken from the URL; the initial value is only a
     * default.
     */
    private String fileName = "myfile.xlsx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_viewer);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.document_viewer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webview = (WebView) findViewById(R.id.webview);

        // documentUrl stays null when there are no extras, but the parse and the log below expect
        // it to be set.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromAdmissionEnquery = getIntent().getBooleanExtra("FromAdmissionEnquery", false);
            documentUrl = getIntent().getExtras().getString("documentUrl");
        }

        Uri uri = Uri.parse(documentUrl);
        String url = "";
        if (fromAdmissionEnquery) {
            url = documentUrl;
        } else {
            url = "http://docs.google.com/viewer?embedded=true&url=" + uri;
        }


        llRootView = (LinearLayout) findViewById(R.id.llRootView);


        Log.e("documentUrl====", documentUrl);
        fileName = getFileNameFromUrl(documentUrl);
        if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            startExcelDownload(documentUrl, fileName);
        } else {
            // The dialog stays until the page-finished check below dismisses it or triggers the
            // fallback.
            showProgress();

            // JavaScript must be enabled for the evaluateJavascript text check below.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setDomStorageEnabled(true);

            webview.setWebViewClient(new WebViewClient() {

                // onPageFinished can fire more than once for one load, so this flag lets the
                // fallback close the activity and open the external viewer only once.
                private boolean fallbackTriggered = false;

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Check if "No preview available" is present
                    view.evaluateJavascript("(function() { return document.body.innerText; })();", s -> {
                        // The callback receives the body text as a JSON-encoded string (the text
                        // "null" when there is no value), so a lowercase substring test is enough
                        // to spot the no-preview message.
                        if (s != null && s.toLowerCase().contains("no preview available")) {
                            fallbackToIntent();
                        } else {
                            hideProgress();
                        }
                    });
                }

                private void fallbackToIntent() {
                    if (!fallbackTriggered) {
                        fallbackTriggered = true;
                        // The dialog is dismissed before finish because hideProgress skips
                        // dismissal once isFinishing is true.
                        hideProgress();
                        finish();
                        // The activity is already finishing, so the document goes to whichever app
                        // the user picks.
                        openPdfWithIntent(documentUrl);
                    }
                }
            });

            webview.loadUrl(url);
        }
    }


    private void startExcelDownload(String url, String fileName) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Delete previous file with same name if exists
        File existingFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // A failed delete is only logged, and the download is enqueued anyway.
        if (existingFile.exists()) {
            if (existingFile.delete()) {
                Log.d("ExcelDownload", "Old file deleted: " + existingFile.getAbsolutePath());
            } else {
                Log.w("ExcelDownload", "Failed to delete old file: " + existingFile.getAbsolutePath());
            }
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription("Downloading Excel file...");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadId = downloadManager.enqueue(request);

        getSharedPreferences("download_prefs", MODE_PRIVATE)
                .edit()
                .putLong("downloadId", downloadId)
                .putString("fileName", fileName)
                .apply();

        // The transfer runs in the system download service, so it continues after this activity
        // closes.
        finish();
    }


    private String getFileNameFromUrl(String url) {
        if (url == null) return "downloaded_file.xlsx";

        int lastSlashIndex = url.lastIndexOf('/');
        if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
            return url.substring(lastSlashIndex + 1);
        }

        return "downloaded_file.xlsx";
    }


    private void openPdfWithIntent(String pdfUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(pdfUrl);
            // The MIME type is always application/pdf whatever the file is. NO_HISTORY keeps the
            // chosen viewer out of the back stack once the user leaves it.
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(Intent.createChooser(intent, "Open PDF"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No PDF viewer found. Please install one.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.filedownload:

                // In the admission case the loaded page is printed rather than downloaded.
                if (fromAdmissionEnquery) {
                    createWebPrintJob();
                } else {
                    // Any URL starting with http, including https, is accepted. File or content
                    // URIs and a null URL get the toast instead.
                    if (documentUrl != null && documentUrl.startsWith("http")) {
                        Log.d("documentUrl", "documentUrl : " + documentUrl);
                        new DownloadFileInteractorImplementor().download(documentUrl, this);
                    } else {
                        Toast.makeText(this, "Invalid or empty document URL", Toast.LENGTH_SHORT).show();
                        Log.e("DownloadError", "Invalid document URL: " + documentUrl);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showProgress() {
        // The dialog is created once and reused across calls. Being non-cancelable, it cannot be
        // dismissed by a back press or an outside tap.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    /**
     * Prints whatever the WebView currently shows, using default print attributes so the system
     * print dialog decides the paper settings.
     */
    private void createWebPrintJob() {

        PrintManager printManager = (PrintManager) this.getSystemService(PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Print Test";
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    public void hideProgress() {
        // Any exception from dismiss, such as a window that is no longer attached, is printed and
        // ignored.
        try {
            if (!isFinishing() && pdProgress != null && pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_download, menu);

        menuDownload = menu.findItem(R.id.filedownload);

        Drawable d1 = AppCompatResources.getDrawable(this, R.drawable.ic_download_image);
        menuDownload.setIcon(d1);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first walks the WebView history and closes the activity only when no
                    // history is left.
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private Bitmap getBitmapFromView(View view, int height, int width) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException. The background is drawn first, so transparent areas come
        // out as that background or as white.
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on
            // the canvas
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    public void downloadImage() {
        showProgress();
        // The bitmap is captured on the calling thread before the worker starts, since drawing a
        // view belongs on the UI thread. The one-element array lets the worker replace the bitmap
        // from inside the anonymous class.
        final Bitmap[] bitmap = {getBitmapFromView(llRootView, llRootView.getHeight(), llRootView.getWidth())};

        new Thread(new Runnable() {
            public void run() {


                // A4 size in pixels (300 dpi for high-quality print)
                int a4Width = 2480;  // Width in pixels for A4 (300 dpi)
                // Example: a 1080 by 1500 layout is stretched by 2480/1080 ≈ 2.30 across and
                // 3508/1500 ≈ 2.34 down, so its proportions shift slightly.
                int a4Height = 3508; // Height in pixels for A4 (300 dpi)

                // Scale the bitmap to EXACTLY A4 (without considering aspect ratio)
                bitmap[0] = scaleBitmap(bitmap[0], a4Width, a4Height);

                // Apply bilinear filtering for better quality
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap[0]);
                bitmapDrawable.setFilterBitmap(true);
                bitmapDrawable.setAntiAlias(true);
                bitmap[0] = bitmapDrawable.getBitmap();

                // The PDF goes under Peltavio/Media/Documents at the external storage root; dir
                // names the same folder as pdfDir.
                pdfDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Peltavio/Media/Documents");
                File dir = new File(String.valueOf(pdfDir));
                if (!pdfDir.exists()) {
                    pdfDir.mkdirs();
                }
                pdfFile = new File(dir, "admit_card_" + getCurrentDate() + ".pdf");
                try {
                    Document document = new Document();
                    // iText's default Document page is A4 in points (595 by 842), so addImage
                    // scales the 2480-pixel-wide bitmap down to the page width.
                    PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                    document.open();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap[0].compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    addImage(document, byteArray, bitmap[0]);
                    document.close();
                    // The share intent and the dialog must be handled on the main thread, so
                    // sendPDFViaMail is posted there only after document.close has finished the
                    // file. A failure only dismisses the dialog.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            sendPDFViaMail();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            }
        }).start();


    }

    // Function to scale bitmap to A4 size without maintaining aspect ratio
    public static Bitmap scaleBitmap(Bitmap original, int targetWidth, int targetHeight) {
        // Create the bitmap with specified dimensions
        Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        // Set up the canvas to draw the original bitmap onto the new one
        float scaleX = (float) targetWidth / original.getWidth();
        // Each axis is scaled on its own about the top-left corner, so the source fills the target
        // exactly. The original bitmap is left untouched, and both stay in memory.
        float scaleY = (float) targetHeight / original.getHeight();
        Matrix transformationMatrix = new Matrix();
        transformationMatrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(transformationMatrix);
        canvas.drawBitmap(original, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    private void sendPDFViaMail() {
        hideProgress();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Admit Card");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Please find the Admit Card attached along with this mail.");
            // Attach the file that was actually written, not a freshly timestamped name
            File fileAttached = pdfFile;
            // getUriForFile needs this authority to match a FileProvider the app declares and the
            // file to lie within its configured paths. Any failure lands in the empty catch, and
            // no share sheet appears.
            Uri uri = FileProvider.getUriForFile(this, "com.oxebow.peltavio.fileprovider", new File(String.valueOf(fileAttached)));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("application/pdf");
            startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
        }
    }

    private void addImage(Document document, byte[] byteArray, Bitmap bm) {
        Image image = null;
        try {
            image = Image.getInstance(byteArray);
            Rectangle pageSize = document.getPageSize();
            // Example with the 2480 by 3508 bitmap on a 595 by 842 page: the width exceeds the
            // page, so the image becomes 595 by 595·3508/2480 ≈ 841.6 points. It is placed at x =
            // 0 and y ≈ 0.4, which puts its top edge at the top of the page.
            if ((bm.getWidth() > pageSize.getWidth()) || (bm.getHeight() > pageSize.getHeight())) {
                image.scaleAbsolute(pageSize.getWidth(), (pageSize.getWidth() * bm.getHeight() / bm.getWidth()));
            } else {
                image.scaleAbsolute(bm.getWidth(), bm.getHeight());
            }
            image.setAbsolutePosition((pageSize.getWidth() - image.getScaledWidth()) / 2, pageSize.getHeight() - image.getScaledHeight());
        } catch (BadElementException badEx) {
            badEx.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale is, giving names like
        // admit_card_yyyyMMdd_HHmmss.pdf.
        Date date = c.getTime();

        // Digits and an underscore only: shared storage refuses the colons of Date.toString.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
    }

}
