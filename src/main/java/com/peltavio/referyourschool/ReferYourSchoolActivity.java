/*
 * Lists the user's stored referral codes and shares one as plain text on a tap: onCreate fills the
 * RecyclerView from referralCodes(), and the adapter, given this activity as its listener, calls
 * back onShareTapped with the tapped code.
 */
package com.peltavio.referyourschool;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.R;
import com.peltavio.referyourschool.adapters.ReferYourSchoolListAdapter;
import com.peltavio.referyourschool.interfaces.ReferYourSchoolListAdapterListener;
import com.peltavio.referyourschool.models.ReferralCode;
import com.peltavio.utils.AppUtils;

import java.util.List;

/**
 * The codes with which the user refers another school (the login's referralCodes), each shared
 * through the system's share sheet.
 */
public class ReferYourSchoolActivity extends AppCompatActivity implements ReferYourSchoolListAdapterListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_your_school);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        RecyclerView rvReferralCodes = findViewById(R.id.rvReferralCodes);
        rvReferralCodes.setLayoutManager(new LinearLayoutManager(this));
        // The codes are read once here, so the list does not change while the screen is open.
        rvReferralCodes.setAdapter(new ReferYourSchoolListAdapter(this, referralCodes()));
    }

    /** The user's referral codes as the login stored them; null when it gave none. */
    public static List<ReferralCode> referralCodes() {
        // Parses the JSON saved under referralCodes on every call; with nothing saved, the default
        // "[]" gives an empty list. Being static, it needs no instance of this screen.
        return new Gson().fromJson(AppUtils.sharedpreferences.getString("referralCodes", "[]"), new TypeToken<List<ReferralCode>>() {
        }.getType());
    }

    @Override
    public void onShareTapped(ReferralCode referralCode) {
        // The code fills the argument of the refer_your_school_message string.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.refer_your_school_message, referralCode.getCode()));
        // A chooser lets the user pick which app sends the text.
        startActivity(Intent.createChooser(share, getString(R.string.refer_your_school)));
    }
}
