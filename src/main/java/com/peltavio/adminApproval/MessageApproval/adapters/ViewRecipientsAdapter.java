/*
 * Shows message recipients as rows with a round profile picture, a name and a designation, with
 * pictures loaded through Picasso. getView inflates a row only when none is recycled, stores its
 * three views in a holder set as the row's tag, and on reuse reads them back from that tag. Count,
 * items and ids all come straight from the list given to the constructor.
 */
package com.peltavio.adminApproval.MessageApproval.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.models.UnApprovedMessageListResponse;
import com.peltavio.retrofit.WebServiceURLS;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ViewRecipientsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the same reference the constructor received, so rows reflect whatever that list
     * holds when they are bound.
     */
    private List<UnApprovedMessageListResponse.ResponseObject.RecipientDetail> recipientList;

    public ViewRecipientsAdapter(Context context,
                                 List<UnApprovedMessageListResponse.ResponseObject.RecipientDetail> recipientList) {
        this.context = context;
        this.recipientList = recipientList;
    }

    @Override
    public int getCount() {
        return recipientList.size();
    }

    @Override
    public Object getItem(int position) {
        return recipientList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a recipient only while the list
        // order is unchanged.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (convertView == null) {
            // The context must be an Activity because its inflater is reached through a cast; any
            // other Context throws ClassCastException here.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.recipient_row_item, parent, false);
            mViewHolder = new MyViewHolder();
            mViewHolder.ivProfilePic = convertView.findViewById(R.id.ivProfilePic);
            mViewHolder.tvRecipientName = convertView.findViewById(R.id.tvRecipientName);
            mViewHolder.tvRecipientDesignation = convertView.findViewById(R.id.tvRecipientDesignation);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        UnApprovedMessageListResponse.ResponseObject.RecipientDetail recipientListData = recipientList.get(position);
        // A null entry leaves whatever picture and text a recycled row already showed.
        if (recipientListData != null) {
            // A path containing "institution" or "cloudinary" is loaded as a full URL; any other
            // non-empty path is appended to WebServiceURLS.photoLibraryUrl, so "a.jpg" loads
            // photoLibraryUrl + "a.jpg".
            if (recipientListData.getProfilePic() != null && !recipientListData.getProfilePic().equalsIgnoreCase("")) {
                if (recipientListData.getProfilePic().contains("institution")) {
                    Picasso.get().load(recipientListData.getProfilePic()).
                            placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(mViewHolder.ivProfilePic);
                } else if (recipientListData.getProfilePic().contains("cloudinary")) {
                    Picasso.get().load(recipientListData.getProfilePic()).placeholder
                            (AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(mViewHolder.ivProfilePic);
                } else {
                    Picasso.get().load(WebServiceURLS.photoLibraryUrl + recipientListData.getProfilePic())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).
                            into(mViewHolder.ivProfilePic);
                }
            } else {
                // A null or empty path loads the placeholder itself, which also replaces a picture
                // left over from a recycled row.
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(mViewHolder.ivProfilePic);
            }
            mViewHolder.tvRecipientName.setText(recipientListData.getName());
            mViewHolder.tvRecipientDesignation.setText(recipientListData.getDesignation());
        }
        return convertView;
    }

    private class MyViewHolder {
        private CircleImageView ivProfilePic;
        private TextView tvRecipientName, tvRecipientDesignation;
    }
}
