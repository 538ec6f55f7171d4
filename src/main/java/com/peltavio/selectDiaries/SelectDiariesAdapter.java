/*
 * RecyclerView adapter that shows each Group's name and a flip icon; the icon's side and the row
 * background follow the group's isSelected flag. It never changes selection itself. Icon and row
 * taps call the listener's onIconClick, and long presses call onRowLongClicked, each with the
 * current adapter position; the listener toggles the flag and notifies the adapter. filter
 * rewrites the caller's list in place from a snapshot taken in the constructor.
 */
package com.peltavio.selectDiaries;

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
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.utils.FlipAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for diary list
 */
public class SelectDiariesAdapter extends RecyclerView.Adapter<SelectDiariesAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's own list, not a copy; filter clears and refills it, so the caller sees the
     * filtered rows too.
     */
    private List<Group> diaryList;
    private SelectDiariesAdapterListener listener;
    /**
     * Snapshot of the full list taken at construction; every filter starts from it, so groups
     * added to the caller's list later never come back after filtering.
     */
    private ArrayList<Group> filteredDiaryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDiaryName;
        RelativeLayout rlIconContainer;
        final RelativeLayout icon_front;
        final RelativeLayout icon_back;
        final LinearLayout llRootView;

        public MyViewHolder(View view) {
            super(view);
            tvDiaryName = (TextView) view.findViewById(R.id.tvDiaryName);
            icon_back = (RelativeLayout) view.findViewById(R.id.icon_back);
            icon_front = (RelativeLayout) view.findViewById(R.id.icon_front);
            rlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
            llRootView = (LinearLayout) view.findViewById(R.id.llRootView);
        }
    }

    public SelectDiariesAdapter(Context context, List<Group> diaryList, SelectDiariesAdapterListener listener) {
        this.context = context;
        this.diaryList = diaryList;
        this.listener = listener;
        filteredDiaryList = new ArrayList<>();
        filteredDiaryList.addAll(diaryList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_diaries_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Group diary = diaryList.get(position);
        if (diary != null) {
            if (diary.getGroupName() != null) {
                holder.tvDiaryName.setText(diary.getGroupName());
            } else {
                holder.tvDiaryName.setText("");
            }

            // Selected rows show the back face of the icon on a gray background; unselected rows
            // show the front face on white. Both branches set visibility, flip and colour, so a
            // recycled holder never keeps the previous row's look.
            if (diary.getIsSelected()) {
                holder.icon_back.setVisibility(View.VISIBLE);
                FlipAnimator.flipView(context, holder.icon_back, holder.icon_front, true);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray_background_selected));
            } else {
                holder.icon_back.setVisibility(View.INVISIBLE);
                FlipAnimator.flipView(context, holder.icon_back, holder.icon_front, false);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

        }
        // Listeners are reattached on every bind, so each one captures the holder it now belongs
        // to.
        applyClickEvents(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return (long) diaryList.get(position).getGroupId();
    }


    @Override
    public int getItemCount() {
        return diaryList.size();
    }

    /**
     * Reads holder.getAdapterPosition() at click time rather than the bound position, so a click
     * made after the list changed reports where the row is now. A plain row tap goes to
     * onIconClick, the same as an icon tap.
     */
    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.rlIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClick(holder.getAdapterPosition());
            }
        });

        holder.llRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire and toggle the row straight back.
                return true;
            }
        });

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Implemented by the hosting screen, which owns the selection flags and must notify the
     * adapter after toggling them.
     */
    public interface SelectDiariesAdapterListener {
        void onIconClick(int position);

        void onRowClicked(int position);

        void onRowLongClicked(int position);
    }

    /**
     * Case-insensitive substring match in the default locale. An empty query restores the whole
     * snapshot, and groups with a null name never match a non-empty query. For the query "Ma",
     * "Maths" and "Drama" stay while "Art" is dropped. Positions reported to the listener
     * afterwards index this filtered list.
     */
    public void filter(String charText) {
        String tempCharText = charText.toLowerCase(Locale.getDefault());
        diaryList.clear();
        if (tempCharText.length() == 0) {
            diaryList.addAll(filteredDiaryList);
        } else {
            for (Group pl : filteredDiaryList) {
                if (pl.getGroupName() != null && pl.getGroupName().toLowerCase(Locale.getDefault()).contains(tempCharText)) {
                    diaryList.add(pl);
                }
            }
        }
        notifyDataSetChanged();
    }
}
