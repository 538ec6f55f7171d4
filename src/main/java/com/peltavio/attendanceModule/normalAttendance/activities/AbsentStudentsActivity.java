/*
 * Lists the absent students handed over in the absenteeList intent extra, and offers a floating
 * button that opens the message composer for those students and their parents together. onCreate
 * reads the extra, then binds the views, attaches the click handler and fills the list, in that
 * order. The click handler depends on setData having created the database handler, which holds
 * because a click can only come after onCreate returns.
 */
package com.peltavio.attendanceModule.normalAttendance.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.adapters.AbsenteeAdapter;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.ResponseObject;
import com.peltavio.chatScreen.ComposeNewMessage;
import com.peltavio.databaseHelper.DatabaseHandler;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.ArrayList;
import java.util.List;

public class AbsentStudentsActivity extends AppCompatActivity {
    private FloatingActionButton fabMessage;
    private ListView lvAbsentee;
    private AbsenteeAdapter absenteeAdapter;
    private ArrayList<ResponseObject> studentList;
    private DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_students);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.absentees));
        }

        if (getIntent() != null) {
            studentList = (ArrayList<ResponseObject>) getIntent().getSerializableExtra("absenteeList");
        }

        initView();
        initControls();
        setData();

    }


    private void setData() {
        // The handler is created here, after initControls, because the click listener reads it
        // only when the button is tapped.
        databaseHandler = new DatabaseHandler(App.getContext());
        // With a null or empty list no adapter is attached, so the list view stays blank.
        if (studentList != null && studentList.size() > 0) {
            absenteeAdapter = new AbsenteeAdapter(studentList, AbsentStudentsActivity.this);
            lvAbsentee.setAdapter(absenteeAdapter);
        }

    }

    private void initControls() {
        fabMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a comma-separated id string: students 5 and 7 with parents 50 and 70 give
                // "5,50,7,70," before the last comma is trimmed.
                String recipientId = "";
                List<String> nameList = new ArrayList<>();
                for (ResponseObject object : studentList) {
                    recipientId += object.getStudentId() + ",";
                    recipientId += databaseHandler.getParentId(String.valueOf(object.getStudentId())) + ",";
                    nameList.add(object.getStudentName());
                    // Adds one name per id, so names and ids stay paired by index: the parent's,
                    // from the stored student.
                    nameList.add(databaseHandler.fetchChildDetails(String.valueOf(object.getStudentId()), AppPrivilegeConstants.USER_TYPE_STUDENT).getParentName());


                }
                // Drops the trailing comma. This needs at least one student, because on an empty
                // string substring(0, -1) throws.
                recipientId = recipientId.substring(0, recipientId.length() - 1);
                Intent intent = new Intent(AbsentStudentsActivity.this, ComposeNewMessage.class);
                intent.putExtra("fromUserProfile", true);
                intent.putExtra("recipientId", recipientId);
                // The cast holds because nameList was created as an ArrayList just above.
                intent.putStringArrayListExtra("recipientNames", (ArrayList<String>) nameList);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        lvAbsentee = findViewById(R.id.lvAbsentee);

        fabMessage = findViewById(R.id.fabMessage);
        fabMessage.setImageResource(R.drawable.ic_floating);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishes on the toolbar up arrow but still returns the superclass result instead of
        // consuming the event.
        if (id == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

}
