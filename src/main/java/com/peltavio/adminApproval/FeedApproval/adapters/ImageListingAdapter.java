/*
 * Shows each PhotosUploaded entry as a read-only row holding the image and its caption in a
 * disabled EditText. The images_listing_item layout contains editing controls, which this adapter
 * hides. Values starting with "http" are loaded with Picasso and any other value is loaded as a
 * local file with Glide. Tapping an image opens ImageFullScreenView with the same photo URL, and
 * that screen splits its loading the same way.
 */
package com.peltavio.adminApproval.FeedApproval.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.utils.AppUtils;

import java.io.File;
import java.util.List;

/**
 * BaseAdapter class to display the images of a feed with their captions.
 */
public class ImageListingAdapter extends BaseAdapter {
    private Context context;
    private List<FeedListResponse.PhotosUploaded> imagesList;
    private LayoutInflater inflater;
    /**
     * These view fields are overwritten on every getView call, so they only refer to the row bound
     * most recently. Per-row behaviour relies on the position captured by the click listener
     * instead.
     */
    private ImageView imgSelectedImages;
    private ImageView imgCancelImageSelection;
    private TextView txtEditImage;
    private EditText editImageCaption;

    public ImageListingAdapter(Context context, List<FeedListResponse.PhotosUploaded> imagesList) {
        this.context = context;
        this.imagesList = imagesList;
    }

    @Override
    public int getCount() {
        // imagesList must not be null, because its size is read here without a check.
        return imagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the system service on the first bind and reused after that.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row's view is reused, but because no holder is kept its child views are
        // looked up again on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.images_listing_item, parent,
                    false);

        imgSelectedImages = (ImageView) convertView.findViewById(R.id.imgSelectedImages);
        imgCancelImageSelection = (ImageView) convertView.findViewById(R.id.imgCancelImageSelection);
        txtEditImage = (TextView) convertView.findViewById(R.id.txtEditImage);
        editImageCaption = (EditText) convertView.findViewById(R.id.editImageCaption);

        // Hides the layout's cancel and edit controls, clears the hint and disables the caption
        // field, which turns the row into a view-only display.
        imgCancelImageSelection.setVisibility(View.GONE);
        txtEditImage.setVisibility(View.GONE);
        editImageCaption.setHint("");
        editImageCaption.setEnabled(false);

        String imageUrl = imagesList.get(position).getPhotoUrl();

        if (AppUtils.stringNotEmpty(imageUrl)) {
            // Values starting with "http", including "https", go to Picasso. Anything else is read
            // as a file path by Glide, and noimage shows while either one loads.
            if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
                Picasso.get().load(imageUrl).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(imgSelectedImages);
            } else {
                Glide.with(context).load(new File(imageUrl)).placeholder(R.drawable.noimage).into(imgSelectedImages);
            }
        } else {
            Picasso.get().cancelRequest(imgSelectedImages);
            Glide.with(context).clear(imgSelectedImages);
            imgSelectedImages.setImageResource(R.drawable.noimage);
        }

        if (AppUtils.stringNotEmpty(imagesList.get(position).getPhotoCaption())) {
            editImageCaption.setText(imagesList.get(position).getPhotoCaption());
        } else {
            editImageCaption.setText("");
        }

        // The listener captures the final position, so each row opens the photo it was bound to.
        // The URL is read from imagesList when the image is tapped, not when the row is bound.
        imgSelectedImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageFullScreenView.class);
                intent.putExtra("imageUrl", imagesList.get(position).getPhotoUrl());
                context.startActivity(intent);
            }
        });
        return convertView;

    }

}
