/*
 * Shows a text box for typing an answer, optionally prefilled from the caller's "submittedAnswer"
 * extra, and returns the trimmed text under the same extra key. The submit menu item finishes with
 * RESULT_OK. Back and the Up arrow finish with RESULT_CANCELED but still carry the current text,
 * so the caller must check the result code before using the answer.
 */
package com.peltavio.feedHome.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NoMenuEditText;

public class EnterAnswerActivity extends AppCompatActivity {

    private NoMenuEditText etReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_answer);

        AppUtils.showSystemBar(EnterAnswerActivity.this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.enter_answer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();

        initActions();

        setViews();
    }

    private void initViews() {
        etReason = (NoMenuEditText) findViewById(R.id.etReason);
    }

    private void initActions() {
        etReason.setTextIsSelectable(false);
    }

    private void setViews() {
        if (getIntent() != null) {
            String answer = getIntent().getStringExtra("submittedAnswer");
            // A null or empty extra leaves the box blank. Otherwise the cursor goes after the last
            // character, so an 11-character answer puts it at index 11.
            if (answer != null && !answer.equals("")) {
                etReason.setText(answer);
                etReason.setSelection(answer.length());
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack(RESULT_CANCELED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_button, menu);
        menu.findItem(R.id.submit_button);
        MenuItem infoItem = menu.findItem(R.id.info);
        // The submit_button menu also holds an info item, which is hidden here; its case below
        // only consumes the click.
        infoItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.submit_button:
                goBack(RESULT_OK);
                return true;
            case R.id.info:
                return true;
            case android.R.id.home:
                goBack(RESULT_CANCELED);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goes back to the previous screen
     */
    private void goBack(int resultCode) {
        // Every exit path goes through here, so the returned intent always holds the trimmed text,
        // even on cancel.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("submittedAnswer", etReason.getText().toString().trim());
        setResult(resultCode, returnIntent);
        finish();
    }
}
