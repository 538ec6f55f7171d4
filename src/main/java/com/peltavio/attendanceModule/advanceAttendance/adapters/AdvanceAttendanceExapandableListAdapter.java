/*
 * Shows an expandable list for marking attendance. Each group is a student row with name, roll
 * number, class and section text, photo and three Present/Late/Absent toggles for the student as a
 * whole. Each child is one of that student's periods with its own three toggles. The adapter never
 * changes a status itself: every tap is passed, with the group position and the child position, to
 * the hosting Context, which must implement AdvanceAttendanceClickInterface. filter() narrows the
 * shown students by name or roll number, working from a copy of the list taken when the adapter is
 * built.
 */
package com.peltavio.attendanceModule.advanceAttendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceFetchResponse.StudentAttendanceDetail;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;
import com.peltavio.databaseHelper.models.Period;
import com.peltavio.retrofit.WebServiceURLS;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdvanceAttendanceExapandableListAdapter extends BaseExpandableListAdapter {

    private List<StudentModel> studentDetailsList;
    private List<StudentAttendanceDetail> studentAttendanceDetailList;
    private Context context;

    /**
     * Set by casting the constructor's Context, so building the adapter from a context that does
     * not implement the interface throws ClassCastException.
     */
    private AdvanceAttendanceClickInterface listener;
    /**
     * Unfiltered copy taken once in the constructor. filter() always rebuilds the shown list from
     * this copy, so an earlier search never narrows a later one.
     */
    private List<StudentAttendanceDetail> filterstudentAttendanceDetailList;

    public AdvanceAttendanceExapandableListAdapter(Context context, List<StudentAttendanceDetail> itemList) {
        this.context = context;
        this.studentAttendanceDetailList = itemList;

        listener = (AdvanceAttendanceClickInterface) context;

        filterstudentAttendanceDetailList = new ArrayList<>();
        filterstudentAttendanceDetailList.addAll(studentAttendanceDetailList);
    }


    @Override
    public Object getChild(int i, int i1) {
        return studentAttendanceDetailList.get(i).getPeriods().get(i1);
    }

    @Override
    public long getChildId(int i, int i1) {
        // Period ids are strings and are parsed as ints here, so an id that is not a whole number
        // throws NumberFormatException.
        return Integer.parseInt(studentAttendanceDetailList.get(i).getPeriods().get(i1).getId());
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean b, View itemView, ViewGroup parent) {
        // Rows are recycled: a new child row is inflated only when there is no old view to reuse,
        // and the holder stored in its tag skips the findViewById lookups on later binds.
        ChildViewHolder holder = null;
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            itemView = inflater.inflate(R.layout.advance_attendance_child_row, parent, false);
            holder = new ChildViewHolder();

            holder.tvPresent = (TextView) itemView.findViewById(R.id.tvPresent);
            holder.tvLate = (TextView) itemView.findViewById(R.id.tvLate);
            holder.tvAbsent = (TextView) itemView.findViewById(R.id.tvAbsent);
            holder.tvClassSectionName = (TextView) itemView.findViewById(R.id.tvClassSectionName);

            // The icons are set only at inflation, because a recycled row already has them.
            holder.tvPresent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_present, 0, 0, 0);
            holder.tvLate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_late, 0, 0, 0);
            holder.tvAbsent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_absent, 0, 0, 0);

            itemView.setTag(holder);
        } else {
            holder = (ChildViewHolder) itemView.getTag();
        }

        holder.tvClassSectionName.setText(studentAttendanceDetailList.get(groupPosition).getPeriods().get(childPosition).getName());

        // Child statuses are looked up by the same index as the periods, so presentStatus needs an
        // entry for every period shown.
        if (studentAttendanceDetailList.get(groupPosition).getPresentStatus().get(childPosition) != null) {
            String allStatus = studentAttendanceDetailList.get(groupPosition).getPresentStatus().get(childPosition);
            // Codes are compared by exact, case-sensitive match. "P", "A" and "L" each select
            // exactly one toggle, and any other code, such as "p" or "", clears all three.
            switch (allStatus) {
                case "P":
                    holder.tvPresent.setSelected(true);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    break;
                case "A":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(true);
                    holder.tvLate.setSelected(false);
                    break;
                case "L":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(true);
                    break;
                default:
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    break;
            }
        }

        // Listeners are set again on every bind so that a recycled row reports its current
        // positions and not those of the row it showed before. The positions index the list as it
        // is after any filter.
        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildPresentClick(groupPosition, childPosition);
            }
        });

        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildLateClick(groupPosition, childPosition);
            }
        });

        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildAbsentClick(groupPosition, childPosition);
            }
        });

        return itemView;
    }

    @Override
    public int getChildrenCount(int i) {
        return studentAttendanceDetailList.get(i).getPeriods().size();
    }

    @Override
    public Object getGroup(int i) {
        return studentAttendanceDetailList.get(i);
    }

    @Override
    public int getGroupCount() {
        return studentAttendanceDetailList.size();
    }

    /**
     * The group id is just the position, which changes when filter() reorders or drops students.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View itemView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            itemView = inflater.inflate(R.layout.advance_attendance_group_row, parent, false);
            holder = new GroupViewHolder();

            holder.tvStudentName = (TextView) itemView.findViewById(R.id.tvStudentName);
            holder.tvStudentRollNumber = (TextView) itemView.findViewById(R.id.tvStudentRollNumber);
            holder.tvClassSectionName = (TextView) itemView.findViewById(R.id.tvClassSectionName);
            holder.tvPresent = (TextView) itemView.findViewById(R.id.tvPresent);
            holder.tvLate = (TextView) itemView.findViewById(R.id.tvLate);
            holder.tvAbsent = (TextView) itemView.findViewById(R.id.tvAbsent);
            holder.civProfilePic = ((CircleImageView) itemView.findViewById(R.id.civProfilePic));
            holder.llAttendanceCount = (LinearLayout) itemView.findViewById(R.id.llAttendanceCount);
            holder.tvDayOne = (TextView) itemView.findViewById(R.id.tvDayOne);
            holder.tvDayTwo = (TextView) itemView.findViewById(R.id.tvDayTwo);
            holder.tvDayThree = (TextView) itemView.findViewById(R.id.tvDayThree);
            holder.tvDayFour = (TextView) itemView.findViewById(R.id.tvDayFour);
            holder.tvDayFive = (TextView) itemView.findViewById(R.id.tvDayFive);
            holder.tvDaySix = (TextView) itemView.findViewById(R.id.tvDaySix);
            holder.tvDaySeven = (TextView) itemView.findViewById(R.id.tvDaySeven);

            holder.tvPresent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_present, 0, 0, 0);
            holder.tvLate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_late, 0, 0, 0);
            holder.tvAbsent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_absent, 0, 0, 0);
            holder.civProfilePic.setImageResource(R.drawable.profile_placeholder);
            itemView.setTag(holder);
        } else {
            holder = (GroupViewHolder) itemView.getTag();
        }

        StudentAttendanceDetail studentDetails = studentAttendanceDetailList.get(groupPosition);
        holder.tvStudentName.setText(studentDetails.getStudentName());

        // A null or empty roll number is shown as the localized "roll n/a" text, never as a blank.
        if (studentDetails.getStudentRollNo() != null && !studentDetails.getStudentRollNo().equals("")) {
            holder.tvStudentRollNumber.setText(studentDetails.getStudentRollNo());
        } else {
            holder.tvStudentRollNumber.setText(App.getContext().getResources().getString(R.string.roll_na));
        }

        holder.tvClassSectionName.setText(studentDetails.getStudentClassSectionSubjectName());

        // A photo value that contains "cloudinary" or "institution" is loaded as given. Any other
        // value is treated as a relative path and appended to WebServiceURLS.profilePic, so
        // "abc.jpg" becomes profilePic + "abc.jpg". With no photo value, the placeholder drawable
        // itself is loaded.
        if (studentDetails.getStudentProfilePhoto() != null && !studentDetails.getStudentProfilePhoto().isEmpty()) {
            if (studentDetails.getStudentProfilePhoto().contains("cloudinary") || studentDetails.getStudentProfilePhoto().contains("institution")) {
                Picasso.get().load(studentDetails.getStudentProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            } else {
                Picasso.get().load(WebServiceURLS.profilePic + studentDetails.getStudentProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }
        } else {
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
        }

        // The group toggles show the student's overall status code and follow the same rule as the
        // children: only "P", "A" or "L" selects a toggle.
        if (studentDetails.getAttendanceStatus() != null) {
            String allStatus = studentDetails.getAllStatus();
            switch (allStatus) {
                case "P":
                    holder.tvPresent.setSelected(true);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    break;
                case "A":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(true);
                    holder.tvLate.setSelected(false);
                    break;
                case "L":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(true);
                    break;
                default:
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    break;
            }
        }

        // Group taps report only the group position; the host decides how a whole-student status
        // applies to that student's periods.
        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onParentPresentClick(groupPosition);
            }
        });

        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onParentLateClick(groupPosition);
            }
        });

        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onParentAbsentClick(groupPosition);
            }
        });

        return itemView;
    }

    /**
     * This method checks whether every period of the student has the given attendance status
     *
     * @param position student position
     * @param status   attendance status to compare with
     * @return boolean
     */
    private boolean checkIfAllAreSelected(int position, String status) {
        // Stops at the first period whose status differs ignoring case, so "p" matches "P". A
        // student with no periods gives true.
        for (Period p :
                studentDetailsList.get(position).getPeriodList()) {
            if (!p.getAttendanceStatus().equalsIgnoreCase(status))
                return false;
        }
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and shift whenever filter() runs, so they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    public void filter(String query) {
        // The query and each field are lowercased with the same default locale, which makes the
        // match case-insensitive.
        query = query.toLowerCase(Locale.getDefault());
        // The shown list is the same object the constructor received, so clearing and refilling it
        // here also changes the caller's list.
        studentAttendanceDetailList.clear();

        // An empty query restores every student from the copy, in the original order.
        if (query.length() == 0) {
            studentAttendanceDetailList.addAll(filterstudentAttendanceDetailList);
        } else {
            for (StudentAttendanceDetail item : filterstudentAttendanceDetailList) {
                // Name is checked before roll number, and the else-if adds a student only once
                // even when both match. A null name or roll number is skipped, not matched. For
                // example, the query "12" keeps a student whose roll number is "A12".
                if ((item.getStudentName() != null) && item.getStudentName().toLowerCase(Locale.getDefault()).contains(query)) {
                    // ADD Name MATCHES
                    studentAttendanceDetailList.add(item);
                } else if ((item.getStudentRollNo() != null) && item.getStudentRollNo().toLowerCase(Locale.getDefault()).contains(query)) {
                    // ADD ROLL NO MATCHES
                    studentAttendanceDetailList.add(item);
                }
            }
        }
        // Required so the ExpandableListView redraws from the refilled list. The old positions are
        // no longer valid after it.
        notifyDataSetChanged();
    }

    /**
     * Every callback gets indices into the list currently shown, which may be filtered, not into
     * the copy.
     */
    public interface AdvanceAttendanceClickInterface {
        void onParentPresentClick(int groupPosition);

        void onChildPresentClick(int groupPosition, int childPosition);

        void onParentLateClick(int groupPosition);

        void onChildLateClick(int groupPosition, int childPosition);

        void onParentAbsentClick(int groupPosition);

        void onChildAbsentClick(int groupPosition, int childPosition);
    }

    static class GroupViewHolder {
        private TextView tvStudentRollNumber, tvStudentName, tvPresent, tvLate, tvAbsent, tvClassSectionName, tvDayOne, tvDayTwo, tvDayThree, tvDayFour,
                tvDayFive, tvDaySix, tvDaySeven;
        private CircleImageView civProfilePic;
        private LinearLayout llAttendanceCount;
    }

    static class ChildViewHolder {
        TextView tvClassSectionName, tvPresent, tvLate, tvAbsent;
    }
}
