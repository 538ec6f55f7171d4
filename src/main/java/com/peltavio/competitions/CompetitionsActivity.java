package com.peltavio.competitions;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.utils.AppUtils;

/**
 * The school's competitions tab, opened by a competition notification or the home's entry; whether
 * the school has it is the login's module flag (hasCompetitionsTab).
 */
public class CompetitionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(AppUtils.sharedpreferences.getBoolean("hasCompetitionsTab", false)
                ? R.string.competitions_announced : R.string.no_competitions);
        setContentView(text);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.competitions);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
