/*
 * Binds absent-student records to ListView rows. Each row shows the name, the class section, a
 * fixed student label with icon, the roll number and a profile photo loaded through Picasso. Row
 * views are recycled, and their child views are cached in a holder kept in the view's tag, so
 * lookups happen once per inflated row. The list is indexed directly by position, and the position
 * also serves as the item id.
 */
package com.peltavio.attendanceModule.normalAttendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.ResponseObject;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;

public class AbsenteeAdapter extends BaseAdapter {
    private ArrayList<ResponseObject> studentList;
    private Context context;


    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount and getView read
     * whatever that list holds at call time.
     */
    public AbsenteeAdapter(ArrayList<ResponseObject> studentList , Context context) {
        this.studentList = studentList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return studentList.size();
    }

    @Override
    public Object getItem(int position) {
        return studentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed and cannot
        // identify a student across updates.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when the ListView has no recycled view to offer. Otherwise the
        // cached holder is taken back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving the ListView to add the row itself.
            view = inflater.inflate(R.layout.attendance_absentee_item, viewGroup, false);

            viewHolder.tvSearchUserTitle = (TextView) view.findViewById(R.id.tvSearchUserTitle);
            viewHolder.tvSearchClassSection = (TextView) view.findViewById(R.id.tvSearchClassSection);
            viewHolder.tvSearchDesignation = (TextView) view.findViewById(R.id.tvSearchDesignation);
            viewHolder.tvSearchRollNumber = (TextView) view.findViewById(R.id.tvSearchRollNumber);
            viewHolder.rlViewContainer = (RelativeLayout) view.findViewById(R.id.rlViewContainer);
            viewHolder.ivSearchProfilePic = (ImageView) view.findViewById(R.id.ivSearchProfilePic);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ResponseObject responseObject = studentList.get(position);

        // Empty or null text fields are cleared, so a recycled row never keeps text from an earlier
        // student.
        if (responseObject.getStudentName() != null && !responseObject.getStudentName().isEmpty()) {
            viewHolder.tvSearchUserTitle.setText(responseObject.getStudentName());
        } else {
            viewHolder.tvSearchUserTitle.setText("");
        }

        if(responseObject.getClassSection()!=null && !responseObject.getClassSection().isEmpty()){
            viewHolder.tvSearchClassSection.setText(responseObject.getClassSection());
        } else {
            viewHolder.tvSearchClassSection.setText("");
        }

        // The designation is always the student string with the student icon, whatever the record
        // holds.
        viewHolder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.student));
        viewHolder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.ic_student),null,null,null);


        if(responseObject.getRollNumber()!=null && !responseObject.getRollNumber().isEmpty()){
            viewHolder.tvSearchRollNumber.setText(responseObject.getRollNumber());
        } else {
            viewHolder.tvSearchRollNumber.setText("");
        }

        // Chooses the image source by substring. A URL containing "cloudinary" gets a
        // transformation for a 200 by 200 filled, fully rounded image. One containing
        // "institution" loads unchanged. Any other value is treated as a relative path and
        // prefixed with IMAGES_BASE_URL, so "a.jpg" becomes the base URL followed by "a.jpg".
        if (AppUtils.stringNotEmpty(responseObject.getProfilePhoto())) {

            if (responseObject.getProfilePhoto().contains("cloudinary")) {

                Picasso.get()
                        .load(AppUtils.addCloudinaryPictureCodec(responseObject.getProfilePhoto(), "w_200,h_200,c_fill,r_max/"))
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(viewHolder.ivSearchProfilePic);
            } else if (responseObject.getProfilePhoto().contains("institution")) {

                Picasso.get()
                        .load(responseObject.getProfilePhoto())
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(viewHolder.ivSearchProfilePic);
            } else {

                Picasso.get()
                        .load(AppUtils.IMAGES_BASE_URL + responseObject.getProfilePhoto())
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(viewHolder.ivSearchProfilePic);
            }

        } else {
            // Loading the placeholder for a missing photo still goes through Picasso, which
            // replaces whatever picture a recycled row showed for an earlier student.
            Picasso.get().load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(viewHolder.ivSearchProfilePic);
        }

        return view;
    }

    /**
     * Fields looked up in getView are filled once per inflated row and reused for every later
     * binding of that view.
     */
    public class ViewHolder {
        private TextView tvSearchUserTitle, tvSearchClassSection, tvSearchDesignation, tvSearchRollNumber,
                tvChildOrParentName, tvSearchChildOrParentName;
        private RelativeLayout rlViewContainer;
        private ImageView ivSearchProfilePic;
    }
}
