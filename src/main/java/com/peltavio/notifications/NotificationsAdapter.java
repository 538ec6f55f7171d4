/*
 * Feeds a RecyclerView with a notification list in which each NotificationObject is drawn as a
 * date header, a blank spacer, or a full notification row, followed by an optional "load more"
 * footer. getItemCount adds the footer slot past the end of the list, getItemViewType maps each
 * position to one of four layouts, and onBindViewHolder fills the matching holder. Tapping a row
 * sets AppUtils.lastClickedFeedId and usually opens a module screen and finishes the host
 * Activity. The host Context must implement OnAbsentListener and NotificationLoadMoreListener,
 * which receive absence taps and footer taps.
 */
package com.peltavio.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.UnapprovedFeedList;
import com.peltavio.adminApproval.MessageApproval.activities.UnapprovedMessageListing;
import com.peltavio.attendanceModule.normalAttendance.activities.AttendanceTabLayout;
import com.peltavio.attendanceModule.normalAttendanceReport.activities.ParentAttendanceReport;
import com.peltavio.busTrack.activity.BusTrackActivity;
import com.peltavio.competitions.CompetitionsActivity;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.marksModule.activities.MarksSheetListingActivity;
import com.peltavio.notifications.listeners.NotificationLoadMoreListener;
import com.peltavio.notifications.listeners.OnAbsentListener;
import com.peltavio.notifications.models.NotificationObject;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; ordinary rows get the base adapter's default
     * type, which none of these three values matches.
     */
    private final int FOOTER_VIEW = 1;
    private final int HEADER_VIEW = 2;
    private final int EMPTY_ROW = 3;

    /**
     * When true, getItemCount leaves out the footer slot, so no "load more" row is shown.
     */
    public boolean hideFooter;

    private List<NotificationObject> notificationList;
    private Context context;
    private OnAbsentListener listener;
    private NotificationLoadMoreListener loadMoreListener;

    /**
     * Both listener casts throw ClassCastException unless the given Context implements
     * OnAbsentListener and NotificationLoadMoreListener, so the adapter can only be built from a
     * host that handles absence taps and paging.
     */
    NotificationsAdapter(List<NotificationObject> notificationList, Context context) {

        this.notificationList = notificationList;
        this.context = context;
        this.listener = (OnAbsentListener) context;
        loadMoreListener = (NotificationLoadMoreListener) context;
    }


    /**
     * Any position at or past the list size is the footer slot, so with 5 items and the footer
     * shown, position 5 gives FOOTER_VIEW. Other positions are typed by the item's header or
     * empty-row flag, and the header check is made first.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= notificationList.size())
            return FOOTER_VIEW;
        else if (notificationList.get(position).isTypeHeader())
            return HEADER_VIEW;
        else if (notificationList.get(position).isTypeEmptyRow())
            return EMPTY_ROW;
        // Falls through to the base default type, which onCreateViewHolder treats as an ordinary
        // notification row.
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known view type inflates its own layout into a holder class; onBindViewHolder later
        // picks the binding path by that holder's class, not by the type code.
        if (viewType == FOOTER_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_screen_footer_item, parent, false);

            return new FooterViewHolder(itemView);
        }

        if (viewType == HEADER_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_screen_header_item, parent, false);

            return new HeaderViewHolder(itemView);
        }

        if (viewType == EMPTY_ROW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_screen_empty_row_item, parent, false);

            return new EmptyRowViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_screen_list_item, parent, false);

        return new NotificationsAdapter.MyViewHolder(itemView);


    }

    /**
     * The holder class decides the binding path, and for every type except the footer the item is
     * read from the list at the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each bind resets the footer to show the "load more" text with the spinner hidden, so
            // a rebind after new data arrives clears a spinner left from the previous tap.
            footerViewHolder.tvLoadMore.setVisibility(View.VISIBLE);
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the spinner in place of the text before asking the host to load the
                    // next page.
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                    loadMoreListener.loadMoreClicked();
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A header row shows only the item's formatted date.
            headerViewHolder.tvDate.setText(notificationList.get(position).getFormattedDate());
        } else if (holder instanceof EmptyRowViewHolder) {
            // empty rows have nothing to bind
        } else {
            // Ordinary rows fill in the title, designation, relative time and photo, then attach
            // the tap handler. A blank or whitespace-only title falls back to the "not available"
            // string.
            final NotificationsAdapter.MyViewHolder myHolder = (NotificationsAdapter.MyViewHolder) holder;
            final NotificationObject object = notificationList.get(position);
            final String notificationType = object.getNotificationType();
            if (object.getTitle() != null && !object.getTitle().trim().equalsIgnoreCase(""))
                myHolder.txtNotificationTitle.setText(object.getTitle());
            else
                myHolder.txtNotificationTitle.setText(context.getString(R.string.not_available));

            // A user type id of 0 means no designation can be looked up, so the fallback text is
            // shown. Otherwise AppUtils builds the designation from the type id and the user id
            // passed as a string.
            if (object.getUserTypeId() != 0) {
                myHolder.txtNotificationBody.setVisibility(View.VISIBLE);
                myHolder.txtNotificationBody.setText(AppUtils.getUserDesignation(object.getUserTypeId(), object.getUserId() + ""));
            } else
                myHolder.txtNotificationBody.setText(App.getContext().getResources().getString(R.string.designation_not_available));

            // The stored time string is parsed to a Date and shown as a relative "time ago" text;
            // an empty string gets the "not available" text instead.
            if (AppUtils.stringNotEmpty(object.getTime()))
                myHolder.txtNotificationTime.setText(AppUtils.getTimeAgo(AppUtils.convertStringToDate(object.getTime()), context));
            else
                myHolder.txtNotificationTime.setText(context.getString(R.string.not_available));

            // Photo values containing either of the two checked markers are loaded by Picasso as
            // given. Any other non-empty value is treated as a path and prefixed with
            // AppUtils.IMAGES_BASE_URL. An empty value loads the placeholder drawable itself.
            if (AppUtils.stringNotEmpty(object.getProfilePhoto())) {
                if (object.getProfilePhoto().contains("cloudinary") || object.getProfilePhoto().contains("institution")) {
                    Picasso.get().load(object.getProfilePhoto())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(myHolder.imgNotificationImage);
                } else {
                    Picasso.get().load(AppUtils.IMAGES_BASE_URL + object.getProfilePhoto())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(myHolder.imgNotificationImage);
                }
            } else {
                Picasso.get().load(R.drawable.profile_placeholder)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(myHolder.imgNotificationImage);
            }


            // notificationType and object are captured at bind time, so the handler acts on the
            // item that was bound to this holder.
            myHolder.linearlayoutNotificationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Most branches record the target in AppUtils.lastClickedFeedId as
                    // "id:notification" or "1:message", then finish the host Activity, sometimes
                    // after starting a module screen.
                    if (AppUtils.stringNotEmpty(notificationType)) {
                        switch (notificationType) {
                            case "busTrack":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                Intent intent = new Intent(context, BusTrackActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                                break;
                            case "feed":
                                // Feed taps store the item's feed id rather than "1" and open
                                // nothing here, only finishing the Activity.
                                AppUtils.lastClickedFeedId = object.getFeedId() + ":notification";
                                ((Activity) context).finish();
                                break;
                            case "attendance":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                // Users whose stored userTypeId is neither the student nor the
                                // parent constant open the attendance tabs with fromNotification
                                // set. For students and parents, a title containing "absent" is
                                // passed to the host through onAbsent with the row position, and
                                // the Activity stays open. Other students and parents go to the
                                // parent attendance report.
                                if (!AppUtils.sharedpreferences.getString("userTypeId", "").equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_STUDENT) &&
                                        !AppUtils.sharedpreferences.getString("userTypeId", "").equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_PARENT)) {
                                    Intent intent2 = new Intent(context, AttendanceTabLayout.class);
                                    intent2.putExtra("fromNotification", true);
                                    context.startActivity(intent2);
                                    ((Activity) context).finish();
                                } else if (object.getTitle() != null && object.getTitle().contains("absent")) {
                                    listener.onAbsent(position);
                                } else {
                                    Intent intent3 = new Intent(context, ParentAttendanceReport.class);
                                    context.startActivity(intent3);
                                    ((Activity) context).finish();
                                }
                                break;
                            case "fees":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                Intent intent4 = new Intent(context, TabHostActivity.class);
                                context.startActivity(intent4);
                                ((Activity) context).finish();
                                break;
                            case "competition":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                Intent intent5 = new Intent(context, CompetitionsActivity.class);
                                context.startActivity(intent5);
                                ((Activity) context).finish();
                                break;
                            case "message":
                                // Message taps use the ":message" suffix instead of
                                // ":notification".
                                AppUtils.lastClickedFeedId = "1" + ":message";
                                ((Activity) context).finish();
                                break;
                            case "marks":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                Intent intent6 = new Intent(context, MarksSheetListingActivity.class);
                                context.startActivity(intent6);
                                ((Activity) context).finish();
                                break;
                            case "Feed Reject":
                                // Rejected feeds only show a toast; the tap leaves
                                // lastClickedFeedId unchanged and keeps the Activity open.
                                Toast.makeText(context, "Unable to display feed", Toast.LENGTH_SHORT).show();
                                break;
                            case "feedApproval":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                // The approval screen opens and the Activity finishes only when
                                // SP.USER_TYPE_ID() equals 3. For any other value the id is still
                                // recorded but the screen stays open.
                                if(SP.USER_TYPE_ID()==3){
                                Intent intent7 = new Intent(context, UnapprovedFeedList.class);
                                context.startActivity(intent7);
                                ((Activity) context).finish();}
                                break;
                            case "messageApproval":
                                AppUtils.lastClickedFeedId = "1" + ":notification";
                                // Same user-type check as the feed approval case, leading to the
                                // unapproved message list.
                                if(SP.USER_TYPE_ID()==3){
                                Intent intent8 = new Intent(context, UnapprovedMessageListing.class);
                                context.startActivity(intent8);
                                ((Activity) context).finish();}
                                break;
                            // Unrecognised types just close the Activity without changing
                            // lastClickedFeedId.
                            default:
                                ((Activity) context).finish();
                                break;
                        }
                    } else {
                        // A notification with no type is handled like a feed tap, keyed by its
                        // feed id.
                        AppUtils.lastClickedFeedId = object.getFeedId() + ":notification";
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    /**
     * A null or empty list gives 0, so no footer is shown even when hideFooter is false. Otherwise
     * 5 items give 6 slots with the footer and 5 without it.
     */
    @Override
    public int getItemCount() {
        if (notificationList == null || notificationList.size() == 0)
            return 0;
        if (hideFooter)
            return notificationList.size();
        else
            return notificationList.size() + 1;
    }

    /**
     * Holds the views of an ordinary notification row; linearlayoutNotificationItem is the view
     * that receives the tap handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNotificationTime;
        TextView txtNotificationTitle;
        TextView txtNotificationBody;
        CircleImageView imgNotificationImage;
        LinearLayout linearlayoutNotificationItem;

        public MyViewHolder(View view) {
            super(view);
            txtNotificationTime = (TextView) view.findViewById(R.id.txtNotificationTime);
            txtNotificationTitle = (TextView) view.findViewById(R.id.txtNotificationTitle);
            imgNotificationImage = (CircleImageView) view.findViewById(R.id.imgNotificationImage);
            txtNotificationBody = (TextView) view.findViewById(R.id.txtNotificationBody);
            linearlayoutNotificationItem = (LinearLayout) view.findViewById(R.id.linearlayoutNotificationItem);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;

        public HeaderViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }

    /**
     * The footer holds the "load more" text and a spinner, and onBindViewHolder shows only one of
     * them at a time.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLoadMore;
        private ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            tvLoadMore = view.findViewById(R.id.tvLoadMore);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Spacer rows carry no views to fill, so the holder only wraps the inflated layout.
     */
    public class EmptyRowViewHolder extends RecyclerView.ViewHolder {

        public EmptyRowViewHolder(View view) {
            super(view);
        }
    }

}
