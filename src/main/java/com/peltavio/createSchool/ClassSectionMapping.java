/*
 * Shows one toggle button for every class and section pair taken from
 * CreateSchoolActivity.getClasses and getSections, all starting checked, and reports which pairs
 * are still checked. createButtons re-reads both lists through init, builds the buttons in
 * class-major order and wraps them into rows with populateViews. It runs when the view is created,
 * and again whenever the page becomes visible while CreateSchoolActivity.status is true. A tap
 * only flips a button's tag and look; getSelectedClassSections later collects the labels of the
 * buttons still tagged "selected".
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

public class ClassSectionMapping extends Fragment {

    LinearLayout unselectedClassSectionLayout;
    /**
     * Static array of the current pair buttons. Each createButtons call replaces it, init and
     * onDestroy clear it, and getSelectedClassSections reads it.
     */
    static Button[] buttons;
    /**
     * These fields refer to the activity's lists themselves; init re-reads them so that each
     * rebuild uses the current lists.
     */
    private ArrayList<String> sectionSelectedList = CreateSchoolActivity.getSections;
    private ArrayList<String> classSelectedList = CreateSchoolActivity.getClasses;
    /**
     * createButtons appends every pair it builds, so repeated builds pile up entries until
     * getSelectedClassSections replaces the list with only the checked labels.
     */
    public static ArrayList<String> classSectionSelectedList = new ArrayList<>();
    /**
     * Set once per class during createButtons; with an empty class list the loop never runs, and
     * the field keeps its previous value.
     */
    private boolean hasButtonsToShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.add_class_section_mapping, container, false);
        unselectedClassSectionLayout = (LinearLayout) rootview.findViewById(R.id.viewlayout);
        createButtons();
        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        buttons = null;
    }

    /**
     * Locks the next page and drops the old buttons before a rebuild; runs from onCreate and again
     * at the start of every createButtons.
     */
    private void init() {
        CreateSchoolActivity.canGoNextPage = false;
        buttons = null;
        sectionSelectedList = new ArrayList<>();
        classSelectedList = new ArrayList<>();
        sectionSelectedList = CreateSchoolActivity.getSections;
        classSelectedList = CreateSchoolActivity.getClasses;
    }

    /**
     * Wraps the buttons into centred rows: a new row starts when the summed button widths reach
     * the screen width less 30 pixels. Each button sits in its own wrapper with 10-pixel side
     * margins and a 110-pixel height, and rows after the first get 20 pixels of bottom padding.
     */
    private void populateViews(LinearLayout layout, View[] students) {
        // Clears the old rows first, since this runs on every rebuild of the same view.
        layout.removeAllViewsInLayout();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        width = width - 30;
        int tempWidth = 0;

        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(getActivity());
        LinearLayout.LayoutParams wrapWrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ll.setLayoutParams(wrapWrapParams);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(0, 0, 0, 10);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        /* For adding multiple sections here we are creating single
        sectionParentLayout and then adding it to current layout*/

        for (View section : students) {
            LinearLayout sectionParentLayout = new LinearLayout(getActivity());
            sectionParentLayout.setOrientation(LinearLayout.HORIZONTAL);
            sectionParentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            sectionParentLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            section.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    section.getMeasuredWidth(), 110);
            lparams.setMargins(10, 0, 10, 0);
            sectionParentLayout.addView(section, lparams);
            sectionParentLayout.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

            tempWidth = tempWidth + section.getMeasuredWidth();
            if (tempWidth >= width) {
                layout.addView(ll);
                ll = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                ll.setPadding(0, 0, 0, 20);
                ll.addView(sectionParentLayout,
                        new LinearLayout.LayoutParams(sectionParentLayout
                                .getMeasuredWidth(), sectionParentLayout
                                .getMeasuredHeight()));
                // The new row's running width starts from the wrapper's width, margins included.
                tempWidth = sectionParentLayout.getMeasuredWidth();
            } else {
                ll.addView(sectionParentLayout);
            }

        }
        // Adds the final row, which the loop never adds.
        layout.addView(ll);
    }

    public void createButtons() {
        this.init();

        if (this.sectionSelectedList == null || this.sectionSelectedList.size() <= 0) {
            this.sectionSelectedList = CreateSchoolActivity.getSections;
        }

        if (this.classSelectedList == null || this.classSelectedList.size() <= 0) {
            this.classSelectedList = CreateSchoolActivity.getClasses;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        width = width - 20;

        // One slot per pair: classes 1 to 3 with sections A and B give 6 buttons, ordered 1A, 1B,
        // 2A, 2B, 3A, 3B.
        buttons = new Button[this.sectionSelectedList.size() * this.classSelectedList.size()];
        int i = 0;
        for (String classSelected : this.classSelectedList) {
            if (this.sectionSelectedList.size() > 0) {
                hasButtonsToShow = true;
                for (String sectionSelected : this.sectionSelectedList) {
                    buttons[i] = new Button(getActivity());
                    // The label is the class and section joined with no separator, and this same
                    // text is what getSelectedClassSections returns.
                    buttons[i].setText(classSelected + sectionSelected);
                    classSectionSelectedList.add(classSelected + sectionSelected);
                    buttons[i].setBackgroundResource(R.drawable.rounded_button_green);
                    buttons[i].setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    buttons[i].setWidth(width / 3);
                    buttons[i].setTag("selected");
                    buttons[i].setCompoundDrawablePadding(1);
                    buttons[i].setTextColor(Color.parseColor("#ffffff"));
                    buttons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);

                    buttons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the tapped view itself, so no index lookup is needed.
                            selectClassSections((Button) v);
                        }
                    });
                    i++;
                }
            } else {
                hasButtonsToShow = false;
            }
        }
        // With an empty section list nothing is laid out, and any rows from an earlier build stay
        // on screen.
        if (hasButtonsToShow)
            populateViews(unselectedClassSectionLayout, buttons);
    }

    /**
     * Changes only the tag and the look, and no list is updated here, because the selection is
     * read back from the tags later. Any tag other than "selected" counts as unchecked.
     */
    private void selectClassSections(Button button) {
        if (button.getTag().equals("selected")) {
            button.setTag("not_Selected");
            button.setBackgroundResource(R.drawable.rounded_button_orange);
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            button.setTextColor(Color.parseColor("#66C40B"));
        } else {
            button.setBackgroundResource(R.drawable.rounded_button_green);
            button.setTag("selected");
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            button.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Requires buttons to be non-null. Starts a fresh static list, so the entries added during
     * createButtons are discarded and only checked labels remain, in button order.
     */
    public ArrayList<String> getSelectedClassSections() {
        classSectionSelectedList = new ArrayList<>();
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getTag().equals("selected")) {
                classSectionSelectedList.add(buttons[i].getText().toString());
            }
        }
        return classSectionSelectedList;
    }

    /**
     * The buttons null check comes before getSelectedClassSections, so short-circuiting keeps that
     * call away from a null array, for instance after onDestroy.
     */
    public void canGoToNextFragment() {
        // Checks that both source lists are non-empty and that at least one pair is still checked.
        CreateSchoolActivity.canGoNextPage = !classSelectedList.isEmpty() && !sectionSelectedList.isEmpty()
                && buttons != null && !getSelectedClassSections().isEmpty();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebuilds only once a view exists, since createButtons needs the layout found in
            // onCreateView. Each rebuild makes every pair checked again and drops earlier taps.
            if(getView()!=null) {
                if (CreateSchoolActivity.status)
                    createButtons();
            }
        }
    }
}
