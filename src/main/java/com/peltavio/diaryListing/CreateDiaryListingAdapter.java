/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its list of
 * member names. Every title must exist as a key in the map, or the child lookups throw. Each group
 * keeps itself expanded whenever it is drawn. Both group and child rows hide their selection
 * controls when the category is "Teachers" or "Others", compared without case. Child rows reuse a
 * recycled view when one is given and otherwise inflate a new one, then show the name, a blank
 * roll number and a placeholder picture.
 */
package com.peltavio.diaryListing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

class CreateDiaryListingAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    /**
     * These view references are fields reassigned on every child bind, so they always point at the
     * row bound most recently.
     */
    private TextView txtCreateDiaryUsername, txtCreateDiaryUserRollNumber;
    private CheckBox checkboxParentSelected;
    private CircleImageView imgCreateDiaryProfilePic;
    /**
     * A null category makes equalsIgnoreCase throw. getChildView swallows that exception, but
     * getGroupView does not.
     */
    private String categorySelected;


    /**
     * Keeps the caller's own list and map rather than copies, so the screen and the adapter share
     * one set of data.
     */
    public CreateDiaryListingAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<String>> listChildData, String categorySelected) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.categorySelected = categorySelected;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Finds the group's title first, then the child list stored under it. A title with no map
        // entry returns null, and the chained get throws NullPointerException.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions; hasStableIds returns false, so the list does not rely on
        // them surviving data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The try covers the whole bind. On any exception the row is returned as far as binding
        // got, which may be unbound or null.
        try {
            final String childText = (String) getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (infalInflater != null) {
                    // Passing the parent with attach set to false gives the row correct layout
                    // params without adding it to the parent twice.
                    convertView = infalInflater.inflate(R.layout.create_diary_listing_child_list_item, parent, false);
                }

            }
            if (convertView != null) {
                //find the views by their ids...
                imgCreateDiaryProfilePic = convertView.findViewById(R.id.imgCreateDiaryProfilePic);
                txtCreateDiaryUsername = convertView.findViewById(R.id.txtCreateDiaryUsername);
                txtCreateDiaryUserRollNumber = convertView.findViewById(R.id.txtCreateDiaryUserRollNumber);

                CheckBox checkboxStudentSelected = convertView.findViewById(R.id.checkboxStudentSelected);
                checkboxParentSelected = convertView.findViewById(R.id.checkboxParentSelected);

                // Set on every bind so recycled rows also get the custom checkbox drawable at the
                // start edge.
                checkboxStudentSelected.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (R.drawable.custom_check_box, 0, 0, 0);
                checkboxParentSelected.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (R.drawable.custom_check_box, 0, 0, 0);

                imgCreateDiaryProfilePic.setImageResource(R.drawable.profile_placeholder);
            }
            // For example, a category of "others" also hides the parent checkbox, because the
            // check ignores case. Visibility is set in both branches because a recycled row may
            // carry the opposite state.
            if (categorySelected.equalsIgnoreCase("Teachers") ||
                    categorySelected.equalsIgnoreCase("Others")) {
                checkboxParentSelected.setVisibility(View.GONE);
            } else {
                checkboxParentSelected.setVisibility(View.VISIBLE);
            }

            // Picasso loads the placeholder drawable itself, so every row ends with the same
            // image; setImageResource above shows it at once before the load completes.
            Picasso.get().load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(imgCreateDiaryProfilePic);

            txtCreateDiaryUsername.setText(childText);
            // Cleared on each bind so a recycled row never keeps an earlier text.
            txtCreateDiaryUserRollNumber.setText("");
        } catch (Exception e) {
            // errors while binding a row are ignored
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header-then-map lookup as getChild, and throws the same way for a missing
        // key.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        //keep every group expanded...
        ExpandableListView listView = (ExpandableListView) parent;
        // Expanding during drawing keeps every group open, so groups never collapse. The cast
        // assumes this adapter is only set on an ExpandableListView.
        listView.expandGroup(groupPosition);

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (infalInflater != null) {
                convertView = infalInflater.inflate(R.layout.create_diary_group_list_item,
                        parent, false);
            }

        }
        if (convertView != null) {
            LinearLayout linearGroupCheckboxSelectionLayout = convertView.findViewById
                    (R.id.linearGroupCheckboxSelectionLayout);
            TextView txtCreateDiaryGroupTitle = convertView.findViewById
                    (R.id.txtCreateDiaryGroupTitle);

            // Same category rule as the child rows, applied here to the whole group-level checkbox
            // layout.
            if (categorySelected.equalsIgnoreCase("Teachers") ||
                    categorySelected.equalsIgnoreCase("Others")) {
                linearGroupCheckboxSelectionLayout.setVisibility(View.GONE);
            } else {
                linearGroupCheckboxSelectionLayout.setVisibility(View.VISIBLE);
            }

            txtCreateDiaryGroupTitle.setText(headerTitle);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that ids are not stable across data changes, so it does not match rows to
        // saved state by id.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts clicks, so the screen's child-click listener fires for any row.
        return true;
    }
}
