/*
 * Shows diary tags as a RecyclerView list, marks selected tags with a flipped icon and a gray
 * background, and narrows the list by a case-insensitive name search. The constructor keeps the
 * caller's list as the live display list and copies its items into a second list that serves as
 * the unfiltered source. filter rebuilds the live list from that copy. Taps and long presses reach
 * the listener as the row's current adapter position.
 */
package com.peltavio.diaryTags.adapter;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.diaryTags.model.response.DiaryTagDataResponse;
import com.peltavio.utils.FlipAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiaryTagShowAdapter extends RecyclerView.Adapter<DiaryTagShowAdapter.MyViewHolder> {
    private Context context;
    /**
     * This is the caller's own list, not a copy, so filter clears and refills it and the caller
     * sees the same changes.
     */
    private List<DiaryTagDataResponse.DiaryTagResponseData> tagList;
    private DiaryTagShowAdapterListener listener;
    /**
     * Despite its name, this holds every tag present at construction and is never narrowed. Items
     * added to the caller's list later are dropped on the next filter.
     */
    private ArrayList<DiaryTagDataResponse.DiaryTagResponseData> filteredTagList;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTagName;
        RelativeLayout rlIconContainer;
        final RelativeLayout icon_back;
        final RelativeLayout icon_front;
        final LinearLayout llRootView;

        public MyViewHolder(View view) {
            super(view);
            tvTagName = (TextView) view.findViewById(R.id.tvTagName);
            icon_back = (RelativeLayout) view.findViewById(R.id.icon_back);
            icon_front = (RelativeLayout) view.findViewById(R.id.icon_front);
            rlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
            llRootView = (LinearLayout) view.findViewById(R.id.llRootView);
        }
    }

    public DiaryTagShowAdapter(Context mContext, List<DiaryTagDataResponse.DiaryTagResponseData> classTeacherDataList, DiaryTagShowAdapterListener listener) {
        this.context = mContext;
        this.tagList = classTeacherDataList;
        this.listener = listener;
        filteredTagList = new ArrayList<>();
        filteredTagList.addAll(classTeacherDataList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_tag_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        DiaryTagDataResponse.DiaryTagResponseData obj = tagList.get(position);

        if (obj != null) {

            if (obj.getId() != null)
                holder.tvTagName.setText(obj.getTag_name());

            // Both branches run on every bind, so a recycled row loses the previous item's icon
            // state and background.
            if (obj.isSelected()) {
                holder.icon_back.setVisibility(View.VISIBLE);
                FlipAnimator.flipView(context, holder.icon_back, holder.icon_front, true);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray_background_selected));
            } else {
                holder.icon_back.setVisibility(View.INVISIBLE);
                FlipAnimator.flipView(context, holder.icon_back, holder.icon_front, false);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        applyClickEvents(holder, position);

    }

    @Override
    public long getItemId(int position) {
        // The id must be a numeric string; a null or non-numeric id makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(tagList.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }


    /**
     * Each click reads getAdapterPosition when it happens, not the bound position. A row moved by
     * filtering therefore reports where it is now, or NO_POSITION (-1) once it is no longer in the
     * adapter.
     */
    private void applyClickEvents(final MyViewHolder holder, final int position) {

        holder.rlIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the icon and a tap anywhere on the row (below) both go to onIconClick.
                listener.onIconClick(holder.getAdapterPosition());
            }
        });

        holder.llRootView.setOnLongClickListener(new View.OnLongClickListener(){
            public boolean onLongClick(View view)
            {
                listener.onRowLongClicked(holder.getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClick(holder.getAdapterPosition());
            }
        });

    }

    public void filter(final String text) {

        // A null text throws here. Lowercasing both sides with the default locale makes the match
        // case-insensitive.
        final String mFilter = text.toLowerCase(Locale.getDefault());

        tagList.clear();

        // An empty query restores the full snapshot. Example: with tags Math, Drama and Art, the
        // query "MA" becomes "ma" and keeps Math and Drama in their original order.
        if (mFilter.length() == 0) {

            tagList.addAll(filteredTagList);

        } else {

            for (DiaryTagDataResponse.DiaryTagResponseData item : filteredTagList) {

                String tagName = item.getTag_name();

                // A tag with a null name never matches a non-empty query.
                if (tagName != null) {
                    String studentNameLowerCaps = tagName.toLowerCase(Locale.getDefault());
                    if (studentNameLowerCaps.contains(mFilter))
                        tagList.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    public interface DiaryTagShowAdapterListener {
        void onRowClicked(int position);

        void onRowLongClicked(int position);

        void onIconClick(int position);
    }

}
