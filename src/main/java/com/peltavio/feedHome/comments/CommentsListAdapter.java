/*
 * Binds a list of comment records to rows of a list view, filling each row with name, designation,
 * relative post time, comment text and a profile picture, plus an ellipsis menu for editing or
 * deleting the comment. The constructor loads the stored privilege list from shared preferences as
 * JSON. canEditComment and canDeleteComment scan that list, and together with a user type check
 * they decide both whether the menu icon shows and whether its actions run. Edit and delete go to
 * the REST client asynchronously, and only an ok response changes commentsList in place and calls
 * notifyDataSetChanged, so the held list is always what the rows show. The hosting Activity must
 * implement ClickEvents, because the constructor casts it.
 */
package com.peltavio.feedHome.comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.comments.models.CommentDeleteRequestModel;
import com.peltavio.feedHome.comments.models.CommentEditRequestModel;
import com.peltavio.feedHome.comments.models.Comments;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.peltavio.utils.AppUtils.sharedpreferences;

/**
 * The list passed in is kept by reference, so the removals and edits done here also change the
 * caller's list.
 */
public class CommentsListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so it is shared by every instance, and each constructor call overwrites it with the
     * inflater of the newest activity.
     */
    private static LayoutInflater inflater = null;
    private List<Comments> commentsList;
    private String feedId;
    private List<UserPrivileges> userPrivileges;
    private CommentsListAdapter.ClickEvents listener;

    public CommentsListAdapter(Activity a, List<Comments> d, String feedID) {
        activity = a;
        // Throws ClassCastException at construction if the activity does not implement
        // ClickEvents; profile taps rely on this cast.
        listener = (ClickEvents) a;
        commentsList = d;
        feedId = feedID;
        userPrivileges = new ArrayList<>();
        Gson gson = new Gson();
        // A missing key falls back to the empty string.
        String json = sharedpreferences.getString("userPrivileges", "");
        Type type = new TypeToken<List<UserPrivileges>>() {
        }.getType();
        userPrivileges = gson.fromJson(json, type);
        // Gson returns null for empty input, so with no stored privileges the list ends up empty
        // and both privilege checks return false.
        if (userPrivileges == null) {
            userPrivileges = new ArrayList<>();
        }
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the current list, so after refreshAdapter or a delete the count follows the new size.
     */
    public int getCount() {
        return commentsList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the Comments object at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /*

           getview returns different view for each cell in the ViewList
           viewholder class is used to cache and retrieve the cell components from the previous view for each cell

    */
    public View getView(int position, View convertView, ViewGroup parent) {

        // viewholder to hold the views for the current cell
        final ViewHolder holder;
        // A null convertView means no row can be reused, so a new row is inflated and its child
        // views are looked up once. A recycled row reuses the holder stored in its tag instead.
        if (convertView == null) {

            // attachToRoot is false because the list view adds the returned row itself.
            convertView = inflater.inflate(R.layout.comments_list_item, parent, false);

            //if the cell does not have views, it will create new element and init each component
            //this is done to save memory
            holder = new ViewHolder();

            holder.ivProfilePic = convertView
                    .findViewById(R.id.ivProfilePic);
            holder.tvName = convertView
                    .findViewById(R.id.tvName);

            holder.tvUserType = convertView
                    .findViewById(R.id.tvUserType);
            holder.tvPostTime = convertView
                    .findViewById(R.id.tvPostTime);

            holder.txtCommentsMade = convertView
                    .findViewById(R.id.txtCommentsMade);
            holder.imgCommentEditDelete = convertView
                    .findViewById(R.id.imgCommentEditDelete);
            // Storing the holder in the tag is what lets the reuse branch below skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows still carry the previous row's picture and icon, so both are reset before
        // this row's data is bound.
        holder.ivProfilePic.setImageResource(R.drawable.profile_placeholder);
        holder.imgCommentEditDelete.setImageResource(R.drawable.ic_ellipsis);

        // A null or empty name shows the not-available text.
        if (commentsList.get(position).getName() != null) {
            if (!commentsList.get(position).getName().equalsIgnoreCase("")) {
                holder.tvName.setText(commentsList.get(position).getName());
            } else {
                holder.tvName.setText(App.getContext().getResources().getString(R.string.not_available));
            }
        } else {
            holder.tvName.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // As with the name, a null comment shows the not-available text.
        if (commentsList.get(position).getComment() != null) {
            if (!commentsList.get(position).getComment().equalsIgnoreCase("")) {
                holder.txtCommentsMade.setText(commentsList.get(position).getComment());
            } else {
                holder.txtCommentsMade.setText(App.getContext().getResources().getString(R.string.not_available));
            }
        } else {
            holder.txtCommentsMade.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        // Unlike the name, an empty designation is not replaced by the not-available text. It is
        // passed to AppUtils.getUserDesignation with the user type id, and only a null designation
        // shows not-available.
        if (commentsList.get(position).getDesignation() != null) {
            if (!commentsList.get(position).getDesignation().equalsIgnoreCase("")) {
                holder.tvUserType.setText(commentsList.get(position).getDesignation());
            } else {
                holder.tvUserType.setText(AppUtils.getUserDesignation(commentsList.get(position).getUserTypeId(), commentsList.get(position).getDesignation()));
            }
        } else {
            holder.tvUserType.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (commentsList.get(position).getCreated() != null) {
            if (!commentsList.get(position).getCreated().equalsIgnoreCase("")) {
                // The created string is parsed to a Date, then turned into relative text by
                // AppUtils.getTimeAgo using the activity.
                holder.tvPostTime.setText(AppUtils.getTimeAgo(AppUtils.convertStringToDate(commentsList.get(position).getCreated()), activity));
            } else {
                holder.tvPostTime.setText(App.getContext().getResources().getString(R.string.not_available));
            }
        } else {
            holder.tvPostTime.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (commentsList.get(position).getProfile_photo() != null) {
            if (!commentsList.get(position).getProfile_photo().equalsIgnoreCase("")) {
                // A path containing either marker string is loaded as a full URL. Any other path
                // is appended to AppUtils.IMAGES_BASE_URL, so "u/12.jpg" loads IMAGES_BASE_URL +
                // "u/12.jpg".
                if (commentsList.get(position).getProfile_photo().contains("cloudinary")
                        || commentsList.get(position).getProfile_photo().contains("institution")) {
                    Picasso.get().load(
                            commentsList.get(position).getProfile_photo())
                            .placeholder(AppCompatResources.getDrawable(activity,
                                    R.drawable.profile_placeholder))
                            .into(holder.ivProfilePic);
                } else {
                    Picasso.get().load(AppUtils.IMAGES_BASE_URL
                            + commentsList.get(position).getProfile_photo())
                            .placeholder(AppCompatResources.getDrawable(activity,
                                    R.drawable.profile_placeholder))
                            .into(holder.ivProfilePic);
                }
            } else {
                // Loading the placeholder through Picasso instead of setting it directly makes
                // this request replace any load still pending on this recycled view.
                Picasso.get().load(R.drawable.profile_placeholder)
                        .placeholder(AppCompatResources.getDrawable(activity,
                                R.drawable.profile_placeholder)).into(holder.ivProfilePic);
            }
        } else {
            Picasso.get().load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(activity,
                            R.drawable.profile_placeholder)).into(holder.ivProfilePic);
        }

        // A new listener is set on every bind, so a recycled row always uses the position it is
        // currently showing. Long.parseLong throws NumberFormatException if the id is not numeric.
        holder.ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProfileClicked(Long.parseLong(commentsList.get(position).getId()), String.valueOf(commentsList.get(position).getUserTypeId()));
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProfileClicked(Long.parseLong(commentsList.get(position).getId()), String.valueOf(commentsList.get(position).getUserTypeId()));
            }
        });

        /*show comment edit delete icon based on owner and privileges*/
        if ((commentsList.get(position).getId().equalsIgnoreCase(sharedpreferences.getString("userId", "")) && (canDeleteComment() || canEditComment()))
                || SP.USER_TYPE_ID() == 3) {
            // Owners must also hold the edit or delete privilege to see the icon, while user type
            // id 3 sees it on every comment. GONE removes the icon from the layout so it takes no
            // space.
            holder.imgCommentEditDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgCommentEditDelete.setVisibility(View.GONE);
        }

        holder.imgCommentEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedId is parsed on every tap, and a non-numeric feedId throws
                // NumberFormatException here.
                showEditDeleteDialog(Integer.parseInt(feedId), commentsList
                        .get(position).getCommentId(), position);
            }
        });

        return convertView;
    }

    /**
     * Replaces the reference instead of copying, so later edits and deletes act on the caller's
     * new list.
     */
    protected void refreshAdapter(List<Comments> responseList) {
        commentsList = responseList;
        notifyDataSetChanged();
    }

    /**
     * show edit delete dialog
     */
    private void showEditDeleteDialog(int feedID, long commentID, int position) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        // The window feature has to be requested before setContentView, or the request fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_delete_selection_layout);
        // set the custom dialog components - text, image and button
        TextView editComments = dialog.findViewById(R.id.txtEditComments);
        TextView deleteComment = dialog.findViewById(R.id.txtDeleteComment);

        // The relative form places the icons on the start side, which follows right-to-left
        // layouts.
        editComments.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pencil, 0, 0, 0);
        deleteComment.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bin, 0, 0, 0);
        editComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Privileges are checked again at tap time. Unlike the icon visibility, this check
                // does not test ownership, and user type id 3 passes it regardless of privileges.
                if (canEditComment() || SP.USER_TYPE_ID() == 3) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // The current comment text is passed on so the edit box opens prefilled
                        // with it.
                        showChangeAccountDialog(commentsList.get(position).getComment(), feedID, commentID, position);
                    } else {
                        AppUtils.showInternetError(activity);
                    }

                } else {
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.no_privilege), Toast.LENGTH_SHORT).show();
                }
                // The menu closes on every branch, including the no-privilege and no-network
                // cases.
                dialog.dismiss();
            }
        });

        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canDeleteComment() || SP.USER_TYPE_ID() == 3) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        deleteComment(buildCommentDeleteJson(feedID, commentID), position);
                    } else {
                        AppUtils.showInternetError(activity);
                    }
                } else {
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.no_privilege), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Feed and comment ids come from the arguments, while school, user and user type come from
     * preferences. A missing key yields "", which makes Integer.parseInt throw
     * NumberFormatException before any request is sent.
     */
    private CommentDeleteRequestModel buildCommentDeleteJson(int feedID, long commentID) {
        CommentDeleteRequestModel json = new CommentDeleteRequestModel();
        json.setFeedId(feedID);
        json.setFeedCommentId(commentID);
        json.setSchoolId(Integer.parseInt(sharedpreferences.getString("schoolId", "")));
        json.setUserId(Integer.parseInt(sharedpreferences.getString("userId", "")));
        json.setUserTypeId(Integer.parseInt(sharedpreferences.getString("userTypeId", "")));
        return json;
    }

    private void deleteComment(CommentDeleteRequestModel json, final int position) {
        // Each callback branch below calls showLoadingIndicatorDialog again with the first flag
        // false and a result message, so every outcome replaces this indicator.
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.deleting_comments), activity, false);
        Call<FeedPostResponse> requestBodyCall = PeltavioRestClient.getInstance().getApiService().commentDelete(json);
        // Retrofit delivers these callbacks on the Android main thread, which is where list
        // changes and notifyDataSetChanged must run.
        requestBodyCall.enqueue(new Callback<FeedPostResponse>() {
            @Override
            public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {
                // Only a successful HTTP status with a body whose isOk is true changes the list.
                // Every other outcome shows the failure text and leaves the rows as they were.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isOk()) {
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_delete_success), activity, true);
                        // Removes by the position captured when the menu opened. The rows after it
                        // shift up by one, and the refresh rebinds their click positions.
                        commentsList.remove(position);
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_delete_failure), activity, false);
                    }
                } else {
                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_delete_failure), activity, false);
                }
            }

            @Override
            public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                // Transport errors, such as no connection or a timeout, show the same failure text
                // as a rejected request.
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_delete_failure), activity, false);
            }
        });
    }


    /**
     * The comment's parsed id and its user type id are passed as a string when a profile picture
     * or name is tapped.
     */
    public interface ClickEvents {
        void onProfileClicked(long userId, String userType);
    }

    /*
       Viewholder class to hold cell components
    */
    public static class ViewHolder {
        /**
         * Filled once per inflated row and reused for as long as the row is recycled.
         */
        public de.hdodenhof.circleimageview.CircleImageView ivProfilePic;
        public TextView tvName, tvPostTime, tvUserType, txtCommentsMade;
        public ImageView imgCommentEditDelete;
    }

    /**
     * show edit comment dialog
     *
     * @param commentAlreadyAdded comment that is already there
     * @param feedID              feedID
     * @param commentID           commentID
     * @param position            position
     */
    private void showChangeAccountDialog(final String commentAlreadyAdded, final int feedID, final long commentID, final int position) {
        // Inflating with a root attaches comment_edit_layout inside this LinearLayout, which then
        // becomes the dialog's view.
        LinearLayout linearLayout = new LinearLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.comment_edit_layout, linearLayout);
        final EditText editEnterEditedComment = linearLayout.findViewById(R.id.editEnterEditedComment);
        // The null button listeners are replaced after show, so the dialog is not dismissed
        // automatically and stays open when the input fails validation.
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setPositiveButton(App.getContext().getResources().getString(R.string.submitt), null)
                .setNegativeButton(App.getContext().getResources().getString(R.string.cancel), null)
                .setView(linearLayout)
                .create();
        editEnterEditedComment.setText(commentAlreadyAdded);
        // Puts the cursor after the existing text so the user can keep typing at the end.
        editEnterEditedComment.setSelection(editEnterEditedComment.getText().length());
        // AlertDialog creates its buttons only when shown, so getButton below would return null if
        // this call came later.
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)

            {
                // Whitespace-only input counts as empty, so a toast appears and the dialog stays
                // open.
                if (editEnterEditedComment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.comment_empty), Toast.LENGTH_SHORT).show();
                } else if (editEnterEditedComment.getText().toString().trim().equals(commentAlreadyAdded)) {
                    // Unchanged text, compared after trimming the input, closes the dialog without
                    // sending any request.
                    dialog.dismiss();
                } else {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // Shown only when a request is actually sent; the callbacks below replace
                        // it with the result message.
                        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.comment_editing), activity, false);
                        Call<FeedPostResponse> requestBodyCall = PeltavioRestClient.getInstance().getApiService().commentEdit(
                                buildCommentEditJson(feedID, commentID, editEnterEditedComment.getText().toString().trim()));
                        requestBodyCall.enqueue(new Callback<FeedPostResponse>() {
                            @Override
                            public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {
                                // A call that is not successful shows the error and leaves the
                                // dialog open; only an ok body closes them.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().isOk()) {
                                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_edit_success), activity, true);
                                        // The trimmed text is read from the edit box again when
                                        // the response arrives, and the local record is updated
                                        // without refetching.
                                        commentsList.get(position).setComment(editEnterEditedComment.getText().toString().trim());
                                        notifyDataSetChanged();
                                        // The dialog closes only after a confirmed edit, so on an
                                        // error the user can retry with their text intact.
                                        dialog.dismiss();
                                    } else {
                                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_edit_error), activity, false);
                                    }
                                } else {
                                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_edit_error), activity, false);
                                }
                            }

                            @Override
                            public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                                // A transport failure shows the same error text and leaves the
                                // dialog open.
                                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_edit_error), activity, false);
                            }
                        });
                    } else {
                        // Without a network the request is skipped and the dialog stays open for a
                        // later retry.
                        AppUtils.showInternetError(activity);
                    }
                }
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog and does nothing else.
                dialog.dismiss();
            }
        });
    }

    /**
     * Takes the same ids from preferences as the delete request, with the same parse failure when
     * a key is missing, and adds the trimmed new text.
     */
    private CommentEditRequestModel buildCommentEditJson(int feedID, long commentID, String commentEditedContent) {
        CommentEditRequestModel json = new CommentEditRequestModel();
        json.setFeedId(feedID);
        json.setFeedCommentId(commentID);
        json.setSchoolId(Integer.parseInt(sharedpreferences.getString("schoolId", "")));
        json.setUserId(Integer.parseInt(sharedpreferences.getString("userId", "")));
        json.setUserTypeId(Integer.parseInt(sharedpreferences.getString("userTypeId", "")));
        json.setFeedCommentContent(commentEditedContent);
        return json;
    }

    /**
     * Only the first entry with feature id 14 decides the result, from its edit flag compared to
     * "Y" in any case. For example, with entries for features 9 and 14 where the second has edit
     * "y", the loop skips 9 and returns true. With no feature 14 entry the result is false.
     */
    private boolean canEditComment() {
        boolean show = false;
        for (UserPrivileges userPrivileges : userPrivileges) {
            if (userPrivileges.getFeatures().getFeatureId() == 14) {
                show = userPrivileges.getFeatures().isEdit().equalsIgnoreCase("Y");
                break;
            }
        }
        return show;
    }

    /**
     * Same scan as canEditComment, but reads the delete flag of the first feature 14 entry. An
     * empty privilege list returns false.
     */
    private boolean canDeleteComment() {
        boolean show = false;
        for (UserPrivileges userPrivileges : userPrivileges) {
            if (userPrivileges.getFeatures().getFeatureId() == 14) {
                show = userPrivileges.getFeatures().isDelete().equalsIgnoreCase("Y");
                break;
            }
        }
        return show;
    }
}
