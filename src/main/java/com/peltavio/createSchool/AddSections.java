/*
 * Shows a set of section buttons, A to H plus any names the user types in, and lets the user
 * toggle each one in or out of a selection kept in static fields. onCreateView builds the
 * selection list, then createButtons makes one button per name, populateViews wraps them into rows
 * that fit the screen width, and getPreviousSelectedList restyles the buttons from
 * sectionSelectedList. Tapping a button runs selectSections, which flips its look and tag and adds
 * or removes its text in that list. The add button rejects empty or case-insensitively duplicate
 * names, then clears the rows and rebuilds all buttons. The host reads the selection through
 * getSelectedSections and sets its next-page flag through canGoToNextFragment.
 */
package com.peltavio.createSchool;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class AddSections extends Fragment {
    /**
     * Holds the rows of buttons. populateViews only appends rows to it, so it must be emptied
     * before the buttons are rebuilt.
     */
    LinearLayout unselectedSectionLayout;
    EditText newSectionNode;
    Button addSections;
    /**
     * Names the user has added, in the order added; each becomes a button from index 8 on. Unlike
     * the selection, it belongs to one instance.
     */
    ArrayList<String> nameList = new ArrayList<String>();
    /**
     * The buttons on screen: indices 0 to 7 hold A to H and index 8 onward hold nameList in order.
     * Click listeners look up their button here at click time, so this must be the array whose
     * buttons are showing.
     */
    static Button[] btn;
    /**
     * Texts of the selected buttons, shared by all instances. An entry with no matching button
     * stays in the list but styles nothing.
     */
    static ArrayList<String> sectionSelectedList = new ArrayList<String>();
    /**
     * Built-in names checked by the add handler so a typed name cannot repeat a letter.
     */
    private ArrayList<String> allButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks moving on until canGoToNextFragment finds at least one selection.
        CreateSchoolActivity.canGoNextPage = false;
        // Both statics are cleared so that a new fragment instance does not inherit selections
        // from an earlier one; one rebuilt with saved state keeps the list. onCreateView
        // recreates a cleared list before anything reads it.
        if (savedInstanceState == null)
            sectionSelectedList = null;
        btn=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the buttons so the static array does not keep this fragment's views after it is
        // destroyed.
        btn = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.add_sections, container, false);
        // Created only when onCreate cleared it, before addInitialSections adds to it. It starts
        // with A to H selected, and later code removes or adds entries as buttons are toggled. A
        // recreated view or a fragment rebuilt with saved state keeps the existing selection.
        boolean firstView = sectionSelectedList == null;
        if (firstView)
            sectionSelectedList = new ArrayList<>();
        unselectedSectionLayout = view.findViewById(R.id.viewlayout);
        addSections = view.findViewById(R.id.addSection);
        newSectionNode = view.findViewById(R.id.sectionname);
        newSectionNode.clearFocus();
        if (firstView)
            addInitialSections();
        getAllInitialSections();
        createButtons(nameList);
        addSections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a hint and changes nothing.
                if (!newSectionNode.getText().toString().equals("")) {
                    String addNewSection = newSectionNode.getText().toString();
                    // Both checks ignore case, so typing "a" is refused because A exists, and
                    // "Blue" is refused once "blue" has been added.
                    for(int i = 0;i<allButtons.size();i++)
                    {
                        if(allButtons.get(i).equalsIgnoreCase(addNewSection)) {
                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.section_already_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    for(int i = 0;i<nameList.size();i++)
                    {
                        if(nameList.get(i).equalsIgnoreCase(addNewSection)) {
                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.section_already_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The old rows are removed first, since populateViews adds new rows below
                    // whatever the layout still holds.
                    btn = null;
                    unselectedSectionLayout.removeAllViewsInLayout();
                    nameList.add(addNewSection);
                    // A new section starts selected: getPreviousSelectedList, run at the end of
                    // createButtons, styles it green because of this entry.
                    sectionSelectedList.add(addNewSection);
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.section_added), Toast.LENGTH_SHORT).show();
                    newSectionNode.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Rebuilds every button, so A to H also take their look from
                    // sectionSelectedList again.
                    createButtons(nameList);
                } else
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.enter_text_first), Toast.LENGTH_SHORT).show();

            }
        });


        return view;
    }

    /**
     * Seeds the selection with all eight letters, so a fresh screen shows A to H as selected.
     */
    private void addInitialSections() {
        sectionSelectedList.add("A");
        sectionSelectedList.add("B");
        sectionSelectedList.add("C");
        sectionSelectedList.add("D");
        sectionSelectedList.add("E");
        sectionSelectedList.add("F");
        sectionSelectedList.add("G");
        sectionSelectedList.add("H");

    }

    // Lays the views out in centered rows, starting a new row when the screen width is filled.
    private void populateViews(final LinearLayout parent, View[] views) {
        // The row limit is the display width less 30 pixels, while createButtons sizes buttons
        // from a width 20 pixels narrower.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int layoutWidth = (display.getWidth() - 30);  // deprecated
        int width = 0;

        parent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(0,0,0,10);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        int i = 0;
        int sizeList = views.length;

        while (i < sizeList) {
            // Each view gets its own horizontal wrapper, which goes into the current row unless
            // the view's width pushes the running total to the limit.
            LinearLayout temp = new LinearLayout(getActivity());

            temp.setOrientation(LinearLayout.HORIZONTAL);
           temp.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            temp.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            View view = views[i];
            // measure(0, 0) measures with no limit, so a button gets the width setWidth gave it,
            // or its text width if none was set; that becomes its fixed layout width, and the
            // height is fixed at 110 pixels.
            view.measure(0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getMeasuredWidth(), 110);
            params.setMargins(8, 0, 8, 0);

            temp.addView(view, params);

            temp.measure(0, 0);
            // The running total counts only button widths, without the 16 pixels of side margin.
            width += view.getMeasuredWidth();

            // The view that reaches the limit opens the next row. On a display where both width
            // readings are 1080, the limit is 1050 and the letter buttons are 353 or 212 pixels
            // wide: A and B give 706, C brings 1059 and starts row two at its wrapper's 369, D and
            // E bring 934, and F would make 1146 and starts row three. If the first view alone
            // reaches the limit, an empty first row is added.
            if (width >= layoutWidth) {
                parent.addView(ll);
                ll = new LinearLayout(getActivity());

                ll.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));


                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                // Rows after the first get 16 pixels of bottom padding instead of 10.
                ll.setPadding(0,0,0,16);
                ll.addView(temp,new LinearLayout.LayoutParams(temp.getMeasuredWidth(), temp.getMeasuredHeight()));
                // The wrapper's width, margins included, restarts the total for the new row.
                width = temp.getMeasuredWidth();
            } else {
                ll.addView(temp);
            }

            i++;
        }

        // Adds the last row, which holds the views that did not fill a row.
        parent.addView(ll);
    }

    /**
     * Replaces btn with one button per name, A to H and then nameList, and lays them out. Letters
     * get fixed widths of a third or a fifth of the screen width less 20 pixels; added names keep
     * their text width.
     */
    private void createButtons(ArrayList<String> nameList) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels - 20;
        // Eight letter slots plus one per added name; with two added names the array has 10
        // buttons, at indices 8 and 9 for those names.
        btn = new Button[8 + nameList.size()];
        btn[0] = new Button(getActivity());
        btn[0].setText("A");
        btn[0].setBackgroundResource(R.drawable.rounded_button_green);
        btn[0].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[0].setWidth(screenWidth / 3);
        btn[0].setTag("selected");
        btn[0].setCompoundDrawablePadding(1);
        btn[0].setTextColor(Color.parseColor("#ffffff"));
        btn[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[0]);
            }
        });

        btn[1] = new Button(getActivity());
        btn[1].setText("B");
        btn[1].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[1].setBackgroundResource(R.drawable.rounded_button_green);
        btn[1].setWidth(screenWidth / 3);
        btn[1].setTag("selected");
        btn[1].setTextColor(Color.parseColor("#ffffff"));
        btn[1].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[1]);
            }
        });

        btn[2] = new Button(getActivity());
        btn[2].setText("C");
        btn[2].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[2].setBackgroundResource(R.drawable.rounded_button_green);
        btn[2].setWidth(screenWidth / 3);
        btn[2].setTag("selected");
        btn[2].setTextColor(Color.parseColor("#ffffff"));
        btn[2].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[2]);
            }
        });
        btn[3] = new Button(getActivity());
        btn[3].setText("D");
        btn[3].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[3].setBackgroundResource(R.drawable.rounded_button_green);
        btn[3].setWidth(screenWidth / 5);
        btn[3].setTag("selected");
        btn[3].setTextColor(Color.parseColor("#ffffff"));
        btn[3].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
        btn[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[3]);
            }
        });

        btn[4] = new Button(getActivity());
        btn[4].setText("E");
        btn[4].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[4].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[4].setWidth(screenWidth / 3);
        btn[4].setTag("not_selected");
        btn[4].setTextColor(Color.parseColor("#66C40B"));
        btn[4].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[4]);
            }
        });
        btn[5] = new Button(getActivity());
        btn[5].setText("F");
        btn[5].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[5].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[5].setWidth(screenWidth / 5);
        btn[5].setTag("not_selected");
        btn[5].setTextColor(Color.parseColor("#66C40B"));
        btn[5].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[5]);
            }
        });
        btn[6] = new Button(getActivity());
        btn[6].setText("G");
        btn[6].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[6].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[6].setWidth(screenWidth / 3);
        btn[6].setTag("not_selected");
        btn[6].setTextColor(Color.parseColor("#66C40B"));
        btn[6].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[6]);
            }
        });
        btn[7] = new Button(getActivity());
        btn[7].setText("H");
        btn[7].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn[7].setBackgroundResource(R.drawable.rounded_button_orange);
        btn[7].setWidth(screenWidth / 3);
        btn[7].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
        btn[7].setTag("not_Selected");
        btn[7].setTextColor(Color.parseColor("#66C40B"));
        btn[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSections(btn[7]);
            }
        });

        // i runs from 1, so name i - 1 goes to slot i + 7; buttonIndex copies that into a final
        // local the listener can capture.
        for (int i = 1; i <= nameList.size(); i++) {
            final int buttonIndex = i+7;
            btn[i+7] = new Button(getActivity());
            btn[i+7].setText(nameList.get(i - 1));
            btn[i+7].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            btn[i+7].setBackgroundResource(R.drawable.rounded_button_green);
            btn[i+7].setTag("selected");
            btn[i+7].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            btn[i+7].setTextColor(Color.parseColor("#FFFFFF"));
            btn[i+7].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSections(btn[buttonIndex]);
                }
            });
        }
        populateViews(unselectedSectionLayout, btn);
        // Runs last so that the selection list, not the green or orange defaults set above,
        // decides each button's final look.
        getPreviousSelectedList();
    }

    /**
     * Any tag other than exactly "selected" counts as unselected, so "not_selected" and
     * "not_Selected" act the same. Deselecting removes the first list entry equal to the button
     * text; selecting appends it.
     */
    private void selectSections(Button button) {
        if (button.getTag().equals("selected")) {
            button.setTag("not_Selected");
            button.setBackgroundResource(R.drawable.rounded_button_orange);
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            button.setTextColor(Color.parseColor("#66C40B"));
            sectionSelectedList.remove(button.getText().toString());

        } else {
            button.setBackgroundResource(R.drawable.rounded_button_green);
            button.setTag("selected");
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selectedbtn, 0, 0, 0);
            sectionSelectedList.add(button.getText().toString());

        }
    }

    /**
     * Returns the static list itself, not a copy, so changes made through it change this screen's
     * selection.
     */
    public ArrayList<String> getSelectedSections() {
        return sectionSelectedList;
    }

    /**
     * Allows the next page exactly when at least one section is selected. Toggling buttons does
     * not update the flag, so this must be called again after changes.
     */
    public void canGoToNextFragment() {
        if (sectionSelectedList.isEmpty())
            CreateSchoolActivity.canGoNextPage = false;
        else
            CreateSchoolActivity.canGoNextPage = true;

    }

    /**
     * First marks every button unselected, then selects each button whose text exactly matches a
     * list entry. Matching is case-sensitive, stops at the first matching button, and skips
     * entries that match no button.
     */
    public void getPreviousSelectedList()
    {

        for(int i =0;i<btn.length;i++)
        {
            btn[i].setBackgroundResource(R.drawable.rounded_button_orange);
            btn[i].setTag("not_Selected");
            btn[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plusbtn, 0, 0, 0);
            btn[i].setTextColor(Color.parseColor("#66C40B"));

        }

        for(int i =0;i<sectionSelectedList.size();i++)
        {
            for(int j = 0; j < btn.length;j++)

            {
                if(btn[j].getText().toString().equals(sectionSelectedList.get(i)))
                {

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
     * Appends on every call, and onCreateView calls it each time, so a second view of the same
     * instance holds each letter twice; the duplicate check only needs one match, so its result is
     * unchanged.
     */
    public void getAllInitialSections()
    {
        allButtons.add("A");
        allButtons.add("B");
        allButtons.add("C");
        allButtons.add("D");
        allButtons.add("E");
        allButtons.add("F");
        allButtons.add("G");
        allButtons.add("H");
    }
    }
