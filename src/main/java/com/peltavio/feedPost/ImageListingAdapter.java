/*
 * Shows the photos attached to a post, each with its image, a caption box, a cancel button and an
 * edit link. The constructor's flag picks one of two modes. When it is false, photo URLs are local
 * files that can be captioned, removed and edited. When it is true, those controls are hidden, the
 * caption box is disabled, and each photo is loaded from a URL, a local path or the photo library
 * depending on its path. Typed captions are written back into the shared PhotosUploaded objects,
 * and edit requests go to the hosting activity through ImageClickListener.
 */
package com.peltavio.feedPost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peltavio.R;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

class ImageListingAdapter extends BaseAdapter {

    /**
     * Shared with the caller: removals and caption edits change this list and its objects in place
     * until refreshAdapter swaps in another list.
     */
    private List<FeedListResponse.PhotosUploaded> imagesList;
    private Activity activity;
    private LayoutInflater inflater;
    private ImageClickListener listener;
    private File imageFile;
    private boolean shouldCaptionBeEditableOrNot;
    private Bitmap bmImg;

    public ImageListingAdapter(Activity activity, List<FeedListResponse.PhotosUploaded> imagesList, boolean shouldCaptionBeEditableOrNot) {
        this.activity = activity;
        // The activity must implement ImageClickListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (ImageClickListener) activity;
        this.imagesList = imagesList;
        this.shouldCaptionBeEditableOrNot = shouldCaptionBeEditableOrNot;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public Object getItem(int location) {
        return imagesList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // A new row view gets a holder cached in its tag, and recycled rows reuse it. For that
        // reason every view state below is set on each bind, clearing whatever the previous row
        // left behind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.images_listing_item, parent, false);
            holder = new ViewHolder();
            holder.imgSelectedImages = convertView.findViewById(R.id.imgSelectedImages);
            holder.imgCancelImageSelection = convertView.findViewById(R.id.imgCancelImageSelection);
            holder.editImageCaption = convertView.findViewById(R.id.editImageCaption);
            holder.txtEditImage = convertView.findViewById(R.id.txtEditImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // True disables the caption box and false enables it. Both branches set the state, so a
        // recycled row never keeps the other mode's setting.
        if (shouldCaptionBeEditableOrNot) {
            holder.editImageCaption.setEnabled(false);
            holder.editImageCaption.setClickable(false);
        } else {
            holder.editImageCaption.setEnabled(true);
            holder.editImageCaption.setClickable(true);
        }

        if (!shouldCaptionBeEditableOrNot) {
            // In this mode the photo URL is read as a local file path.
            imageFile = new File(imagesList.get(position).getPhotoUrl());
            try {
                // With onlyScaleDown, images within 2048 by 1600 load at their own size and only
                // larger ones are resized down. requireNonNull throws if the placeholder drawable
                // can't be found, and the catch below logs that.
                Picasso.get()
                        .load(imageFile)
                        .resize(2048, 1600)
                        .onlyScaleDown()
                        .placeholder(
                                Objects.requireNonNull(AppCompatResources.getDrawable(activity, R.drawable.noimage)))
                        .into(holder.imgSelectedImages);

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.imgCancelImageSelection.setVisibility(View.VISIBLE);
            holder.txtEditImage.setVisibility(View.VISIBLE);
            holder.editImageCaption.setHint("Enter caption");

        } else {

            holder.txtEditImage.setVisibility(View.GONE);
            holder.imgCancelImageSelection.setVisibility(View.GONE);

            // When AppUtils.stringNotEmpty rejects the path, loading is skipped and the noimage
            // drawable is shown directly.
            if (AppUtils.stringNotEmpty(imagesList.get(position).getPhotoUrl())) {
                try {

                    // Paths containing these substrings are loaded as full URLs, and "storage"
                    // or "cache" paths as local files. Any other value is treated as relative to
                    // photoLibraryUrl. The checks are substring tests and run in this order.
                    if (imagesList.get(position).getPhotoUrl().contains("institution") ||
                            imagesList.get(position).getPhotoUrl().contains("cloudinary") ||
                            imagesList.get(position).getPhotoUrl().contains("pub")) {

                        Picasso.get()
                                .load(imagesList.get(position).getPhotoUrl())
                                .resize(2048, 1600)
                                .onlyScaleDown()
                                .placeholder(
                                        Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.noimage)))
                                .into(holder.imgSelectedImages);

                    } else if (imagesList.get(position).getPhotoUrl().contains("storage")
                            || imagesList.get(position).getPhotoUrl().contains("cache")) {

                        File fileUpdated = new File(imagesList.get(position).getPhotoUrl());

                        Picasso.get()
                                .load(fileUpdated)
                                .resize(2048, 1600)
                                .onlyScaleDown()
                                .placeholder(
                                        Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.noimage)))
                                .into(holder.imgSelectedImages);

                    } else {

                        // A stored value such as "a/b.jpg" loads from photoLibraryUrl followed
                        // directly by "a/b.jpg"; no separator is added here.
                        Picasso.get()
                                .load(WebServiceURLS.photoLibraryUrl + imagesList.get(position).getPhotoUrl())
                                .resize(2048, 1600)
                                .onlyScaleDown()
                                .placeholder(
                                        Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.noimage)))
                                .into(holder.imgSelectedImages);
                    }
                } catch (Exception e) {
                }
            } else {
                holder.imgSelectedImages.setImageResource(R.drawable.noimage);
            }

            // Clears the hint so that a recycled row from the other mode doesn't keep "Enter
            // caption".
            holder.editImageCaption.setHint("");
        }

        // The caption is always set, even to empty, because a recycled EditText would otherwise
        // keep the previous row's text.
        if (AppUtils.stringNotEmpty(imagesList.get(position).getPhotoCaption())) {
            holder.editImageCaption.setText(imagesList.get(position).getPhotoCaption());
        } else {
            holder.editImageCaption.setText("");
        }

        // The focus listener reads the position back from this id rather than capturing it, and
        // each rebind rewrites the id.
        holder.editImageCaption.setId(position);

        holder.imgCancelImageSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // the visible rows, so their listeners get current positions.
                imagesList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.imgSelectedImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImageZoomActivity.class);

                // Builds the zoom URL with the same path rules used for loading. Full URLs and
                // local paths pass unchanged, anything else gets the photoLibraryUrl prefix, and
                // an empty path sends an empty string.
                if (!imagesList.get(position).getPhotoUrl().equalsIgnoreCase("")) {

                    if (imagesList.get(position).getPhotoUrl().contains("institution") ||
                            imagesList.get(position).getPhotoUrl().contains("cloudinary") ||
                            imagesList.get(position).getPhotoUrl().contains("pub")) {

                        intent.putExtra("imageUrl", imagesList.get(position).getPhotoUrl());
                    } else if (imagesList.get(position).getPhotoUrl().contains("storage")
                            || imagesList.get(position).getPhotoUrl().contains("cache")) {

                        intent.putExtra("imageUrl", imagesList.get(position).getPhotoUrl());
                    } else {

                        intent.putExtra("imageUrl", WebServiceURLS.photoLibraryUrl + imagesList.get(position).getPhotoUrl());
                    }
                } else {
                    intent.putExtra("imageUrl", "");
                }

                // The zoom screen receives the mode flag as showDownload.
                intent.putExtra("showDownload", shouldCaptionBeEditableOrNot);

                activity.startActivity(intent);
            }
        });

        holder.editImageCaption.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The caption is saved only when focus leaves the box, trimmed of surrounding
                // spaces.
                if (!hasFocus) {
                    final int position = v.getId();
                    final EditText editImageCaption = (EditText) v;
                    // The size check skips positions that no longer exist, for example after the
                    // last photo was removed while its box still had focus.
                    if (imagesList.size() > position) {
                        imagesList.get(position).setPhotoCaption(editImageCaption.getText().toString().trim());
                    }
                }
            }
        });

        holder.txtEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the local path in a content Uri from FileProvider and hands it, with the
                // position, to the activity. getUriForFile throws IllegalArgumentException if the
                // path lies outside the provider's configured roots.
                listener.onEditImageClicked(position, FileProvider.getUriForFile(activity, "com.oxebow.peltavio.fileprovider", new File(imagesList.get(position).getPhotoUrl())));
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row from the new
     * list.
     */
    void refreshAdapter(List<FeedListResponse.PhotosUploaded> arrImages) {
        imagesList = arrImages;
        notifyDataSetChanged();
    }

    public interface ImageClickListener {
        void onEditImageClicked(int pos, Uri image);
    }


    /**
     * Holds the four row views, found once per inflated row.
     */
    static class ViewHolder {
        ImageView imgSelectedImages, imgCancelImageSelection;
        EditText editImageCaption;
        TextView txtEditImage;
    }
}
