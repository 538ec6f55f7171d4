/*
 * Lets the user choose which shortcuts to show, with the adapter capping the choice at three.
 * onCreate reads the stored privilege list. setData then builds the candidate shortcuts from user
 * type, privileges and module flags, merges in the selections saved under the "Shortcut"
 * preference, and counts how many are selected. That count seeds ShortcutAdapter, which reports
 * each accepted toggle back so the matching ShortcutModel is flipped. The submit menu item writes
 * the whole list back as JSON before closing.
 */
package com.peltavio.editShortcut;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class EditShortcutActivity extends AppCompatActivity implements ShortcutAdapter.AddapterListner {
    private ListView lvShortcut;
    private ShortcutAdapter shortcutAdapter;
    private ArrayList<ShortcutModel> shortcutList;
    private int checkedShortchuts;
    private SharedPreferences.Editor editor;
    private List<UserPrivileges> userPrivileges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shortcut);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // The static preferences handle must be set first, because setData, setUpShortcut and the
        // module flag checks all read through it.
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, Context.MODE_PRIVATE);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lvShortcut = (ListView) findViewById(R.id.lvShortcut);
        userPrivileges = new ArrayList<>();
        // Read before setData because setUpShortcut consults these privileges through
        // canCreateDiary and canCreateDiaryEntry.
        userPrivileges = new Gson().fromJson(AppUtils.sharedpreferences.getString("userPrivileges", ""), new TypeToken<List<UserPrivileges>>() {
        }.getType());
        // setData must run before the adapter is built, since it assigns shortcutList and
        // checkedShortchuts. The int goes to the adapter by value, so later counting happens only
        // inside the adapter.
        setData();
        lvShortcut.setDivider(null);
        shortcutAdapter = new ShortcutAdapter(this, shortcutList, checkedShortchuts, this);
        lvShortcut.setAdapter(shortcutAdapter);
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, "EditShortcutActivity", "ScreenView");
    }


    // Builds the available shortcuts and applies the selections stored in preferences.
    private void setData() {
        // Null when nothing has been saved yet, because Gson yields null for an empty string.
        ArrayList<ShortcutModel> shortcutList = fetchShortcutListFromPreference();
        // With no saved list the fresh defaults stand, so Notifications, View Diary and Attendance
        // (when enabled) start selected.
        if (shortcutList == null || shortcutList.size() == 0) {
            setUpShortcut();
        } else {
            setUpShortcut();
            // Equal sizes are taken to mean the same shortcuts in the same order, so the saved
            // list and its selections replace the fresh one wholesale.
            if (this.shortcutList.size() == shortcutList.size()) {
                this.shortcutList = shortcutList;
            } else {
                // Differing sizes mean the available shortcuts changed since saving. The fresh
                // list is kept and only the matching selections are copied onto it.
                updateShortcutListByPrivilege(shortcutList);
            }
        }
        // Counts the selected entries of whichever list ended up in the field. For the defaults
        // this is 3 when attendance is enabled and 2 otherwise.
        for (ShortcutModel shortcutModel : this.shortcutList) {
            if (shortcutModel.isSelected()) {
                checkedShortchuts++;
            }
        }
    }

    /**
     * Walks the fresh list by index. When the names at i match, the saved selection is copied onto
     * the fresh entry. When they differ, the saved list is reshaped so later indexes line up: the
     * fresh entry is inserted at i if the fresh list is longer, otherwise the saved entry at i is
     * removed. Example: with fresh [A,B,C] and saved [A,C], B is inserted at 1, giving [A,B,C],
     * and at 2 the selection of C is copied.
     */
    private void updateShortcutListByPrivilege(ArrayList<ShortcutModel> shortcutList) {
        for (int i = 0; i < this.shortcutList.size(); i++) {
            if (i < shortcutList.size() && this.shortcutList.get(i).getShortcutName().equals(shortcutList.get(i).getShortcutName())) {
                this.shortcutList.get(i).setSelected(shortcutList.get(i).isSelected());
            } else {
                if (this.shortcutList.size() > shortcutList.size()) {
                    shortcutList.add(i, this.shortcutList.get(i));
                } else {
                    shortcutList.remove(shortcutList.get(i));
                    i--;
                }
            }
        }
    }

    private ArrayList<ShortcutModel> fetchShortcutListFromPreference() {
        // Same key that saveShortcutListFromPreference writes.
        String shortcutListJson = AppUtils.sharedpreferences.getString("Shortcut", "");
        return new Gson().fromJson(shortcutListJson, new TypeToken<List<ShortcutModel>>() {
        }.getType());
    }

    /**
     * Runs only from the submit item. The list is stored in its current order so the next load can
     * match it by size and position.
     */
    private void saveShortcutListFromPreference() {
        editor = AppUtils.sharedpreferences.edit();
        String shortcutListJson = new Gson().toJson(shortcutList);
        editor.putString("Shortcut", shortcutListJson);
        editor.apply();
    }

    /**
     * Called by the adapter when a selection beyond the limit is attempted. It shows a custom
     * toast inflated from layout_toast, placed near the bottom of the screen.
     */
    @Override
    public void showToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_toast,
                (ViewGroup) findViewById(R.id.llToast));
        ImageView imgOutline = (ImageView) layout.findViewById(R.id.imgOutline);
        imgOutline.setImageResource(R.drawable.info_outline);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.submit_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes without saving, so toggles made on this screen are dropped.
            case android.R.id.home:
                finish();
                return true;
            case R.id.submit_button:
                saveShortcutListFromPreference();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds shortcutList from scratch in a fixed order, named from string resources, so saved
     * entries are matched by these display names. Notifications and View Diary are always present;
     * the other entries depend on user type, privileges or module flags.
     */
    private void setUpShortcut() {
        shortcutList = new ArrayList<>();
        // A user type id of 3 gets both diary shortcuts without any privilege check.
        if (SP.USER_TYPE_ID() == 3 ||  canCreateDiary())
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.create_diary), false));
        if (SP.USER_TYPE_ID() == 3 ||  canCreateDiaryEntry())
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.diary_entry), false));
        shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.notifications), true));
        if (AppUtils.sharedpreferences.getString("userTypeId", "").equals(AppPrivilegeConstants.USER_TYPE_ADMIN)) {
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.upcoming_birthdays), false));
        }
        if (AppUtils.sharedpreferences.getBoolean("hasMarksModule", false)) {
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.marksheet), false));
        }
        if (AppUtils.sharedpreferences.getBoolean("hasFeesModule", false)) {
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.fees), false));
        }
        if (AppUtils.sharedpreferences.getBoolean("hasNormalAttendance", false)
                || AppUtils.sharedpreferences.getBoolean("hasAdvancedAttendance", false)) {
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.attendance_title), true));
        }
        shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.view_diary), true));
        if (AppUtils.sharedpreferences.getBoolean("hasBusTracking", false)) {
            shortcutList.add(new ShortcutModel(App.getContext().getResources().getString(R.string.track_bus), false));
        }
    }

    @Override
    public void onTextViewClicked(int position) {
        // The adapter has already updated its checkbox and counter, so this keeps the model, which
        // is what gets saved, in step.
        shortcutList.get(position).setSelected(!shortcutList.get(position).isSelected());
    }

    @Override
    public void onCheckboxClicked(int position) {
        // Same flip as onTextViewClicked. The adapter calls this only for toggles it accepted.
        shortcutList.get(position).setSelected(!shortcutList.get(position).isSelected());
    }

    /**
     * Returns the add flag of the first privilege with feature id 43, compared case-insensitively
     * with "Y". Returns false when no such privilege exists.
     */
    private boolean canCreateDiary() {
        for (UserPrivileges userPrivilege : userPrivileges) {
            if ((userPrivilege.getFeatures().getFeatureId() == 43)) {
                return userPrivilege.getFeatures().isAdd().equalsIgnoreCase("Y");
            }
        }
        return false;
    }

    /**
     * Same lookup as canCreateDiary, but for feature id 13.
     */
    private boolean canCreateDiaryEntry() {
        for (UserPrivileges userPrivilege : userPrivileges) {
            if ((userPrivilege.getFeatures().getFeatureId() == 13)) {
                return userPrivilege.getFeatures().isAdd().equalsIgnoreCase("Y");
            }
        }
        return false;
    }
}
