/*
 * Binds due-fee rows with a Gmail-style flip icon and multi-select for a RecyclerView.
 * toggleSelection and clearSelections change the selectedItems and animationItemsIndex sets and
 * rebind rows. applyIconAnimation then reads those sets, with currentSelectedIndex and
 * reverseAllAnimations, to decide which icon to show and whether to play a flip. Clicks and long
 * clicks are forwarded by position to a RecyclerViewDueListAdapterListener. getSelectedItems turns
 * the selection into a colon- and comma-joined string whose shape depends on the user type.
 */
package com.peltavio.feesModule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.utils.FlipAnimator;
import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class DueFeeListAdapter extends RecyclerView.Adapter<DueFeeListAdapter.MyViewHolder> {

    private Context mContext;
    private List<AdminDueListResponseDetails> dueList;
    private RecyclerViewDueListAdapterListener listener;
    /**
     * Static, so it is shared by every instance of this adapter. It is -1 when no flip is pending.
     */
    private static int currentSelectedIndex = -1;
    private int currentMonthIndex;
    /**
     * Set by clearSelections so that deselected rows flip back on their next bind, and cleared by
     * resetAnimationIndex.
     */
    private boolean reverseAllAnimations = false;

    /**
     * Keys are list positions. Iteration runs in ascending key order, not in the order the rows
     * were tapped.
     */
    private SparseBooleanArray selectedItems;
    private SparseBooleanArray animationItemsIndex;

    /**
     * The list is kept by reference, so removeData and getItemCount act on the caller's list.
     */
    public DueFeeListAdapter(Context mContext, List<AdminDueListResponseDetails> dueList, RecyclerViewDueListAdapterListener listener, int currentMonthIndex) {
        this.mContext = mContext;
        this.dueList = dueList;
        this.listener = listener;
        this.currentMonthIndex = currentMonthIndex;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_admin_due_list_fragment_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        AdminDueListResponseDetails item = dueList.get(position);
        if (item.getName() != null)
            holder.tvFeeName.setText(item.getName());
        if (item.getClassSections() != null)
            holder.tvClassSectionNames.setText(item.getClassSections());
        if (item.getAmount() != null)
            holder.tvAmount.setText(item.getAmount());
        // The remaining count is due minus paid. For example, dueNo "4" and paidNo "1" show "3 of
        // 4 due". Non-numeric text throws NumberFormatException.
        if (item.getDueNo() != null && item.getPaidNo() != null) {
            int dueNo = Integer.parseInt(item.getDueNo()) - Integer.parseInt(item.getPaidNo());
            holder.tvDue.setText(dueNo + " of " + item.getDueNo() + " due");
        }
        if (item.getDueDate() != null)
            holder.tvDate.setText(item.getDueDate());
        if (item.getAmount() != null)
            holder.tvAmount.setText(item.getAmount());
        // The icon shows the first letter of the name, or nothing when the name is null or empty.
        String name = item.getName();
        holder.tvIconText.setText(name != null && !name.isEmpty() ? ("" + name.charAt(0)).toUpperCase() : "");
        holder.ivCircleFront.setBackgroundResource(R.drawable.ic_red_circle);

        // This must run before the listeners are set, so the icon state matches the selection on
        // every rebind.
        applyIconAnimation(holder, position);
        // The listeners capture position at bind time, so a row moved without a rebind reports its
        // old index.
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClicked(position);
            }
        });

        holder.llRowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRowClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dueList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The position is recorded as the one to animate, its selected state is flipped in both sets,
     * and only that row is rebound.
     */
    public void toggleSelection(int pos) {
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            animationItemsIndex.delete(pos);
        } else {
            selectedItems.put(pos, true);
            animationItemsIndex.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * animationItemsIndex is kept, so every previously selected row flips back as it rebinds. Call
     * resetAnimationIndex afterwards to stop later rebinds from replaying the flip.
     */
    public void clearSelections() {
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {

        return selectedItems == null ? 0 : selectedItems.size();
    }

    /**
     * Builds the result in a single pass, with a comma between values and none after the last.
     * Type 3 returns "ids:dueDates", for example keys 2 and 5 with ids 11 and 14 give
     * "11,14:d1,d2". Types 5 and 6 return "ids:amounts:dueDates:monthIds". Other types return the
     * summed amounts in brackets.
     */
    public String getSelectedItems(int userType) {
        String ids = "", monthId = "", feeAmount = "";
        String NewIds = "";
        int totalFeeAmount = 0;
        String dueDates = "";
        String NewDueDates = "";

        if (userType == 3) {
            for (int i = 0; i < selectedItems.size(); i++) {
                NewIds = ids + dueList.get(selectedItems.keyAt(i)).getId();
                NewDueDates = dueDates + dueList.get(selectedItems.keyAt(i)).getDueDate();
                if (i == selectedItems.size() - 1) {//no trailing comma after the last value
                    return NewIds + ":" + NewDueDates;
                } else {
                    ids = NewIds + ",";
                    dueDates = NewDueDates + ",";
                }
            }
        } else if (userType == 5 || userType == 6) {
            for (int i = 0; i < selectedItems.size(); i++) {
                NewIds = ids + dueList.get(selectedItems.keyAt(i)).getId();
                String NewMonthIds = monthId + dueList.get(selectedItems.keyAt(i)).getMonthId();
                String NewFeeAmounts = feeAmount + dueList.get(selectedItems.keyAt(i)).getAmount();
                NewDueDates = dueDates + dueList.get(selectedItems.keyAt(i)).getDueDate();

                if (i == selectedItems.size() - 1) {
                    return NewIds + ":" + NewFeeAmounts + ":" + NewDueDates + ":" + NewMonthIds;
                } else {
                    ids = NewIds + ",";
                    monthId = NewMonthIds + ",";
                    feeAmount = NewFeeAmounts + ",";
                    dueDates = NewDueDates + ",";
                }
            }
        } else {
            // Amounts are parsed as int, so "500" and "1000" give "(1500)". Decimal or empty text
            // throws NumberFormatException.
            for (int i = 0; i < selectedItems.size(); i++) {
                totalFeeAmount += Integer.parseInt(dueList.get(selectedItems.keyAt(i)).getAmount());
                if (selectedItems.size() - 1 == i) {
                    return "(" + totalFeeAmount + ")";
                }
            }
        }
        // Reached only when nothing is selected, giving an empty string for every user type.
        return "";
    }

    /**
     * No notify call is made here, and the position keys in the selection sets are left as they
     * are.
     */
    public void removeData(int position) {
        dueList.remove(position);
        resetCurrentIndex();
    }

    /**
     * Selected rows show the back icon on a grey background, and unselected rows show the front
     * icon on white. Rotation is reset first so that a recycled view shown mid-flip starts flat.
     */
    private void applyIconAnimation(MyViewHolder holder, int position) {
        if (selectedItems.get(position, false)) {
            holder.iconFront.setVisibility(View.GONE);
            resetIconYAxis(holder.iconBack);
            holder.iconBack.setVisibility(View.VISIBLE);
            holder.iconBack.setAlpha(1);
            holder.llParent.setBackgroundColor(Color.parseColor("#e0e0e0"));

            // The flip plays only for the row just toggled, and the index is then reset so that
            // rebinding the same row does not replay it.
            if (currentSelectedIndex == position) {
                FlipAnimator.flipView(mContext, holder.iconBack, holder.iconFront, true);
                resetCurrentIndex();
            }
        } else {
            holder.llParent.setBackgroundColor(Color.WHITE);
            holder.iconBack.setVisibility(View.GONE);
            resetIconYAxis(holder.iconFront);
            holder.iconFront.setVisibility(View.VISIBLE);
            holder.iconFront.setAlpha(1);
            // A row flips back either because clearSelections left it in animationItemsIndex, or
            // because it was the row just toggled off.
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                FlipAnimator.flipView(mContext, holder.iconBack, holder.iconFront, false);
                resetCurrentIndex();
            }
        }
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    private void resetIconYAxis(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    /**
     * Ends the flip-back pass started by clearSelections by clearing the flag and the remembered
     * rows.
     */
    public void resetAnimationIndex() {
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        TextView tvFeeName, tvIconText, tvClassSectionNames, tvAmount, tvDate, tvDue;
        RelativeLayout iconContainer, iconBack, iconFront;
        LinearLayout llRowContainer, llParent;
        ImageView ivCircleFront;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFeeName = itemView.findViewById(R.id.tvFeeName);
            tvIconText = itemView.findViewById(R.id.tvIconText);
            tvClassSectionNames = itemView.findViewById(R.id.tvClassSectionNames);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDue = itemView.findViewById(R.id.tvDue);
            ivCircleFront = itemView.findViewById(R.id.ivCircleFront);
            iconContainer = itemView.findViewById(R.id.icon_container);
            iconBack = itemView.findViewById(R.id.icon_back);
            iconFront = itemView.findViewById(R.id.icon_front);
            llRowContainer = itemView.findViewById(R.id.llRowContainer);
            llParent = itemView.findViewById(R.id.llParent);
            llRowContainer.setOnLongClickListener(this);
            // The due count is shown only when the stored userTypeId matches the admin constant,
            // ignoring case.
            String userType = AppUtils.sharedpreferences.getString("userTypeId", "0");
            if (userType.equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_ADMIN)) {
                tvDue.setVisibility(View.VISIBLE);
            } else {
                tvDue.setVisibility(View.GONE);
            }
        }

        /**
         * The position is read at press time through getAdapterPosition, unlike the bind-time
         * click positions. Returning true consumes the press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View view) {
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }

    /**
     * Implemented by the host to react to icon taps, row taps and long presses, each given the
     * row's position.
     */
    public interface RecyclerViewDueListAdapterListener {
        void onIconClicked(int position);

        void onRowClicked(int position);

        void onRowLongClicked(int position);


    }
}
