/*
 * Builds one toggle button for every pairing of a class-section with a subject, arranges them in
 * centred rows, and reports which pairings are still switched on. The pairings come from static
 * lists on CreateSchoolActivity. createButtons rebuilds everything when the view is created and
 * again whenever the page becomes visible after a forward move. Each button's tag holds its
 * selection. Because the button array is static, a separate instance that the activity creates
 * with new can read the choices through getSelectedClassSectionSubject. init must run before the
 * lists are read, because it rebinds them to the activity's current lists.
 */
package com.peltavio.createSchool;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltavio.R;

import java.util.ArrayList;
import java.util.List;

public class ClassSectionSubjectMapping extends Fragment {

    /**
     * Read at construction, so an instance made with new, which never runs onCreate, still sees
     * the activity's lists when canGoToNextFragment runs.
     */
    private List<String> selectedClassSectionList = CreateSchoolActivity.getClassSection;
    private List<String> selectedSubjectList = CreateSchoolActivity.getSubjects;
    /**
     * Static so every instance shares the buttons built by the visible page; init sets it to null
     * until createButtons allocates a new array.
     */
    static Button[] buttons;
    /**
     * Updated by clicks in selectClassSectionsSubject, but getSelectedClassSectionSubject rebuilds
     * it from the button tags before returning it.
     */
    public static  ArrayList<String> classSectionSubjectSelectedList = new ArrayList<String>();
    LinearLayout unselectedClassSectionSubjectLayout;
    /**
     * Set for each subject to whether any class-section exists; it decides whether the layout pass
     * runs.
     */
    private boolean hasClassSections;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_class_section_mapping, container, false);
        unselectedClassSectionSubjectLayout = (LinearLayout) v.findViewById(R.id.viewlayout);
        createButtons();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        buttons = null;
    }

    private void init() {
        // Clears the gate so the activity cannot advance on an old result before
        // canGoToNextFragment runs again.
        CreateSchoolActivity.canGoNextPage = false;
        buttons = null;
        selectedClassSectionList = new ArrayList<>();
        selectedSubjectList = new ArrayList<>();
        classSectionSubjectSelectedList = new ArrayList<>();
        // Rebinding to the activity's static lists picks up what the earlier steps stored; the
        // empty lists assigned just before are replaced at once.
        selectedClassSectionList = CreateSchoolActivity.getClassSection;
        selectedSubjectList = CreateSchoolActivity.getSubjects;
    }

    private void populateViews(LinearLayout parentView,View[] viewArray){
        // Clears earlier rows so a rebuild does not stack a second set of buttons.
        parentView.removeAllViewsInLayout();

        // Rows are filled by adding each item's measured width to a running total; once the total
        // reaches the screen width minus 30, the item starts a new row. On a 1080-pixel display
        // the limit is 1050 and createButtons fixes each button at 1040 pixels, so the second
        // button brings the total to 2080 and starts a new row: one button per row.
        int allowedWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth()-30;
        parentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(getActivity());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER);
        row.setPadding(0,0,0,10);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int rowWidth = 0;
        for (View item : viewArray){
            LinearLayout child = new LinearLayout(getActivity());
            child.setOrientation(LinearLayout.HORIZONTAL);
            child.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            child.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // A zero measure spec is unspecified, giving the natural size, which for these buttons
            // is the width fixed by setWidth.
            item.measure(0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getMeasuredWidth(), 110);
            lp.setMargins(10,0,10,0);
            child.addView(item,lp);
            child.measure(0,0);
            rowWidth += item.getMeasuredWidth();
            // If the first item alone reaches the limit, the still-empty row is committed before
            // it.
            if (rowWidth>=allowedWidth){
                parentView.addView(row);
                row = new LinearLayout(getActivity());
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                row.setPadding(0,0,0,20);
                row.addView(child,new LinearLayout.LayoutParams(child.getMeasuredWidth(),child.getMeasuredHeight()));
                // The new row's count starts from this child's width, so the next item is compared
                // against what already sits on it.
                rowWidth = child.getMeasuredWidth();
            }
            else {
                row.addView(child);
            }
        }
        // Commits the last, partly filled row; with an empty viewArray this adds one empty row.
        parentView.addView(row);

    }

    public void createButtons() {
        init();
        // Falls back to the activity's sections when no subjects were stored and to its classes
        // when no class-sections were; these assign only this instance's fields.
        if (selectedSubjectList==null || selectedSubjectList.size()<=0){
            selectedSubjectList = CreateSchoolActivity.getSections;
        }
        if (selectedClassSectionList==null || selectedClassSectionList.size()<=0){
            selectedClassSectionList = CreateSchoolActivity.getClasses;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int allowedWidth = displayMetrics.widthPixels - 20;
        // One slot per pairing, subject-major: subjects Math and Art with class-sections 1A, 1B
        // and 1C give 6 buttons. Indexes 0 to 2 hold Math and 3 to 5 hold Art, labelled like "1A
        // Math".
        buttons = new Button[selectedSubjectList.size()*selectedClassSectionList.size()];


        int i = 0;
        for (final String subjectName:selectedSubjectList){
            if (selectedClassSectionList.size()>0){
                hasClassSections = true;
                for (final String classSectionName: selectedClassSectionList){
                    buttons[i] = new Button(getActivity());
                    buttons[i].setText(classSectionName+" "+subjectName);
                    buttons[i].setBackgroundResource(R.drawable.rounded_button_green);
                    buttons[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    buttons[i].setWidth(allowedWidth - 20);
                    // Every pairing starts switched on; selection checks compare against this tag
                    // string.
                    buttons[i].setTag("selected");
                    buttons[i].setCompoundDrawablePadding(1);
                    buttons[i].setTextColor(Color.parseColor("#ffffff"));
                    buttons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0); // left, top, right, bottom
                    final int finalI = i;
                    buttons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectClassSectionsSubject(buttons[finalI]);
                        }
                    });
                    i++;
                }
            }else {
                hasClassSections = false;
                unselectedClassSectionSubjectLayout.removeAllViews();
            }
        }
        // With an empty subject list the loop never runs, and hasClassSections keeps the value an
        // earlier call left.
        if (hasClassSections){
            populateViews(unselectedClassSectionSubjectLayout,buttons);
        }

    }

    /**
     * Flips a button between the on look (green, check icon, white text) and the off look (orange,
     * plus icon, green text), and mirrors the change by label in the shared list. remove does
     * nothing when the label is absent.
     */
    private void selectClassSectionsSubject(Button child) {
        if (child.getTag().equals("selected")) {
            child.setTag("not_Selected");
            child.setBackgroundResource(R.drawable.rounded_button_orange);
            child.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0,0, 0);
            child.setTextColor(Color.parseColor("#66C40B"));
            classSectionSubjectSelectedList.remove(child.getText().toString());

        } else {
            child.setBackgroundResource(R.drawable.rounded_button_green);
            child.setTag("selected");
            child.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0,0, 0);
            child.setTextColor(Color.parseColor("#FFFFFF"));
            classSectionSubjectSelectedList.add(child.getText().toString());
        }
    }

    public ArrayList<String> getSelectedClassSectionSubject(){
        // Builds the result from the tags, so it matches what the buttons show, and works from an
        // instance without a view once createButtons has run on the shown page.
        classSectionSubjectSelectedList = new ArrayList<>();
        for (int i = 0; i < (buttons.length); i++){
            if (buttons[i].getTag().equals("selected")){
                classSectionSubjectSelectedList.add(buttons[i].getText().toString());
            }
        }
        return classSectionSubjectSelectedList;
    }

    public void canGoToNextFragment(){
        // Checks only that both source lists are non-empty, not whether any pairing remains
        // selected.
        CreateSchoolActivity.canGoNextPage = !selectedClassSectionList.isEmpty() && !selectedSubjectList.isEmpty();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds only when the page becomes visible after a Next (the activity sets status true)
        // and the view exists; reaching it through Up keeps the current buttons and selections.
        if (isVisibleToUser) {
            if (CreateSchoolActivity.status) {
                if (getView() != null){
                    createButtons();
                }
            }
        }
    }
}
