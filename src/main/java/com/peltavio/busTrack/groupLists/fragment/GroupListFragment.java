/*
 * Fetches the person's groups with GetGroupsByPersonId, keyed by the "IDS" preference, on every
 * onResume. The result is kept in groupList and handed to a new GroupListsAdapter. The adapter
 * reports row events back by position, and those positions index groupList, so the list and the
 * adapter must always be replaced together. A failed fetch shows a toast. Creating a group starts
 * an activity; joining, and opening a group, swap a fragment into fl_my_groups_fragment_container
 * through FragmentHandler.
 */
package com.peltavio.busTrack.groupLists.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.activity.LocationPreferencesActivity;
import com.peltavio.busTrack.activity.ViewMemberActivity;
import com.peltavio.busTrack.activity.ViewNotificationActivity;
import com.peltavio.busTrack.createGroups.activitys.CreateGroupActivity;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GroupListResponse;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.createGroups.viewInterfaces.GroupListView;
import com.peltavio.busTrack.fragments.BusTrackEnterCodeFragment;
import com.peltavio.busTrack.groupLists.adapters.GroupListsAdapter;
import com.peltavio.busTrack.groupLists.model.response.core.GroupListModel;
import com.peltavio.busTrack.map.fragments.AdminTripFragment;
import com.peltavio.busTrack.map.fragments.ParentMapFragment;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FragmentHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bus-tracking groups of the signed-in person. A tap opens the group's trip: its admin starts
 * and ends trips, the others follow the bus. A long tap offers the group's members and
 * notifications. The admin of the school creates groups; anyone joins one by a code.
 */
public class GroupListFragment extends Fragment implements GroupListView, GroupListsAdapter.GroupListAdapterListner {

    private RecyclerView rvGroups;
    private TextView tvNoGroups;
    /**
     * Null until the first successful fetch. Row callbacks come only from the adapter built in the
     * same step, so the list is set by the time they run.
     */
    private List<GroupListModel> groupList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        rvGroups = view.findViewById(R.id.rvGroups);
        rvGroups.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvNoGroups = view.findViewById(R.id.tvNoGroups);

        View btnCreateGroup = view.findViewById(R.id.btnCreateGroup);
        // The stored type id is compared as a string with USER_TYPE_ADMIN. A missing preference
        // reads as "0", and any non-matching id hides the button.
        btnCreateGroup.setVisibility(AppUtils.sharedpreferences.getString("userTypeId", "0").equals(AppPrivilegeConstants.USER_TYPE_ADMIN) ? View.VISIBLE : View.GONE);
        btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateGroupActivity.class));
            }
        });
        view.findViewById(R.id.btnJoinGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the code-entry fragment in the same container that later shows a group's
                // trip screen.
                FragmentHandler.getInstance().loadFragment(
                        getActivity().getSupportFragmentManager(), 1, R.id.fl_my_groups_fragment_container, BusTrackEnterCodeFragment.class);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every return, so that a group just created shows.
        GetGroupListRestClient.getInstance().getApiService().GetGroupsByPersonId(AppUtils.sharedpreferences.getString("IDS", "0"))
                .enqueue(new Callback<GroupListResponse>() {
                    @Override
                    public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                        // The reply can arrive after the fragment has left its activity. This
                        // check stops the handlers from touching views, or getActivity(), once the
                        // fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        // A 2xx reply with IsOk true counts as success. A 2xx reply with IsOk
                        // false shows the server's Message. Any other HTTP code, 500 for example,
                        // shows the generic something_went_wrong text.
                        if (response.isSuccessful() && response.body().isOk()) {
                            onGetGroupListSuccess(response.body());
                        } else {
                            onGetGroupListFailure(response.isSuccessful() ? response.body().getMessage()
                                    : App.getContext().getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupListResponse> call, Throwable t) {
                        // Network errors and unparsable bodies arrive here, and are also dropped
                        // when the fragment is detached.
                        if (isAdded()) {
                            onGetGroupListFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    @Override
    public void onGetGroupListSuccess(GroupListResponse groupListResponse) {
        groupList = groupListResponse.getGroupList();
        // An empty list shows the "no groups" text and still installs an empty adapter, which
        // clears any rows from an earlier fetch.
        tvNoGroups.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter on every fetch keeps positions in step with groupList. Passing this as
        // the listener routes row events to the three handlers below.
        rvGroups.setAdapter(new GroupListsAdapter(groupList, this));
    }

    @Override
    public void onGetGroupListFailure(String message) {
        // Called only after an isAdded() check, so getActivity() is attached here.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageRowClicked(int position) {
        GroupListModel group = groupList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("group_id", group.getGroupId());
        // trip_id is added only for TripStatus 1. For any other status the trip screen opens
        // without one, and AdminTripFragment then does not start following.
        if (group.getTripStatus() == 1) {
            bundle.putString("trip_id", group.getTripId());
        }
        // Only the exact, case-sensitive "Admin" opens AdminTripFragment. "Driver", "Parent" or a
        // null type all get ParentMapFragment, and putting the constant on the left keeps a null
        // type from throwing.
        FragmentHandler.getInstance().loadFragment(getActivity().getSupportFragmentManager(), 1, R.id.fl_my_groups_fragment_container,
                "Admin".equals(group.getPersonType()) ? AdminTripFragment.class : ParentMapFragment.class, bundle);
    }

    @Override
    public void onRowLongClicked(int position) {
        GroupListModel group = groupList.get(position);
        String[] items = {App.getContext().getResources().getString(R.string.view_members),
                App.getContext().getResources().getString(R.string.notifications)};
        new AlertDialog.Builder(getActivity()).setTitle(group.getGroupName()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is 0 for the first item, view members, and 1 for notifications. The group
                // extra's key differs between the two, "group_id" versus "GroupId", and each must
                // match the key its activity reads.
                startActivity(which == 0
                        ? new Intent(getActivity(), ViewMemberActivity.class).putExtra("group_id", group.getGroupId())
                        : new Intent(getActivity(), ViewNotificationActivity.class).putExtra("GroupId", group.getGroupId())
                                .putExtra("person_type", group.getPersonType()));
            }
        }).show();
    }

    @Override
    public void onTvPreferenceNotSetClicked(int position) {
        // The position is ignored: any row's tap opens the same preferences screen.
        startActivity(new Intent(getActivity(), LocationPreferencesActivity.class));
    }
}
