/*
 * Shows a scrolling list of priority messages passed in by the launching intent, with each row
 * bound by PriorityMessageAdapter. onCreate sets the layout first so that the RecyclerView can be
 * found. It then reads the list, wraps it in the adapter, and attaches a vertical linear layout
 * manager, a default item animator and the adapter.
 */
package com.peltavio.messages.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.messages.adapter.PriorityMessageAdapter;
import com.peltavio.messages.models.core.MessageContent;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class PriorityMessageActivity extends AppCompatActivity {

    private RecyclerView recyclerViewPriorityMessageList;
    private List<MessageContent> messageContentList;
    private PriorityMessageAdapter priorityMessageAdapter;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages__priority_messages);
        if (AppUtils.sharedpreferences != null) {
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }
        recyclerViewPriorityMessageList = findViewById(R.id.recyclerViewPriorityMessageList);
        // The launching intent must supply the list under the key "priorityMessages". The adapter
        // is given this same list object and removes rows from it as messages are marked read.
        messageContentList = (List<MessageContent>) getIntent().getSerializableExtra("priorityMessages");
        priorityMessageAdapter = new PriorityMessageAdapter(messageContentList);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewPriorityMessageList.setLayoutManager(mLayoutManager);
        recyclerViewPriorityMessageList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPriorityMessageList.setAdapter(priorityMessageAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

}
