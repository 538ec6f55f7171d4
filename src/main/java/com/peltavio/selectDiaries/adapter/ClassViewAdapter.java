/*
 * Drives a two-level checkbox list: each class section is a group and its diaries are the
 * children, with selection kept as flags on the model objects rather than in the views. Child and
 * group clicks change those flags, tell the listener the group position, and call
 * notifyDataSetChanged so every row is redrawn from the model. filter rebuilds the displayed list
 * from a snapshot taken in the constructor. Two "Y"/"N" strings control bulk selection: isSelected
 * makes group binds push the group checkbox state onto diaries, and allSelected widens that push
 * from one group to every group.
 */
package com.peltavio.selectDiaries.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.selectDiaries.SelectDiariesNewActivity;
import com.peltavio.selectDiaries.models.ClassViewData;
import com.peltavio.selectDiaries.models.DiaryViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassViewAdapter extends BaseExpandableListAdapter {

    private SelectDiariesNewActivity context;
    /**
     * The caller's own list object; filter clears and refills it in place, so the caller sees the
     * filtered contents too.
     */
    private List<ClassViewData> ClassViewDataList;
    /**
     * Snapshot of the groups passed in, used by filter as the unfiltered source; it holds the same
     * ClassViewData objects as the displayed list did at construction.
     */
    private List<ClassViewData> filteredClassViewDataList;
    private SelectDiariesAdapterListener listener;
    /**
     * "Y"/"N" flags. isSelected starts as given and is switched to "N" by a child click or a group
     * clear, which stops group binds from forcing selection onto diaries.
     */
    String isSelected, allSelected;
    private ExpandableListView expandableListView;

    public interface SelectDiariesAdapterListener {
        void onSelectedClicked(int position);

        void onUnSelectedClick(int position);
    }

    public ClassViewAdapter(SelectDiariesNewActivity context, List<ClassViewData> ClassViewDataList, ExpandableListView expandableListView,
                            String isSelected, SelectDiariesAdapterListener listener, String allSelected) {
        this.context = context;
        this.expandableListView = expandableListView;
        this.ClassViewDataList = ClassViewDataList;
        this.filteredClassViewDataList = new ArrayList<>();
        this.isSelected = isSelected;
        this.listener = listener;
        this.allSelected = allSelected;
        this.filteredClassViewDataList.addAll(ClassViewDataList);
    }

    static class ChildViewHolder {
        TextView txtCreateDiaryUsername, txtCreateDiaryUserRollNumber, checkboxStudentSelected;
        ImageView imgCreateDiaryProfilePic;
    }

    static class GroupViewHolder {
        TextView txtCreateDiaryGroupTitle, checkboxStudentGroupSelected;
    }

    @Override
    public int getGroupCount() {
        return this.ClassViewDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if a group's diary list is null, so displayed groups are expected to carry a
        // list, possibly empty.
        return ClassViewDataList.get(groupPosition).getDiaryViewData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ClassViewDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final DiaryViewData diary = ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition);
        final ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.create_diary_listing_new_child_list_item, viewGroup, false);
            holder.txtCreateDiaryUsername = view.findViewById(R.id.txtCreateDiaryUsername);
            holder.txtCreateDiaryUserRollNumber = view.findViewById(R.id.txtCreateDiaryUserRollNumber);
            holder.checkboxStudentSelected = view.findViewById(R.id.checkboxStudentSelected);
            holder.imgCreateDiaryProfilePic = view.findViewById(R.id.imgCreateDiaryProfilePic);
            holder.checkboxStudentSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);
            holder.imgCreateDiaryProfilePic.setImageResource(R.drawable.alt_red_diary);
            view.setTag(holder);
        } else
            holder = (ChildViewHolder) view.getTag();
        holder.txtCreateDiaryUsername.setText(diary.getDiaryName());

        // A diary named "Website" (any case) is always drawn unchecked and its flag is forced
        // false on every bind, so a click on it lasts only until the next redraw.
        if (!ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).getDiaryName().equalsIgnoreCase("Website")) {
            if (ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).isDiarySelected()) {
                holder.checkboxStudentSelected.setSelected(true);
                ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).setDiarySelected(true);
            } else {
                holder.checkboxStudentSelected.setSelected(false);
                ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).setDiarySelected(false);
            }
        } else {
            holder.checkboxStudentSelected.setSelected(false);
            ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).setDiarySelected(false);
        }

        holder.checkboxStudentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox view still shows the state from the last bind, so a selected view
                // means this click deselects; the view itself is not changed here and is repainted
                // by notifyDataSetChanged.
                if (holder.checkboxStudentSelected.isSelected()) {
                    ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).setDiarySelected(false);
                    // The listener receives the group position, not the child position.
                    listener.onUnSelectedClick(groupPosition);
                } else {
                    ClassViewDataList.get(groupPosition).getDiaryViewData().get(childPosition).setDiarySelected(true);
                    listener.onSelectedClicked(groupPosition);
                }
                // Recomputes the group flag from its diaries: with 3 diaries where 2 were
                // selected, checking the third makes all three true and sets the group selected;
                // unchecking any one clears it.
                boolean allSelected = true;
                for (int i = 0; i < ClassViewDataList.get(groupPosition).getDiaryViewData().size(); i++) {
                    if (!ClassViewDataList.get(groupPosition).getDiaryViewData().get(i).isDiarySelected()) {
                        allSelected = false;
                        break;
                    }
                }
                if (allSelected)
                    ClassViewDataList.get(groupPosition).setDiaryGroupSelected(true);
                else
                    ClassViewDataList.get(groupPosition).setDiaryGroupSelected(false);
                // Ends the bulk-select mode so the next group bind does not overwrite the choice
                // just made.
                isSelected = "N";
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup viewGroup) {
        final GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.create_class_list_item, viewGroup, false);
            holder.txtCreateDiaryGroupTitle = view.findViewById(R.id.txtCreateDiaryGroupTitle);
            holder.checkboxStudentGroupSelected = view.findViewById(R.id.checkboxStudentGroupSelected);
            holder.checkboxStudentGroupSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);
            view.setTag(holder);
        } else
            holder = (GroupViewHolder) view.getTag();

        final ClassViewData clas = ClassViewDataList.get(groupPosition);
        // Shows class and section name separated by a space, for example "10" and "A" give "10 A".
        holder.txtCreateDiaryGroupTitle.setText(String.format("%s %s", clas.getClass_name(), clas.getSection_name()));
        // Toggles expansion from the isExpanded value captured at bind time; this stays correct
        // because expanding or collapsing redraws the group view with the new value. It requires
        // the parent to be the ExpandableListView.
        holder.txtCreateDiaryGroupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded)
                    ((ExpandableListView) viewGroup).collapseGroup(groupPosition);
                else
                    ((ExpandableListView) viewGroup).expandGroup(groupPosition);
            }
        });
        if (ClassViewDataList.get(groupPosition).isDiaryGroupSelected())
            holder.checkboxStudentGroupSelected.setSelected(true);
        else
            holder.checkboxStudentGroupSelected.setSelected(false);

        holder.checkboxStudentGroupSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model flag only; the view keeps its old state, so the value passed to
                // markAllStudent is the state before the click.
                if (holder.checkboxStudentGroupSelected.isSelected())
                    ClassViewDataList.get(groupPosition).setDiaryGroupSelected(false);
                else
                    ClassViewDataList.get(groupPosition).setDiaryGroupSelected(true);
                markAllStudent(groupPosition, holder.checkboxStudentGroupSelected.isSelected());
            }
        });

        // While bulk-select is on, every group bind copies the group checkbox state onto its
        // diaries, or onto all diaries when allSelected is "Y".
        if (isSelected.equals("Y"))
            markSelectAllStudent(groupPosition, holder.checkboxStudentGroupSelected.isSelected());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Clears every diary of the group if it was selected, otherwise selects them all
    private void markAllStudent(int position, boolean status) {
        for (int i = 0; i < ClassViewDataList.get(position).getDiaryViewData().size(); i++) {
            if (status) {
                ClassViewDataList.get(position).getDiaryViewData().get(i).setDiarySelected(false);
                listener.onUnSelectedClick(position);
                // Clearing a group also ends the bulk-select mode, just as a child click does.
                isSelected = "N";
            } else {
                ClassViewDataList.get(position).getDiaryViewData().get(i).setDiarySelected(true);
                listener.onSelectedClicked(position);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Writes status into diary flags without calling the listener: across every group when
     * allSelected is "Y", otherwise only in the given group.
     */
    private void markSelectAllStudent(int position, boolean status) {
        if (allSelected.equals("Y")) {
            // Counts groups through the list view's adapter, which matches ClassViewDataList while
            // this adapter is the one attached.
            for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                for (int j = 0; j < ClassViewDataList.get(i).getDiaryViewData().size(); j++) {
                    ClassViewDataList.get(i).getDiaryViewData().get(j).setDiarySelected(status);
                }
            }
        } else {
            for (int i = 0; i < ClassViewDataList.get(position).getDiaryViewData().size(); i++) {
                ClassViewDataList.get(position).getDiaryViewData().get(i).setDiarySelected(status);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * newText must not be null. Matching is a lowercase substring test in the default locale, and
     * an empty string restores the full snapshot.
     */
    public void filter(String newText) {
        newText = newText.toLowerCase(Locale.getDefault());
        ClassViewDataList.clear();
        if (newText.length() == 0) {
            ClassViewDataList.addAll(filteredClassViewDataList);
        } else {
            for (ClassViewData classViewData : filteredClassViewDataList) {
                if (classViewData.getDiaryViewData() != null) {
                    List<DiaryViewData> list = new ArrayList<>();
                    // A match on the class-section name keeps the whole group. For example, "10"
                    // matching "10 A" keeps every diary, while a group "9 B" keeps only the
                    // diaries whose name or id contains "10", such as "Math 10".
                    if (classViewData.getClasSectionName().toLowerCase(Locale.getDefault()).contains(newText)) {
                        list.addAll(classViewData.getDiaryViewData());
                    } else {
                        for (DiaryViewData diaryViewData : classViewData.getDiaryViewData()) {
                            if ((diaryViewData.getDiaryName() != null && diaryViewData.getDiaryName().toLowerCase(Locale.getDefault()).contains(newText)) ||
                                    (diaryViewData.getDiaryId() != null && diaryViewData.getDiaryId().toLowerCase(Locale.getDefault()).contains(newText)))
                                list.add(diaryViewData);
                        }
                    }
                    // Groups with no matching diaries are dropped. Kept groups become new
                    // ClassViewData copies holding the matching sublist, but the diary objects are
                    // shared, so toggling them in the filtered view also changes the snapshot.
                    if (list.size() > 0) {
                        ClassViewData data = new ClassViewData();
                        data.setClass_id(classViewData.getClass_id());
                        data.setClass_name(classViewData.getClass_name());
                        data.setSection_id(classViewData.getSection_id());
                        data.setSection_name(classViewData.getSection_name());
                        data.setClass_section_id(classViewData.getClass_section_id());
                        data.setDiaryGroupSelected(classViewData.isDiaryGroupSelected());
                        data.setDiaryViewData(list);
                        ClassViewDataList.add(data);
                    }
                }
            }
        }
        notifyDataSetChanged();
        // When the search leaves a single group, it is expanded so its diaries are visible without
        // a tap.
        if (ClassViewDataList.size() == 1 && !expandableListView.isGroupExpanded(0)) {
            expandableListView.expandGroup(0);
        }
        // Posts a second refresh to the main looper so it runs after the current pass, redrawing
        // rows once the expansion change has taken effect.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
