/*
 * Binds a list of OfflineFeed entries to approval cards in a RecyclerView, each card showing a
 * post description, its attachments and approve and reject buttons. onBindViewHolder reads the
 * FeedPost wrapped by each entry and sorts its attachments by the extension of the first one. It
 * then either lays out up to three image thumbnails through showImages or fills a nested list with
 * document rows. Tapping a thumbnail opens a full-screen or listing screen, while approve and
 * reject hand the post to the OnActionCompleteListener given at construction. The adapter never
 * edits its own list, so removing a row after a decision has to happen outside it, followed by the
 * usual notify calls.
 */
package com.peltavio.adminApproval.PendingFeeds.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.feedPost.ImagesListingScreen;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.FilesDisplayAdapter;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedPost.model.OfflineFeed;
import com.peltavio.feedPost.models.core.FeedPhoto;
import com.peltavio.feedPost.models.core.FeedPost;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.ObjectMoverHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One Context serves inflation, Glide loads and every startActivity call made from the click
 * handlers.
 */
public class PendingFeedAdapter extends RecyclerView.Adapter<PendingFeedAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and binding follow its
     * current contents; whoever changes it must notify the adapter.
     */
    private List<OfflineFeed> offlineFeedList;
    /**
     * Replaced on each bind of a document-type row, so it refers to the adapter of the most
     * recently bound document card only.
     */
    private FilesDisplayAdapter filesDisplayAdapter;
    private Dialog pdProgress;
    /**
     * May be null; approve and reject clicks then do nothing.
     */
    private OnActionCompleteListener actionCompleteListener;

    /**
     * Only stores references; nothing is bound or loaded until RecyclerView asks for holders.
     */
    public PendingFeedAdapter(Context context, List<OfflineFeed> offlineFeedList, OnActionCompleteListener onActionCompleteListener) {
        this.context = context;
        this.offlineFeedList = offlineFeedList;
        this.actionCompleteListener = onActionCompleteListener;
    }

    @Override
    public PendingFeedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // lets the layout's width and height params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pending_feed_item, parent, false);
        return new PendingFeedAdapter.MyViewHolder(itemView);
    }

    /**
     * Runs on every bind of a possibly recycled holder, so each visibility and listener has to be
     * set again here; any view a branch does not touch keeps what an earlier post left on it.
     */
    @Override
    public void onBindViewHolder(final PendingFeedAdapter.MyViewHolder holder, final int position) {
        // Reset on every bind, since holders move between positions.
        holder.imgIcon.setImageResource(R.drawable.right_arrow);
        // A null feed skips all content and only clears the action listeners in the else branch at
        // the end.
        final FeedPost message = offlineFeedList.get(position).getFeed();

        if (null != message) {
            holder.tvMessageSubject.setText(message.getDescription());
            try {
                // An empty attachment list hides all three attachment areas in the else branch; a
                // null list throws inside the try and is only printed.
                if (!message.getFeedPhotoList().isEmpty()) {
                    Log.e("path====", message.getFeedPhotoList().get(0).getPath());

                    // Takes the text after the last dot, e.g. "/a/b/photo.JPG" gives "JPG"; a path
                    // with no dot yields the whole path, because lastIndexOf returns -1 and
                    // substring then starts at 0.
                    String fileExtensionName = message.getFeedPhotoList().get(0).getPath().substring(message.getFeedPhotoList().get(0).getPath().lastIndexOf(".") + 1);

                    // Only the first attachment decides the layout. Image extensions compare
                    // case-insensitively and document ones below compare case-sensitively, so an
                    // extension such as "PDF" matches neither branch and the row's visibilities
                    // stay as the previous bind set them.
                    if (fileExtensionName.equalsIgnoreCase("png") ||
                            fileExtensionName.equalsIgnoreCase("jpg") ||
                            fileExtensionName.equalsIgnoreCase("jpeg") ||
                            fileExtensionName.equalsIgnoreCase("webp")) {
                        boolean hasImages = false;
                        List<String> imageList = new ArrayList<>();

                        // Keeps only the attachments that are images, in order; for [a.jpg, b.pdf,
                        // c.png] the list becomes [a.jpg, c.png] and showImages picks the
                        // two-image layout.
                        for (FeedPhoto feedPhoto : message.getFeedPhotoList()) {
                            String fileExtensionName1 = feedPhoto.getPath().substring(feedPhoto.getPath().lastIndexOf(".") + 1);

                            if (fileExtensionName1.equalsIgnoreCase("png") ||
                                    fileExtensionName1.equalsIgnoreCase("jpg") ||
                                    fileExtensionName1.equalsIgnoreCase("jpeg") ||
                                    fileExtensionName1.equalsIgnoreCase("webp")) {
                                hasImages = true;
                                imageList.add(feedPhoto.getPath());
                            }
                        }

                        // The first attachment already passed the image test, so the list holds at
                        // least one path here, and showImages sets both image areas' visibility
                        // itself.
                        if (hasImages) {
                            holder.linearLayoutFilesUpload.setVisibility(View.GONE);
                            showImages(imageList, holder);
                        }

                    } else if (fileExtensionName.equals("txt") ||
                            fileExtensionName.equals("pdf") ||
                            fileExtensionName.equals("xlsx") ||
                            fileExtensionName.equals("xls") ||
                            fileExtensionName.equals("ppt") ||
                            fileExtensionName.equals("pptx") ||
                            fileExtensionName.equals("doc") ||
                            fileExtensionName.equals("docx")) {

                        // Both image areas are hidden before the file list is shown, so a recycled
                        // holder that last showed thumbnails does not keep them.
                        holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                        holder.linearLayoutSingleImage.setVisibility(View.GONE);
                        holder.linearLayoutFilesUpload.setVisibility(View.VISIBLE);
                        List<FilesList> filePathList = new ArrayList<>();

                        for (FeedPhoto photosUploaded : message.getFeedPhotoList()) {
                            // Every attachment becomes a row here, including any image mixed in.
                            // The name is the text after the last slash, e.g. "/docs/report.pdf"
                            // gives "report.pdf" with extension "pdf".
                            String fileName = photosUploaded.getPath().substring(photosUploaded.getPath().lastIndexOf("/") + 1);
                            String fileExtension = photosUploaded.getPath().substring(photosUploaded.getPath().lastIndexOf(".") + 1);
                            FilesList filesList = new FilesList(fileName, fileExtension, photosUploaded.getPath());
                            filePathList.add(filesList);
                        }
                        // A new adapter is built on each bind and attached to this row's
                        // non-scrolling list view.
                        filesDisplayAdapter = new FilesDisplayAdapter(context, filePathList, false, true, null);
                        holder.listviewFilesUploaded.setAdapter(filesDisplayAdapter);
                    }
                } else {
                    // With no attachments, all three areas are hidden so that recycled thumbnails
                    // or file rows do not show.
                    holder.linearLayoutFilesUpload.setVisibility(View.GONE);
                    holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                    holder.linearLayoutSingleImage.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any failure while laying out attachments, e.g. a null path reaching substring,
                // is only printed; binding goes on, so the listeners below are still attached.
                e.printStackTrace();
            }

            // Listeners are attached again on every bind and capture this position's post, so a
            // recycled holder acts on the post it currently shows.
            holder.imgFirstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts every attachment, not only the filtered images. With more than one,
                    // the whole list is wrapped as PhotosUploaded entries with an empty first
                    // argument and stored in ObjectMoverHelper under "imagePathList" before
                    // ImagesListingScreen starts, instead of travelling in the Intent.
                    if (message.getFeedPhotoList().size() > 1) {
                        List<FeedListResponse.PhotosUploaded> photosUploadedList = new ArrayList<>();
                        for (FeedPhoto photosUploaded : message.getFeedPhotoList()) {
                            FeedListResponse.PhotosUploaded photos = new FeedListResponse.PhotosUploaded("", photosUploaded.getPath());
                            photosUploadedList.add(photos);
                        }
                        Intent i = new Intent(context, ImagesListingScreen.class);
                        ObjectMoverHelper.addObjectForKey(photosUploadedList, "imagePathList");
                        context.startActivity(i);
                    } else {
                        // A single attachment goes straight to ImageFullScreenView as the
                        // "imageUrl" string extra.
                        Intent i = new Intent(context, ImageFullScreenView.class);
                        i.putExtra("imageUrl", message.getFeedPhotoList().get(0).getPath());
                        context.startActivity(i);
                    }

                }
            });

            // The second and third thumbnails always open the listing screen with every
            // attachment, handed over through the same helper key as for the first thumbnail.
            holder.imgSecondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<FeedListResponse.PhotosUploaded> photosUploadedList = new ArrayList<>();
                    for (FeedPhoto photosUploaded : message.getFeedPhotoList()) {
                        FeedListResponse.PhotosUploaded photos = new FeedListResponse.PhotosUploaded("", photosUploaded.getPath());
                        photosUploadedList.add(photos);
                    }
                    Intent i = new Intent(context, ImagesListingScreen.class);
                    ObjectMoverHelper.addObjectForKey(photosUploadedList, "imagePathList");
                    context.startActivity(i);
                }
            });
            holder.imgThirdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<FeedListResponse.PhotosUploaded> photosUploadedList = new ArrayList<>();
                    for (FeedPhoto photosUploaded : message.getFeedPhotoList()) {
                        FeedListResponse.PhotosUploaded photos = new FeedListResponse.PhotosUploaded("", photosUploaded.getPath());
                        photosUploadedList.add(photos);
                    }
                    Intent i = new Intent(context, ImagesListingScreen.class);
                    ObjectMoverHelper.addObjectForKey(photosUploadedList, "imagePathList");
                    context.startActivity(i);
                }
            });

            // Approve and reject only forward the captured post; any server call or removal of the
            // row is up to the listener.
            holder.tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendPostDataToServer(message);
                }
            });

            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePendingPost(message);
                }
            });

        } else {
            // Clears listeners that a recycled holder may still carry from an earlier post, so a
            // tap on this row cannot act on that post.
            holder.tvApprove.setOnClickListener(null);
            holder.tvReject.setOnClickListener(null);
        }

    }

    /**
     * Only notifies the listener; with no listener set, the approval goes nowhere.
     */
    private void sendPostDataToServer(FeedPost offlinePost) {
        if (actionCompleteListener != null) {
            actionCompleteListener.onPostApproved(offlinePost);
        }

    }

    /**
     * Only notifies the listener; with no listener set, the rejection goes nowhere.
     */
    private void deletePendingPost(FeedPost offlinePost) {
        if (actionCompleteListener != null) {
            actionCompleteListener.onPostRejected(offlinePost);
        }

    }

    @Override
    public int getItemCount() {

        // Counts every entry, including those whose feed is null; such rows are still bound but
        // get only the arrow icon and cleared action listeners.
        return offlineFeedList.size();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so repeated calls do nothing after the
     * first.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the references
     * instead of calling findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivProfilePic;
        private LinearLayout linearLayoutFilesUpload;
        private TextView tvSenderName, tvSenderDesignation, tvAttachment;
        private TextView tvRecipientName, tvRecipientDesignation;
        private TextView tvViewRecipients;
        private TextView tvMessageSubject, tvMessageBody;
        private TextView tvApprove, tvReject;
        private ImageView imgIcon;
        private NonScrollListView listviewFilesUploaded;
        private LinearLayout linearLayoutSingleImage;
        private LinearLayout linearLayoutDoubleImage;
        private ImageView imgFirstImage;
        private ImageView imgSecondImage;
        private ImageView imgThirdImage;
        private TextView txtImageCount;

        MyViewHolder(View view) {
            super(view);
            ivProfilePic = view.findViewById(R.id.ivProfilePic);
            linearLayoutFilesUpload = view.findViewById(R.id.linearLayoutFilesUpload);
            tvSenderName = view.findViewById(R.id.tvSenderName);
            tvSenderDesignation = view.findViewById(R.id.tvSenderDesignation);
            tvRecipientName = view.findViewById(R.id.tvRecipientName);
            tvRecipientDesignation = view.findViewById(R.id.tvRecipientDesignation);
            tvViewRecipients = view.findViewById(R.id.tvViewRecipients);
            tvMessageSubject = view.findViewById(R.id.tvMessageSubject);
            tvMessageBody = view.findViewById(R.id.tvMessageBody);
            tvApprove = view.findViewById(R.id.tvApprove);
            tvReject = view.findViewById(R.id.tvReject);
            imgIcon = view.findViewById(R.id.imgIcon);
            listviewFilesUploaded = view.findViewById(R.id.listviewFilesUploaded);
            linearLayoutSingleImage = view.findViewById(R.id.linearLayoutSingleImage);
            linearLayoutDoubleImage = view.findViewById(R.id.linearLayoutDoubleImage);
            imgFirstImage = view.findViewById(R.id.imgFirstImage);
            imgSecondImage = view.findViewById(R.id.imgSecondImage);
            imgThirdImage = view.findViewById(R.id.imgThirdImage);
            txtImageCount = view.findViewById(R.id.txtImageCount);
        }
    }

    /**
     * Picks a layout by image count. Case 1 shows only linearLayoutSingleImage and fills
     * imgFirstImage, and case 2 shows only linearLayoutDoubleImage and fills imgSecondImage and
     * imgThirdImage. Larger counts show both areas. Each path is loaded as a local file through
     * Glide, with noimage as the placeholder.
     */
    private void showImages(List<String> photosUploadList, PendingFeedAdapter.MyViewHolder holder) {
        switch (photosUploadList.size()) {
            // An empty list shows the single area with the placeholder and leaves the double area
            // and the count label as an earlier bind left them.
            case 0:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.imgFirstImage.setImageResource(R.drawable.noimage);
                break;
            // One image: only the single area is visible and the count label is hidden.
            case 1:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                holder.txtImageCount.setVisibility(View.GONE);

                // When AppUtils.stringNotEmpty rejects the path, the placeholder is set directly
                // and no Glide request is made.
                if (AppUtils.stringNotEmpty(photosUploadList.get(0))) {
                    if (photosUploadList.get(0) != null) {
                        if (!photosUploadList.get(0).contains("cloudinary") && !photosUploadList.get(0).contains("institution")) {
                            photosUploadList.set(0, photosUploadList.get(0));
                        }
                        try {
                            // new File(path) means the path is read from device storage. Glide
                            // reports load failures asynchronously, so this catch only sees
                            // exceptions thrown while the request is set up, such as from
                            // Glide.with.
                            Glide.with(context)
                                    .load(new File(photosUploadList.get(0)))
                                    .placeholder(R.drawable.noimage)
                                    .into(holder.imgFirstImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.imgFirstImage.setImageResource(R.drawable.noimage);
                }
                break;
            // Two images: the single area is hidden, index 0 goes to imgSecondImage and index 1 to
            // imgThirdImage, and the count label is hidden.
            case 2:
                holder.linearLayoutSingleImage.setVisibility(View.GONE);
                holder.linearLayoutDoubleImage.setVisibility(View.VISIBLE);
                holder.txtImageCount.setVisibility(View.GONE);

                // Each slot checks its own path, so one empty path gets the placeholder while the
                // other still loads.
                if (AppUtils.stringNotEmpty(photosUploadList.get(0))) {
                    if (!photosUploadList.get(0).contains("cloudinary") && !photosUploadList.get(0).contains("institution")) {
                        photosUploadList.set(0, photosUploadList.get(0));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(0)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgSecondImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgSecondImage.setImageResource(R.drawable.noimage);
                }

                if (AppUtils.stringNotEmpty(photosUploadList.get(1))) {
                    if (!photosUploadList.get(1).contains("cloudinary") && !photosUploadList.get(1).contains("institution")) {
                        photosUploadList.set(1, photosUploadList.get(1));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(1)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgThirdImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgThirdImage.setImageResource(R.drawable.noimage);
                }
                break;
            // Three images: both areas are visible; index 0 fills imgFirstImage, index 1 fills
            // imgThirdImage and index 2 fills imgSecondImage.
            case 3:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.linearLayoutDoubleImage.setVisibility(View.VISIBLE);
                holder.txtImageCount.setVisibility(View.GONE);

                if (AppUtils.stringNotEmpty(photosUploadList.get(2))) {
                    if (!photosUploadList.get(2).contains("cloudinary") && !photosUploadList.get(2).contains("institution")) {
                        photosUploadList.set(2, photosUploadList.get(2));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(2)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgSecondImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgSecondImage.setImageResource(R.drawable.noimage);
                }

                if (AppUtils.stringNotEmpty(photosUploadList.get(1))) {
                    if (!photosUploadList.get(1).contains("cloudinary") && !photosUploadList.get(1).contains("institution")) {
                        photosUploadList.set(1, photosUploadList.get(1));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(1)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgThirdImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgThirdImage.setImageResource(R.drawable.noimage);
                }

                if (AppUtils.stringNotEmpty(photosUploadList.get(0))) {
                    if (!photosUploadList.get(0).contains("cloudinary") && !photosUploadList.get(0).contains("institution")) {
                        photosUploadList.set(0, photosUploadList.get(0));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(0)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgFirstImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgFirstImage.setImageResource(R.drawable.noimage);
                }
                break;
            // Four or more: the first three paths use the same slot mapping as three images, later
            // paths are not loaded, and the count label reports how many remain.
            default:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.linearLayoutDoubleImage.setVisibility(View.VISIBLE);

                if (AppUtils.stringNotEmpty(photosUploadList.get(2))) {
                    if (!photosUploadList.get(2).contains("cloudinary") && !photosUploadList.get(2).contains("institution")) {
                        photosUploadList.set(2, photosUploadList.get(2));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(2)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgSecondImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgSecondImage.setImageResource(R.drawable.noimage);
                }

                if (AppUtils.stringNotEmpty(photosUploadList.get(1))) {
                    if (!photosUploadList.get(1).contains("cloudinary") && !photosUploadList.get(1).contains("institution")) {
                        photosUploadList.set(1, photosUploadList.get(1));
                    }
                    Glide.with(context)
                            .load(new File(photosUploadList.get(1)))
                            .placeholder(R.drawable.noimage)
                            .into(holder.imgThirdImage);
                } else {
                    holder.imgThirdImage.setImageResource(R.drawable.noimage);
                }

                if (AppUtils.stringNotEmpty(photosUploadList.get(0))) {
                    if (!photosUploadList.get(0).contains("cloudinary") && !photosUploadList.get(0).contains("institution")) {
                        photosUploadList.set(0, photosUploadList.get(0));
                    }
                    try {
                        Glide.with(context)
                                .load(new File(photosUploadList.get(0)))
                                .placeholder(R.drawable.noimage)
                                .into(holder.imgFirstImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgFirstImage.setImageResource(R.drawable.noimage);
                }

                // Show how many images are hidden beyond the first three
                holder.txtImageCount.setVisibility(View.VISIBLE);
                // With 5 images the label reads "+2", since three are shown and 5 - 3 = 2 remain.
                holder.txtImageCount.setText("+" + (photosUploadList.size() - 3));
                break;
        }
    }

    /**
     * Both callbacks receive the FeedPost captured when the row was bound, not a position, so the
     * receiver must locate the matching entry itself to remove it.
     */
    public interface OnActionCompleteListener {
        void onPostApproved(FeedPost offlinePost);

        void onPostRejected(FeedPost offlinePost);
    }

}
