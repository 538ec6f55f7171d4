/*
 * Shows the shared upload queue `AppUtils.booksAddedToQueue` as a vertical list and, from the post
 * menu action, sends that queue to the library API together with the school and user ids read from
 * shared preferences. The adapter gets the queue list object itself, so a row deleted in the list
 * also leaves the request. A non-cancelable progress dialog covers the request. On success the
 * queue is emptied and replaced and the screen closes. On any failure the queue is kept and a
 * toast asks the user to retry.
 */
package com.peltavio.library.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.library.adapters.SelectedBooksAdapter;
import com.peltavio.library.models.request.UploadBooks;
import com.peltavio.library.models.response.core.UploadBooksResponse;
import com.peltavio.library.retrofit.PeltavioLibraryClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectedBooksActivity extends AppCompatActivity {

    private RecyclerView listviewLibraryModule;
    private TextView txtNotFound;
    /**
     * Created on the first `showProgress` call and reused for later uploads from this screen.
     */
    private Dialog pdProgress;
    /**
     * Stays null when the queue was empty at creation, because no adapter is attached then.
     */
    private SelectedBooksAdapter libraryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_books);
        AppUtils.showSystemBar(SelectedBooksActivity.this,findViewById(R.id.llMain));
        txtNotFound = findViewById(R.id.txtNotFound);
        // Hidden by default; `setupLibraryListItems` and the post action decide when the empty
        // message shows.
        txtNotFound.setVisibility(View.GONE);
        listviewLibraryModule = findViewById(R.id.listviewLibraryModule);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.books_added));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listviewLibraryModule.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listviewLibraryModule.setItemAnimator(new DefaultItemAnimator());
        // The list is filled once, from the queue as it stands now; later changes show only
        // through the adapter's own notifications.
        setupLibraryListItems();
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        // Stores the instance in a static field that the upload success callback reuses for its
        // own event.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, getClass().getSimpleName(), "ScreenView");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            // Checks the network first, then that the queue is non-empty; every branch returns
            // true, so the click counts as handled either way.
            case R.id.post_button:
                if (AppUtils.isNetworkAvailable(SelectedBooksActivity.this)) {
                    if (AppUtils.booksAddedToQueue.size() > 0) {
                        sendPostDataToServer(buildRequestJSON());
                    } else {
                        // Reached, for example, after the user has deleted every row through the
                        // adapter's delete icon.
                        txtNotFound.setVisibility(View.VISIBLE);
                        Toast.makeText(SelectedBooksActivity.this, App.getContext().getResources().getString(R.string.please_add_a_book_first), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SelectedBooksActivity.this, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity), Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    private void setupLibraryListItems() {

        // With an empty queue no adapter is set, and the empty message is shown instead.
        if (AppUtils.booksAddedToQueue.size() > 0) {
            txtNotFound.setVisibility(View.GONE);
            libraryAdapter = new SelectedBooksAdapter(AppUtils.booksAddedToQueue, SelectedBooksActivity.this);
            listviewLibraryModule.setAdapter(libraryAdapter);
        } else {
            txtNotFound.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the `post_button` item handled in `onOptionsItemSelected`.
        getMenuInflater().inflate(R.menu.gallery_post, menu);
        return super.onCreateOptionsMenu(menu);
    }


    private UploadBooks buildRequestJSON() {
        UploadBooks uploadBooks = new UploadBooks();
        // Both preference keys must hold decimal integer strings; when a key is absent, `parseInt`
        // throws `NumberFormatException`, and nothing here catches it.
        uploadBooks.setSchoolId(Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")));
        uploadBooks.setUserId(Integer.parseInt(AppUtils.sharedpreferences.getString("userId", "")));
        // The request refers to the shared queue list itself, the same object the adapter displays
        // and edits.
        uploadBooks.setListOfBooks(AppUtils.booksAddedToQueue);
        return uploadBooks;
    }

    private void sendPostDataToServer(UploadBooks buildRequestJSON) {
        // Shown before the call is queued; both callbacks below dismiss it.
        showProgress();
        Gson gson = new Gson();
        String request = gson.toJson(buildRequestJSON);
        // `enqueue` runs the call in the background, and on Android Retrofit delivers `onResponse`
        // and `onFailure` on the main thread, so they can touch views and show toasts.
        Call<UploadBooksResponse> call = PeltavioLibraryClient.getInstance().getApiService().sendBooksData(buildRequestJSON);
        call.enqueue(new Callback<UploadBooksResponse>() {
            @Override
            public void onResponse(@NonNull Call<UploadBooksResponse> call, @NonNull Response<UploadBooksResponse> response) {
                // Success needs both an HTTP 2xx status and `isOk()` on the body; anything else
                // keeps the queue so the user can post again.
                if (response.isSuccessful() && response.body().isOk()) {
                    Toast.makeText(SelectedBooksActivity.this, App.getContext().getResources().getString(R.string.books_uploaded_successfully), Toast.LENGTH_SHORT).show();
                    AppUtils.booksAddedToQueue.clear();
                    // After clearing the old list, which the adapter and request also hold, the
                    // static field gets a fresh list, so later additions go to a new object.
                    AppUtils.booksAddedToQueue = new ArrayList<>();
                    FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics,SelectedBooksActivity.this,SelectedBooksActivity.this.getClass().getSimpleName(),"book_upload_library");
                    // `finish` does not destroy the activity at once, so `hideProgress` below
                    // still runs and dismisses the dialog.
                    finish();
                } else {
                    Toast.makeText(SelectedBooksActivity.this, App.getContext().getResources().getString(R.string.error_uploading_books_please_try_again), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(@NonNull Call<UploadBooksResponse> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(SelectedBooksActivity.this, App.getContext().getResources().getString(R.string.error_while_uploading_books_please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgress() {
        // The dialog is built once and marked non-cancelable, so back presses cannot dismiss it
        // while the upload runs.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(SelectedBooksActivity.this, SelectedBooksActivity.this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // This check lets it be called when no dialog was ever created or the dialog is already
        // hidden.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
