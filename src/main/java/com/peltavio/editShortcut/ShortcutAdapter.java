/*
 * Binds each ShortcutModel to a row with a label and a checkbox, and enforces a limit of three
 * selected shortcuts. It keeps its own running count, seeded from the constructor. Each accepted
 * toggle updates that count before calling the listener, which flips the model's flag. Rejected
 * selections are reverted on screen and reported through showToast. The list is shared with the
 * activity, so getView reads the flags the callbacks set.
 */
package com.peltavio.editShortcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peltavio.R;

import java.util.ArrayList;

public class ShortcutAdapter extends BaseAdapter {

    /**
     * checkedShortchuts must equal the number of selected models in shortcutList, otherwise the
     * limit is applied to the wrong count.
     */
    public ShortcutAdapter(Context applicationContext, ArrayList<ShortcutModel> shortcutList, int checkedShortchuts, AddapterListner addapterListner) {
        this.context = applicationContext;
        this.shortcutList = shortcutList;
        this.checkedShortcuts = checkedShortchuts;
        this.adapterListener = addapterListner;
    }

    private Context context;
    private ArrayList<ShortcutModel> shortcutList;
    private int checkedShortcuts;
    private AddapterListner adapterListener;
    @Override
    public int getCount() {
        return shortcutList.size();
    }

    @Override
    public ShortcutModel getItem(int position) {
        return shortcutList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_shortcut_single, viewGroup, false);
            holder.tvShortcut = view.findViewById(R.id.tvshortcut);
            holder.cbCheck = view.findViewById(R.id.cbCheck);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ViewHolder viewHolder = holder;
        holder.tvShortcut.setText(shortcutList.get(position).getShortcutName());
        // Rebinding from the model is needed because recycled rows still show the previous row's
        // checkbox state.
        holder.cbCheck.setChecked(shortcutList.get(position).isSelected());
        // At most three shortcuts can be selected at once.
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedShortcuts < 3) {
                    if (viewHolder.cbCheck.isChecked()) {
                        checkedShortcuts++;
                    } else {
                        checkedShortcuts--;
                    }
                    adapterListener.onCheckboxClicked(position);
                } else if (checkedShortcuts >= 3) {
                    if(!viewHolder.cbCheck.isChecked()){
                        checkedShortcuts--;
                        adapterListener.onCheckboxClicked(position);
                    }
                    else{
                        viewHolder.cbCheck.setChecked(false);
                        adapterListener.showToast();
                    }

                }
            }
        });
        // Tapping the label does not toggle the checkbox, so this handler flips it explicitly and
        // adjusts the count the same way.
        holder.tvShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedShortcuts < 3) {
                    if (viewHolder.cbCheck.isChecked()) {
                        viewHolder.cbCheck.setChecked(false);
                        checkedShortcuts--;
                    } else {
                        viewHolder.cbCheck.setChecked(true);
                        checkedShortcuts++;
                    }
                    adapterListener.onTextViewClicked(position);
                }
                else if(checkedShortcuts >= 3){
                    if(viewHolder.cbCheck.isChecked()){
                        viewHolder.cbCheck.setChecked(false);
                        checkedShortcuts--;
                        adapterListener.onTextViewClicked(position);
                    }
                   else
                        adapterListener.showToast();
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView tvShortcut;
        CheckBox cbCheck;

    }

    /**
     * Implemented by the activity. position is the row index, which is also the index in the
     * shared list.
     */
    public interface AddapterListner {
        void onTextViewClicked(int position);

        void onCheckboxClicked(int position);

        void showToast();
    }
}
