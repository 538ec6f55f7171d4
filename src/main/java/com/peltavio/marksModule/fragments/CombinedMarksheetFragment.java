/*
 * Shows a student's per-test mark sheets in one list and, on a tap, the chosen sheet's subject
 * rows in a second list. onCreateView wires the tap handler and starts the fetch through the
 * presenter, which later calls populateFinalMarkSheet or onFailure on this view.
 * populateFinalMarkSheet fills marksheets and customizations, and the tap handler reads both
 * fields later.
 */
package com.peltavio.marksModule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltavio.R;
import com.peltavio.marksModule.adapters.MarksSheetDetailsAdapter;
import com.peltavio.marksModule.adapters.MarksSheetListingAdapter;
import com.peltavio.marksModule.models.core.ConsolidatedMarksheet;
import com.peltavio.marksModule.models.response.core.MarkSheetDetail;
import com.peltavio.marksModule.models.response.intermediate.FinalMarkSheet;
import com.peltavio.marksModule.models.response.intermediate.MarksheetCustomizations;
import com.peltavio.marksModule.presenterImplementor.FinalMarkSheetPresenterImplementer;
import com.peltavio.marksModule.viewInterfaces.FinalMarkSheetView;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's mark sheets, one row per test; a tap on one shows its subjects below the list.
 * For a parent they are the child's.
 */
public class CombinedMarksheetFragment extends Fragment implements FinalMarkSheetView {
    private ListView lvMarksheets, lvMarksDetails;
    /**
     * Rebuilt on each result, and handed to the listing adapter itself, so a tapped row's position
     * indexes this list directly.
     */
    private final List<ConsolidatedMarksheet> marksheets = new ArrayList<>();
    /**
     * Null until the first result; no tap can come earlier because lvMarksheets gets its adapter,
     * and so its rows, only after this is set.
     */
    private MarksheetCustomizations customizations;

    public CombinedMarksheetFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.marksheet__combined_marksheet, container, false);
        lvMarksheets = view.findViewById(R.id.lvMarksheets);
        lvMarksDetails = view.findViewById(R.id.lvMarksDetails);
        lvMarksheets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // A new adapter per tap, so the details list holds only the tapped sheet's rows.
                lvMarksDetails.setAdapter(new MarksSheetDetailsAdapter(getContext(), marksheets.get(position).getMarksDetails(), customizations));
            }
        });
        // The presenter's values reach the mark sheet call in this order: user, school, year.
        new FinalMarkSheetPresenterImplementer(this).fetchMarkSheet(SP.STUDENT_ID(), SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID());
        return view;
    }

    @Override
    public void populateFinalMarkSheet(FinalMarkSheet finalMarkSheet) {
        // The fetch finishes later, so the fragment may be detached by then, and getContext()
        // would return null for the adapters.
        if (!isAdded()) return;
        customizations = finalMarkSheet.getMarksheetCustomizations();
        // Clearing first keeps a repeated result from appending duplicate rows.
        marksheets.clear();
        for (MarkSheetDetail detail : finalMarkSheet.getMarkSheetDetails()) {
            // -1: a test's own sheet, which the listing shows with its grade or percentage.
            ConsolidatedMarksheet marksheet = new ConsolidatedMarksheet();
            marksheet.setConsolidatedMarksheetId(-1);
            marksheet.setTestName(detail.getTestName());
            marksheet.setPercentage(detail.getPercentage());
            marksheet.setGrade(detail.getGrade());
            // The same list object MarkSheetDetail returns, with its activities already folded in,
            // not a copy.
            marksheet.setMarksDetails(detail.getMarksDetails());
            marksheets.add(marksheet);
        }
        lvMarksheets.setAdapter(new MarksSheetListingAdapter(getContext(), marksheets, customizations.shouldShowPercentage()));
    }

    @Override
    public void onFailure(String message) {
        // A Toast needs a context, which exists only while the fragment is attached.
        if (isAdded()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
