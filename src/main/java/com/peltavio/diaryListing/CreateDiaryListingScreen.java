/*
 * An activity that shows members grouped under class or course titles in an expandable list with
 * per-row checkboxes. onCreate reads the category from the launching intent and builds a fixed set
 * of titles and name lists. It then hands them to CreateDiaryListingAdapter and shows a short
 * "title : name" toast on each child click. It also logs a screen-view event to Firebase
 * Analytics, and it closes when the action-bar up arrow is pressed.
 */
package com.peltavio.diaryListing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateDiaryListingScreen extends AppCompatActivity {

    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    /**
     * Read from the extra "userCategorySelected". It stays null when the intent carries no extras,
     * and the adapter calls equalsIgnoreCase on it.
     */
    private String categorySelected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_diary_listing_screen);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        // The action bar is null when the theme provides none; the guard then skips both the title
        // and the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.select_members));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //get the intent value...
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categorySelected = bundle.getString("userCategorySelected");
        }

        // get the listview
        ExpandableListView expListView = findViewById(R.id.expListviewCreateDiary);

        // preparing list data
        prepareListData();

        // prepareListData must run before this line, because the adapter keeps the exact list and
        // map references it is given; building the adapter earlier would hand it nulls.
        CreateDiaryListingAdapter listAdapter = new CreateDiaryListingAdapter(this,
                listDataHeader, listDataChild, categorySelected);

        // setting list adapter
        expListView.setAdapter(listAdapter);


        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Resolves the clicked name by header, then map, and then index, the same path the
                // adapter's getChild takes.
                Toast.makeText(CreateDiaryListingScreen.this,
                        listDataHeader.get(groupPosition)
                                + " : "
                                + listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition), Toast.LENGTH_SHORT)
                        .show();
                // Reports the click as not consumed, leaving the list free to apply its own
                // default handling.
                return false;
            }
        });

        logEventToFirebase();

    }

    //firebase event logging method...
    private void logEventToFirebase() {
        // Stores the instance in a shared static field on FirebaseEvent, so any other code reading
        // that field afterwards gets this instance too.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics,
                this, "CreateDiaryListingScreen",
                "ScreenView");
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Both collections are rebuilt from scratch on each call, and titles are added in display
        // order.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add("Class XII A");
        listDataHeader.add("BCA");
        listDataHeader.add("Class V B");
        listDataHeader.add("Class XII Science");
        listDataHeader.add("Economics");
        listDataHeader.add("Class I C");

        // Adding child data
        List<String> manchesterUnited = new ArrayList<>();
        manchesterUnited.add("Alex Sample");
        manchesterUnited.add("Jordan Example");
        manchesterUnited.add("David Beckham");

        List<String> barcelonaFC = new ArrayList<>();
        barcelonaFC.add("Lionel Messi");
        barcelonaFC.add("Cristiano Ronaldo");

        List<String> manchesterUnitedPlayers = new ArrayList<>();
        manchesterUnitedPlayers.add("Maradona");
        manchesterUnitedPlayers.add("Pele");
        manchesterUnitedPlayers.add("George Best");
        manchesterUnitedPlayers.add("Brian Robson");

        List<String> barcelonaPlayers = new ArrayList<>();
        barcelonaPlayers.add("Nicky Butt");
        barcelonaPlayers.add("Ryan Giggs");
        barcelonaPlayers.add("Paul Scholes");
        barcelonaPlayers.add("Gary Neville");
        barcelonaPlayers.add("Philip Neville");
        barcelonaPlayers.add("David Beckham");

        List<String> baadirPlayers = new ArrayList<>();
        baadirPlayers.add("Eric Cantona");
        baadirPlayers.add("Roy Keane");

        List<String> suzukiPlayers = new ArrayList<>();
        suzukiPlayers.add("Sir Alex Ferguson");
        suzukiPlayers.add("Jose Mourinho");
        suzukiPlayers.add("Lois Van Gaal");
        suzukiPlayers.add("David Moyes");
        suzukiPlayers.add("Sir Matt Busby");
        suzukiPlayers.add("Ron Atkinson");

        //add items to data and child data...
        listDataChild.put(listDataHeader.get(0), manchesterUnited); // Header, Child data
        listDataChild.put(listDataHeader.get(1), barcelonaFC);
        listDataChild.put(listDataHeader.get(2), manchesterUnitedPlayers);
        listDataChild.put(listDataHeader.get(3), barcelonaPlayers);
        listDataChild.put(listDataHeader.get(4), baadirPlayers);
        listDataChild.put(listDataHeader.get(5), suzukiPlayers);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // handle presses on the action bar items
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate. finish closes this screen,
            // and every other item falls through to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
