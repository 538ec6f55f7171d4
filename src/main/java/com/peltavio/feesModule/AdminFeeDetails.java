/*
 * Backs an expandable list of fee dues in which each group is a class section and each child is a
 * student, letting an admin mark students as paid, reminded or cleared. The three marks are kept
 * mutually exclusive: turning one on, for a student or a whole section, turns the other two off.
 * Header buttons push a section's mark down to its students, while a student's button recomputes
 * the section mark from its siblings. Every change ends in notifyDataSetChanged, so the bind
 * methods redraw each circle from the model flags. Taps on a student row are forwarded to the
 * hosting context, which must implement OnAdminFeeDetailsRowClicked.
 */
package com.peltavio.feesModule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.listeners.OnAdminFeeDetailsRowClicked;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.core.Student;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.core.StudentDueFeeResponseDetails;
import com.peltavio.retrofit.WebServiceURLS;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdminFeeDetails extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * When true the adapter runs in a paid-only mode: the header remind button is removed (GONE),
     * the header clear button is hidden but keeps its space (INVISIBLE), and each student's remind
     * button is removed.
     */
    private final boolean paidStatus;
    /**
     * The group count, header rendering, getChild and the header button cascades read this list. A
     * group index taken from here is also used to index childList, so both lists need entries at
     * the same positions.
     */
    private List<StudentDueFeeResponseDetails> parentList;
    /**
     * Child counts, child rows, child ids and the all-students checks read this list. It is also
     * the list handed back by getStudentListFromAdapter.
     */
    private List<StudentDueFeeResponseDetails> childList;
    private OnAdminFeeDetailsRowClicked listener;

    public AdminFeeDetails(List<StudentDueFeeResponseDetails> parentList, Context context, List<StudentDueFeeResponseDetails> childList, boolean paidStatus) {
        this.parentList = parentList;
        this.context = context;
        this.childList = childList;
        this.paidStatus = paidStatus;
        // The context is cast to the row listener here, so building the adapter with a context
        // that does not implement OnAdminFeeDetailsRowClicked throws ClassCastException at
        // construction rather than on the first row tap.
        listener = (OnAdminFeeDetailsRowClicked) context;
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose student list is null shows as having zero children instead of failing.
        return childList.get(groupPosition).getStudent() != null ? childList.get(groupPosition).getStudent().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, boxed as an Integer, not the section object; section data
        // has to be read from the lists.
        return groupPosition;
    }

    //for child
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentList.get(groupPosition).getStudent().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Student ids are strings parsed to long, so a non-numeric id throws
        // NumberFormatException; ids are not declared stable, since hasStableIds returns false.
        return Long.parseLong(childList.get(groupPosition).getStudent().get(childPosition).getId());
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent) {
        final ViewHolder holder;
        // Holder reuse: a fresh header view is inflated and its subviews are looked up once, and
        // later binds fetch them from the tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.activity_fee_admin_2_parent, null);

            holder = new ViewHolder();

            holder.tvClassSectionName = (TextView) view.findViewById(R.id.tvClassSectionName);
            holder.llHeaderItem = (LinearLayout) view.findViewById(R.id.llHeaderItem);

            holder.tvPaidParent = (TextView) view.findViewById(R.id.tvPaidParent);
            holder.tvRemindParent = (TextView) view.findViewById(R.id.tvRemindParent);
            holder.tvClearParent = (TextView) view.findViewById(R.id.tvClearParent);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only hides views, which is enough because paidStatus is final and every header this
        // adapter inflates gets the same treatment.
        if (paidStatus) {
            holder.tvRemindParent.setVisibility(View.GONE);
            holder.tvClearParent.setVisibility(View.INVISIBLE);

        }

        if (parentList.get(groupPosition).getClassSections() != null)
            holder.tvClassSectionName.setText(parentList.get(groupPosition).getClassSections());

        // The section name is drawn selected only when there is exactly one section and it is
        // open; with several sections it starts unselected at every bind.
        if (getGroupCount() == 1 && isExpanded) {
            holder.tvClassSectionName.setSelected(true);
        } else {
            holder.tvClassSectionName.setSelected(false);
        }

        // Paid parent circle
        if (parentList.get(groupPosition).getPaidStatus()) {
            holder.tvPaidParent.setBackgroundResource(R.drawable.rounded_button_green_fees);
        } else {
            holder.tvPaidParent.setBackgroundResource(R.drawable.rounded_button);
        }

        // Remind parent circle
        if (parentList.get(groupPosition).getRemindStatus()) {
            holder.tvRemindParent.setBackgroundResource(R.drawable.red_circle);
        } else {
            holder.tvRemindParent.setBackgroundResource(R.drawable.rounded_button);
        }

        // Clear parent circle
        if (parentList.get(groupPosition).getClearStatus()) {
            holder.tvClearParent.setBackgroundResource(R.drawable.yellow_circle);
        } else {
            holder.tvClearParent.setBackgroundResource(R.drawable.rounded_button);
        }

        // The toggle decides between collapse and expand from isExpanded as captured when this
        // header was last bound.
        holder.llHeaderItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    holder.tvClassSectionName.setSelected(false);
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    holder.tvClassSectionName.setSelected(true);
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            }
        });

        // Header paid toggle, active only for changeable sections. Example: a section holds
        // student A (changeable, can pay) and student B (cannot pay). Turning paid on sets A to
        // paid with remind and clear off, and resets all three marks on B, so B ends up unmarked.
        // Turning it off unpays A only and again resets B.
        holder.tvPaidParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentList.get(groupPosition).isChangeable()) {
                    if (parentList.get(groupPosition).getPaidStatus()) {
                        parentList.get(groupPosition).setPaidStatus(false);
                    } else {
                        parentList.get(groupPosition).setPaidStatus(true);
                        parentList.get(groupPosition).setRemindStatus(false);
                        parentList.get(groupPosition).setClearStatus(false);
                    }

                    // Students that are not changeable or cannot pay have every mark reset,
                    // whichever way the section flag went.
                    for (Student student : parentList.get(groupPosition).getStudent()) {
                        if (student.isChangeable() && student.getCanPay()) {
                            if (parentList.get(groupPosition).getPaidStatus()) {
                                student.setRemindStatus(false);
                                student.setPaidStatus(true);
                                student.setClearedStatus(false);
                            } else
                                student.setPaidStatus(false);
                        } else {
                            student.setRemindStatus(false);
                            student.setPaidStatus(false);
                            student.setClearedStatus(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Unlike paid and clear, reminding cascades to every student with no changeable or can-pay
        // check. Turning it on sets remind and drops the other two marks; turning it off only
        // drops remind and leaves paid and cleared as they were.
        holder.tvRemindParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentList.get(groupPosition).isChangeable()) {
                    if (parentList.get(groupPosition).getRemindStatus()) {
                        parentList.get(groupPosition).setRemindStatus(false);
                    } else {
                        parentList.get(groupPosition).setPaidStatus(false);
                        parentList.get(groupPosition).setRemindStatus(true);
                        parentList.get(groupPosition).setClearStatus(false);
                    }


                    for (Student student : parentList.get(groupPosition).getStudent()) {
                        if (parentList.get(groupPosition).getRemindStatus()) {
                            student.setRemindStatus(true);
                            student.setPaidStatus(false);
                            student.setClearedStatus(false);

                        } else {
                            student.setRemindStatus(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Mirrors the paid cascade for the cleared mark: eligible students follow the section
        // flag, and ineligible ones are reset.
        holder.tvClearParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentList.get(groupPosition).isChangeable()) {
                    if (parentList.get(groupPosition).getClearStatus()) {
                        parentList.get(groupPosition).setClearStatus(false);
                    } else {
                        parentList.get(groupPosition).setPaidStatus(false);
                        parentList.get(groupPosition).setRemindStatus(false);
                        parentList.get(groupPosition).setClearStatus(true);
                    }

                    for (Student student : parentList.get(groupPosition).getStudent()) {
                        if (student.isChangeable() && student.getCanPay()) {
                            if (parentList.get(groupPosition).getClearStatus()) {
                                student.setRemindStatus(false);
                                student.setPaidStatus(false);
                                student.setClearedStatus(true);
                            } else
                                student.setClearedStatus(false);
                        } else {
                            student.setRemindStatus(false);
                            student.setPaidStatus(false);
                            student.setClearedStatus(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view, ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.activity_fee_admin2_child, null);

            holder = new ViewHolder();

            holder.tvRollNo = (TextView) view.findViewById(R.id.tvRollNo);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.llRowItem = (LinearLayout) view.findViewById(R.id.llRowItem);
            holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            holder.tvPaidUnpaidStatus = (TextView) view.findViewById(R.id.tvPaidUnpaidStatus);
            holder.tvPaidRoundButton = (TextView) view.findViewById(R.id.tvPaidRoundButton);
            holder.tvRemindRoundButton = (TextView) view.findViewById(R.id.tvRemindRoundButton);
            holder.ivPaidUnpaidRoundDot = (ImageView) view.findViewById(R.id.ivPaidUnpaidRoundDot);
            holder.tvClearRoundButton = (TextView) view.findViewById(R.id.tvClearRoundButton);
            holder.civProfilePic = (CircleImageView) view.findViewById(R.id.civProfilePic);

            if (paidStatus) {
                holder.tvRemindRoundButton.setVisibility(View.GONE);
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // child stays null when the section has no students, and the row is then returned without
        // binding text, image or listeners.
        Student child = null;
        if (childList.get(groupPosition).getStudent() != null && childList.get(groupPosition).getStudent().size() > 0) {
            child = childList.get(groupPosition).getStudent().get(childPosition);
        }

        if (child != null) {
            if (child.getName() != null)
                holder.tvName.setText(child.getName());
            if (child.getStudentRollNo() != null)
                holder.tvRollNo.setText(child.getStudentRollNo());
            if (child.getTotalAmount() != null)
                holder.tvAmount.setText(child.getTotalAmount());

            if (child.getProfilePic() != null && !TextUtils.isEmpty(child.getProfilePic())) {
                // Paths containing either marker are loaded as full URLs, and any other non-empty
                // value is prefixed with WebServiceURLS.profilePic. Empty or null paths show the
                // bundled placeholder.
                if (child.getProfilePic().contains("cloudinary") || child.getProfilePic().contains("institution")) {
                    Picasso.get().load((child.getProfilePic())).into(holder.civProfilePic);
                } else {
                    Picasso.get().load(WebServiceURLS.profilePic + child.getProfilePic()).into(holder.civProfilePic);
                }
            } else {
                holder.civProfilePic.setImageResource(R.drawable.profile_placeholder);
            }

            //Paid and Unpaid circle

            if (child.paidStatus) {
                holder.tvPaidRoundButton.setBackgroundResource(R.drawable.green_circle);
                holder.ivPaidUnpaidRoundDot.setImageResource(R.drawable.green_circle);
                holder.tvPaidUnpaidStatus.setText(App.getContext().getResources().getString(R.string.paid));
            } else {
                holder.tvPaidRoundButton.setBackgroundResource(R.drawable.bg_circle);
                holder.ivPaidUnpaidRoundDot.setImageResource(R.drawable.red_circle);
                holder.tvPaidUnpaidStatus.setText(App.getContext().getResources().getString(R.string.unpaid));
            }

            //Remind and Clear circle
            if (child.remindStatus) {
                holder.tvRemindRoundButton.setBackgroundResource(R.drawable.red_circle);
            } else {
                holder.tvRemindRoundButton.setBackgroundResource(R.drawable.bg_circle);
            }

            if (child.clearedStatus) {
                holder.tvClearRoundButton.setBackgroundResource(R.drawable.yellow_circle);
            } else {
                holder.tvClearRoundButton.setBackgroundResource(R.drawable.bg_circle);
            }

            // A final copy, so the click listeners below capture this row's student.
            final Student student = child;
            // A student toggle checks changeable first, then can-pay; a student who cannot pay
            // gets a toast with its description and no change. After a toggle the section paid
            // flag becomes true only if every student in the childList section is paid, and the
            // section's remind and clear flags are always dropped. Example: with three students,
            // two of them already paid, paying the third makes the section paid.
            holder.tvPaidRoundButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (student.isChangeable()) {
                        if (student.getCanPay()) {
                            if (student.getPaidStatus()) {
                                student.setPaidStatus(false);
                            } else {
                                student.setRemindStatus(false);
                                student.setClearedStatus(false);
                                student.setPaidStatus(true);
                            }
                            parentList.get(groupPosition).setPaidStatus(areAllStudentsSelected(groupPosition));
                            parentList.get(groupPosition).setRemindStatus(false);
                            parentList.get(groupPosition).setClearStatus(false);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, student.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Reminding skips the can-pay check, so any changeable student can be reminded. The
            // section remind flag is recomputed from all students, and the section's paid and
            // clear flags are dropped.
            holder.tvRemindRoundButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (student.isChangeable()) {
                        if (student.getRemindStatus()) {
                            student.setRemindStatus(false);
                        } else {
                            student.setRemindStatus(true);
                            student.setPaidStatus(false);
                            student.setClearedStatus(false);
                        }
                        parentList.get(groupPosition).setRemindStatus(areAllStudentsRemindSelected(groupPosition));
                        parentList.get(groupPosition).setClearStatus(false);
                        parentList.get(groupPosition).setPaidStatus(false);
                        notifyDataSetChanged();
                    }
                }
            });

            // Same pattern as paid, applied to the cleared mark, including the toast for students
            // who cannot pay.
            holder.tvClearRoundButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (student.isChangeable()) {
                        if (student.getCanPay()) {
                            if (student.clearedStatus) {
                                student.setClearedStatus(false);
                            } else {
                                student.setClearedStatus(true);
                                student.setPaidStatus(false);
                                student.setRemindStatus(false);
                            }
                            parentList.get(groupPosition).setClearStatus(areAllStudentsClearSelected(groupPosition));
                            parentList.get(groupPosition).setRemindStatus(false);
                            parentList.get(groupPosition).setPaidStatus(false);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, student.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Tapping the row body outside the circles passes the group and child positions to the
            // hosting context.
            holder.llRowItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRowClicked(groupPosition, childPosition);
                }
            });
        }
        return view;
    }

    /**
     * Returns true when every student in the section is cleared; an empty list yields true because
     * the loop never runs. It is called only from child taps, where the section has at least one
     * student.
     */
    private boolean areAllStudentsClearSelected(int groupPosition) {
        for (Student student : childList.get(groupPosition).getStudent()) {
            if (!student.getClearedStatus())
                return false;
        }
        return true;
    }

    /**
     * Same check for the remind mark, used after a student's remind toggle.
     */
    private boolean areAllStudentsRemindSelected(int groupPosition) {
        for (Student student : childList.get(groupPosition).getStudent()) {
            if (!student.getRemindStatus())
                return false;
        }
        return true;
    }

    /**
     * Exposes childList, whose Student objects carry the marks edited by the buttons, so the
     * caller can read the selections back.
     */
    public List<StudentDueFeeResponseDetails> getStudentListFromAdapter() {
        return childList;
    }

    /**
     * Returns false at the first unpaid student; for example, paid, unpaid, paid stops at the
     * second student and gives false.
     */
    private boolean areAllStudentsSelected(int groupPosition) {

        for (Student student : childList.get(groupPosition).getStudent()) {
            if (!student.getPaidStatus())
                return false;
        }

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable, so row taps go through llRowItem's own listener rather
        // than the list's child click handling.
        return false;
    }

    /**
     * One holder type serves both row kinds: header views fill the section name, the header item
     * and the three parent buttons, and child views fill the rest.
     */
    static class ViewHolder {
        TextView tvClassSectionName;
        LinearLayout llHeaderItem;
        TextView tvPaidRoundButton;
        TextView tvRemindRoundButton;
        ImageView ivPaidUnpaidRoundDot;
        TextView tvPaidUnpaidStatus;
        TextView tvClearRoundButton;
        TextView tvAmount;
        TextView tvRollNo;
        TextView tvName;
        CircleImageView civProfilePic;
        LinearLayout llRowItem;
        TextView tvPaidParent;
        TextView tvRemindParent;
        TextView tvClearParent;
    }
}
