/*
 * Lists the current user's diaries from the local database in a spinner, and each pick asks the
 * server for that diary's members through CallGroupMembersApi, with this activity as the callback
 * view. A successful reply replaces the member list and installs a fresh adapter; a failure only
 * shows its reason. Row clicks flip the member's selection flag in the same list the adapter was
 * given and redraw that one row.
 */
package com.peltavio.diaryMembers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.diaryMembers.adapters.ViewMemberAdapter;
import com.peltavio.groupMembers.model.response.core.GroupMember;
import com.peltavio.groupMembers.server.CallGroupMembersApi;
import com.peltavio.groupMembers.viewInterfaces.GroupMembersView;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one of the user's diaries, chosen at the top, as the school's server lists them.
 * An admin may mark members in the list.
 */
public class DiaryMembersActivity extends AppCompatActivity implements GroupMembersView, ViewMemberAdapter.ViewDiariesAdapterListener {

    private RecyclerView rvMembers;
    private List<com.peltavio.databaseHelper.models.GroupMember> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_members);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        setTitle(R.string.diary_members);
        rvMembers = findViewById(R.id.rvMembers);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        // The diaries list is kept as the spinner's index source: names are added in the same
        // order, so a spinner position maps straight to diaries.get(position).
        List<Group> diaries = AppUtils.databaseHandler.getDiaryLists(SP.USER_ID());
        List<String> names = new ArrayList<>();
        for (Group diary : diaries) {
            names.add(diary.getGroupName());
        }
        Spinner spDiaries = findViewById(R.id.spDiaries);
        spDiaries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // Android reports the spinner's initial selection through onItemSelected, so the first
        // diary's members load without a tap; with no diaries nothing is selected and no request
        // is made.
        spDiaries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CallGroupMembersApi.handleGroupMembersRequest(String.valueOf(diaries.get(position).getGroupId()), DiaryMembersActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onFetchGroupMembersSuccess(List<GroupMember> groupMembers) {
        // The list is copied, and the new adapter shares this copy, so onRowClicked's changes to
        // members are what the adapter shows.
        members = new ArrayList<>(groupMembers);
        rvMembers.setAdapter(new ViewMemberAdapter(this, members, this));
    }

    @Override
    public void onFetchGroupMembersFailure(String failureReason) {
        Toast.makeText(this, failureReason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRowClicked(int position) {
        members.get(position).setSelected(!members.get(position).isSelected());
        rvMembers.getAdapter().notifyItemChanged(position);
    }
}
