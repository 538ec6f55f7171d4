/*
 * Lists marksheets as rows showing a checklist icon, the test name and, for entries whose
 * consolidated id is -1, a grade or a percentage. Each getView inflates a fresh row and ignores
 * convertView, storing the found views in adapter fields that the next call overwrites.
 * showPercentage only toggles visibility of the percentage view, and its text is filled only in
 * the -1 case.
 */
package com.peltavio.marksModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.marksModule.models.core.ConsolidatedMarksheet;
import com.peltavio.marksModule.models.response.core.MarkSheetDetail;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class MarksSheetListingAdapter extends BaseAdapter {

    private Context context;
    private TextView txtMarksTestName;
    private TextView txtPercentageAttained;
    private ImageView ivMarksheetLogo;
    private List<MarkSheetDetail> markSheetDetailArrayList;
    private List<ConsolidatedMarksheet> consolidatedMarksheetList;
    private boolean showPercentage;

    public MarksSheetListingAdapter(Context ctx, List<ConsolidatedMarksheet> consolidatedMarksheetList, boolean showPercentage) {
        this.context = ctx;
        this.markSheetDetailArrayList = markSheetDetailArrayList;
        this.consolidatedMarksheetList = consolidatedMarksheetList;
        this.showPercentage = showPercentage;
    }

    public int getCount() {
        return consolidatedMarksheetList.size();
    }

    public Object getItem(int position) {
        return consolidatedMarksheetList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Replaces the context used for inflation on later getView calls; rows already built keep the
     * views they were inflated with.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so recycled convertViews are not reused and the
        // view fields below always refer to the most recently built row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.marks_listing_adapter_item, parent, false);
        ivMarksheetLogo = (ImageView) view.findViewById(R.id.ivMarksheetLogo);
        txtMarksTestName = (TextView) view.findViewById(R.id.tvSchoolName);
        txtPercentageAttained = (TextView) view.findViewById(R.id.txtPercentageAttained);
        if (!showPercentage) {
            // INVISIBLE instead of GONE keeps the space of the percentage column, so test names
            // line up whether or not percentages are shown.
            txtPercentageAttained.setVisibility(View.INVISIBLE);
        } else {
            txtPercentageAttained.setVisibility(View.VISIBLE);
        }
        ivMarksheetLogo.setImageResource(R.drawable.ic_checklist);
        txtMarksTestName.setText(consolidatedMarksheetList.get(position).getTestName());
        // Only entries with id -1 get text here; any other id leaves the layout's default text.
        // For example grade "B+" shows "B+", while an empty grade with percentage 72.5 shows "72.5
        // %".
        if (consolidatedMarksheetList.get(position).getConsolidatedMarksheetId() == -1) {
            if (consolidatedMarksheetList.get(position).getGrade() != null && AppUtils.stringNotEmpty(consolidatedMarksheetList.get(position).getGrade())) {
                txtPercentageAttained.setText(consolidatedMarksheetList.get(position).getGrade());
            } else {
                txtPercentageAttained.setText(consolidatedMarksheetList.get(position).getPercentage() + " %");
            }
        }
        return view;
    }
}
