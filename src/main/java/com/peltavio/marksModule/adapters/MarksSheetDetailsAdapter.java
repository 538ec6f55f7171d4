/*
 * Renders one ListView row per subject of a marksheet, filling name, obtained and total columns
 * plus optional attendance and highest-marks columns. Each row's text and column weights come from
 * the MarksDetail at that position combined with flags read from the shared
 * MarksheetCustomizations on every getView call. A subject with a non-empty grade shows grades
 * instead of numeric marks, and a flip flag swaps which of the two middle TextViews gets the
 * obtained value and which gets the maximum. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.peltavio.marksModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.MarksDetail;
import com.peltavio.marksModule.models.response.intermediate.MarksheetCustomizations;
import com.peltavio.utils.AppUtils;

import java.util.List;
import java.util.Locale;

public class MarksSheetDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<MarksDetail> marksDetails;
    /**
     * Supplies every column flag consulted in getView; it is dereferenced without a null check, so
     * it must be non-null before the first row is bound.
     */
    MarksheetCustomizations marksheetCustomizations;


    @Override
    public int getCount() {
        // Row count follows the list size directly, so the list passed to the constructor must be
        // non-null.
        return marksDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position index, not the MarksDetail, so callers of getItem get back an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MarksSheetDetailsAdapter(Context context, List<MarksDetail> MarksDetails, MarksheetCustomizations marksheetCustomizations) {
        this.mContext = context;
        this.marksDetails = MarksDetails;
        this.marksheetCustomizations=marksheetCustomizations;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation happens only when no recycled view is offered; the holder is stored with
        // setTag so the else branch recovers the five TextViews without repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marks_details_adapter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        MarksDetail markSheetItem = marksDetails.get(position);
        // Obtained column: grade if present, otherwise marks; columns may be swapped
        if(markSheetItem.getGradeObtained()!=null && AppUtils.stringNotEmpty(markSheetItem.getGradeObtained())){
            if(marksheetCustomizations.shouldFlipMarksObtainedColumnTotalMarksColumn()){
                viewHolder.tvSubjectTotalMarks.setText(markSheetItem.getGradeObtained());
            }else {
                viewHolder.tvSubjectMarks.setText(markSheetItem.getGradeObtained());
            }
        }
        else {
            if(marksheetCustomizations.shouldFlipMarksObtainedColumnTotalMarksColumn()) {
                // Formatting with "%s" turns the marks value into text whatever its type, and
                // Locale.ENGLISH keeps that text independent of the device locale.
                viewHolder.tvSubjectTotalMarks.setText(String.format(Locale.ENGLISH, "%s", marksDetails.get(position).getMarksObtained()));
            }else{
                viewHolder.tvSubjectMarks.setText(String.format(Locale.ENGLISH, "%s", marksDetails.get(position).getMarksObtained()));
            }
        }
        // Hiding the total column gives the name and marks views one shared params object with
        // weight 2 each, so the two remaining columns split the row between them.
        if(marksheetCustomizations.doNotShowTotalColumn()){
            viewHolder.tvSubjectTotalMarks.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,2
            );
            viewHolder.tvSubjectMarks.setLayoutParams(param);
            viewHolder.tvSubjectName.setLayoutParams(param);

        }
        else {
            // The second column gets the counterpart of whatever the first block wrote: highest
            // grade for graded subjects, full marks otherwise, swapped by the same flip flag, so
            // obtained and maximum never land in the same view.
            if (markSheetItem.getGradeObtained() != null && AppUtils.stringNotEmpty(markSheetItem.getGradeObtained())) {
                if(marksheetCustomizations.shouldFlipMarksObtainedColumnTotalMarksColumn()){
                    viewHolder.tvSubjectMarks.setText(markSheetItem.getHighestGrade());
                }else {
                    viewHolder.tvSubjectTotalMarks.setText(markSheetItem.getHighestGrade());
                }
            } else {
                if(marksheetCustomizations.shouldFlipMarksObtainedColumnTotalMarksColumn()){
                    viewHolder.tvSubjectMarks.setText(String.format(Locale.ENGLISH, "%s", marksDetails.get(position).getFullMarks()));
                }else {
                    viewHolder.tvSubjectTotalMarks.setText(String.format(Locale.ENGLISH, "%s", marksDetails.get(position).getFullMarks()));

                }
            }
        }
        // Showing attendance sets name, marks, total and attendance to weight 1, which overrides
        // the weight 2 set above when the total column is hidden; the highest-marks block below
        // does the same, so with both shown every visible column ends at weight 1.
        if(marksheetCustomizations.showAttendanceColumn()){
            viewHolder.tvAttendance.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,1
            );
            viewHolder.tvSubjectName.setLayoutParams(param);
            viewHolder.tvSubjectMarks.setLayoutParams(param);
            viewHolder.tvSubjectTotalMarks.setLayoutParams(param);
            viewHolder.tvAttendance.setLayoutParams(param);

            viewHolder.tvAttendance.setText(marksDetails.get(position).getAttendance());
        }
        if(marksheetCustomizations.showHighestMarksColumn()){
            viewHolder.tvHighestMarks.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,1
            );
            viewHolder.tvSubjectName.setLayoutParams(param);
            viewHolder.tvSubjectMarks.setLayoutParams(param);
            viewHolder.tvSubjectTotalMarks.setLayoutParams(param);
            viewHolder.tvHighestMarks.setLayoutParams(param);

            viewHolder.tvHighestMarks.setText(marksDetails.get(position).getHighestMarks());
        }
        // String.valueOf on an object name yields the text "null" for a null subject name instead
        // of throwing.
        viewHolder.tvSubjectName.setText(String.valueOf((marksDetails.get(position).getSubjectName())));
        return convertView;
    }


    /**
     * Caches the five TextViews of marks_details_adapter_item once per inflated row.
     */
    static class ViewHolder {
        TextView tvSubjectName;
        TextView tvHighestMarks;
        TextView tvSubjectMarks;
        TextView tvSubjectTotalMarks;
        TextView tvAttendance;


        public ViewHolder(View view) {
            tvSubjectName = (TextView) view.findViewById(R.id.tvSubjectName);
            // A TextView must be selected for marquee scrolling to run, so long subject names can
            // scroll if the layout enables it.
            tvSubjectName.setSelected(true);
            tvHighestMarks = (TextView) view.findViewById(R.id.tvHighestMarks);
            tvSubjectMarks = (TextView) view.findViewById(R.id.tvSubjectMarks);
            tvSubjectTotalMarks = (TextView) view.findViewById(R.id.tvSubjectTotalMarks);
            tvAttendance = (TextView) view.findViewById(R.id.tvAttendance);

        }
    }

}
