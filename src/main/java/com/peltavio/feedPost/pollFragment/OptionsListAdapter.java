/*
 * Shows one editable row per entry of the supplied list for poll options and copies what the user
 * types into the shared AppUtils.optionsEntered list, indexed by row. The adapter itself is the
 * TextWatcher on every row's EditText. A focus listener sets lastClickedPosition from the number
 * shown on the row, and afterTextChanged uses it to choose which index to write. The cancel icon
 * removes a row from both lists at the same index and redraws. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.peltavio.feedPost.pollFragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.utils.AppUtils;

import java.util.List;

class OptionsListAdapter extends BaseAdapter implements TextWatcher {

    private Context context;
    /**
     * One entry per row, so its size sets the row count; a row is removed by removing its entry
     * here.
     */
    private List<String> optionsCount;
    private int optionID=0;
    /**
     * Zero-based row that the shared watcher writes to, taken from the row's one-based label; a
     * row showing "3" gives 2.
     */
    private int lastClickedPosition;
    private int listPosition=0;

    public OptionsListAdapter(Context context,List<String> optionsCount)
    {
        this.context = context;
        this.optionsCount = optionsCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text clears any previous value stored for the row in
        // AppUtils.optionsEntered.
        if(s.toString().trim().equalsIgnoreCase(""))
        {
            if(AppUtils.optionsEntered.size()> lastClickedPosition)
            {
                AppUtils.optionsEntered.set(lastClickedPosition,"");
            }
        }
        else
        {

            // When the stored entry is null, the new text is inserted in front of it instead of
            // replacing it, which moves later entries up by one.
            if(AppUtils.optionsEntered.size()> lastClickedPosition && AppUtils.optionsEntered.get(lastClickedPosition)!=null)
            {
                AppUtils.optionsEntered.set(lastClickedPosition,s.toString().trim());
            }
            else
            {
                // Earlier rows not yet filled are held as empty entries so the index stays valid.
                while(AppUtils.optionsEntered.size() < lastClickedPosition)
                {
                    AppUtils.optionsEntered.add("");
                }
                // With size 1 and index 3, the loop adds two blanks (size 3) and this add appends
                // at index 3, giving size 4.
                AppUtils.optionsEntered.add(lastClickedPosition,s.toString().trim());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private static class ViewHolder {
        EditText editOptionEntered;
        TextView txtOptionsID;
        ImageView imgCancelOption;
    }

    @Override
    public int getCount() {
        return optionsCount.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsCount.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        listPosition++;

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.options_list_item, parent, false);

            holder.editOptionEntered = convertView.findViewById(R.id.editOptionEntered);

            holder.editOptionEntered.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

            holder.txtOptionsID = (TextView) convertView.findViewById(R.id.txtOptionsID);
            holder.imgCancelOption = (ImageView) convertView.findViewById(R.id.imgCancelOption);

            holder.txtOptionsID.setTextColor(Color.parseColor("#000000"));

            // A single watcher serves every row, so it can only tell rows apart through
            // lastClickedPosition.
            holder.editOptionEntered.addTextChangedListener(this);

            convertView.setTag(holder);
            convertView.setTag(R.id.editOptionEntered,holder.editOptionEntered );

            holder.editOptionEntered.setTag(position);
            // Attached once, when the row is created, but it reads the label when focus arrives,
            // so it follows whatever number a recycled row shows then.
            holder.editOptionEntered.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    if(hasFocus)
                    {
                        lastClickedPosition = Integer.parseInt(holder.txtOptionsID.getText().toString())-1;
                    }

                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The hint is the "option" string, a space, and the one-based position.
        holder.editOptionEntered.setHint(context.getString(R.string.option) +" "+String.valueOf(position +1));


        // Only the last row can be cancelled, and only when there are at least three rows: with
        // four rows only position 3 shows the icon, and with two rows none do.
        if(position > 1 && position == optionsCount.size()-1)
        {
            holder.imgCancelOption.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgCancelOption.setVisibility(View.GONE);
        }

        holder.txtOptionsID.setText(String.valueOf(position+1));

        // Set again on every bind, replacing the listener from the row's earlier position.
        holder.imgCancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lastClickedPosition = Integer.parseInt(holder.txtOptionsID.getText().toString())-1;
                // Removing at the same index in both lists keeps later entered texts lined up with
                // the rows, which are renumbered after the removal.
                optionsCount.remove(lastClickedPosition) ;
                // optionsEntered can be shorter than the row list when later rows were never typed
                // in, so it is trimmed only if the index exists.
                if(lastClickedPosition < AppUtils.optionsEntered.size())
                {
                    AppUtils.optionsEntered.remove(lastClickedPosition);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

}
