/*
 * Collects one book's details from a form, checks them, and adds the book to the shared queue
 * AppUtils.booksAddedToQueue before closing. onCreate fills the shelf spinner from the "shelves"
 * intent extra. When online, it also loads tag names from the server into the multi-select
 * spinner, behind a progress dialog. The user's shelf and tag picks land in selectedShelfId and
 * selectedTagsList through listeners. Pressing the post menu item runs setChecksOnEntryFields,
 * then createBookObject, then either appends the book or folds its copy counts into a matching
 * queued book; the home button only closes the screen.
 */
package com.peltavio.library.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.library.models.request.ListOfBooks;
import com.peltavio.library.models.response.core.BookTagsResponse;
import com.peltavio.library.models.response.core.SelectShelfResponse;
import com.peltavio.library.retrofit.PeltavioLibraryClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.MultiSelectSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the tag spinner's listener, and only selectedStrings keeps any data.
 */
public class AddBookManuallyActivity extends AppCompatActivity implements MultiSelectSpinner.OnMultipleItemsSelectedListener {

    private EditText editSummary, editBookName, editPrice, editPublisher, editEdition, editCopies, editIssuableCopies, editReadableCopies, editAuthor, editIsbn, editImage, editPages;
    private AwesomeSpinner spinnerShelves;
    private ArrayAdapter<String> shelvesAdapter;
    private List<SelectShelfResponse.ResponseObject> shelvesList;
    private List<String> shelvesNames, selectedTagsList;
    /**
     * Id of the chosen shelf, looked up by spinner position in shelvesList; it stays 0 until the
     * user picks a shelf, which makes validation fail.
     */
    private int selectedShelfId;
    private Dialog pdProgress;
    /**
     * Last book built by createBookObject; the duplicate check in onOptionsItemSelected reads this
     * field, so the book must be built before that check runs.
     */
    private ListOfBooks listOfBooks;
    private List<BookTagsResponse.ResponseObject> listOfTags;
    private List<String> tagNames;
    private MultiSelectSpinner spinnerTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_book_manually);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        editBookName = (EditText) findViewById(R.id.editBookName);
        editAuthor = (EditText) findViewById(R.id.editAuthor);
        editSummary = (EditText) findViewById(R.id.editSummary);
        editPublisher = (EditText) findViewById(R.id.editPublisher);
        editPages = (EditText) findViewById(R.id.editPages);
        editCopies = (EditText) findViewById(R.id.editCopies);
        editEdition = (EditText) findViewById(R.id.editEdition);
        editPrice = (EditText) findViewById(R.id.editPrice);
        editIsbn = (EditText) findViewById(R.id.editIsbn);
        editImage = (EditText) findViewById(R.id.editImage);
        editReadableCopies = (EditText) findViewById(R.id.editReadableCopies);
        editIssuableCopies = (EditText) findViewById(R.id.editIssuableCopies);
        spinnerShelves = (AwesomeSpinner) findViewById(R.id.spinnerShelves);
        spinnerTags = (MultiSelectSpinner) findViewById(R.id.spinnerTags);

        shelvesList = new ArrayList<>();
        tagNames = new ArrayList<>();
        shelvesNames = new ArrayList<>();
        selectedShelfId = 0;
        listOfTags = new ArrayList<>();
        selectedTagsList = new ArrayList<>();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.enter_book_details));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent() != null) {
            // The extra replaces the empty list made above, so shelvesNames follows its order
            // exactly and a spinner position is also a shelvesList index.
            shelvesList = (List<SelectShelfResponse.ResponseObject>) getIntent().getSerializableExtra("shelves");
        }
        for (SelectShelfResponse.ResponseObject shelf : shelvesList) {
            shelvesNames.add(shelf.getName());
        }
        shelvesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shelvesNames);
        spinnerShelves.setAdapter(shelvesAdapter);

        spinnerShelves.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // Position 2 maps to shelvesList.get(2), because the adapter was built from the
                // same list in the same order.
                selectedShelfId = shelvesList.get(position).getId();
            }
        });
        if (AppUtils.isNetworkAvailable(AddBookManuallyActivity.this)) {
            getBookTags();
        } else {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity), Toast.LENGTH_SHORT).show();
        }
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "ScreenView");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.post_button:
                // Nothing is queued and the screen stays open unless every check passes; the
                // failing check has already shown its own toast.
                if (setChecksOnEntryFields()) {
                    boolean isBookAdded = false;
                    // Must run before the loop, because it sets the listOfBooks field that the
                    // comparison reads.
                    ListOfBooks bookData = createBookObject();
                    // index advances only past entries that do not match, so after a break it
                    // holds the position of the match.
                    int index = 0;
                    // A queued book with the same name, first author and publisher gets its copies merged
                    for (ListOfBooks bookObject :
                            AppUtils.booksAddedToQueue) {
                        // A match needs the same name, first author and publisher, compared
                        // case-sensitively; edition, ISBN and shelf are not compared.
                        if (bookObject.getBookName().equals(listOfBooks.getBookName())
                                && bookObject.getAuthorsNameList().get(0).equals(listOfBooks.getAuthorsNameList().get(0))
                                && bookObject.getPublisherName().equals(listOfBooks.getPublisherName())
                                ) {
                            isBookAdded = true;
                            break;
                        }
                        index++;
                    }
                    if (!isBookAdded) {
                        AppUtils.booksAddedToQueue.add(bookData);
                    } else {
                        // The counts are added together: a queued book with 4 total, 2 issuable
                        // and 1 readable, plus a new entry of 3, 1 and 2, gives 7, 3 and 3. The
                        // queued entry keeps its own shelf, tags and other fields, and the new
                        // object is dropped.
                        AppUtils.booksAddedToQueue.get(index).setTotalNoOfCopies(bookData.getTotalNoOfCopies() + AppUtils.booksAddedToQueue.get(index).getTotalNoOfCopies());
                        AppUtils.booksAddedToQueue.get(index).setNoOfIssuableCopies(bookData.getNoOfIssuableCopies() + AppUtils.booksAddedToQueue.get(index).getNoOfIssuableCopies());
                        AppUtils.booksAddedToQueue.get(index).setNoOfReadableCopies(bookData.getNoOfReadableCopies() + AppUtils.booksAddedToQueue.get(index).getNoOfReadableCopies());
                    }
                    // finish runs after either branch and returns to the screen that started this
                    // one.
                    this.finish();
                }
                return true;
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showProgress() {
        if (pdProgress == null) {
            // Created once and reused afterwards; it is not cancelable, so the user cannot dismiss
            // it while tags load.
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already closed.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    private void getBookTags() {
        showProgress();
        // The school id comes from shared preferences, with an empty string when none is stored.
        Call<BookTagsResponse> call = PeltavioLibraryClient.getInstance().getApiService().getBookTags(AppUtils.sharedpreferences.getString("schoolId"
                , ""));
        call.enqueue(new Callback<BookTagsResponse>() {
            @Override
            public void onResponse(Call<BookTagsResponse> call, Response<BookTagsResponse> response) {
                // Only a successful response whose body reports isOk fills the spinner; anything
                // else leaves the spinner empty and shows an error toast.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    listOfTags.addAll(response.body().getResponseObject());
                    for (int i = 0; i < listOfTags.size(); i++) {
                        // Names are copied in the same order as listOfTags, so a spinner index
                        // matches a listOfTags index.
                        tagNames.add(listOfTags.get(i).getName());
                    }
                    spinnerTags.setItems(tagNames.toArray(new String[tagNames.size()]));
                    spinnerTags.hasNoneOption(false);
                    // Preselects the first tag, with the none option turned off; the listener is
                    // attached only after the items and selection are set.
                    spinnerTags.setSelection(new int[]{0});
                    selectedStrings(tagNames.subList(0, Math.min(1, tagNames.size())));
                    spinnerTags.setListener(AddBookManuallyActivity.this);

                } else {
                    Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.error_fetching_book_tags_please_try_again), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<BookTagsResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void selectedIndices(List<Integer> indices) {
    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Uses a new list instead of clear(): createBookObject hands this same list to each book,
        // so books already queued keep their tags when the selection changes.
        this.selectedTagsList = new ArrayList<>();
        selectedTagsList.addAll(strings);
    }

    private boolean setChecksOnEntryFields() {
        // The checks run in order and stop at the first failure, so the user sees one toast at a
        // time; price, pages, summary, edition, ISBN and image may be left empty.
        boolean isValid = false;
        if (editBookName.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_enter_the_name_of_the_book), Toast.LENGTH_SHORT).show();
        } else if (editAuthor.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_enter_the_author_of_the_book), Toast.LENGTH_SHORT).show();
        } else if (editPublisher.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_enter_the_publisher_of_the_book), Toast.LENGTH_SHORT).show();
        } else if (editCopies.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_enter_the_number_of_the_copies_of_this_book), Toast.LENGTH_SHORT).show();
        } else if (editReadableCopies.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_enter_the_number_of_readable_copies_of_this_book), Toast.LENGTH_SHORT).show();
        } else if (editIssuableCopies.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_enter_the_number_of_issuable_copies_of_this_book), Toast.LENGTH_SHORT).show();
        } else if (selectedShelfId == 0) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.please_select_the_appropriate_shelf_for_this_book), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(editCopies.getText().toString()) < (Integer.parseInt(editIssuableCopies.getText().toString()) + Integer.parseInt(editReadableCopies.getText().toString()))) {
            Toast.makeText(AddBookManuallyActivity.this, App.getContext().getResources().getString(R.string.total_number_of_copies_cannot_be_less_than_the_sum_of_readable_and_issuable_copies), Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private ListOfBooks createBookObject() {
        // Builds a fresh object from the current form on every call and also stores it in
        // listOfBooks.
        listOfBooks = new ListOfBooks();
        listOfBooks.setBookName(editBookName.getText().toString());
        listOfBooks.setShelfId(selectedShelfId);
        listOfBooks.setTotalNoOfCopies(Integer.parseInt(editCopies.getText().toString()));
        listOfBooks.setSummary(editSummary.getText().toString());
        // The single author field becomes a one-element list, which the duplicate check reads with
        // get(0).
        listOfBooks.setAuthorsNameList(Arrays.asList(editAuthor.getText().toString()));
        listOfBooks.setBookTagsList(selectedTagsList);
        // Books entered through this form are always marked with ebook 0.
        listOfBooks.setEbook(0);
        listOfBooks.setEdition(editEdition.getText().toString());
        listOfBooks.setIsbn(editIsbn.getText().toString());
        listOfBooks.setImage(editImage.getText().toString());
        listOfBooks.setNoOfIssuableCopies(Integer.parseInt(editIssuableCopies.getText().toString()));
        // An empty price or page count becomes 0 instead of being parsed.
        if (editPrice.getText().toString().equalsIgnoreCase("")) {
            listOfBooks.setPrice(0);
        } else {
            listOfBooks.setPrice(Float.parseFloat(editPrice.getText().toString()));
        }
        listOfBooks.setPublisherName(editPublisher.getText().toString());
        listOfBooks.setNoOfReadableCopies(Integer.parseInt(editReadableCopies.getText().toString()));
        if (editPages.getText().toString().equalsIgnoreCase("")) {
            listOfBooks.setNoOfPages(0);
        } else {
            listOfBooks.setNoOfPages(Integer.parseInt(editPages.getText().toString()));
        }

        return listOfBooks;
    }
}
