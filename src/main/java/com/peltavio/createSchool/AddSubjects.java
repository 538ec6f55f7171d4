/*
 * A fragment step that lets the user pick school subjects from ten built-in toggle buttons, plus
 * any names they type in. The chosen names are kept in the static subjectSelectedList. On a fresh
 * start, onCreateView seeds four default picks. createButtons then builds every button,
 * populateViews wraps them into centred rows sized to the screen, and getPreviousSelectedList
 * repaints each button from the list. A tap goes through selectSubjects, which flips the button's
 * look and adds or removes its label, and adding a typed name rebuilds all buttons. The host reads
 * the result through getSelectedSubjects and canGoToNextFragment.
 */
package com.peltavio.createSchool;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltavio.App;
import com.peltavio.R;

import java.util.ArrayList;

public class AddSubjects extends Fragment {

    /**
     * Shared by every instance and replaced whole by createButtons: slots 0 to 9 hold the fixed
     * subjects and slot 10 onward the typed ones. The fixed buttons' listeners read this field
     * when clicked, not when created, so they act on whatever button sits at their index in the
     * current array.
     */
    static Button[] btn;
    Button addSubjects;
    EditText newSectionNode;
    /**
     * Container that populateViews fills with button rows; the add handler empties it before each
     * rebuild.
     */
    LinearLayout unselectedSectionLayout;
    /**
     * Names typed in through the add button on this instance, in entry order; createButtons turns
     * each into a button after the ten fixed ones. Unlike the static selection, it starts empty on
     * every new instance.
     */
    ArrayList<String> nameList = new ArrayList<>();
    /**
     * Static, so it outlives a single view. onCreate clears it to null unless state is restored,
     * and onCreateView then gives it a fresh list before anything reads it.
     */
    static ArrayList<String> subjectSelectedList = new ArrayList<>();
    /**
     * Labels of the ten fixed buttons, used only for the case-insensitive duplicate check when
     * adding a name.
     */
    private ArrayList<String> allButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the next page locked; canGoToNextFragment later sets the flag from the
        // selection.
        CreateSchoolActivity.canGoNextPage = false;
        // Drops state left by an earlier instance; one rebuilt with saved state keeps the list.
        // onCreateView must run before any list access, or the list is null.
        if (savedInstanceState == null)
            subjectSelectedList = null;
        // createButtons rebuilds the array in onCreateView, so no buttons from an earlier instance
        // are kept.
        btn = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static array so it no longer refers to this fragment's buttons.
        btn = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.add_subjects, container, false);
        // A new list only when onCreate cleared it, so the four defaults below start out checked
        // and a recreated view keeps the existing selection.
        boolean firstView = subjectSelectedList == null;
        if (firstView)
            subjectSelectedList = new ArrayList<>();
        unselectedSectionLayout = (LinearLayout) rootview.findViewById(R.id.viewlayout);
        addSubjects = (Button) rootview.findViewById(R.id.addSubject);

        newSectionNode = (EditText) rootview.findViewById(R.id.sectionname);
        newSectionNode.clearFocus();

        if (firstView)
            addInitialSubjects();
        // Runs on every view creation, so allButtons gains another ten entries each time; the
        // repeats do not change the result of the duplicate check.
        getAllinitialSubjects();
        // On a first view nameList is empty, so only the ten fixed buttons are built; a view
        // recreated on the same instance also gets the names added before.
        createButtons(nameList);

        addSubjects.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an exactly empty field shows the prompt; text made of spaces is not empty
                // and goes on to the checks.
                if (!newSectionNode.getText().toString().equals("")) {
                    String data = newSectionNode.getText().toString();

                    // Rejects a name already used by a fixed button or by an earlier entry,
                    // ignoring case: typing "english" is refused because "English" is built in.
                    for (int i = 0; i < allButtons.size(); i++) {
                        if (allButtons.get(i).equalsIgnoreCase(data)) {
                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.subject_already_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    for (int i = 0; i < nameList.size(); i++) {
                        if (nameList.get(i).equalsIgnoreCase(data)) {
                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.subject_already_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The old buttons are removed and the array is dropped, because createButtons
                    // rebuilds every button from scratch rather than appending one.
                    btn = null;
                    unselectedSectionLayout.removeAllViewsInLayout();
                    nameList.add(data);
                    // A new subject starts out selected, so getPreviousSelectedList paints its
                    // button green after the rebuild.
                    subjectSelectedList.add(data);

                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.subject_added), Toast.LENGTH_SHORT).show();
                    newSectionNode.setText("");

                    // Hides the keyboard opened for the text field, using the window token of the
                    // tapped add button.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    createButtons(nameList);
                } else {
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.enter_text_first), Toast.LENGTH_SHORT).show();

                }
            }
        });

        return rootview;
    }

    /**
     * Default picks for a fresh start; they match the labels of btn[0] to btn[3], which is how
     * getPreviousSelectedList finds them.
     */
    private void addInitialSubjects() {
        subjectSelectedList.add("Bengali");
        subjectSelectedList.add("English");
        subjectSelectedList.add("Hindi");
        subjectSelectedList.add("Mathematics");
    }

    /**
     * Flows the views into centred horizontal rows stacked in the layout, starting a new row once
     * the summed view widths reach the screen width less 30 pixels. Each view is measured with no
     * limit and wrapped in its own parent, with 8-pixel side margins and a fixed 110-pixel height.
     * Only the views' own widths are summed, without margins. Example on a 1080-pixel screen: the
     * limit is 1050, so three 353-pixel buttons reach 1059 on the third, and the third opens a
     * second row.
     */
    private void populateViews(LinearLayout layout, View[] students) {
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

        /* For adding multiple subjects here we are creating single
        subjectParentLayout and then adding it to current layout*/

        for (View subject : students) {
            LinearLayout subjectParentLayout = new LinearLayout(getActivity());
            subjectParentLayout.setOrientation(LinearLayout.HORIZONTAL);
            subjectParentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            subjectParentLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            subject.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(subject.getMeasuredWidth(), 110);
            lparams.setMargins(8, 0, 8, 0);
            subjectParentLayout.addView(subject, lparams);
            subjectParentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            tempWidth = tempWidth + subject.getMeasuredWidth();
            // If the first view alone reaches the limit, the still-empty first row is added as it
            // is and the view starts the second row.
            if (tempWidth >= width) {
                layout.addView(ll);
                ll = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                // Rows after the first get 16 pixels of bottom padding, against 10 for the first
                // row.
                ll.setPadding(0, 0, 0, 16);
                ll.addView(subjectParentLayout, new LinearLayout.LayoutParams(subjectParentLayout.getMeasuredWidth(), subjectParentLayout.getMeasuredHeight()));
                // The new row's running width starts from the wrapper's width, which includes the
                // 16 pixels of margin, rather than from the view's width alone.
                tempWidth = subjectParentLayout.getMeasuredWidth();
            } else
                ll.addView(subjectParentLayout);
        }

        // Adds the last row, since the loop only adds a row when it overflows.
        layout.addView(ll);
    }

    /**
     * Builds a new array holding the ten fixed subject buttons followed by one button per typed
     * name, lays them out, then repaints them from subjectSelectedList. The styles and tags set
     * here are overwritten by that repaint, so the static list, not these defaults, decides which
     * buttons show as selected.
     */
    private void createButtons(ArrayList<String> subjectsFromDatabase) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Fixed widths are fractions of the screen width less 20: on a 1080-pixel screen, width /
        // 3 is 353, width / 2 is 530 and width - 40 is 1020. Typed subjects get no fixed width and
        // size to their text.
        width = width - 20;

        // Ten fixed slots plus one per typed name, so every slot is filled and later loops over
        // btn.length meet no null; two typed names give a length of 12.
        btn = new Button[subjectsFromDatabase.size() + 10];

        btn[0] = new Button(getActivity());
        btn[0].setText("Bengali");
        btn[0].setBackgroundResource(R.drawable.rounded_button_green);
        btn[0].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[0].setWidth(width / 3);
        btn[0].setTag("selected");
        btn[0].setCompoundDrawablePadding(1);
        btn[0].setTextColor(Color.parseColor("#ffffff"));
        btn[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[0]);
            }
        });

        btn[1] = new Button(getActivity());
        btn[1].setText("English");

        btn[1].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[1].setBackgroundResource(R.drawable.rounded_button_green);
        btn[1].setWidth(width / 3);
        btn[1].setTag("selected");
        btn[1].setTextColor(Color.parseColor("#ffffff"));
        btn[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[1]);
            }
        });

        btn[2] = new Button(getActivity());
        btn[2].setText("Hindi");

        btn[2].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[2].setBackgroundResource(R.drawable.rounded_button_green);
        btn[2].setWidth(width / 3);
        btn[2].setTag("selected");
        btn[2].setTextColor(Color.parseColor("#ffffff"));
        btn[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[2]);
            }
        });
        btn[3] = new Button(getActivity());
        btn[3].setText("Mathematics");

        btn[3].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[3].setBackgroundResource(R.drawable.rounded_button_green);
        btn[3].setWidth(width / 2);
        btn[3].setTag("selected");
        btn[3].setTextColor(Color.parseColor("#ffffff"));
        btn[3].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[3]);
            }
        });

        btn[4] = new Button(getActivity());
        btn[4].setText("Database Management");

        btn[4].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[4].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[4].setWidth(width - 40);
        btn[4].setTag("not_selected");
        btn[4].setTextColor(Color.parseColor("#66C40B"));
        btn[4].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[4]);
            }
        });
        btn[5] = new Button(getActivity());
        btn[5].setText("Artificial Intelligence");

        btn[5].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[5].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[5].setWidth(width - 40);
        btn[5].setTag("not_selected");
        btn[5].setTextColor(Color.parseColor("#66C40B"));
        btn[5].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[5]);
            }
        });

        btn[6] = new Button(getActivity());
        btn[6].setText("Economics");
        btn[6].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[6].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[6].setWidth(width / 2);
        btn[6].setTag("not_selected");
        btn[6].setTextColor(Color.parseColor("#66C40B"));
        btn[6].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[6]);
            }
        });

        btn[7] = new Button(getActivity());
        btn[7].setText("Compiler Design");
        btn[7].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[7].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[7].setWidth(width / 2);
        btn[7].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[7].setTag("not_selected");
        btn[7].setTextColor(Color.parseColor("#66C40B"));
        btn[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[7]);
            }
        });

        btn[8] = new Button(getActivity());
        btn[8].setText("OOPs");
        btn[8].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[8].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[8].setWidth(width / 3);
        btn[8].setTag("not_selected");
        btn[8].setTextColor(Color.parseColor("#66C40B"));
        btn[8].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[8]);
            }
        });

        btn[9] = new Button(getActivity());
        btn[9].setText("History");
        btn[9].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[9].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[9].setWidth(width / 3);
        btn[9].setTextColor(Color.parseColor("#66C40B"));
        btn[9].setTag("not_selected");
        btn[9].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjects(btn[9]);
            }
        });

        // Typed names fill the slots from 10 onward: the first name (index 0) goes to btn[10], the
        // second to btn[11].
        for (int i = 1; i <= subjectsFromDatabase.size(); i++) {

            // Copied into a final local so each listener keeps its own slot index.
            final int btnIdVariable = i + 9;

            btn[btnIdVariable] = new Button(getActivity());
            btn[btnIdVariable].setText(subjectsFromDatabase.get(i - 1));
            btn[btnIdVariable].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            btn[btnIdVariable].setBackgroundResource(R.drawable.rounded_button_green);
            btn[btnIdVariable].setTag("selected");
            btn[btnIdVariable].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            btn[btnIdVariable].setTextColor(Color.parseColor("#FFFFFF"));
            btn[btnIdVariable].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSubjects(btn[btnIdVariable]);
                }
            });
        }

        // Layout comes first, then the repaint, which resets every button and marks those whose
        // label is in subjectSelectedList.
        populateViews(unselectedSectionLayout, btn);
        getPreviousSelectedList();
    }

    /**
     * Toggles one button by its tag: only the exact tag "selected" counts as checked, so both
     * "not_Selected" and "not_selected" read as unchecked. Unchecking removes the first entry
     * equal to the label, and checking appends the label.
     */
    private void selectSubjects(Button btn) {
        if (btn.getTag().equals("selected")) {
            btn.setTag("not_Selected");
            btn.setBackgroundResource(R.drawable.rounded_button_orange);
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            btn.setTextColor(Color.parseColor("#66C40B"));
            //If the Subject is rejected/unselected then remove it from the list
            subjectSelectedList.remove(btn.getText().toString());
        } else {
            btn.setBackgroundResource(R.drawable.rounded_button_green);
            btn.setTag("selected");
            btn.setTextColor(Color.parseColor("#ffffff"));
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            //If the Subject is selected then add it to the list
            subjectSelectedList.add(btn.getText().toString());

        }
    }

    /**
     * Returns the static list itself, so later taps still change what the caller holds; on a fresh
     * start it is null between onCreate and onCreateView.
     */
    public ArrayList<String> getSelectedSubjects() {
        return subjectSelectedList;
    }

    /**
     * Needs onCreateView to have run first, since it reads the list without a null check.
     */
    public void canGoToNextFragment() {
        CreateSchoolActivity.canGoNextPage = !subjectSelectedList.isEmpty();
    }

    /**
     * First paints every button as unselected, then for each selected name marks the first button
     * whose label matches it exactly, case included. A selected name with no button of that label
     * is skipped.
     */
    public void getPreviousSelectedList() {
        for (int i = 0; i < btn.length; i++) {
            btn[i].setBackgroundResource(R.drawable.rounded_button_orange);
            btn[i].setTag("not_selected");
            btn[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            btn[i].setTextColor(Color.parseColor("#66C40B"));
        }
        // Mark only the first button matching each selected subject
        for (int j = 0; j < subjectSelectedList.size(); j++) {
            for (int i = 0; i < btn.length; i++) {
                if (!btn[i].getText().toString().equals(subjectSelectedList.get(j))) {
                    continue;
                }
                btn[i].setBackgroundResource(R.drawable.rounded_button_green);
                btn[i].setTag("selected");
                btn[i].setTextColor(Color.parseColor("#ffffff"));
                btn[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
                break;
            }
        }
    }

    /**
     * Lists the fixed labels in the same order as btn[0] to btn[9]; each call appends all ten
     * again.
     */
    public void getAllinitialSubjects() {
        allButtons.add("Bengali");
        allButtons.add("English");
        allButtons.add("Hindi");
        allButtons.add("Mathematics");
        allButtons.add("Database Management");
        allButtons.add("Artificial Intelligence");
        allButtons.add("Economics");
        allButtons.add("Compiler Design");
        allButtons.add("OOPs");
        allButtons.add("History");
    }
}
