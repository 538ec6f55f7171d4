/*
 * Shows one RecyclerView row per student. Each row has the student's details, header toggles for
 * present, late and absent driven by presentStatus, and a nested non-scrolling list of the first
 * group's periods. The nested list is built by GroupPeriodAdapter, which is recreated on each bind
 * with that row's position. Taps on the header toggles reach StudentAdapterListener with the row
 * position, and taps on period toggles reach it through the nested adapter with the row and period
 * indices. Tapping the group count opens a read-only dialog listing the names of all the student's
 * groups.
 */
package com.peltavio.groupAttendance.takeGroupAttendance.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.groupAttendance.StudentAdapterListener;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceResponse;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NonScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupAttendanceStudentAdapter extends RecyclerView.Adapter<GroupAttendanceStudentAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied. The listener's handlers are expected to change
     * entries in it and then get the affected rows rebound.
     */
    private List<GroupAttendanceResponse.ResponseObject> groupAttendanceList;
    /**
     * This is replaced on every bind, so it only ever refers to the period adapter of the row
     * bound most recently.
     */
    private GroupPeriodAdapter adapter;
    private StudentAdapterListener listener;

    public GroupAttendanceStudentAdapter (Context context,
                                          List<GroupAttendanceResponse.ResponseObject> list,
                                          StudentAdapterListener listener) {
        this.context = context;
        this.groupAttendanceList = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Students use the same header layout as the expandable list; the nested period list lives
        // inside it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_attendance_single_header_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (AppUtils.stringNotEmpty(groupAttendanceList.get(position).getName())) {
            holder.tvStudentName.setText(groupAttendanceList.get(position).getName());
        } else {
            holder.tvStudentName.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        // Exactly one group takes the singular word, and every other count takes the plural. For
        // example, 1 gives "1 group", and 0 or 2 give "0 groups" or "2 groups".
        if (groupAttendanceList.get(position).getGroups().size() == 1) {
            holder.tvGroupCount.setText(groupAttendanceList.get(position).getGroups().size() + " "
                    + App.getContext().getResources().getString(R.string.group));
        } else {
            holder.tvGroupCount.setText(groupAttendanceList.get(position).getGroups().size() + " "
                    + App.getContext().getResources().getString(R.string.groups));
        }


        if (AppUtils.stringNotEmpty(groupAttendanceList.get(position).getRollNo())) {
            holder.tvRollNumber.setText(groupAttendanceList.get(position).getRollNo());
        } else {
            holder.tvRollNumber.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // A photo value containing either marker string is loaded as it is; any other value is
        // appended to WebServiceURLS.profilePic. With no photo, the placeholder is loaded through
        // Picasso so the recycled image is replaced.
        if (AppUtils.stringNotEmpty(groupAttendanceList.get(position).getPhoto())) {
            if(groupAttendanceList.get(position).getPhoto().contains("cloudinary") || groupAttendanceList.get(position).getPhoto().contains("institution")) {
                Picasso.get().load(groupAttendanceList.get(position).getPhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }else{
                Picasso.get().load(WebServiceURLS.profilePic + groupAttendanceList.get(position).getPhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }
        } else {
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
        }

        // A null status clears the buttons, so a recycled holder never keeps the previous
        // student's selection.
        if (groupAttendanceList.get(position).getPresentStatus() != null) {
            // The status codes here are uppercase, "P", "L" and "A". Any other string clears all
            // three toggles.
            switch (groupAttendanceList.get(position).getPresentStatus()) {
                case "P":
                    holder.tvPresent.setSelected(true);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    break;
                case "L":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(true);
                    break;
                case "A":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(true);
                    holder.tvLate.setSelected(false);
                    break;
                default:
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    break;
            }
        } else {
            holder.tvPresent.setSelected(false);
            holder.tvAbsent.setSelected(false);
            holder.tvLate.setSelected(false);
        }

        // A new layout manager and period adapter are set on every bind, so a recycled row never
        // shows another student's periods.
        holder.nsrPeriodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.nsrPeriodList.setItemAnimator(new DefaultItemAnimator());
        // With no groups, an empty list is passed so the nested list stays empty instead of get(0)
        // throwing. The row position is passed along so period taps can name their student.
        adapter = new GroupPeriodAdapter(context,
                groupAttendanceList.get(position).getGroups().isEmpty() ? new ArrayList<>()
                        : groupAttendanceList.get(position).getGroups().get(0).getPeriods(), listener,position);
        holder.nsrPeriodList.setAdapter(adapter);
        holder.tvGroupCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists every group the student belongs to, not only the first one
                // whose periods are shown.
                showDiaryList(groupAttendanceList.get(position).getGroups());
            }
        });

        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it stays correct only as long as the
                // row is rebound after the list changes.
                listener.onHeaderPresentClicked(position);
            }
        });


        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHeaderLateClicked(position);
            }
        });


        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHeaderAbsentClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of students.
        return groupAttendanceList.size();
    }

    private void showDiaryList(List<GroupAttendanceResponse.Group> list) {
        // This reuses a general dialog layout and hides its select-all row, leaving only the list
        // of names. The OK button has an empty handler; the dialog closes simply because the
        // button was pressed.
        View customView = View.inflate(context, R.layout.dialog, null);
        ListView listViewDiaryList = customView.findViewById(R.id.listviewDiaryList);
        LinearLayout llSelectAll = customView.findViewById(R.id.llSelectAll);
        llSelectAll.setVisibility(View.GONE);
        ArrayAdapter arrayAdapter;
        arrayAdapter = new ArrayAdapter(context, R.layout.profile_show_diaries_list_item, R.id.txtDiaryName, getDiaryNames(list));
        listViewDiaryList.setAdapter(arrayAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.setTitle(App.getContext().getResources().getString(R.string.diaries_selected))
                .setView(customView)
                .setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * A null or empty list gives an empty result, which makes the dialog show no rows. Otherwise
     * the names come back in the same order as the groups.
     */
    private List<String> getDiaryNames(List<GroupAttendanceResponse.Group> mDiaries) {
        List<String> result = new ArrayList<>();
        if (mDiaries != null && mDiaries.size() > 0) {
            for (int i = 0; i < mDiaries.size(); i++) {
                result.add(mDiaries.get(i).getgName());
            }
        }
        return result;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvStudentName;
        private CircleImageView civProfilePic;
        private TextView tvRollNumber;
        private TextView tvGroupCount;
        private NonScrollRecyclerView nsrPeriodList;
        private LinearLayout llRootView;
        private TextView tvPresent;
        private TextView tvLate;
        private TextView tvAbsent;

        public ViewHolder(View itemView) {
            super(itemView);

            tvStudentName = (TextView) itemView.findViewById(R.id.tvStudentName);
            civProfilePic = (CircleImageView) itemView.findViewById(R.id.civProfilePic);
            tvRollNumber = (TextView) itemView.findViewById(R.id.tvRollNumber);
            tvGroupCount = (TextView) itemView.findViewById(R.id.tvGroupCount);
            nsrPeriodList = (NonScrollRecyclerView) itemView.findViewById(R.id.nsrPeriodList);
            llRootView = (LinearLayout) itemView.findViewById(R.id.llRootView);
            tvPresent = (TextView) itemView.findViewById(R.id.tvPresent);
            tvLate = (TextView) itemView.findViewById(R.id.tvLate);
            tvAbsent = (TextView) itemView.findViewById(R.id.tvAbsent);

            // Showing the placeholder as soon as the holder is created keeps a new row from
            // appearing blank before the first Picasso load.
            civProfilePic.setImageResource(R.drawable.profile_placeholder);
        }
    }
}
