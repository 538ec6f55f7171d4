/*
 * Lets the user pick which classes a new school has, from fixed buttons "1" to "12" plus any
 * custom names typed in. Buttons carry their state in a tag ("selected" or not), and
 * classSelectedList mirrors the chosen names. init points that static list at
 * CreateSchoolActivity.getClasses, so edits made here appear there too. createButtons rebuilds
 * every button and wraps them into rows through populateViews, then getPreviousSelectedList
 * recolours them from the list. CreateSchoolActivity reads the result through getSelectedClass and
 * canGoToNextFragment.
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

public class AddClass extends Fragment {
    /**
     * Container that populateViews fills with rows of class buttons; it is cleared before a
     * rebuild after a class is added.
     */
    LinearLayout unselectedSectionLayout;
    Button addClasses;
    EditText newSectionNode;
    /**
     * Custom class names typed by the user on this instance; they become buttons from index 12 on.
     */
    ArrayList<String> classList = new ArrayList<>();
    /**
     * Static and shared: after init it is the same object as CreateSchoolActivity.getClasses,
     * until getSelectedClass replaces it with a fresh list.
     */
    static ArrayList<String> classSelectedList = new ArrayList<>();
    /**
     * Static button array rebuilt by createButtons; indexes 0–11 hold "1" to "12", and later slots
     * hold custom classes in classList order.
     */
    static Button[] btn;
    /**
     * Names of the twelve fixed buttons, used only to reject a custom class that repeats one of
     * them.
     */
    private ArrayList<String> allButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so classSelectedList is already bound to the activity's
        // list when the defaults are added; a fragment rebuilt with saved state keeps the list.
        init();
        if (savedInstanceState == null)
            addInitialClasses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.add_classes, container, false);
        unselectedSectionLayout = (LinearLayout) mView.findViewById(R.id.viewlayout);
        addClasses = (Button) mView.findViewById(R.id.addClass);
        newSectionNode = (EditText) mView.findViewById(R.id.sectionname);

        getAllInitialClasses();
        addClasses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is refused with a toast; text made only of spaces is not empty
                // and passes this check.
                if (!newSectionNode.getText().toString().equals("")) {
                    String classTitle = newSectionNode.getText().toString();
                    // Names are compared ignoring case, so "a" and "A" count as the same class;
                    // fixed names are checked first, then custom ones.
                    for (int i = 0; i < allButtons.size(); i++) {
                        if (allButtons.get(i).equalsIgnoreCase(classTitle)) {

                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.class_already_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    for (int i = 0; i < classList.size(); i++) {
                        if (classList.get(i).equalsIgnoreCase(classTitle)) {

                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.class_already_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The old rows must be removed first, because createButtons appends new rows
                    // to this layout rather than replacing them.
                    btn = null;
                    unselectedSectionLayout.removeAllViewsInLayout();
                    classList.add(classTitle);

                    // A new class starts out selected; getPreviousSelectedList later colours its
                    // button green because its name is in this list.
                    classSelectedList.add(classTitle);
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.class_added), Toast.LENGTH_SHORT).show();
                    newSectionNode.setText("");
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Hides the keyboard using the window of the tapped button, which shares the
                    // window of the text field.
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    createButtons(classList);
                } else {
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.enter_text_first), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds the initial buttons; on first creation classList is empty, so only the twelve
        // fixed buttons appear.
        createButtons(classList);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        btn = null;
    }

    private void init() {
        // Each rebuild blocks the next page again until canGoToNextFragment runs.
        CreateSchoolActivity.canGoNextPage = false;
        btn = null;
        classSelectedList = new ArrayList<>();
        // The new list created on the line above is replaced at once, so the field refers to the
        // activity's list object itself.
        classSelectedList= CreateSchoolActivity.getClasses;
    }

    private void addInitialClasses() {
        classSelectedList.add("1");
        classSelectedList.add("2");
        classSelectedList.add("3");
        classSelectedList.add("4");
        classSelectedList.add("5");
    }

    /**
     * Wraps the buttons into centred horizontal rows that stack vertically, starting a new row
     * once the running width of the buttons reaches j. For example, with j = 1050 and buttons 360
     * wide, the third button brings width to 1080, so the row holding the first two is added and
     * the third opens the next row.
     */
    private void populateViews(LinearLayout layout, View[] buttons) {
        // Row limit: the display width minus 30 pixels, leaving room for the 8-pixel margins
        // around each button.
        int j = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 30;
        int width = 0;
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout newLayout = new LinearLayout(getActivity());
        newLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        newLayout.setGravity(Gravity.CENTER);
        newLayout.setPadding(0, 0, 0, 10);
        newLayout.setOrientation(newLayout.HORIZONTAL);
        for (int i = 0; i < buttons.length; ++i) {
            LinearLayout localLayout = new LinearLayout(getActivity());
            localLayout.setOrientation(LinearLayout.HORIZONTAL);

            localLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            localLayout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            View curView = buttons[i];
            // Measuring with no limits gives the button's natural width, which fixes its wrapper
            // width and feeds the row total.
            curView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    curView.getMeasuredWidth(), 110);
            lp1.setMargins(8, 0, 8, 0);

            localLayout.addView(curView, lp1);
            localLayout.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            width = width + curView.getMeasuredWidth();
            // A button that pushes the total past the limit moves to the next row, so a row always
            // holds at least one button even if it is wider than the screen.
            if (width >= j) {
                layout.addView(newLayout);
                newLayout = new LinearLayout(getActivity());
                newLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                newLayout.setOrientation(LinearLayout.HORIZONTAL);
                newLayout.setGravity(Gravity.CENTER);
                newLayout.setPadding(0, 0, 0, 16);
                newLayout.addView(localLayout,
                        new LinearLayout.LayoutParams(localLayout
                                .getMeasuredWidth(), localLayout
                                .getMeasuredHeight()));
                // The new row's running width starts from this button's wrapper, margins included,
                // rather than from zero.
                width = localLayout.getMeasuredWidth();
            } else {
                newLayout.addView(localLayout);
            }
        }

        // The last row is added after the loop, since rows are only added inside the loop when
        // they overflow.
        layout.addView(newLayout);

    }

    /**
     * Rebuilds the whole button array: twelve fixed buttons followed by one per entry in aList,
     * then lays them out and restores their colours from classSelectedList. Calling init first
     * re-binds the shared list and blocks the next page.
     */
    private void createButtons(ArrayList<String> aList) {
        init();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Base width for the fixed buttons: screen width less 20 pixels, divided by 3, 4 or 5 per
        // button below.
        int width = metrics.widthPixels - 20;
        // Twelve fixed slots plus one per custom class; with two custom classes the array has 14
        // entries.
        int length = 12 + aList.size();
        btn = (new Button[length]);

        // The colours and tags set on the fixed buttons here are overwritten by
        // getPreviousSelectedList at the end, which decides the visible state.
        btn[0] = new Button(getActivity());
        btn[0].setText("1");
        btn[0].setBackgroundResource(R.drawable.rounded_button_green);
        btn[0].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[0].setWidth(width / 3);
        btn[0].setTag("selected");
        btn[0].setCompoundDrawablePadding(1);
        btn[0].setTextColor(Color.parseColor("#ffffff"));
        btn[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners read btn at click time, so they act on whatever array the last rebuild
                // left in that static field.
                selectClasses(btn[0]);
            }
        });

        btn[1] = new Button(getActivity());
        btn[1].setText("2");
        btn[1].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[1].setBackgroundResource(R.drawable.rounded_button_green);
        btn[1].setWidth(width / 3);
        btn[1].setTag("selected");
        btn[1].setTextColor(Color.parseColor("#ffffff"));
        btn[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[1]);
            }
        });

        btn[2] = new Button(getActivity());
        btn[2].setText("3");
        btn[2].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[2].setBackgroundResource(R.drawable.rounded_button_green);
        btn[2].setWidth(width / 3);
        btn[2].setTag("selected");
        btn[2].setTextColor(Color.parseColor("#ffffff"));
        btn[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[2]);
            }
        });

        btn[3] = new Button(getActivity());
        btn[3].setText("4");
        btn[3].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[3].setBackgroundResource(R.drawable.rounded_button_green);
        btn[3].setWidth(width / 5);
        btn[3].setTag("selected");
        btn[3].setTextColor(Color.parseColor("#ffffff"));
        btn[3].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[3]);
            }
        });

        btn[4] = new Button(getActivity());
        btn[4].setText("5");
        btn[4].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[4].setBackgroundResource(R.drawable.rounded_button_green);
        btn[4].setWidth(width / 3);
        btn[4].setTag("selected");
        btn[4].setTextColor(Color.parseColor("#ffffff"));
        btn[4].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[4]);
            }
        });

        btn[5] = new Button(getActivity());
        btn[5].setText("6");
        btn[5].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[5].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[5].setWidth(width / 5);
        btn[5].setTag("not_selected");
        btn[5].setTextColor(Color.parseColor("#66C40B"));
        btn[5].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[5]);
            }
        });

        btn[6] = new Button(getActivity());
        btn[6].setText("7");
        btn[6].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[6].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[6].setWidth(width / 3);
        btn[6].setTag("not_selected");
        btn[6].setTextColor(Color.parseColor("#66C40B"));
        btn[6].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[6]);
            }
        });

        btn[7] = new Button(getActivity());
        btn[7].setText("8");
        btn[7].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[7].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[7].setWidth(width / 3);
        btn[7].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[7].setTag("not_selected");
        btn[7].setTextColor(Color.parseColor("#66C40B"));
        btn[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[7]);
            }
        });

        btn[8] = new Button(getActivity());
        btn[8].setText("9");
        btn[8].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[8].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[8].setWidth(width / 4);
        btn[8].setTag("not_selected");
        btn[8].setTextColor(Color.parseColor("#66C40B"));
        btn[8].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[8]);
            }
        });

        btn[9] = new Button(getActivity());
        btn[9].setText("10");
        btn[9].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[9].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[9].setWidth(width / 3);
        btn[9].setTextColor(Color.parseColor("#66C40B"));
        btn[9].setTag("not_selected");
        btn[9].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[9]);
            }
        });

        btn[10] = new Button(getActivity());
        btn[10].setText("11");
        btn[10].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[10].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[10].setWidth(width / 4);
        btn[10].setTag("not_selected");
        btn[10].setTextColor(Color.parseColor("#66C40B"));
        btn[10].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[10]);
            }
        });

        btn[11] = new Button(getActivity());
        btn[11].setText("12");
        btn[11].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[11].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[11].setWidth(width / 3);
        btn[11].setTag("not_selected");
        btn[11].setTextColor(Color.parseColor("#66C40B"));
        btn[11].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClasses(btn[11]);
            }
        });

        // Custom buttons start at index 12: i = 1 places aList.get(0) in btn[12], i = 2 places
        // aList.get(1) in btn[13], and so on.
        for (int i = 1; i <= aList.size(); i++) {
            // A copy of the index is taken because the listener can only capture a final or
            // effectively final variable, and i changes each pass.
            final int y = i + 11;
            btn[i + 11] = new Button(getActivity());
            btn[i + 11].setText(aList.get(i - 1));
            // No width is set for custom buttons, so each one keeps the natural width of its text.
            btn[i + 11].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btn[i + 11].setBackgroundResource(R.drawable.rounded_button_green);
            btn[i + 11].setTag("selected");
            btn[i + 11].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            btn[i + 11].setTextColor(Color.parseColor("#FFFFFF"));
            btn[i + 11].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectClasses(btn[y]);
                }
            });

        }
        populateViews(unselectedSectionLayout, btn);
        // Runs after layout, so the colours follow the selected names in classSelectedList rather
        // than the defaults set above.
        getPreviousSelectedList();
    }

    /**
     * Toggles a button and keeps classSelectedList in step: deselecting removes the first entry
     * equal to its text, and selecting appends its text. Only the exact tag "selected" counts as
     * selected, so the "not_Selected" tag written here sends the next click to the select branch.
     */
    private void selectClasses(Button aButton) {
        if (aButton.getTag().equals("selected")) {
            aButton.setTag("not_Selected");
            aButton.setBackgroundResource(R.drawable.rounded_button_orange);
            aButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            aButton.setTextColor(Color.parseColor("#66C40B"));
            // List.remove(Object) drops only the first equal entry, so if the name appears twice
            // one copy remains.
            classSelectedList.remove(aButton.getText().toString());
        } else {
            aButton.setBackgroundResource(R.drawable.rounded_button_green);
            aButton.setTag("selected");
            aButton.setTextColor(Color.parseColor("#ffffff"));
            aButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            classSelectedList.add(aButton.getText().toString());
        }
    }

    /**
     * Rebuilds the selection from the button tags in button order, e.g. "1", "2", then custom
     * names, with no duplicates. It needs createButtons to have run, because btn is otherwise
     * null. It also points classSelectedList at a new list, so later toggles no longer reach
     * CreateSchoolActivity.getClasses until init runs again.
     */
    public ArrayList<String> getSelectedClass() {
        classSelectedList = new ArrayList<>();
        for (int Initvalue = 0; Initvalue < btn.length; Initvalue++) {

            if (btn[Initvalue].getTag().equals("selected")) {
                classSelectedList.add(btn[Initvalue].getText().toString());
            }
        }
        return classSelectedList;
    }

    public void canGoToNextFragment() {
        // At least one selected name is needed to go on; an empty list blocks the next page.
        CreateSchoolActivity.canGoNextPage = !classSelectedList.isEmpty();

    }

    /**
     * Resets every button to unselected, then marks green each button whose text equals a name in
     * classSelectedList. Matching is exact and case-sensitive, and the inner loop stops at the
     * first match, so each entry lights at most one button.
     */
    public void getPreviousSelectedList() {
        for (int Initvalue = 0; Initvalue < btn.length; Initvalue++) {

            btn[Initvalue].setBackgroundResource(R.drawable.rounded_button_orange);
            btn[Initvalue].setTag("not_selected");
            btn[Initvalue].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            btn[Initvalue].setTextColor(Color.parseColor("#66C40B"));
        }
        for (int i = 0; i < classSelectedList.size(); i++) {
            for (int j = 0; j < btn.length; j++) {
                if (btn[j].getText().toString().equals(classSelectedList.get(i))) {
                    btn[j].setBackgroundResource(R.drawable.rounded_button_green);
                    btn[j].setTag("selected");
                    btn[j].setTextColor(Color.parseColor("#ffffff"));
                    btn[j].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
                    break;
                }

            }
        }

    }
    /**
     * Adds the fixed button names "1" to "12" for the duplicate check on new classes; repeated
     * calls append them again, which does not change the result of that check.
     */
    public void getAllInitialClasses(){
        allButtons.add("1");
        allButtons.add("2");
        allButtons.add("3");
        allButtons.add("4");
        allButtons.add("5");
        allButtons.add("6");
        allButtons.add("7");
        allButtons.add("8");
        allButtons.add("9");
        allButtons.add("10");
        allButtons.add("11");
        allButtons.add("12");
    }
    /**
     * When the fragment becomes visible with a view but an empty selection, the buttons are
     * rebuilt; createButtons' call to init then re-binds the list to the activity's list before
     * the colours are restored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getView() != null) {
                if (classSelectedList.size() == 0) {
                    unselectedSectionLayout.removeAllViewsInLayout();
                    createButtons(classList);
                }
            }
        }
    }

}
