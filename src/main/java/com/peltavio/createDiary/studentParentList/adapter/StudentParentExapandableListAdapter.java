/*
 * Shows class sections as groups of an expandable list whose children are student entries, each
 * with a separate student checkbox and parent checkbox, and supports text filtering. The list the
 * view reads is the caller's own list, while a second list copied at construction keeps every
 * group, so filter can clear and rebuild the live one. Checkbox clicks flip flags on the model
 * objects, then recompute or spread the matching group flag, then call notifyDataSetChanged so
 * both view methods redraw from the model. Filtered groups are new group objects that hold the
 * original child objects, so selecting a child while filtered marks the same object the full list
 * holds.
 */
package com.peltavio.createDiary.studentParentList.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.databaseHelper.models.ClassSectionName;
import com.peltavio.databaseHelper.models.StudentParentName;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Group and child positions passed in by the list view index classSectionNameList and each group's
 * child list directly, so both must stay in step with what was last announced through
 * notifyDataSetChanged.
 */
public class StudentParentExapandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to load the placeholder drawable handed to Picasso; inflation uses the parent
     * view's context instead.
     */
    private Context context;

    /**
     * Needed by filter, which expands the first group when the result has exactly one group.
     */
    private ExpandableListView expandableListView;

    /**
     * The caller's list object, not a copy: filter clears and refills it in place, so the caller
     * sees the filtered contents too.
     */
    private List<ClassSectionName> classSectionNameList;
    private List<ClassSectionName> filteredClassSectionNameList; // Unfiltered copy used as the source for filtering

    public StudentParentExapandableListAdapter(Context context, List<ClassSectionName> classSectionNameList,
                                               ExpandableListView expandableListView) {
        this.context = context;
        this.expandableListView = expandableListView;
        this.classSectionNameList = classSectionNameList;
        // Filled once here, so groups added to the caller's list afterwards are not in this copy
        // and are dropped by the next filter call.
        this.filteredClassSectionNameList = new ArrayList<>();
        this.filteredClassSectionNameList.addAll(classSectionNameList); // Fill in filtered list
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which point at different groups after a filter, so they are not
        // reported as stable.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The model entry is looked up by position on every bind; a recycled row may have shown a
        // different entry, so only the holder carries over from its last bind.
        final StudentParentName studentParentName = classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition);
        final ChildViewHolder holder;
        // A null convertView means a fresh row: inflate it, look up its views once and keep them
        // in a holder tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_diary_listing_child_list_item, parent, false);

             /* Initialize & get resource id of all UI components. */

            holder = new ChildViewHolder();

            holder.imgCreateDiaryProfilePic = (CircleImageView) convertView.findViewById(R.id.imgCreateDiaryProfilePic);
            holder.txtCreateDiaryUsername = (TextView) convertView.findViewById(R.id.txtCreateDiaryUsername);
            holder.txtCreateDiaryUserRollNumber = (TextView) convertView.findViewById(R.id.txtCreateDiaryUserRollNumber);
            holder.checkboxStudentSelected = (TextView) convertView.findViewById(R.id.checkboxStudentSelected);
            holder.checkboxParentSelected = (TextView) convertView.findViewById(R.id.checkboxParentSelected);

            // Add compound relative Drawable to some specific position of TextView.
            holder.checkboxStudentSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);
            holder.checkboxParentSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);

            holder.imgCreateDiaryProfilePic.setImageResource(R.drawable.profile_placeholder);

            /* Set unique tag with ViewHolder to parent View. */

            convertView.setTag(holder);

        } else {
            /* Get ViewHolder of parent View. */

            holder = (ChildViewHolder) convertView.getTag();
        }

        // A null or empty picture URL falls back to the placeholder resource; it still goes
        // through Picasso so the new request replaces any load a recycled image view was still
        // waiting on.
        if (studentParentName.getProfilePicture() != null && !studentParentName.getProfilePicture().equalsIgnoreCase("")) {
            Picasso.get().load(studentParentName.getProfilePicture())
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.imgCreateDiaryProfilePic);
        } else {
            Picasso.get().load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.imgCreateDiaryProfilePic);
        }
        holder.txtCreateDiaryUsername.setText(studentParentName.getChild_name());
        holder.txtCreateDiaryUserRollNumber.setText(studentParentName.getClass_roll_number());

        // The checkbox view's selected state is set from the model flag on every bind; the click
        // listeners below read that view state, not the model, to decide the new flag.
        if (classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).isStudentSelected()) {
            holder.checkboxStudentSelected.setSelected(true);
            classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setStudentSelected(true);
        } else {
            holder.checkboxStudentSelected.setSelected(false);
            classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setStudentSelected(false);
        }

        if (classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).isParentSelected()) {
            holder.checkboxParentSelected.setSelected(true);
            classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setParentSelected(true);
        } else {
            holder.checkboxParentSelected.setSelected(false);
            classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setParentSelected(false);
        }

        // Listeners are set again on each bind because groupPosition and childPosition are
        // captured per bind and a recycled row may now show a different entry.
        final ChildViewHolder finalViewHolder = holder;
        holder.checkboxStudentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view still shows the state from the last bind, so a selected view sends the
                // flag to false and an unselected one to true.
                if (finalViewHolder.checkboxStudentSelected.isSelected()) {
                    classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setStudentSelected(false);
                } else {
                    classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setStudentSelected(true);
                }
                // The group's student flag is true only when every child has its student flag set;
                // e.g. with three children and two selected, selecting the third makes the group
                // flag true, and clearing any one makes it false again.
                boolean isAllStudentChecked = true;
                for (int i = 0; i < classSectionNameList.get(groupPosition).getStudentParentNameList().size(); i++) {
                    if (!classSectionNameList.get(groupPosition).getStudentParentNameList().get(i).isStudentSelected()) {
                        isAllStudentChecked = false;
                        break;
                    }
                }
                if (isAllStudentChecked) {
                    classSectionNameList.get(groupPosition).setChildGroupSelected(true);
                } else {
                    classSectionNameList.get(groupPosition).setChildGroupSelected(false);
                }
                // Full refresh so the group row's checkbox and this child's checkbox are both
                // redrawn from the updated flags.
                notifyDataSetChanged();
            }
        });
        holder.checkboxParentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalViewHolder.checkboxParentSelected.isSelected()) {
                    classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setParentSelected(false);
                } else {
                    classSectionNameList.get(groupPosition).getStudentParentNameList().get(childPosition).setParentSelected(true);
                }
                boolean isAllParentChecked = true;
                // Same scan as for students; getChildrenCount returns the same group child list
                // size.
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    if (!classSectionNameList.get(groupPosition).getStudentParentNameList().get(i).isParentSelected()) {
                        isAllParentChecked = false;
                        break;
                    }
                }
                if (isAllParentChecked) {
                    classSectionNameList.get(groupPosition).setParentGroupSelected(true);
                } else {
                    classSectionNameList.get(groupPosition).setParentGroupSelected(false);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Returning true lets the list view deliver click events for child rows.
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) { // Total Parent & Student
        // Reads the live list, so after a filter this counts only the matched children of the
        // group.
        return classSectionNameList.get(groupPosition).getStudentParentNameList().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classSectionNameList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Reads the live list, so the group count reflects the current filter.
        return classSectionNameList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        final GroupViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_diary_group_list_item, parent, false);

            /* Initialize & get resource id of all UI components. */

            holder = new GroupViewHolder();

            holder.txtCreateDiaryGroupTitle = (TextView) convertView.findViewById(R.id.txtCreateDiaryGroupTitle);
            holder.checkboxStudentGroupSelected = (TextView) convertView.findViewById(R.id.checkboxStudentGroupSelected);
            holder.checkboxParentGroupSelected = (TextView) convertView.findViewById(R.id.checkboxParentGroupSelected);

            // Add compound relative Drawable to some specific position of TextView.
            holder.checkboxStudentGroupSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);
            holder.checkboxParentGroupSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);

            /* Set unique tag with ViewHolder to parent View. */

            convertView.setTag(holder);
        } else {
            /* Get ViewHolder of parent View. */

            holder = (GroupViewHolder) convertView.getTag();
        }

        final ClassSectionName classSectionName = classSectionNameList.get(groupPosition);

        // Joins class name and section name with one space, e.g. class 5 and section A show as "5
        // A"; a null part shows as the text null.
        holder.txtCreateDiaryGroupTitle.setText(String.format("%s %s", classSectionName.getClass_name(),
                classSectionName.getSection_name()));

        holder.txtCreateDiaryGroupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded is captured when the row was bound, so a click toggles relative to
                // the state the row was last drawn with; the parent is cast to ExpandableListView,
                // so the adapter must only be attached to one.
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            }
        });

        // Group checkboxes mirror the stored group flags, which the child click handlers and
        // filter keep in line with the children.
        if (classSectionNameList.get(groupPosition).isChildGroupSelected()) { // Student
            holder.checkboxStudentGroupSelected.setSelected(true);
        } else {
            holder.checkboxStudentGroupSelected.setSelected(false);
        }

        if (classSectionNameList.get(groupPosition).isParentGroupSelected()) { // Parent
            holder.checkboxParentGroupSelected.setSelected(true);
        } else {
            holder.checkboxParentGroupSelected.setSelected(false);
        }

        final GroupViewHolder finalViewHolder1 = holder;
        holder.checkboxStudentGroupSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the group flag from the view's pre-click state, then pushes the same
                // change to every child.
                if (finalViewHolder1.checkboxStudentGroupSelected.isSelected()) {
                    classSectionNameList.get(groupPosition).setChildGroupSelected(false);
                } else {
                    classSectionNameList.get(groupPosition).setChildGroupSelected(true);
                }
                // The view's selected state is only updated on the next bind, so it still holds
                // the old value here; markAllStudent therefore receives the old state and sets
                // each child to its opposite.
                markAllStudent(groupPosition, finalViewHolder1.checkboxStudentGroupSelected.isSelected());
            }
        });
        holder.checkboxParentGroupSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalViewHolder1.checkboxParentGroupSelected.isSelected()) {
                    classSectionNameList.get(groupPosition).setParentGroupSelected(false);
                } else {
                    classSectionNameList.get(groupPosition).setParentGroupSelected(true);
                }
                markAllParent(groupPosition, finalViewHolder1.checkboxParentGroupSelected.isSelected());
            }
        });
        return convertView;
    }

    /**
     * Sets the parent flag of every child in the group to the negation of isParentSelected, which
     * callers pass as the old group checkbox state; e.g. an old state of true clears all parents.
     * Ends with a full refresh so children and group redraw.
     */
    private void markAllParent(int groupPosition, boolean isParentSelected) {
        for (int i = 0; i < classSectionNameList.get(groupPosition).getStudentParentNameList().size(); i++) {
            if (isParentSelected) {
                classSectionNameList.get(groupPosition).getStudentParentNameList().get(i).setParentSelected(false);
            } else {
                classSectionNameList.get(groupPosition).getStudentParentNameList().get(i).setParentSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Student counterpart of markAllParent: an old state of false selects every student in the
     * group, an old state of true clears them all.
     */
    private void markAllStudent(int groupPosition, boolean isStudentSelected) {
        for (int i = 0; i < classSectionNameList.get(groupPosition).getStudentParentNameList().size(); i++) {
            if (isStudentSelected) {
                classSectionNameList.get(groupPosition).getStudentParentNameList().get(i).setStudentSelected(false);
            } else {
                classSectionNameList.get(groupPosition).getStudentParentNameList().get(i).setStudentSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /* View Holders for the Parent View */

    static class GroupViewHolder {
        /**
         * The checkbox fields are TextViews used as checkboxes through setSelected and isSelected.
         */
        TextView txtCreateDiaryGroupTitle;
        TextView checkboxStudentGroupSelected;
        TextView checkboxParentGroupSelected;
    }

    // View Holders for Child View
    static class ChildViewHolder {
        /**
         * Holder stored as the child row's tag and fetched again whenever the list hands back a
         * recycled child row.
         */
        CircleImageView imgCreateDiaryProfilePic;
        TextView txtCreateDiaryUsername, txtCreateDiaryUserRollNumber;
        TextView checkboxStudentSelected, checkboxParentSelected;
    }

    /**
     * Rebuilds the live list from the full copy: an empty term restores every group, while any
     * other term keeps groups whose name matches, or copies of groups trimmed to the children
     * whose child or parent name matches. Matching is case-insensitive under the default locale,
     * and a null term throws at the first line.
     */
    public void filter(String textToFilter) {
        textToFilter = textToFilter.toLowerCase(Locale.getDefault());

        // Clearing the live list is safe because the full copy is a separate ArrayList holding the
        // same group objects.
        classSectionNameList.clear(); // Clear then update as required with filters

        if (textToFilter.length() == 0) { // Add all if there is no filter
            // Group flags may have changed on filtered copies, so derive them again from the
            // shared children.
            for (ClassSectionName group : filteredClassSectionNameList) {
                // Groups with a null or empty child list keep their stored flags, since the
                // all-selected check starts at true and would otherwise mark a group with no
                // children as selected.
                if (group.getStudentParentNameList() != null && !group.getStudentParentNameList().isEmpty()) {
                    boolean allStudents = true;
                    boolean allParents = true;
                    for (StudentParentName member : group.getStudentParentNameList()) {
                        allStudents = allStudents && member.isStudentSelected();
                        allParents = allParents && member.isParentSelected();
                    }
                    group.setChildGroupSelected(allStudents);
                    group.setParentGroupSelected(allParents);
                }
            }
            // Re-adds the original group objects, not copies, so the live list again holds the
            // very objects the caller passed in.
            classSectionNameList.addAll(filteredClassSectionNameList);
        } else {
            for (ClassSectionName classSectionName : filteredClassSectionNameList) {
                // Groups without a child list are left out of any non-empty filter result.
                if (classSectionName.getStudentParentNameList() != null) {

                    List<StudentParentName> studentParentNameList = new ArrayList<>();
                    // Search for term in Class Section Name without removing any other data
                    if (classSectionName.getClasSectionName().toLowerCase(Locale.getDefault()).contains(textToFilter)) {
                        studentParentNameList.addAll(classSectionName.getStudentParentNameList());
                    } else {
                        // Check student and parent names
                        for (StudentParentName studentParentName : classSectionName.getStudentParentNameList()) {
                            // Because && binds tighter than ||, each null check guards only its
                            // own name; an entry matches if either its child name or its parent
                            // name contains the term.
                            if (studentParentName.getChild_name() != null &&
                                    studentParentName.getChild_name().toLowerCase(Locale.getDefault()).contains(textToFilter) ||
                                    studentParentName.getParent_name() != null &&
                                            studentParentName.getParent_name().toLowerCase(Locale.getDefault()).contains(textToFilter)) {
                                studentParentNameList.add(studentParentName);
                            }
                        }
                    }
                    // Groups with no matches are dropped entirely rather than shown empty.
                    if (studentParentNameList.size() > 0) { // At least one item found
                        // A new group object is built so the full copy's child list stays
                        // untouched; it carries the ids, names and both group flags, but gets the
                        // trimmed child list, whose entries are the original child objects.
                        ClassSectionName classSectionNameContainingSearchTerm = new ClassSectionName();
                        classSectionNameContainingSearchTerm.setClass_id(classSectionName.getClass_id());
                        classSectionNameContainingSearchTerm.setClass_name(classSectionName.getClass_name());
                        classSectionNameContainingSearchTerm.setSection_id(classSectionName.getSection_id());
                        classSectionNameContainingSearchTerm.setSection_name(classSectionName.getSection_name());
                        classSectionNameContainingSearchTerm.setClass_section_id(classSectionName.getClass_section_id());
                        classSectionNameContainingSearchTerm.setParentGroupSelected(classSectionName.isParentGroupSelected());
                        classSectionNameContainingSearchTerm.setChildGroupSelected(classSectionName.isChildGroupSelected());
                        // FILTER LIST
                        classSectionNameContainingSearchTerm.setStudentParentNameList(studentParentNameList);
                        classSectionNameList.add(classSectionNameContainingSearchTerm);
                    }
                }
            }
        }
        // Expand filtered list if there is only one element
        if (classSectionNameList.size() == 1 && !expandableListView.isGroupExpanded(0)) {
            expandableListView.expandGroup(0);
        }
        // Notify right away so no layout pass sees unannounced data
        notifyDataSetChanged(); // Update UI
    }
}
