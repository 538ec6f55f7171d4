/*
 * Shows one row per student in a RecyclerView where the teacher marks each student present, late
 * or absent, types an absence reason in a dialog, and picks an entry time for late arrivals. Each
 * tap writes the new value into the StudentModel and asks the adapter to rebind that row, and
 * onBindViewHolder rebuilds every selection and visibility from the model alone. The displayed
 * list is the caller's own list. filter clears it and refills it from a snapshot taken in the
 * constructor, and both lists hold the same objects, so marks made while filtered survive clearing
 * the search. Photo and row taps go out through the listener interface.
 */
package com.peltavio.attendanceModule.normalAttendance.adapters;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.activities.TakeAttendance;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows are bound by position into studentModelList, so row order always follows that list's
 * current contents.
 */
public class TakeAttendanceAdapter1 extends RecyclerView.Adapter<TakeAttendanceAdapter1.MyViewHolder> {

    /**
     * Implemented by the host to react to taps; both methods receive the row's adapter position
     * read at the moment of the tap, not the position it was bound at.
     */
    public interface TakeAttendanceAdapterListener {
        void onIconClick(int position);

        void onRowClicked(int position);
    }

    /**
     * Backs every row and is changed in place by filter, so the list the caller passed in shrinks
     * and grows with the search.
     */
    private List<StudentModel> studentModelList;
    private TakeAttendanceAdapterListener listener;
    private Context context;
    /**
     * Shared by all rows: each entry-time tap replaces this calendar, the picker listener and
     * selectedTime, so only the most recently opened picker's values are held here.
     */
    private Calendar myCalendar;
    private String selectedTime;
    /**
     * Snapshot of the students present at construction; only the constructor writes to it, so
     * filter can always rebuild the visible list from it.
     */
    private ArrayList<StudentModel> filterstudentModelList;
    private TimePickerDialog.OnTimeSetListener time;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRootView;
        CircleImageView civProfilePic;
        TextView tvStudentName, tvStudentRollNumber, tvAbsentReason, tvEntryTime, tvParentName;
        TextView tvPresent, tvAbsent, tvLate;
        RelativeLayout icon_back;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            llRootView = (LinearLayout) itemLayoutView.findViewById(R.id.llRootView);
            civProfilePic = (CircleImageView) itemLayoutView.findViewById(R.id.civProfilePic);
            tvStudentName = (TextView) itemLayoutView.findViewById(R.id.tvStudentName);
            tvParentName = (TextView) itemLayoutView.findViewById(R.id.tvParentName);
            tvStudentRollNumber = (TextView) itemLayoutView.findViewById(R.id.tvStudentRollNumber);
            tvPresent = (TextView) itemLayoutView.findViewById(R.id.tvPresent);
            tvLate = (TextView) itemLayoutView.findViewById(R.id.tvLate);
            tvAbsent = (TextView) itemLayoutView.findViewById(R.id.tvAbsent);
            tvAbsentReason = (TextView) itemLayoutView.findViewById(R.id.tvAbsentReason);
            tvEntryTime = (TextView) itemLayoutView.findViewById(R.id.tvEntryTime);
            icon_back = (RelativeLayout) itemLayoutView.findViewById(R.id.icon_back);

            // Status icons and the placeholder photo are set once per holder; binding only toggles
            // selection and replaces the image.
            tvPresent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_present, 0, 0, 0);
            tvLate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_late, 0, 0, 0);
            tvAbsent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_absent, 0, 0, 0);
            civProfilePic.setImageResource(R.drawable.profile_placeholder);
        }
    }

    /**
     * The context is later cast to Activity to get the inflater for the reason dialog, so it must
     * be an Activity.
     */
    public TakeAttendanceAdapter1(Context context, List<StudentModel> studentModelList, TakeAttendanceAdapterListener listener) {
        this.context = context;
        this.studentModelList = studentModelList;
        this.listener = listener;
        //******** Used to search the content*****
        filterstudentModelList = new ArrayList<>();
        filterstudentModelList.addAll(studentModelList);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_child_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The student is captured by every click listener below, so the listeners are attached
        // again on each bind to point at the row's current student.
        final StudentModel student = studentModelList.get(position);
        holder.tvStudentName.setText(student.getStudentName());
        holder.tvStudentName.setSelected(true);
        // The parent name is written in parentheses only when SP reports this one school id; for
        // every other school the view is hidden.
        if (SP.SCHOOL_ID() == 216380) {
            holder.tvParentName.setText("(" + student.getParentName() + ")");
        } else
            holder.tvParentName.setVisibility(View.GONE);

        if (student.getRollNo() != null && !student.getRollNo().equalsIgnoreCase("")) {
            holder.tvStudentRollNumber.setVisibility(View.VISIBLE);
            holder.tvStudentRollNumber.setText(student.getRollNo());
        } else holder.tvStudentRollNumber.setVisibility(View.GONE);
        // Null, empty and the literal text "null" all count as no reason; in that case the
        // absent_reason label is shown as the tappable prompt.
        if (student.getAbsentReason() != null && !student.getAbsentReason().equals("") && !student.getAbsentReason().equals("null")) {
            holder.tvAbsentReason.setVisibility(View.VISIBLE);
            holder.tvAbsentReason.setText(student.getAbsentReason());
        } else holder.tvAbsentReason.setText(R.string.absent_reason);
        // An entry time of "00:00:00" also counts as unset, along with null, empty and "null", and
        // the select_time prompt is shown instead.
        if (student.getEntryTime() != null && !student.getEntryTime().equals("") && !student.getEntryTime().equals("00:00:00") && !student.getEntryTime().equals("null")) {
            holder.tvEntryTime.setVisibility(View.VISIBLE);
            holder.tvEntryTime.setText(student.getEntryTime());
        } else holder.tvEntryTime.setText(R.string.select_time);
        // URLs containing "cloudinary" get the transformation segment inserted through AppUtils,
        // and URLs containing "institution" load unchanged; other non-empty URLs start no load
        // here.
        if (student.getProfilePhoto() != null && !student.getProfilePhoto().equals("")) {
            if (student.getProfilePhoto().contains("cloudinary")) {
                Picasso.get().load(AppUtils.addCloudinaryPictureCodec(student.getProfilePhoto(), "w_200,h_200,c_fill,r_max/")).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            } else if (student.getProfilePhoto().contains("institution")) {
                Picasso.get().load(student.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }
        } else {
            // With no photo the placeholder is loaded through Picasso as well, so the view shows
            // the placeholder rather than the photo of the student it showed before.
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
        }
        // Each known status selects exactly one of the three buttons; only absent shows the reason
        // field and only late shows the entry time. Any other value, including the empty string
        // set by deselecting, clears all three.
        if (student.getAttendanceStatus() != null) {
            switch (student.getAttendanceStatus()) {
                case "present":
                    holder.tvPresent.setSelected(true);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    holder.tvAbsentReason.setVisibility(View.GONE);
                    holder.tvEntryTime.setVisibility(View.GONE);
                    break;
                case "absent":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(true);
                    holder.tvLate.setSelected(false);
                    holder.tvAbsentReason.setVisibility(View.VISIBLE);
                    holder.tvEntryTime.setVisibility(View.GONE);
                    break;
                case "late":
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(true);
                    holder.tvAbsentReason.setVisibility(View.GONE);
                    holder.tvEntryTime.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvPresent.setSelected(false);
                    holder.tvAbsent.setSelected(false);
                    holder.tvLate.setSelected(false);
                    holder.tvAbsentReason.setVisibility(View.GONE);
                    holder.tvEntryTime.setVisibility(View.GONE);
                    break;
            }
            // After each bind with a status, the whole displayed list goes to the activity's
            // static updater, so while a search is active only the matching students are passed.
            TakeAttendance.updateAttendanceAllStatusButtons(studentModelList);
        } else {
            // No status yet: a reused row drops the marks of the student it showed before.
            holder.tvPresent.setSelected(false);
            holder.tvAbsent.setSelected(false);
            holder.tvLate.setSelected(false);
            holder.tvAbsentReason.setVisibility(View.GONE);
            holder.tvEntryTime.setVisibility(View.GONE);
        }

        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection from the last bind decides the toggle: tapping a button that is
                // already selected sets the status to "", which the switch's default case shows as
                // no mark.
                if (holder.tvPresent.isSelected()) {
                    student.setAttendanceStatus("");
                } else {
                    student.setAttendanceStatus("present");
                    // Marking present also resets the entry time to the select_time text, read
                    // from the app context's resources.
                    student.setEntryTime(App.getContext().getResources().getString(R.string.select_time));
                }
                // The position is read at tap time so the right row is rebound even if rows have
                // shifted since this bind.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvLate.isSelected()) {
                    student.setAttendanceStatus("");
                } else {
                    // Unlike present, late keeps any entry time already stored on the student.
                    student.setAttendanceStatus("late");
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvAbsent.isSelected()) {
                    student.setAttendanceStatus("");
                } else student.setAttendanceStatus("absent");

                // Absent keeps any stored reason; the rebind makes the reason field visible again.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        holder.tvAbsentReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                // This cast needs context to be an Activity; any other Context throws
                // ClassCastException here.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View view1 = inflater.inflate(R.layout.custom_dialog_with_edit_text, null);
                alertDialog.setView(view1);
                final EditText etAbsentReason = (EditText) view1.findViewById(R.id.etAbsentReason);
                if (student.getAbsentReason() != null && !student.getAbsentReason().equals("")) {
                    etAbsentReason.setText(student.getAbsentReason());
                    // Puts the cursor at the end of the trimmed text; reasons are stored trimmed,
                    // so this lands after the last character.
                    etAbsentReason.setSelection(etAbsentReason.getText().toString().trim().length());
                }
                alertDialog.setTitle(App.getContext().getResources().getString(R.string.absent_reason));
                alertDialog.setPositiveButton(App.getContext().getResources().getString(R.string.submitt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The reason is trimmed before it is stored, and notifyDataSetChanged
                        // rebinds every row, not just this one.
                        student.setAbsentReason(etAbsentReason.getText().toString().trim());
                        notifyDataSetChanged();
                    }
                });
                alertDialog.setNegativeButton(App.getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
                etAbsentReason.requestFocus();

            }
        });

        holder.tvEntryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh calendar supplies the picker's starting hour and minute, and also the
                // date and seconds that the formatted time keeps.
                myCalendar = Calendar.getInstance();
                time = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        Calendar c = Calendar.getInstance();
                        Date date = c.getTime();

                        // The current hour and minute are read when the user confirms the picker,
                        // not when it opened.
                        int hr_Current = date.getHours();
                        int mn_Current = date.getMinutes();

                        myCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        myCalendar.set(Calendar.MINUTE, selectedMinute);

                        // Entry time must be earlier than the current time of day
                        if ((hr_Current * 60) + mn_Current > (selectedHour * 60) + selectedMinute) {
                            // Times are compared as minutes since midnight. At 09:30 (570),
                            // picking 09:15 (555) passes and is stored in a form such as "09:15:ss
                            // AM", with the seconds taken from when the picker opened. Picking
                            // 09:30 gives 570, which is not less than 570, so it is rejected, as
                            // is any later time.
                            String myFormat = "hh:mm:ss a";
                            // Locale.ENGLISH keeps the AM/PM marker in English whatever the device
                            // language.
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                            selectedTime = sdf.format(myCalendar.getTime());
                            // The text is set directly and also stored on the student, so the
                            // rebind that follows shows the same value.
                            holder.tvEntryTime.setText(selectedTime);
                            student.setEntryTime(selectedTime);
                            notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            Toast.makeText(context, App.getContext().getResources().getString(R.string.selected_time_cannot_be_greater_than_current_time), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // false asks for a 12-hour picker, in line with the hh and a fields of the stored
                // format.
                new TimePickerDialog(context, time, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();

            }
        });
        applyClickEvents(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its student's user id.
        return studentModelList.get(position).getUserId();
    }

    @Override
    public int getItemCount() {
        return studentModelList.size();
    }


    private void applyClickEvents(MyViewHolder holder, int position) {
        holder.civProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are read at tap time, so the host gets the row's current index in the
                // list as it is now, filtered or not.
                listener.onIconClick(holder.getAdapterPosition());
            }
        });

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRowClicked(holder.getAdapterPosition());
                // The long-press haptic pulse plays after the listener has run.
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        });
    }

    public void filter(String searchText) {

        // Both the query and the fields are lowercased with the default locale, so matching
        // ignores case; for example, "ra" matches roll number "RA12".
        searchText = searchText.toLowerCase(Locale.getDefault());
        // The list is cleared first so it holds only the current matches; an empty search restores
        // every snapshot student in the original order.
        studentModelList.clear();

        if (searchText.length() == 0) {//Nothing to search
            studentModelList.addAll(filterstudentModelList);
        } else { //Search the Matching elements from the search string
            for (StudentModel student : filterstudentModelList) {
                // A null name or roll number fails only its half of the test; the other field can
                // still match.
                if ((student.getStudentName() != null && student.getStudentName().toLowerCase(Locale.getDefault()).contains(searchText)) || (student.getRollNo() != null && student.getRollNo().toLowerCase(Locale.getDefault()).contains(searchText))) {
                    studentModelList.add(student);
                }
            }
        }
        // A full refresh is used because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

}
