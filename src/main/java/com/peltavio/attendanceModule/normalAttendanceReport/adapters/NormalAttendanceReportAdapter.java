/*
 * Binds per-student attendance summaries to list rows and supports live search over them. The
 * constructor keeps its own copy of the full list. filter rebuilds the caller's list in place from
 * that copy and records the query so that onBindViewHolder can highlight matches in names and roll
 * numbers. Each row shows a profile photo loaded with Picasso, a selection colour, and present,
 * absent and late counts. Taps, long presses and photo taps are forwarded to a listener with the
 * holder's current adapter position.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.adapters;

import android.content.Context;
import android.text.Html;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendanceReport.model.response.core.NormalAttendanceReport;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class NormalAttendanceReportAdapter extends RecyclerView.Adapter<NormalAttendanceReportAdapter.MyViewHolder> {

    private Context context;
    /**
     * This is the same list object the caller passed in; filter clears and refills it.
     */
    private List<NormalAttendanceReport> normalAttendanceReportList;
    private NormalAttendanceReportAdapterListener listener;
    /**
     * filter sets this to true when a query matches at least one row, and only an empty query
     * resets it. onBindViewHolder highlights only while it is true.
     */
    private boolean isSearched = false;
    /**
     * Holds the lower-cased query from the last search that matched, used as the text to
     * highlight.
     */
    private String coloredString;
    /**
     * A snapshot of the rows taken at construction, which filter always rebuilds from. Changes
     * made to the caller's list outside filter are not reflected here.
     */
    private ArrayList<NormalAttendanceReport> filterAttendanceList;

    public NormalAttendanceReportAdapter(Context context, List<NormalAttendanceReport> normalAttendanceReportList, NormalAttendanceReportAdapterListener normalAttendanceReportAdapterListener) {
        this.context = context;
        this.normalAttendanceReportList = normalAttendanceReportList;
        listener = normalAttendanceReportAdapterListener;
        filterAttendanceList = new ArrayList<>();
        filterAttendanceList.addAll(normalAttendanceReportList);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_report_list_row, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The placeholder is set first because a recycled holder still shows the previous row's
        // photo until Picasso delivers the new one.
        holder.civProfilePic.setImageResource(R.drawable.profile_placeholder);
        NormalAttendanceReport normalAttendanceReport = normalAttendanceReportList.get(position);
        // change the row state to activated(Selected item row color will change)
        if (normalAttendanceReport.isSelected()) {
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray_background_selected));
        } else {
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        if (isSearched && normalAttendanceReport.getName() != null) {
            String name = normalAttendanceReport.getName();
            // The match ignores case, so a match found in mixed case is highlighted and keeps its
            // original letters.
            String nameHTML = Pattern.compile(Pattern.quote(coloredString), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(name).replaceAll("<font color='#1985AB'>$0</font>");
            holder.tvStudentName.setText(Html.fromHtml(nameHTML));
        } else {
            holder.tvStudentName.setText(normalAttendanceReport.getName());
        }
        if (AppUtils.stringNotEmpty(normalAttendanceReport.getProfilePhoto())) {
            // The photo source is picked by substring. Cloudinary URLs go through
            // addCloudinaryPictureCodec with a 200 by 200 transformation string. URLs containing
            // "institution" load as they are. Any other value is appended to the profile picture
            // base URL.
            if (normalAttendanceReport.getProfilePhoto().contains("cloudinary")) {
                Picasso.get().load(AppUtils.addCloudinaryPictureCodec(normalAttendanceReport.getProfilePhoto(), "w_200,h_200,c_fill,r_max/")).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            } else if(normalAttendanceReport.getProfilePhoto().contains("institution")){
                Picasso.get().load(normalAttendanceReport.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }else {
                Picasso.get().load(WebServiceURLS.profilePic + normalAttendanceReport.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }
        } else {
            // With no photo, the placeholder is still loaded through Picasso, which replaces any
            // request still pending for this view from an earlier binding.
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
        }
        if (normalAttendanceReport.getClassRollNo() != null && !normalAttendanceReport.getClassRollNo().equalsIgnoreCase("")) {
            holder.tvStudentRollNumber.setVisibility(View.VISIBLE);
            if (isSearched) {
                String ClassRollNo = normalAttendanceReport.getClassRollNo();
                // Unlike the name, this replace is literal and case-sensitive, and it runs even
                // when the query matched only the name. A roll number that does not contain the
                // query is shown unchanged.
                String ClassRollNoHTML = ClassRollNo.replace(coloredString, "<font color='#1985AB'>" + coloredString + "</font>");
                holder.tvStudentRollNumber.setText(Html.fromHtml(ClassRollNoHTML));
            } else {
                holder.tvStudentRollNumber.setText(normalAttendanceReport.getClassRollNo());
            }
        } else {
            holder.tvStudentRollNumber.setVisibility(View.GONE);
        }
        // Counts arrive as strings, and a null or empty count is shown as 0.
        if (normalAttendanceReport.getPresentDays() != null && !normalAttendanceReport.getPresentDays().equalsIgnoreCase("")) {
            holder.tvPresent.setText(normalAttendanceReport.getPresentDays());
        } else {
            holder.tvPresent.setText("0");
        }
        if (normalAttendanceReport.getAbsentDays() != null && !normalAttendanceReport.getAbsentDays().equalsIgnoreCase("")) {
            holder.tvAbsent.setText(normalAttendanceReport.getAbsentDays());
        } else {
            holder.tvAbsent.setText("0");
        }
        if (normalAttendanceReport.getLateDays() != null && !normalAttendanceReport.getLateDays().equalsIgnoreCase("")) {
            holder.tvLate.setText(normalAttendanceReport.getLateDays());
        } else {
            holder.tvLate.setText("0");
        }
        // Listeners are reattached on every bind, so a recycled holder forwards clicks for the row
        // it now shows.
        applyClickEvents(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The student's user id serves as the item id. RecyclerView only uses it as a stable id if
        // setHasStableIds(true) has been called.
        return normalAttendanceReportList.get(position).getUserId();
    }

    @Override
    public int getItemCount() {
        return normalAttendanceReportList.size();
    }

    /**
     * Adding click listeners
     */
    private void applyClickEvents(final MyViewHolder holder, final int position) {
        // The position argument is not used. Each listener reads getAdapterPosition at click time,
        // so the reported index stays correct after filtering or moves. It can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.civProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClick(holder.getAdapterPosition());
            }
        });

        holder.llRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRowClicked(holder.getAdapterPosition());
                // A normal tap also gives long-press haptic feedback.
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        });
    }

    /**
     * The absent reason, entry time and icon background views are looked up here but never set by
     * this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAbsent, tvPresent, tvStudentRollNumber, tvLate, tvStudentName, tvAbsentReason, tvEntryTime;
        public CircleImageView civProfilePic;
        public RelativeLayout icon_back;
        public LinearLayout llRootView;

        public MyViewHolder(View view) {
            super(view);
            llRootView = view.findViewById(R.id.llRootView);
            civProfilePic = view.findViewById(R.id.civProfilePic);
            tvStudentName = view.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = view.findViewById(R.id.tvStudentRollNumber);
            tvPresent = view.findViewById(R.id.tvPresent);
            tvLate = view.findViewById(R.id.tvLate);
            tvAbsent = view.findViewById(R.id.tvAbsent);
            tvAbsentReason = view.findViewById(R.id.tvAbsentReason);
            tvEntryTime = view.findViewById(R.id.tvEntryTime);
            icon_back = view.findViewById(R.id.icon_back);
        }
    }

    public void filter(String charText) {
        // The query is lower-cased with the default locale, the same one used to lower-case names
        // and roll numbers below.
        charText = charText.toLowerCase(Locale.getDefault());
        // This empties the caller's list; the full data remains only in filterAttendanceList.
        normalAttendanceReportList.clear();
        // An empty query restores every row and turns highlighting off.
        if (charText.length() == 0) {
            normalAttendanceReportList.addAll(filterAttendanceList);
            isSearched = false;
        } else {
            for (NormalAttendanceReport normalAttendanceReport : filterAttendanceList) {
                // && binds tighter than ||, so each side is its own null-guarded substring test
                // and a row matches on either name or roll number. For example, query "12" keeps a
                // row whose roll number is "A12", since "a12" contains "12".
                if (normalAttendanceReport.getName() != null && normalAttendanceReport.getName().toLowerCase(Locale.getDefault()).contains(charText)
                        || normalAttendanceReport.getClassRollNo() != null && normalAttendanceReport.getClassRollNo().toLowerCase(Locale.getDefault()).contains(charText)) {
                    normalAttendanceReportList.add(normalAttendanceReport);
                    // Both flags are set only on a match. A query that matches nothing leaves them
                    // as they were, which shows nothing because no rows remain.
                    isSearched = true;
                    coloredString = charText;
                }
            }
        }
        // A full refresh is used because the set of rows can change in any way.
        notifyDataSetChanged();
    }


    /**
     * Callbacks for clicks on a report row and its profile picture.
     */
    public interface NormalAttendanceReportAdapterListener {
        /**
         * Each callback gets the adapter position at the moment of the click.
         */
        void onRowLongClicked(int position);

        void onRowClicked(int position);

        void onIconClick(int position);
    }
}
