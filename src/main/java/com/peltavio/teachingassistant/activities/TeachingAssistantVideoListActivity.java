/*
 * Shows the videos passed in by the selection screen as a vertical list. It reads the "videoList"
 * and "chapterName" intent extras, titles the action bar with the chapter name or a generic title
 * when the name is empty, and gives the list to TeachingAssistantVideoListAdapter inside a
 * RecyclerView.
 */
package com.peltavio.teachingassistant.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.teachingassistant.adapters.TeachingAssistantVideoListAdapter;
import com.peltavio.teachingassistant.models.response.core.CuratedVideo;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.CustomLinearLayoutManager;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.List;

public class TeachingAssistantVideoListActivity extends AppCompatActivity {
    private RecyclerView recyclerviewVideoList;
    private List<CuratedVideo> videoList;
    private TeachingAssistantVideoListAdapter teachingAssistantVideoListAdapter;
    private TextView txtNotFound;
    private String chapterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaching_assistant_videolist);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // The empty default is replaced on the next lines by the intent extra.
        chapterName = "";
        recyclerviewVideoList = findViewById(R.id.recyclerviewVideoList);
        txtNotFound = findViewById(R.id.txtNotFound);
        txtNotFound.setVisibility(View.GONE);
        // The extra is read back as a raw ArrayList because the sender put the response's list in
        // as a Serializable.
        videoList = (ArrayList)getIntent().getSerializableExtra("videoList");
        chapterName = getIntent().getStringExtra("chapterName");

        if (getSupportActionBar() != null) {
            // An empty chapter name falls back to the generic "video list" title.
            if(!chapterName.equalsIgnoreCase("")){
                getSupportActionBar().setTitle(chapterName);
            }else{
                getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.video_list));
            }
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(this);
        recyclerviewVideoList.setLayoutManager(mLayoutManager);
        recyclerviewVideoList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the passed list and this activity as its context.
        teachingAssistantVideoListAdapter = new TeachingAssistantVideoListAdapter(videoList, this);
        recyclerviewVideoList.setAdapter(teachingAssistantVideoListAdapter);
        // Logs the screen view under this class's simple name.
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, TeachingAssistantVideoListActivity.this, TeachingAssistantVideoListActivity.this.getClass().getSimpleName(), "Teaching Assistant");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled above closes this screen and returns to the selection screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
