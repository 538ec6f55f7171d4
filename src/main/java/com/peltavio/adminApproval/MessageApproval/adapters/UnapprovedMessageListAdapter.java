/*
 * Binds messages awaiting admin approval into a RecyclerView and sends each approve or reject
 * decision to the server. onBindViewHolder fills a row with sender, first recipient, subject, body
 * and attachments. It picks image thumbnails (through showImages) or a file list from the first
 * attachment's extension, then wires the click handlers. An approve or reject click shows a shared
 * progress dialog and enqueues a Retrofit call; on an OK response the message is removed from the
 * backing list, the list is saved through AppUtils and the adapter refreshes. When the last
 * message goes, the hosting context is told through UnapprovedMessageListener.noMessage.
 */
package com.peltavio.adminApproval.MessageApproval.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.feedPost.ImagesListingScreen;
import com.peltavio.adminApproval.MessageApproval.activities.UnapprovedMessageListing;
import com.peltavio.adminApproval.MessageApproval.fragments.ViewRecipients;
import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.adminApproval.MessageApproval.models.UnApprovedMessageListResponse;
import com.peltavio.adminApproval.MessageApproval.server.UnapprovedMessageClient;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.FilesDisplayAdapter;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.ObjectMoverHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows are backed by the very list passed to the constructor; approve and reject remove entries
 * from that same list object, so the caller's list shrinks along with the display.
 */
public class UnapprovedMessageListAdapter extends RecyclerView.Adapter<UnapprovedMessageListAdapter.MyViewHolder> {

    /**
     * Host callback obtained by casting the constructor's context; it is called only when a
     * successful approve or reject leaves the list empty.
     */
    private UnapprovedMessageListener listener;

    private Context context;
    /**
     * Passed to DialogHandler together with context when the progress dialog is first built.
     */
    private Activity activity;
    private List<UnApprovedMessageListResponse.ResponseObject> unApproveMessageList;
    /**
     * Holds only the FilesDisplayAdapter from the most recent bind of a document-type row; each
     * such bind replaces it.
     */
    private FilesDisplayAdapter filesDisplayAdapter;
    /**
     * Built on the first showProgress call and reused for every later request made by this
     * adapter.
     */
    private Dialog pdProgress;

    /**
     * context must implement UnapprovedMessageListener or this constructor throws
     * ClassCastException; the recipients click handler later casts the same context to
     * UnapprovedMessageListing.
     */
    public UnapprovedMessageListAdapter(Context context, List<UnApprovedMessageListResponse.ResponseObject> unApproveMessageList, Activity activity) {
        this.context = context;
        this.unApproveMessageList = unApproveMessageList;
        this.listener = (UnapprovedMessageListener) context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unapproved_message_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Rebinds the row's text, visibility and click handlers on each call because holders are
     * reused across positions; the handlers capture this position's message as a final local.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Reset on each bind so a recycled holder starts with the arrow icon.
        holder.imgIcon.setImageResource(R.drawable.right_arrow);
        //Unapproved message at current position
        final UnApprovedMessageListResponse.ResponseObject unApprovedMessage = unApproveMessageList.get(position);

        if (unApprovedMessage != null) {

            //profile pic
            try {
                // Paths containing cloudinary or institution are loaded as given; any other
                // non-empty path is treated as relative and prefixed with
                // AppUtils.IMAGES_BASE_URL.
                if (unApprovedMessage.getSenderProfilePic() != null && !unApprovedMessage.getSenderProfilePic().equalsIgnoreCase("")) {
                    if (unApprovedMessage.getSenderProfilePic().contains("cloudinary") || unApprovedMessage.getSenderProfilePic().contains("institution"))
                        Picasso.get().load(unApprovedMessage.getSenderProfilePic()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivProfilePic);
                    else
                        Picasso.get().load(AppUtils.IMAGES_BASE_URL + unApprovedMessage.getSenderProfilePic()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivProfilePic);
                } else {
                    // A null or empty path loads the placeholder drawable directly, replacing any
                    // photo left in the recycled view.
                    Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivProfilePic);
                }
            } catch (Exception e) {
                // A load failure is logged and reported to the server under this adapter's name,
                // and the rest of the row is still bound.
                e.printStackTrace();
                AppUtils.sendExceptionToServer(e, "UnapprovedMessageListAdapter");
            }

            //set sender name
            holder.tvSenderName.setText(unApprovedMessage.getSenderName());

            //set sender designation
            holder.tvSenderDesignation.setText(unApprovedMessage.getSenderDesignation());

            // Only the first recipient appears in the row; the others are reached through the (+N)
            // link set further down.
            if (unApprovedMessage.getRecipientDetailsList() != null && unApprovedMessage.getRecipientDetailsList().size() > 0) {
                //recipient name
                holder.tvRecipientName.setText(unApprovedMessage.getRecipientDetailsList().get(0).getName());
                //recipient designation
                holder.tvRecipientDesignation.setText(unApprovedMessage.getRecipientDetailsList().get(0).getDesignation());
            } else {
                // With a null or empty recipient list both recipient fields read NA.
                holder.tvRecipientName.setText("NA");
                holder.tvRecipientDesignation.setText("NA");
            }
            //message subject
            holder.tvMessageSubject.setText(unApprovedMessage.getSubject());
            //message body
            holder.tvMessageBody.setText(unApprovedMessage.getMessage());


            //Check if the attachment is a file or image
            if (unApprovedMessage.getFileName().size() > 0) {
                // The extension is the text after the last dot of the first attachment only, and
                // it decides the layout for all attachments; e.g. uploads/report.pdf gives pdf. A
                // name with no dot gives lastIndexOf -1, so the whole string is compared and falls
                // to the last branch. Matching is exact and case-sensitive, so PNG also falls
                // through.
                String fileExt = unApprovedMessage.getFileName().get(0).substring(unApprovedMessage.getFileName().get(0).lastIndexOf(".") + 1);
                // Image branch: the files section is hidden here and showImages decides which
                // image layouts appear and fills them.
                if (fileExt.equals("png") || fileExt.equals("jpg") || fileExt.equals("jpeg") || fileExt.equals("webp")) {

                    //its an image, so hide files section
                    holder.linearLayoutFilesUpload.setVisibility(View.GONE);

                    //show images
                    showImages(unApprovedMessage.getFileName(), holder);

                } else if (fileExt.equals("txt") || fileExt.equals("pdf") || fileExt.equals("xlsx") || fileExt.equals("xls") || fileExt.equals("ppt") || fileExt.equals("pptx") || fileExt.equals("doc") || fileExt.equals("docx")) {
                    // Document branch: both image layouts are hidden and all attachments go into
                    // the file list, whatever their own extensions are.
                    holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                    holder.linearLayoutSingleImage.setVisibility(View.GONE);
                    holder.linearLayoutFilesUpload.setVisibility(View.VISIBLE);

                    List<FilesList> filesToDisplay = new ArrayList<>();

                    // One FilesList per attachment, in the order the message lists them.
                    for (String file : unApprovedMessage.getFileName()) {
                        // For uploads/notes.pdf this yields name notes.pdf and type pdf, with the
                        // full path kept as the third argument.
                        String fileName = file.substring(file.lastIndexOf("/") + 1);
                        String fileType = file.substring(file.lastIndexOf(".") + 1);
                        filesToDisplay.add(new FilesList(fileName, fileType, file));
                    }
                    // A new adapter is built per bind and set on this row's NonScrollListView; the
                    // shared field only remembers the latest one.
                    filesDisplayAdapter = new FilesDisplayAdapter(context, filesToDisplay, false, true, null);
                    holder.listviewFilesUploaded.setAdapter(filesDisplayAdapter);
                } else {
                    // Unrecognised extension: all three attachment areas are hidden so the
                    // recycled row shows none of an earlier message's attachments.
                    holder.linearLayoutFilesUpload.setVisibility(View.GONE);
                    holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                    holder.linearLayoutSingleImage.setVisibility(View.GONE);
                }
            } else {
                // No attachments: the same three areas are hidden as in the unrecognised-extension
                // case.
                holder.linearLayoutFilesUpload.setVisibility(View.GONE);
                holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                holder.linearLayoutSingleImage.setVisibility(View.GONE);
            }

            //recipients count
            if (unApprovedMessage.getRecipientDetailsList() != null && unApprovedMessage.getRecipientDetailsList().size() > 1) {
                // Shown only with two or more recipients, and the label counts those beyond the
                // first: four recipients give (+3).
                holder.tvViewRecipients.setVisibility(View.VISIBLE);
                holder.tvViewRecipients.setText("(+" + (unApprovedMessage.getRecipientDetailsList().size() - 1) + ")");
                holder.tvViewRecipients.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The FragmentManager comes from casting context to
                        // UnapprovedMessageListing, so the click only works when that activity
                        // hosts the adapter.
                        FragmentManager fm = ((UnapprovedMessageListing) context).getSupportFragmentManager();
                        ViewRecipients viewRecipientsFragment = new ViewRecipients();
                        Gson gson = new Gson();
                        Bundle bundle = new Bundle();
                        // The full recipient list, first recipient included, is serialized with
                        // Gson and passed under the key recipientList.
                        bundle.putString("recipientList", gson.toJson(unApprovedMessage.getRecipientDetailsList()));
                        viewRecipientsFragment.setArguments(bundle);
                        viewRecipientsFragment.setCancelable(true);
                        if (!viewRecipientsFragment.isVisible())
                            viewRecipientsFragment.show(fm, "ViewRecipientsFragment");
                    }
                });
            } else {
                // Hidden for zero or one recipient; resetting it here stops a recycled holder from
                // showing an earlier row's count.
                holder.tvViewRecipients.setVisibility(View.GONE);
            }

            //listeners
            holder.imgFirstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With more than one attachment the tap opens ImagesListingScreen for all of
                    // them; with exactly one it opens ImageFullScreenView for that path.
                    if (unApprovedMessage.getFileName().size() > 1) {
                        List<FeedListResponse.PhotosUploaded> photosUploadeds = new ArrayList<>();
                        for (String photo : unApprovedMessage.getFileName()) {
                            // Each entry gets an empty first argument and the attachment path as
                            // its second.
                            photosUploadeds.add(new FeedListResponse.PhotosUploaded("", photo));
                        }
                        Intent intent = new Intent(context, ImagesListingScreen.class);
                        // The list is handed over through ObjectMoverHelper under imagePathList,
                        // not as an Intent extra, and is stored before the activity starts.
                        ObjectMoverHelper.addObjectForKey(photosUploadeds, "imagePathList");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ImageFullScreenView.class);
                        // The single path is passed as the imageUrl extra.
                        intent.putExtra("imageUrl", unApprovedMessage.getFileName().get(0));
                        context.startActivity(intent);
                    }
                }
            });
            // This tap, like the third-image tap, opens the listing screen with all attachments
            // regardless of how many there are.
            holder.imgSecondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<FeedListResponse.PhotosUploaded> photosUploadeds = new ArrayList<>();
                    for (String photo : unApprovedMessage.getFileName()) {
                        photosUploadeds.add(new FeedListResponse.PhotosUploaded("", photo));
                    }
                    Intent intent = new Intent(context, ImagesListingScreen.class);
                    ObjectMoverHelper.addObjectForKey(photosUploadeds, "imagePathList");
                    context.startActivity(intent);
                }
            });
            holder.imgThirdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<FeedListResponse.PhotosUploaded> photosUploadeds = new ArrayList<>();
                    for (String photo : unApprovedMessage.getFileName()) {
                        photosUploadeds.add(new FeedListResponse.PhotosUploaded("", photo));
                    }
                    Intent intent = new Intent(context, ImagesListingScreen.class);
                    ObjectMoverHelper.addObjectForKey(photosUploadeds, "imagePathList");
                    context.startActivity(intent);
                }
            });


            //approve listener
            holder.tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ids are collected in recipient order and sent as ArrayList.toString output,
                    // so ids a1 and b2 travel as the single string [a1, b2]. A null recipient list
                    // makes the click do nothing.
                    if (unApprovedMessage.getRecipientDetailsList() != null) {
                        List<String> recipientIds = new ArrayList<>();
                        for (int i = 0; i < unApprovedMessage.getRecipientDetailsList().size(); i++) {
                            recipientIds.add(unApprovedMessage.getRecipientDetailsList().get(i).getId());
                        }
                        approveMessage(unApprovedMessage, recipientIds.toString());
                    }
                }
            });

            //reject listener
            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reject needs no recipient ids, only the message itself.
                    rejectMessage(unApprovedMessage);
                }
            });

        }
    }

    /**
     * Sends the message id and the stored userId (an empty string if none is saved)
     * asynchronously; the dialog is shown before the call and hidden on each callback path.
     */
    private void rejectMessage(final UnApprovedMessageListResponse.ResponseObject unApprovedMessage) {
        showProgress();
        UnapprovedMessageClient.getInstance().getUnApprovedMessageService().rejectMessage(unApprovedMessage.getMessageId(), AppUtils.sharedpreferences.getString("userId", ""))
                .enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        // Success needs both a 2xx HTTP status and an OK flag in the body;
                        // otherwise the message stays in the list.
                        if (response.isSuccessful() && response.body().isOk()) {
                            // The toast text comes from the server's response message.
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Removal finds the bound object through the list's equals lookup; the
                            // shortened list is then saved before the refresh so the stored and
                            // displayed lists agree.
                            unApproveMessageList.remove(unApprovedMessage);
                            AppUtils.putUnapprovedMessageListToSharedPreference(unApproveMessageList);
                            // A full refresh rebinds all rows, so positions after the removed item
                            // are bound again.
                            notifyDataSetChanged();

                            // Only the removal that empties the list triggers noMessage.
                            if (unApproveMessageList.size() == 0)
                                listener.noMessage();
                        } else {
                            Toast.makeText(context, App.getContext().getResources().getString(R.string.failed_to_reject_this_message), Toast.LENGTH_SHORT).show();
                        }
                        // Hidden after either outcome so the dialog never stays up after a
                        // response.
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        // Network or conversion failure: nothing is removed and a generic error
                        // string is shown.
                        Toast.makeText(context, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }
                });
    }

    /**
     * Same flow as rejectMessage, with recipientIds as the third request argument; on success the
     * message is removed, saved and refreshed in the same order.
     */
    private void approveMessage(final UnApprovedMessageListResponse.ResponseObject unApprovedMessage, String recipientIds) {
        showProgress();
        UnapprovedMessageClient.getInstance().getUnApprovedMessageService().approveMessage(unApprovedMessage.getMessageId(), AppUtils.sharedpreferences.getString("userId", ""),
                recipientIds).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body().isOk()) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    unApproveMessageList.remove(unApprovedMessage);
                    AppUtils.putUnapprovedMessageListToSharedPreference(unApproveMessageList);
                    notifyDataSetChanged();

                    if (unApproveMessageList.size() == 0)
                        listener.noMessage();
                } else {
                    // A failed approval leaves the message in place and shows the
                    // approval-specific failure string.
                    Toast.makeText(context, App.getContext().getResources().getString(R.string.failed_to_approve_this_message), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Failure of the call itself shows the generic error and hides the dialog, leaving
                // the list unchanged.
                Toast.makeText(context, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Follows the live list, which shrinks as messages are approved or rejected.
        return unApproveMessageList.size();
    }

    /**
     * Finds the row's views once per inflated layout so later binds reuse the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivProfilePic;
        private LinearLayout linearLayoutFilesUpload;
        private TextView tvSenderName, tvSenderDesignation, tvRecipientName, tvRecipientDesignation, tvViewRecipients, tvMessageSubject, tvMessageBody, tvApprove,
                tvAttachment, tvReject;
        private ImageView imgIcon;
        private NonScrollListView listviewFilesUploaded;
        /**
         * The single layout holds the one-image view; the double layout is shown for two or more
         * images.
         */
        private LinearLayout linearLayoutSingleImage, linearLayoutDoubleImage;
        private ImageView imgFirstImage, imgSecondImage, imgThirdImage;
        /**
         * Shows +N when a message has more than three images.
         */
        private TextView txtImageCount;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivProfilePic = itemView.findViewById(R.id.ivProfilePic);
            linearLayoutFilesUpload = itemView.findViewById(R.id.linearLayoutFilesUpload);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvSenderDesignation = itemView.findViewById(R.id.tvSenderDesignation);
            tvRecipientName = itemView.findViewById(R.id.tvRecipientName);
            tvRecipientDesignation = itemView.findViewById(R.id.tvRecipientDesignation);
            tvViewRecipients = itemView.findViewById(R.id.tvViewRecipients);
            tvMessageSubject = itemView.findViewById(R.id.tvMessageSubject);
            tvMessageBody = itemView.findViewById(R.id.tvMessageBody);
            tvApprove = itemView.findViewById(R.id.tvApprove);
            tvReject = itemView.findViewById(R.id.tvReject);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            listviewFilesUploaded = itemView.findViewById(R.id.listviewFilesUploaded);
            linearLayoutSingleImage = itemView.findViewById(R.id.linearLayoutSingleImage);
            linearLayoutDoubleImage = itemView.findViewById(R.id.linearLayoutDoubleImage);
            imgFirstImage = itemView.findViewById(R.id.imgFirstImage);
            imgSecondImage = itemView.findViewById(R.id.imgSecondImage);
            imgThirdImage = itemView.findViewById(R.id.imgThirdImage);
            txtImageCount = itemView.findViewById(R.id.txtImageCount);
        }
    }

    /**
     * Creates the dialog through DialogHandler on first use; later calls show that same instance
     * again.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(context, activity);
        }
        pdProgress.show();
    }

    /**
     * Does nothing if the dialog was never built or is already dismissed.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    /**
     * Implemented by the context given to the constructor; noMessage fires once approve or reject
     * empties the list.
     */
    public interface UnapprovedMessageListener {
        void noMessage();
    }

    /*
     * Show images on the messages list and display count if images are greater than 3
     * */
    private void showImages(List<String> imageList, MyViewHolder holder) {

        // Chooses the layout from the image count. For each index it loads, a non-empty path
        // lacking cloudinary, institution and pub is prefixed with WebServiceURLS.photoLibraryUrl
        // and written back into imageList before loading.
        switch (imageList.size()) {
            // An empty list shows the noimage drawable in the single layout.
            case 0:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.imgFirstImage.setImageResource(R.drawable.noimage);
                break;
            case 1:
                // One image: the single layout is shown and the double layout and count label are
                // hidden.
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.linearLayoutDoubleImage.setVisibility(View.GONE);
                holder.txtImageCount.setVisibility(View.GONE);
                // An empty first path shows noimage instead of starting a load.
                if (AppUtils.stringNotEmpty(imageList.get(0))) {
                    if (imageList.get(0) != null) {
                        // The prefixed path replaces element 0, so the load below reads the full
                        // URL.
                        if (!imageList.get(0).contains("cloudinary") && !imageList.get(0).contains("institution") && !imageList.get(0).contains("pub")) {
                            imageList.set(0, WebServiceURLS.photoLibraryUrl + imageList.get(0));
                        }
                        try {
                            // centerInside is used only here, for the lone image.
                            Picasso.get().load(imageList.get(0)).centerInside().placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgFirstImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.imgFirstImage.setImageResource(R.drawable.noimage);
                }
                break;
            // Two images: the single layout is hidden; index 0 goes to the second view and index 1
            // to the third.
            case 2:
                holder.linearLayoutSingleImage.setVisibility(View.GONE);
                holder.linearLayoutDoubleImage.setVisibility(View.VISIBLE);
                holder.txtImageCount.setVisibility(View.GONE);
                if (AppUtils.stringNotEmpty(imageList.get(0))) {
                    if (!imageList.get(0).contains("cloudinary") && !imageList.get(0).contains("institution") && !imageList.get(0).contains("pub")) {
                        imageList.set(0, WebServiceURLS.photoLibraryUrl + imageList.get(0));
                    }
                    try {
                        Picasso.get().load(imageList.get(0)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgSecondImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgSecondImage.setImageResource(R.drawable.noimage);
                }

                // Index 1 gets the same prefix rule as index 0, independently, so one path may be
                // prefixed and the other not.
                if (AppUtils.stringNotEmpty(imageList.get(1))) {
                    if (!imageList.get(1).contains("cloudinary") && !imageList.get(1).contains("institution") && !imageList.get(1).contains("pub")) {
                        imageList.set(1, WebServiceURLS.photoLibraryUrl + imageList.get(1));
                    }
                    try {
                        Picasso.get().load(imageList.get(1)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgThirdImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgThirdImage.setImageResource(R.drawable.noimage);
                }
                break;
            // Three images: both layouts are shown and there is no count label. Indexes are filled
            // from 2 down to 0 into the second, third and first views.
            case 3:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.linearLayoutDoubleImage.setVisibility(View.VISIBLE);
                holder.txtImageCount.setVisibility(View.GONE);
                if (AppUtils.stringNotEmpty(imageList.get(2))) {
                    if (!imageList.get(2).contains("cloudinary") && !imageList.get(2).contains("institution") && !imageList.get(2).contains("pub")) {
                        imageList.set(2, WebServiceURLS.photoLibraryUrl + imageList.get(2));
                    }
                    try {
                        Picasso.get().load(imageList.get(2)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgSecondImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgSecondImage.setImageResource(R.drawable.noimage);
                }

                if (AppUtils.stringNotEmpty(imageList.get(1))) {
                    if (!imageList.get(1).contains("cloudinary") && !imageList.get(1).contains("institution") && !imageList.get(1).contains("pub")) {
                        imageList.set(1, WebServiceURLS.photoLibraryUrl + imageList.get(1));
                    }
                    try {
                        Picasso.get().load(imageList.get(1)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgThirdImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgThirdImage.setImageResource(R.drawable.noimage);
                }

                // Index 0 lands in the first view, the one that opens a single image or the
                // listing depending on count.
                if (AppUtils.stringNotEmpty(imageList.get(0))) {
                    if (!imageList.get(0).contains("cloudinary") && !imageList.get(0).contains("institution") && !imageList.get(0).contains("pub")) {
                        imageList.set(0, WebServiceURLS.photoLibraryUrl + imageList.get(0));
                    }
                    try {
                        Picasso.get().load(imageList.get(0)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgFirstImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgFirstImage.setImageResource(R.drawable.noimage);
                }
                break;

            // Four or more: the same three views are filled as in the three-image case, and the
            // label counts the rest.
            default:
                holder.linearLayoutSingleImage.setVisibility(View.VISIBLE);
                holder.linearLayoutDoubleImage.setVisibility(View.VISIBLE);
                if (AppUtils.stringNotEmpty(imageList.get(2))) {
                    if (!imageList.get(2).contains("cloudinary") && !imageList.get(2).contains("institution") && !imageList.get(2).contains("pub")) {
                        imageList.set(2, WebServiceURLS.photoLibraryUrl + imageList.get(2));
                    }
                    try {
                        Picasso.get().load(imageList.get(2)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgSecondImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgSecondImage.setImageResource(R.drawable.noimage);
                }

                // Index 1 follows the same prefix rule and goes to the third view.
                if (AppUtils.stringNotEmpty(imageList.get(1))) {
                    if (!imageList.get(1).contains("cloudinary") && !imageList.get(1).contains("institution") && !imageList.get(1).contains("pub")) {
                        imageList.set(1, WebServiceURLS.photoLibraryUrl + imageList.get(1));
                    }
                    Picasso.get().load(imageList.get(1)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgThirdImage);
                } else {
                    holder.imgThirdImage.setImageResource(R.drawable.noimage);
                }
                if (AppUtils.stringNotEmpty(imageList.get(0))) {
                    if (!imageList.get(0).contains("cloudinary") && !imageList.get(0).contains("institution") && !imageList.get(0).contains("pub")) {
                        imageList.set(0, WebServiceURLS.photoLibraryUrl + imageList.get(0));
                    }
                    try {
                        Picasso.get().load(imageList.get(0)).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgFirstImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.imgFirstImage.setImageResource(R.drawable.noimage);
                }
                holder.txtImageCount.setVisibility(View.VISIBLE);
                // Images beyond the three shown are counted: five images give +2, ten give +7.
                holder.txtImageCount.setText("+" + (imageList.size() - 3));
                break;
        }
    }
}
