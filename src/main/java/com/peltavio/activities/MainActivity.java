package com.peltavio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.busTrack.activity.BusTrackActivity;
import com.peltavio.certificates.activities.CertificatesActivity;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.marksModule.activities.MarksUploadFilterActivity;
import com.peltavio.marksModule.activities.MarksheetTabHostActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

/**
 * The home after a login: who is logged in and at which school, the entries to the screens this
 * user may open (llEntries), the logout, and the home's content (flHomeContent), where the
 * fragments that the entries host are loaded.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        ((TextView) findViewById(R.id.tvProfileName)).setText(SP.PROFILE_NAME());
        ((TextView) findViewById(R.id.tvSchoolName)).setText(SP.SCHOOL_NAME());
        findViewById(R.id.btnLogout).setOnClickListener(v -> {
            AppUtils.logoutCurrentUser(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        entry(R.id.entryFees, AppUtils.sharedpreferences.getBoolean("hasFeesModule", false),
                v -> startActivity(new Intent(this, TabHostActivity.class)));
        entry(R.id.entryBusTrack, AppUtils.sharedpreferences.getBoolean("hasBusTracking", false),
                v -> startActivity(new Intent(this, BusTrackActivity.class)));
        boolean staff = SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4;
        boolean studentOrParent = SP.USER_TYPE_ID() == 5 || SP.USER_TYPE_ID() == 6;
        boolean hasMarks = AppUtils.sharedpreferences.getBoolean("hasMarksModule", false);
        entry(R.id.entryUploadMarks, staff && hasMarks, v -> startActivity(new Intent(this, MarksUploadFilterActivity.class)));
        entry(R.id.entryMarksheets, studentOrParent && hasMarks, v -> startActivity(new Intent(this, MarksheetTabHostActivity.class)));
        entry(R.id.entryCertificates, studentOrParent && AppUtils.sharedpreferences.getBoolean("hasCertificates", false),
                v -> startActivity(new Intent(this, CertificatesActivity.class)));
    }

    /** Shows the home's entry with this id (a view of llEntries) when the user may open it; a tap opens it. */
    private void entry(int id, boolean shown, View.OnClickListener open) {
        View entry = findViewById(id);
        entry.setVisibility(shown ? View.VISIBLE : View.GONE);
        entry.setOnClickListener(open);
    }
}
