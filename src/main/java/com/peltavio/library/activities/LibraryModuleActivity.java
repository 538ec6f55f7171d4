/*
 * Shows the school's libraries in a list and offers a floating button that opens AddBookActivity.
 * onCreate empties AppUtils.booksAddedToQueue, sets up the list and the button, and, when online,
 * requests library details behind a progress dialog. The response either fills the list through
 * LibraryAdapter or shows the not-found text. onResume empties the queue again, so books queued on
 * screens opened from here do not survive a return to this one.
 */
package com.peltavio.library.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.library.adapters.LibraryAdapter;
import com.peltavio.library.models.response.core.LibraryResponse;
import com.peltavio.library.retrofit.PeltavioLibraryClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryModuleActivity extends AppCompatActivity {
    private RecyclerView listviewLibraryModule;
    private FloatingActionButton fabAddBooks;
    private LibraryAdapter libraryAdapter;
    private Dialog pdProgress;
    private TextView txtNotFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_module);
        // Starts each visit with an empty shared queue; onResume repeats this on every return.
        AppUtils.booksAddedToQueue = new ArrayList<>();
        txtNotFound = (TextView) findViewById(R.id.txtNotFound);
        // Stays hidden unless a load returns no libraries.
        txtNotFound.setVisibility(View.GONE);
        fabAddBooks = (FloatingActionButton) findViewById(R.id.fabAddBooks);
        listviewLibraryModule = (RecyclerView) findViewById(R.id.listviewLibraryModule);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.library));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (AppUtils.isNetworkAvailable(LibraryModuleActivity.this)) {
            getLibraryDetails();
        } else {
            Toast.makeText(LibraryModuleActivity.this,  App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity), Toast.LENGTH_SHORT).show();
        }
        listviewLibraryModule.setLayoutManager(new LinearLayoutManager(LibraryModuleActivity.this, LinearLayoutManager.VERTICAL, false));
        listviewLibraryModule.setItemAnimator(new DefaultItemAnimator());

        listviewLibraryModule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scrolling down (dy > 0) hides the button and scrolling up (dy < 0) shows it;
                // each change happens only when the button is not already in that state.
                if (dy > 0 && fabAddBooks.isShown()) fabAddBooks.hide();
                else if (dy < 0 && !fabAddBooks.isShown()) fabAddBooks.show();
                super.onScrolled(rv, dx, dy);
            }
        });
        fabAddBooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addBook = new Intent(LibraryModuleActivity.this, AddBookActivity.class);
                startActivity(addBook);
            }
        });
        logEventToFirebase();
    }

    private void logEventToFirebase(){
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "ScreenView");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupLibraryListItems(List<LibraryResponse.ResponseObject> listOfLibraries) {
        // An empty list sets no adapter and shows txtNotFound instead.
        if (listOfLibraries.size() > 0) {
            txtNotFound.setVisibility(View.GONE);
            libraryAdapter = new LibraryAdapter(listOfLibraries, LibraryModuleActivity.this);
            listviewLibraryModule.setAdapter(libraryAdapter);
        } else {
            txtNotFound.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(LibraryModuleActivity.this, this);
            // Unlike the add-book form, this progress dialog can be cancelled by the user.
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    private void getLibraryDetails() {
        showProgress();
        // Library details are requested for the stored school id, which is an empty string when
        // none is stored.
        Call<LibraryResponse> call = PeltavioLibraryClient.getInstance().getApiService().getLibraryDetails(AppUtils.sharedpreferences.getString("schoolId", ""), "1");
        call.enqueue(new Callback<LibraryResponse>() {
            @Override
            public void onResponse(Call<LibraryResponse> call, Response<LibraryResponse> response) {
                // Only a successful response whose body reports isOk reaches the list; every other
                // outcome shows an error toast.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    setupLibraryListItems(response.body().getResponseObject());
                } else {
                    Toast.makeText(LibraryModuleActivity.this, App.getContext().getResources().getString(R.string.error_fetching_library_details_please_try_again), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<LibraryResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(LibraryModuleActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the queue each time this screen comes back to the front, including after an
        // add-book screen finishes.
        AppUtils.booksAddedToQueue = new ArrayList<>();
    }
}
