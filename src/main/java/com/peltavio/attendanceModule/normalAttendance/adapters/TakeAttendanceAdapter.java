/*
 * Shows one class as a single expandable group whose children are that class's students, and lets
 * the user mark each student present, late or absent, enter an absent reason and pick an entry
 * time. Every edit is written straight into the StudentModel objects of the list given to the
 * constructor, then notifyDataSetChanged makes getChildView bind the row again. The fresh bind
 * recomputes which button is highlighted and whether the reason and time labels are visible. One
 * of four helpers applies the highlight, and each helper sets the look of all three buttons.
 */
package com.peltavio.attendanceModule.normalAttendance.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TakeAttendanceAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept by reference. The click handlers change its elements in place, and the count, children
     * and ids are read from it on each call.
     */
    private List<StudentModel> studentList;
    private com.peltavio.attendanceModule.normalAttendance.modelss.Class studentClass;
    /**
     * These three fields are reassigned on every entry-time tap and read only by the listener
     * created in that tap, so they hold the state of the most recent picker.
     */
    private Calendar myCalendar;
    private TimePickerDialog.OnTimeSetListener time;
    private DatePickerDialog.OnDateSetListener date;
    private String selectedTime;

    public TakeAttendanceAdapter(Context context, List<StudentModel> studentList, com.peltavio.attendanceModule.normalAttendance.modelss.Class studentClass) {
        this.studentList = studentList;
        this.context = context;
        this.studentClass = studentClass;
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group, the class, and every student is a child of it.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return studentList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return studentClass;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is not used because there is only one group; childPosition indexes
        // studentList directly.
        return studentList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids come from the class id and the student's user id.
        return studentClass.getClassId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return studentList.get(childPosition).getUserId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only when there is no recycled view; a
        // recycled row gets the holder back from its tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_parent_row, parent, false);
            holder = new ViewHolder();
            holder.tvClassSectionName = (TextView) view.findViewById(R.id.tvClassSectionName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvClassSectionName.setText(studentClass.getClassName());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_child_row, parent, false);
            holder = new ViewHolder();
            holder.civProfilePic = (CircleImageView) view.findViewById(R.id.civProfilePic);
            holder.tvStudentName = (TextView) view.findViewById(R.id.tvStudentName);
            holder.tvStudentRollNumber = (TextView) view.findViewById(R.id.tvStudentRollNumber);
            holder.tvPresent = (TextView) view.findViewById(R.id.tvPresent);
            holder.tvLate = (TextView) view.findViewById(R.id.tvLate);
            holder.tvAbsent = (TextView) view.findViewById(R.id.tvAbsent);
            holder.tvAbsentReason = (TextView) view.findViewById(R.id.tvAbsentReason);
            holder.tvEntryTime = (TextView) view.findViewById(R.id.tvEntryTime);
            // Drawables and the placeholder picture do not depend on the student, so they are set
            // once, when the row is inflated.
            holder.tvPresent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_present, 0, 0, 0);
            holder.tvLate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_late, 0, 0, 0);
            holder.tvAbsent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_absent, 0, 0, 0);
            holder.civProfilePic.setImageResource(R.drawable.profile_placeholder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        StudentModel student = studentList.get(childPosition);
        // Final alias so the anonymous listeners below can capture it. The listeners are created
        // again on every bind, so a recycled row's buttons always act on the student currently
        // bound to it.
        final ViewHolder rowHolder = holder;

        holder.tvStudentName.setText(student.getStudentName());
        holder.tvStudentRollNumber.setText(student.getRollNo());
        // The literal text "null" counts as no reason, as do null and empty; without a real reason
        // the label shows its layout text and is only visible for an absent student.
        if (student.getAbsentReason() != null && !student.getAbsentReason().equals("") && !student.getAbsentReason().equals("null")) {
            holder.tvAbsentReason.setVisibility(View.VISIBLE);
            holder.tvAbsentReason.setText(student.getAbsentReason());
        } else {
            holder.tvAbsentReason.setText(R.string.absent_reason);
            holder.tvAbsentReason.setVisibility("absent".equalsIgnoreCase(student.getAttendanceStatus()) ? View.VISIBLE : View.GONE);
        }

        // An entry time of "00:00:00" (or "null", empty, null) is treated as not recorded; the
        // label then shows its layout text and is only visible for a late student.
        if (student.getEntryTime() != null && !student.getEntryTime().equals("") && !student.getEntryTime().equals("00:00:00") && !student.getEntryTime().equals("null")) {
            holder.tvEntryTime.setVisibility(View.VISIBLE);
            holder.tvEntryTime.setText(student.getEntryTime());
        } else {
            holder.tvEntryTime.setText(R.string.select_time);
            holder.tvEntryTime.setVisibility("late".equalsIgnoreCase(student.getAttendanceStatus()) ? View.VISIBLE : View.GONE);
        }

        // A status other than present, late or absent (compared ignoring case) leaves all three
        // buttons unhighlighted.
        if (student.getAttendanceStatus().equalsIgnoreCase("present")) {
            markStudentAsPresent(holder);
        } else if (student.getAttendanceStatus().equalsIgnoreCase("late")) {
            markStudentAsLate(holder);
        } else if (student.getAttendanceStatus().equalsIgnoreCase("absent")) {
            markStudentAsAbsent(holder);
        } else {
            resetAllButton(holder);
        }

        // Each status tap sets the label visibility at once, but the rebind started by
        // notifyDataSetChanged then sets it again from the model. For example, tapping L on a row
        // with no entry time stores "late", and the rebind shows the select-time label.
        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowHolder.tvAbsentReason.setVisibility(View.GONE);
                rowHolder.tvEntryTime.setVisibility(View.GONE);
                student.setAttendanceStatus("present");
                notifyDataSetChanged();
            }
        });
        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowHolder.tvAbsentReason.setVisibility(View.GONE);
                rowHolder.tvEntryTime.setVisibility(View.VISIBLE);
                student.setAttendanceStatus("late");
                notifyDataSetChanged();
            }
        });
        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowHolder.tvAbsentReason.setVisibility(View.VISIBLE);
                rowHolder.tvEntryTime.setVisibility(View.GONE);
                student.setAttendanceStatus("absent");
                notifyDataSetChanged();
            }
        });

        holder.tvAbsentReason.setOnClickListener(new View.OnClickListener() {
            // The context must be an Activity, because its layout inflater is used for the dialog
            // view. The parent is passed only for layout parameters, since attachToRoot is false.
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View viewInflated = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_dialog_with_edit_text, parent, false);
                builder.setView(viewInflated);
                final EditText etAbsentReason = (EditText) viewInflated.findViewById(R.id.etAbsentReason);
                // Any non-empty stored reason is prefilled, and the cursor is placed at the end of
                // the trimmed text.
                if (student.getAbsentReason() != null && !student.getAbsentReason().equals("")) {
                    etAbsentReason.setText(student.getAbsentReason());
                    etAbsentReason.setSelection(etAbsentReason.getText().toString().trim().length());
                }
                // Title and button labels are read through App's context, while colors elsewhere
                // come from the adapter's context.
                builder.setTitle(App.getContext().getResources().getString(R.string.absent_reason));
                builder.setPositiveButton(App.getContext().getResources().getString(R.string.submitt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reason is stored trimmed; an empty entry is stored as empty and the
                        // label then shows its layout text on the next bind.
                        student.setAbsentReason(etAbsentReason.getText().toString().trim());
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(App.getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the stored reason unchanged.
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                etAbsentReason.requestFocus();
            }
        });

        holder.tvEntryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh calendar means the picker opens at the current time, not at the
                // student's stored entry time.
                myCalendar = Calendar.getInstance();

                time = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        myCalendar.set(Calendar.HOUR_OF_DAY, i);
                        myCalendar.set(Calendar.MINUTE, i1);
                        // The time is formatted on a 12-hour clock in English. For example, hour
                        // 14 and minute 5 give "02:05 PM", which is stored as the entry time.
                        DateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        selectedTime = dateFormat.format(myCalendar.getTime());
                        rowHolder.tvEntryTime.setText(selectedTime);
                        student.setEntryTime(selectedTime);
                        // The stored text is never "00:00:00", so the rebind keeps the label
                        // visible and shows this time.
                        notifyDataSetChanged();
                    }
                };

                TimePickerDialog timePickerDialog = new TimePickerDialog(context, time, myCalendar
                        .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; all interaction goes through the click listeners
        // on the row's own views.
        return false;
    }

    private class ViewHolder {
        /**
         * One holder type serves both row kinds: group rows fill only tvClassSectionName, and
         * child rows fill the rest.
         */
        TextView tvClassSectionName, tvStudentName, tvStudentRollNumber, tvPresent, tvLate, tvAbsent, tvAbsentReason, tvEntryTime;
        CircleImageView civProfilePic;
    }

    private void initActions(ViewHolder holder) {
    }

    /**
     * Like the three mark helpers, this sets the color, background and letter of all three
     * buttons. A recycled row can therefore never keep a highlight from the student it showed
     * before.
     */
    private void resetAllButton(ViewHolder holder) {
        holder.tvPresent.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvPresent.setBackgroundResource(R.drawable.rounded_button);
        holder.tvPresent.setText(App.getContext().getResources().getString(R.string.p));
        holder.tvLate.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvLate.setBackgroundResource(R.drawable.rounded_button);
        holder.tvLate.setText(App.getContext().getResources().getString(R.string.l));
        holder.tvAbsent.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvAbsent.setBackgroundResource(R.drawable.rounded_button);
        holder.tvAbsent.setText(App.getContext().getResources().getString(R.string.a));
    }

    /**
     * Present gets white text on the green background, and the other two buttons get the plain
     * black style.
     */
    private void markStudentAsPresent(ViewHolder holder) {
        holder.tvPresent.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvPresent.setBackgroundResource(R.drawable.rounded_button_green);
        holder.tvPresent.setText(App.getContext().getResources().getString(R.string.p));
        holder.tvLate.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvLate.setBackgroundResource(R.drawable.rounded_button);
        holder.tvLate.setText(App.getContext().getResources().getString(R.string.l));
        holder.tvAbsent.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvAbsent.setBackgroundResource(R.drawable.rounded_button);
        holder.tvAbsent.setText(App.getContext().getResources().getString(R.string.a));
    }

    /**
     * Late gets white text on the yellow background, and the other two buttons get the plain black
     * style.
     */
    private void markStudentAsLate(ViewHolder holder) {
        holder.tvPresent.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvPresent.setBackgroundResource(R.drawable.rounded_button);
        holder.tvPresent.setText(App.getContext().getResources().getString(R.string.p));
        holder.tvLate.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvLate.setBackgroundResource(R.drawable.rounded_button_yellow);
        holder.tvLate.setText(App.getContext().getResources().getString(R.string.l));
        holder.tvAbsent.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvAbsent.setBackgroundResource(R.drawable.rounded_button);
        holder.tvAbsent.setText(App.getContext().getResources().getString(R.string.a));
    }

    /**
     * Absent gets white text on the red background, and the other two buttons get the plain black
     * style.
     */
    private void markStudentAsAbsent(ViewHolder holder) {
        holder.tvPresent.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvPresent.setBackgroundResource(R.drawable.rounded_button);
        holder.tvPresent.setText(App.getContext().getResources().getString(R.string.p));
        holder.tvLate.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvLate.setBackgroundResource(R.drawable.rounded_button);
        holder.tvLate.setText(App.getContext().getResources().getString(R.string.l));
        holder.tvAbsent.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvAbsent.setBackgroundResource(R.drawable.rounded_button_red);
        holder.tvAbsent.setText(App.getContext().getResources().getString(R.string.a));
    }
}
