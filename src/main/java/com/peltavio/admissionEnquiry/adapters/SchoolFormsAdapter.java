/*
 * Shows the school forms as list rows with name, description and logo. Each position is reported
 * as its own view type, so any view the list hands back for reuse was built for that same
 * position. For that reason rows are filled only once, when first inflated. A null or empty logo
 * URL loads the placeholder drawable instead.
 */
package com.peltavio.admissionEnquiry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.models.response.core.SchoolForm;

import java.util.ArrayList;

public class SchoolFormsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SchoolForm> schoolForms;
    private LayoutInflater layoutInflater;

    public SchoolFormsAdapter(Context context, ArrayList<SchoolForm> schoolForms) {

        this.context = context;
        this.schoolForms = schoolForms;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return schoolForms.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * One type per position, e.g. five forms give five types. Math.max keeps the count at least 1
     * for an empty list, which ListView requires.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Data is bound only in this branch; a reused view is returned as it is and relies on the
        // per-position view types to already show the right form.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.admission_school_forms_listitem, parent, false);

            holder.tvFormName = (TextView) convertView.findViewById(R.id.tvFormName);
            holder.tvFormDescription = (TextView) convertView.findViewById(R.id.tvFormDescription);
            holder.imgFormLogo = (ImageView) convertView.findViewById(R.id.imgFormLogo);

            holder.tvFormName.setText(schoolForms.get(i).getName());
            holder.tvFormDescription.setText(schoolForms.get(i).getDescription());
            // Null and empty URLs both fall through to the placeholder drawable.
            if (schoolForms.get(i).getLogoUrl() != null) {
                if (!schoolForms.get(i).getLogoUrl().equalsIgnoreCase("")) {
                    Picasso.get().load(schoolForms.get(i).getLogoUrl())
                            .into(holder.imgFormLogo);
                } else {
                    Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.imgFormLogo);
                }
            } else {
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.imgFormLogo);
            }

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        return convertView;
    }


    private class ViewHolder {
        private TextView tvFormName;
        private TextView tvFormDescription;
        private ImageView imgFormLogo;

    }
}
