/*
 * The library's add-book screen, between the records and the book form: it loads the school's
 * shelves, then opens AddBookManuallyActivity with them ("shelves") for each book, and opens
 * SelectedBooksActivity to review and upload the books queued in AppUtils.booksAddedToQueue, whose
 * count it shows each time it comes back to the front.
 */
package com.peltavio.library.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.library.models.response.core.SelectShelfResponse;
import com.peltavio.library.retrofit.PeltavioLibraryClient;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBookActivity extends AppCompatActivity {

    /**
     * The field is final and filled at most once for each instance, by getShelves; it is declared
     * as an ArrayList so the Intent can carry it as a Serializable extra.
     */
    private final ArrayList<SelectShelfResponse.ResponseObject> shelves = new ArrayList<>();
    private Button btnEnterBookDetails, btnBooksAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_book);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.library));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        btnBooksAdded = findViewById(R.id.btnBooksAdded);
        btnEnterBookDetails = findViewById(R.id.btnEnterBookDetails);
        btnEnterBookDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra carries the list as it is at the moment of the click, so a click
                // before the fetch finishes passes fewer shelves or none.
                startActivity(new Intent(AddBookActivity.this, AddBookManuallyActivity.class).putExtra("shelves", shelves));
            }
        });
        btnBooksAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the queued books travel only through the shared
                // AppUtils.booksAddedToQueue list.
                startActivity(new Intent(AddBookActivity.this, SelectedBooksActivity.class));
            }
        });
        // The network is checked once, only at creation, and nothing retries; after reconnecting,
        // the screen must be reopened to load the shelves.
        if (AppUtils.isNetworkAvailable(this)) {
            getShelves();
        } else {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return from the two screens it opens. If
        // three books are queued when the user comes back, the size 3 is formatted into
        // books_added_count.
        btnBooksAdded.setText(getString(R.string.books_added_count, AppUtils.booksAddedToQueue.size()));
    }

    private void getShelves() {
        // The school id comes from shared preferences and falls back to "" when none is stored; it
        // is sent as the SchoolId query parameter.
        PeltavioLibraryClient.getInstance().getApiService().getShelves(AppUtils.sharedpreferences.getString("schoolId", "")).enqueue(new Callback<SelectShelfResponse>() {
            @Override
            public void onResponse(Call<SelectShelfResponse> call, Response<SelectShelfResponse> response) {
                // All three checks must pass: a 2xx status, a parsed body and isOk true. Any
                // failure falls through to the error toast.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    shelves.addAll(response.body().getResponseObject());
                    // This is the only place the button is enabled, so after a failed fetch or
                    // with no network it keeps the state the layout gives it.
                    btnEnterBookDetails.setEnabled(true);
                } else {
                    Toast.makeText(AddBookActivity.this, App.getContext().getResources().getString(R.string.error_fetching_shelves_please_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelectShelfResponse> call, Throwable t) {
                // Reached when the request could not complete at all, for example on a network
                // error or a body that could not be converted, as opposed to an error answer.
                Toast.makeText(AddBookActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply closes this screen and returns to whatever started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
