/*
 * Binds a flat RecyclerView list of student entries, where selection is shown by a flip of the row
 * icon through FlipAnimator and a gray row background. Each entry's selection value has three
 * states: 1 is selected, 0 is just unselected and due for the flip back, and 2 is resting
 * unselected. The icon container and a long press always toggle an entry, while a plain tap
 * toggles it only once some entry is already selected, so a long press starts selection and later
 * taps extend it. Each toggle rebinds just that row through notifyItemChanged.
 */
package com.peltavio.createDiary.studentParentList.adapter;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.createDiary.studentParentList.models.StudentParent;
import com.peltavio.utils.FlipAnimator;

import java.util.List;

public class StudentParentListAdapter extends RecyclerView.Adapter<StudentParentListAdapter.MyViewHolder> {

    private Context context;
    private List<StudentParent> studentParents;

    public StudentParentListAdapter(Context context, List<StudentParent> studentParents) {
        this.context = context;
        this.studentParents = studentParents;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_parent_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final StudentParent studentParent = studentParents.get(position);
        if (studentParent != null) {
            if (studentParent.getName() != null) {
                holder.tvStudentName.setText(studentParent.getName());
            }
            if (studentParent.getIsSelected() == 1) {
                FlipAnimator.flipView(context, holder.icon_back, holder.icon_front, true);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray_background_selected));
            } else if (studentParent.getIsSelected() == 0) {
                // State 0 is changed to 2 after one unselect animation, so later rebinds
                // (scrolling) do not replay the flip back; state 2 shows the unselected view directly.
                studentParent.setIsSelected(2);
                FlipAnimator.flipView(context, holder.icon_back, holder.icon_front, false);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                // The resting unselected state is set directly without FlipAnimator: the back icon
                // is hidden and the front icon is unrotated and fully opaque.
                holder.icon_back.setAlpha(0);
                holder.icon_front.setRotationY(0);
                holder.icon_front.setAlpha(1);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            // Listeners are replaced on every bind and capture this bind's model object; the
            // position is read from the holder at click time so it is still right if rows have
            // moved since the bind.
            holder.rlIconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any value other than 1, including the resting 2, becomes 1, and 1 becomes 0,
                    // so the next bind plays the unselect flip once.
                    if (studentParent.getIsSelected() == 1) {
                        studentParent.setIsSelected(0);
                    } else {
                        studentParent.setIsSelected(1);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });

            holder.llRootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press toggles the entry unconditionally and returns true, so the
                    // event is consumed.
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    if (studentParent.getIsSelected() == 1) {
                        studentParent.setIsSelected(0);
                    } else {
                        studentParent.setIsSelected(1);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                    return true;
                }
            });

            holder.llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plain taps only act in selection mode: with nothing selected a tap does
                    // nothing; after a long press selects one row, tapping another row selects it
                    // too, and tapping the last selected row clears it and ends the mode.
                    if (checkIfAnyRowIsSelected()) {
                        if (studentParent.getIsSelected() == 1) {
                            studentParent.setIsSelected(0);
                        } else {
                            studentParent.setIsSelected(1);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's own id rather than the position.
        return studentParents.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return studentParents.size();
    }

    /**
     * Linear scan for any entry in state 1; states 0 and 2 both count as unselected.
     */
    private boolean checkIfAnyRowIsSelected() {
        for (int i = 0; i < studentParents.size(); i++) {
            StudentParent studentParent = studentParents.get(i);
            if (studentParent.getIsSelected() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches row views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvStudentName, tvParentName;
        private ImageView ivStudentImage;
        final RelativeLayout icon_front;
        final RelativeLayout icon_back;
        final LinearLayout llRootView;
        RelativeLayout rlIconContainer;

        public MyViewHolder(View view) {
            super(view);
            tvStudentName = (TextView) view.findViewById(R.id.tvStudentName);
            tvParentName = (TextView) view.findViewById(R.id.tvParentName);
            ivStudentImage = (ImageView) view.findViewById(R.id.ivStudentImage);
            icon_back = (RelativeLayout) view.findViewById(R.id.icon_back);
            icon_front = (RelativeLayout) view.findViewById(R.id.icon_front);
            rlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
            llRootView = (LinearLayout) view.findViewById(R.id.llRootView);
        }
    }
}
