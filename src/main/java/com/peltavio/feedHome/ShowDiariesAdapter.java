/*
 * Binds a list of Diary objects to rows that show each diary's name and a checkbox-style marker,
 * and toggles a diary's selection when its row is tapped. The selection flag lives on the Diary
 * objects themselves, where 1 means selected and any other value means not selected. Because of
 * that, the caller's list is changed directly. After each toggle the adapter redraws all rows and
 * tells the ShareFeedListener whether a select-all control should appear selected.
 */
package com.peltavio.feedHome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.selectDiaries.models.Diary;

import java.util.List;

public class ShowDiariesAdapter extends BaseAdapter {
    /**
     * The caller's list reference is kept as is, so selections made here are visible to the
     * caller.
     */
    private List<Diary> diaryList;
    private Context context;
    private ShareFeedListener listener;

    private int selectedDiariesCount;

    public ShowDiariesAdapter(Context context, List<Diary> diaryList, ShareFeedListener listener ) {
        this.diaryList= diaryList;
        this.context = context;
        this.listener=listener;
    }


    /**
     * Callback to the host. It receives false whenever a diary is deselected, and true once a
     * selection leaves every diary selected.
     */
    public interface ShareFeedListener{
        void treatSelectAllButton(boolean setSelected);
    }

    @Override
    public int getCount() {
        return diaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return diaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return diaryList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;
        // A row is inflated only when no recycled view is offered. The holder caches child lookups
        // on the view's tag so that reused rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.profile_show_diaries_list_item, parent, false);
            mViewHolder = new MyViewHolder();
            mViewHolder.txtDiaryName =  convertView.findViewById(R.id.txtDiaryName);
            mViewHolder.tvCheckbox=convertView.findViewById(R.id.tvCheckbox);
            mViewHolder.tvCheckbox.setVisibility(View.VISIBLE);
            mViewHolder.rootView=convertView.findViewById(R.id.rootView);
            mViewHolder.tvCheckbox.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.custom_check_box, 0, 0, 0);
            convertView.setTag(mViewHolder);
        } else {
            // get holder back...much faster than inflate
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        final Diary diary = diaryList.get(position);

        mViewHolder.txtDiaryName.setText(diary.getName());
        // Only the value 1 draws the marker as selected; any other value draws it unselected.
        if(diary.getIsSelected()==1){
            mViewHolder.tvCheckbox.setSelected(true);
        }else {
            mViewHolder.tvCheckbox.setSelected(false);
        }

        // A fresh listener is attached on every bind because a recycled row must act on the diary
        // now at this position, which is captured in the final local.
        mViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(diary.getIsSelected()==1){
                    diary.setIsSelected(0);
                    // Deselecting any diary clears the select-all state without recounting.
                    listener.treatSelectAllButton(false);
                }else{
                    diary.setIsSelected(1);
                    int selectedCount=0;
                    // The loop stops at the first unselected diary, so selectedCount reaches the
                    // list size only when every diary is selected. For example, with three diaries
                    // where the second is unselected, the count stops at 1 and the listener is not
                    // called.
                    for(Diary diary1:diaryList){
                        if(diary1.getIsSelected()==1){
                            selectedCount++;
                        }else {
                            break;
                        }
                    }
                    if(selectedCount==diaryList.size()){
                        listener.treatSelectAllButton(true);
                    }

                }
                // Redraws every row so the tapped row's marker reflects the flipped flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }



    static class MyViewHolder {
        TextView txtDiaryName;
        TextView tvCheckbox;
        LinearLayout rootView;
    }


}
