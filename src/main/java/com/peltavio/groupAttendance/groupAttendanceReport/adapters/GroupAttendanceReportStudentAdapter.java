/*
 * Builds one card per student in a group attendance report, showing name, roll number, profile
 * photo, a group-count label and a nested list of that student's per-period attendance. Each bind
 * creates a new GroupAttendanceReportGroupsAdapter over that student's periods and attaches it to
 * the card's NonScrollRecyclerView. Tapping the group count opens a dialog that lists the
 * student's group names, gathered by getDiaryNames. The stored Context is used for placeholders,
 * layout managers and the dialog, while string resources come from App.getContext().
 */
package com.peltavio.groupAttendance.groupAttendanceReport.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.core.GroupAttendanceGroups;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.core.GroupAttendanceReport;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NonScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupAttendanceReportStudentAdapter extends RecyclerView.Adapter<GroupAttendanceReportStudentAdapter.ViewHolder> {

    private List<GroupAttendanceReport> groupAttendanceReportList;
    /**
     * Holds only the inner adapter created by the latest bind; every bind overwrites it.
     */
    private GroupAttendanceReportGroupsAdapter groupAttendanceReportGroupsAdapter;
    /**
     * Must be a context that can host an AppCompat AlertDialog, because showDiaryList builds its
     * dialog from it.
     */
    private Context context;

    public GroupAttendanceReportStudentAdapter(Context context, List<GroupAttendanceReport> groupAttendanceReportList) {
        this.context = context;
        this.groupAttendanceReportList = groupAttendanceReportList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_attendance_report_header_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (AppUtils.stringNotEmpty(groupAttendanceReportList.get(position).getName()))
            holder.tvStudentName.setText(groupAttendanceReportList.get(position).getName());
        else
            holder.tvStudentName.setText(App.getContext().getResources().getString(R.string.not_available));

        // Exactly one group uses the singular string. Any other count, including zero, uses the
        // plural: 1 gives "1 group", while 0 or 3 give "0 groups" or "3 groups". getGroups must
        // not return null here because size() is called on it.
        if (groupAttendanceReportList.get(position).getGroups().size() == 1)
            holder.tvGroupCount.setText(groupAttendanceReportList.get(position).getGroups().size() +" "+ App.getContext().getResources().getString(R.string.group));
        else
            holder.tvGroupCount.setText(groupAttendanceReportList.get(position).getGroups().size() +" "+App.getContext().getResources().getString(R.string.groups));

        if (AppUtils.stringNotEmpty(groupAttendanceReportList.get(position).getRollNo()))
            holder.tvRollNumber.setText(groupAttendanceReportList.get(position).getRollNo());
        else
            holder.tvRollNumber.setText(App.getContext().getResources().getString(R.string.not_available));

        // An empty photo loads the placeholder drawable. A value containing either marker
        // substring is loaded as a full URL. Any other value is treated as a relative path, so
        // "abc.jpg" becomes WebServiceURLS.profilePic + "abc.jpg".
        if (AppUtils.stringNotEmpty(groupAttendanceReportList.get(position).getPhoto())){
            if(groupAttendanceReportList.get(position).getPhoto().contains("cloudinary") || groupAttendanceReportList.get(position).getPhoto().contains("institution")){
                Picasso.get().load(groupAttendanceReportList.get(position).getPhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }else{
                Picasso.get().load(WebServiceURLS.profilePic+groupAttendanceReportList.get(position).getPhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }
        }else{
            // The placeholder is loaded through Picasso rather than set directly, so any earlier
            // request on this recycled image view is replaced and cannot overwrite it later.
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
        }

        // The layout manager and animator are set on every bind, giving each recycled card a
        // vertical, non-reversed inner list.
        holder.nsrPeriodList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.nsrPeriodList.setItemAnimator(new DefaultItemAnimator());
        // A new inner adapter is built from this student's getPeriods on each bind, so the nested
        // list always shows the bound student's periods.
        groupAttendanceReportGroupsAdapter = new GroupAttendanceReportGroupsAdapter(groupAttendanceReportList.get(position).getPeriods());
        holder.nsrPeriodList.setAdapter(groupAttendanceReportGroupsAdapter);

        // The listener is replaced on every bind. A recycled card therefore opens the groups of
        // the student it was last bound to, using the position captured at bind time.
        holder.tvGroupCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiaryList(groupAttendanceReportList.get(position).getGroups());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupAttendanceReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvStudentName;
        private CircleImageView civProfilePic;
        private TextView tvRollNumber;
        private TextView tvGroupCount;
        private NonScrollRecyclerView nsrPeriodList;
        private LinearLayout llRootView;

        public ViewHolder(View itemView){
            super(itemView);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            civProfilePic = itemView.findViewById(R.id.civProfilePic);
            tvRollNumber = itemView.findViewById(R.id.tvRollNumber);
            tvGroupCount = itemView.findViewById(R.id.tvGroupCount);
            nsrPeriodList = itemView.findViewById(R.id.nsrPeriodList);
            llRootView = itemView.findViewById(R.id.llRootView);
            // The placeholder is set when the holder is created, so a new card shows it until
            // Picasso finishes loading.
            civProfilePic.setImageResource(R.drawable.profile_placeholder);
        }
    }

    /**
     * The dialog layout is inflated with no parent, which is why the InflateParams lint warning is
     * suppressed. The select-all row is hidden because the list is only for reading, and each
     * group name is placed in txtDiaryName of the item layout.
     */
    private void showDiaryList(List<GroupAttendanceGroups> groupsList) {
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog, null);

        ListView listViewDiaryList = view.findViewById(R.id.listviewDiaryList);
        LinearLayout llSelectAll = view.findViewById(R.id.llSelectAll);
        llSelectAll.setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.profile_show_diaries_list_item, R.id.txtDiaryName, getDiaryNames(groupsList));
        listViewDiaryList.setAdapter(adapter);

        // The OK listener is empty. AlertDialog dismisses itself when a button is tapped, so OK
        // just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(App.getContext().getResources().getString(R.string.diaries_selected))
                .setView(view)
                .setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .create()
                .show();
    }

    /**
     * A null or empty groups list gives an empty list, and the dialog then shows no rows.
     * Otherwise names keep the input order, with no removal of duplicates or nulls.
     */
    private List<String> getDiaryNames(List<GroupAttendanceGroups> groupsList) {
        List<String> list = new ArrayList<>();
        if (groupsList != null && groupsList.size() > 0) {
            for (int i = 0; i < groupsList.size(); i++) {
                list.add(groupsList.get(i).getGroupName());
            }
        }
        return list;
    }
}
