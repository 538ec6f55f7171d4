/*
 * Shows a document URL in a WebView and offers a download action from the options menu. When the
 * fromMarksheet extra is false, the URL is wrapped in the Google Docs embedded viewer, and the
 * download action hands the raw URL to FeeReceiptDownloadFileInteractorImplementor. When it is
 * true, the page loads directly and the action sends the WebView to the Android print framework. A
 * progress dialog is shown before loading and hidden when the page finishes. Helper methods render
 * the root layout to a bitmap, scale it to 2480 by 3508 pixels, wrap it in a one-page iText PDF
 * and offer it through a share chooser.
 */
package com.peltavio.feesModule.documentViewer;

import android.app.Dialog;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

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
import com.peltavio.utils.AppUtils;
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

public class FeeReceiptViewer extends AppCompatActivity {

    private WebView webview;
    /**
     * Comes from the "marksheetUrl" extra; it is both the page loaded and the URL sent for
     * download.
     */
    private String marksheetUrl;
    private MenuItem menuDownload;
    private Dialog pdProgress;
    /**
     * Picks direct loading with printing, or the embedded viewer with file download; it is false
     * when the extra is absent.
     */
    private boolean fromMarksheet=false;

    private String admissionNumber;

    private LinearLayout llRootView;
    private File pdfDir;
    /**
     * Written by the background thread in downloadImage and read afterwards by sendPDFViaMail on
     * the main thread.
     */
    private File pdfFile;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marksheet_document_viewer);
        AppUtils.showSystemBar(this, findViewById(R.id.llRootView));
        AppUtils.showMarginBar(this, findViewById(R.id.llRootView));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.marksheet));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {

            fromMarksheet = getIntent().getBooleanExtra("fromMarksheet",false);
            marksheetUrl = getIntent().getExtras().getString("marksheetUrl");
        }

        // Shown before the load starts; onPageFinished dismisses it.
        showProgress();

        Uri uri = Uri.parse(marksheetUrl);
        String doc = marksheetUrl;
        // For other documents the URL becomes the url query parameter of the embedded viewer page.
        if(!fromMarksheet) {
            doc = "https://docs.google.com/viewer?embedded=true&url="+uri;
        }

        llRootView = findViewById(R.id.llRootView);
        webview = (WebView) findViewById(R.id.webview);
        // JavaScript is needed by the embedded viewer page and by the viewport script injected in
        // onLoadResource.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setDomStorageEnabled(true);
        webview.loadUrl(doc);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(final WebView view, String url) {
                super.onLoadResource(view, url);
                String javascript = "document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=1024px, initial-scale=\"1\"');";
                view.evaluateJavascript(javascript, null);
            }

            // Has no @Override but still overrides the WebViewClient method, since its signature
            // matches.
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // What download does depends on fromMarksheet: print the page on screen, or download
            // the original file with a new interactor each time.
            case R.id.filedownload:
                if(fromMarksheet){
                   createWebPrintJob();
                }else {
                    new FeeReceiptDownloadFileInteractorImplementor().download(marksheetUrl, FeeReceiptViewer.this);
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    public void showProgress() {
        // The dialog is created once and reused; it is not cancelable, so only hideProgress
        // removes it.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(FeeReceiptViewer.this, FeeReceiptViewer.this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    private void createWebPrintJob() {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        // The adapter renders the WebView's current content; default print attributes leave paper
        // and printer to the system print dialog.
        PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + " Marksheet";
        PrintAttributes.Builder builder = new PrintAttributes.Builder();

        printManager.print(jobName, printAdapter, builder.build());
    }

    public void hideProgress() {
        // Skips dismissal while the activity is finishing, so the dialog is not dismissed from a
        // window being torn down.
        if (!isFinishing() && pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.file_download, menu);
        menuDownload = menu.findItem(R.id.filedownload);
        menuDownload.setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_download_image));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and closes the activity only when there is
        // no earlier page.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Takes height before width, while createBitmap takes width first. The background is drawn
     * first, or white when there is none, so transparent areas do not come out black. The view
     * must already be laid out; a zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap getBitmapFromView(View view, int defaultHeight, int defaultWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }


    public void downloadImage() {
        showProgress();

        // Captured on the calling thread; the one-element array lets the background Runnable
        // replace the bitmap it holds.
        final Bitmap[] bitmap = {getBitmapFromView(llRootView, llRootView.getHeight(), llRootView.getWidth())};

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Stretched to a fixed 2480 by 3508 size, whatever the aspect ratio of the view.
                bitmap[0] = scaleBitmap(bitmap[0], 2480, 3508);
                BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), bitmap[0]);
                bmpDrawable.setFilterBitmap(true);
                bmpDrawable.setAntiAlias(true);
                bitmap[0] = bmpDrawable.getBitmap();

                pdfDir = new File(Environment.getExternalStorageDirectory().getPath()
                        + "/Peltavio/Media/Documents");
                String rootDir = String.valueOf(pdfDir);
                File file = new File(rootDir);
                if (!pdfDir.exists()) {
                    pdfDir.mkdirs();
                }
                // The name embeds the date and time in digits, which shared storage accepts.
                pdfFile = new File(file, "admit_card_" + getCurrentDate() + ".pdf");
                try {

                    Document iTextDoc = new Document();
                    // The PdfWriter must be attached before open; closing the Document finishes
                    // the PDF and writes it to pdfFile.
                    PdfWriter.getInstance(iTextDoc, new FileOutputStream(pdfFile));

                    iTextDoc.open();

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap[0].compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] screenData = stream.toByteArray();
                    addImage(iTextDoc, screenData, bitmap[0]);

                    iTextDoc.close();

                    // The share step is posted to the main thread's looper, and this background
                    // thread then ends.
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
        });
        thread.start();
    }

    /**
     * Scales each axis on its own, e.g. a 1080x1920 source drawn to 2480x3508 gets scaleX ≈ 2.296
     * and scaleY ≈ 1.827, so the aspect ratio is not kept. The filter flag smooths the enlarged
     * pixels.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);


        float scaleX = newWidth / (float) bitmapToScale.getWidth();
        float scaleY = newHeight / (float) bitmapToScale.getHeight();
        float pivotX = 0;
        float pivotY = 0;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;

    }


    /**
     * Dismisses the dialog, then opens a chooser to share pdfFile as application/pdf through the
     * FileProvider, with read permission granted to the receiving app; any exception is swallowed.
     */
    private void sendPDFViaMail() {
        hideProgress();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Admit Card");
            intent.putExtra(Intent.EXTRA_TEXT, "Please find the Admit Card attached along with this mail.");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.oxebow.peltavio.fileprovider",
                    pdfFile));

            intent.setType("application/pdf");
            startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception ex) {
        }
    }


    private void addImage(Document document, byte[] imageByte, Bitmap bitmap) {
        Image iTextImage = null;
        try {
            iTextImage = Image.getInstance(imageByte);
            Rectangle pageSize = document.getPageSize();
            // An image larger than the page in either dimension is fitted to the page width with
            // its aspect ratio kept, e.g. 2480x3508 on iText's default 595x842 A4 page becomes 595
            // by 595*3508/2480 ≈ 841.6.
            if (bitmap.getWidth() > pageSize.getWidth() || bitmap.getHeight() > pageSize.getHeight()) {
                iTextImage.scaleAbsolute(pageSize.getWidth(), pageSize.getWidth() * bitmap.getHeight() / bitmap.getWidth());
            } else {
                iTextImage.scaleAbsolute(bitmap.getWidth(), bitmap.getHeight());
            }
            // Centered horizontally; y is the page height minus the image height, so the top of
            // the image meets the top of the page, since PDF y grows upward from the bottom.
            iTextImage.setAbsolutePosition(
                    (pageSize.getWidth() - iTextImage.getScaledWidth()) / 2,
                    (pageSize.getHeight() - iTextImage.getScaledHeight()));

        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            document.add(iTextImage);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the current date and time as formatted by {@link Date#toString()}.
     *
     * @return
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(c);
    }


}
