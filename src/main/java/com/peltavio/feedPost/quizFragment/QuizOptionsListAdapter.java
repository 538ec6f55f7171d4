/*
 * Shows editable quiz-option rows directly from a list of QuizOption objects; typing, ticking a
 * row's checkbox and cancelling a row all change that list in place. The adapter is the
 * TextWatcher for every row's EditText. Focus, checkbox and cancel handlers set
 * lastClickedPosition from the row's displayed number, so the watcher knows which option to
 * replace. Each bind redraws a recycled row from its option: the text, the checkbox, and the
 * number circle, which is green when the option is correct and white otherwise. An option flagged
 * to request focus gets it once, and the flag is cleared.
 */
package com.peltavio.feedPost.quizFragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedPost.models.core.QuizOption;

import java.util.List;

class QuizOptionsListAdapter extends BaseAdapter implements TextWatcher {

    private Context context;
    private List<QuizOption> options;
    private int optionID=0;
    /**
     * Stays -1 until a row gets focus, is ticked or is cancelled.
     */
    private int lastClickedPosition=-1;
    int listPosition;

    public QuizOptionsListAdapter(Context context, List<QuizOption> options)
    {
        this.context = context;
        this.options = options;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank text changes nothing, so an option keeps its last non-blank text.
        if(!s.toString().trim().equalsIgnoreCase(""))
        {
            if(options.size()> lastClickedPosition && options.get(lastClickedPosition)!=null)
            {
                // Each edit puts in a new QuizOption that keeps the correct mark of the option
                // it replaces.
                options.set(lastClickedPosition,new QuizOption(s.toString().trim(),options.get(lastClickedPosition).isCorrect()));
            }
            else
            {
                // When the index equals the list size, the text is appended as a new option that
                // is not marked correct.
                options.add(lastClickedPosition,new QuizOption(s.toString().trim(),false));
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
        CheckBox ckbOption;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the QuizOption at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.listPosition = position;

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.quiz_option_row, parent, false);

            holder.editOptionEntered = convertView.findViewById(R.id.editOptionEntered);
            // The backgrounds are set only when the row is created; a recycled row keeps them.
            holder.editOptionEntered.setBackground(App.getContext().getResources().getDrawable(R.drawable.edittext_grey_line));
            holder.editOptionEntered.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

            holder.txtOptionsID = (TextView) convertView.findViewById(R.id.txtOptionsID);
            holder.txtOptionsID.setBackground(App.getContext().getResources().getDrawable(R.drawable.white_circle));
            holder.imgCancelOption = (ImageView) convertView.findViewById(R.id.imgCancelOption);
            holder.imgCancelOption.setBackground(App.getContext().getResources().getDrawable(R.drawable.ic_close_black_24dp));
            holder.ckbOption = (CheckBox) convertView.findViewById(R.id.ckbOption);

            holder.editOptionEntered.addTextChangedListener(this);

            convertView.setTag(holder);
            convertView.setTag(R.id.editOptionEntered,holder.editOptionEntered );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.editOptionEntered.setHint("Option "+String.valueOf(position +1));


        // The cancel icon appears only on the last row, and only when there are at least three
        // options.
        if(position > 1 && position == options.size()-1)
        {
            holder.imgCancelOption.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgCancelOption.setVisibility(View.GONE);
        }

        holder.txtOptionsID.setText(""+ (position + 1));
        // The mark is read at bind time, so after a tick or untick the circle shows the new state
        // only when the row is bound again.
        if(!options.get(position).isCorrect())
        {
            holder.txtOptionsID.setTextColor(Color.parseColor("#000000"));
            holder.txtOptionsID.setBackgroundResource(R.drawable.white_circle);
        }
        else
        {
            holder.txtOptionsID.setTextColor(Color.parseColor("#ffffff"));
            holder.txtOptionsID.setBackgroundResource(R.drawable.green_circle);
        }


        // A reused row shows this option's own text and mark; the watcher and the box's listener
        // are off meanwhile, so neither takes them for a change by the user.
        holder.editOptionEntered.removeTextChangedListener(this);
        holder.editOptionEntered.setText(options.get(position).getOption());
        holder.editOptionEntered.addTextChangedListener(this);
        holder.ckbOption.setOnCheckedChangeListener(null);
        // Runs while the checkbox listener is null, so restoring the mark does not fire the
        // handler set below.
        holder.ckbOption.setChecked(options.get(position).isCorrect());

        holder.imgCancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With three options, cancelling row 3 gives index 2; the remove leaves size 2,
                // and since 2 < 2 is false, no second remove happens.
                lastClickedPosition = Integer.parseInt(holder.txtOptionsID.getText().toString())-1;
                options.remove(lastClickedPosition) ;
                // The watcher sees blank text here and leaves the list as it is.
                holder.editOptionEntered.setText("");
                if(lastClickedPosition < options.size())
                {
                    options.remove(lastClickedPosition);
                }
                notifyDataSetChanged();
            }
        });

        holder.ckbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // An option with no text cannot be marked correct; the tick is undone and a
                // message is shown.
                if(holder.editOptionEntered.getText().toString().trim().equalsIgnoreCase(""))
                {
                    holder.ckbOption.setChecked(false);
                    Toast.makeText(context, App.getContext().getResources().getString(R.string.please_add_your_option_text_first), Toast.LENGTH_LONG).show();
                }
                else {
                    lastClickedPosition = Integer.parseInt(holder.txtOptionsID.getText().toString())-1;
                    if(options.size()> lastClickedPosition )
                    {
                        // Changes the QuizOption object in place; no redraw is triggered here.
                        if(isChecked)
                            options.get(lastClickedPosition).setCorrect(true);
                        else
                            options.get(lastClickedPosition).setCorrect(false);
                    }
                }
            }
        });

        // Replaced on every bind, so the label it reads belongs to the row's current position.
        holder.editOptionEntered.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if(hasFocus)
                {
                    lastClickedPosition = Integer.parseInt(holder.txtOptionsID.getText().toString())-1;
                }

            }
        });

        if(options.get(position).shouldRequestFocus())
        {
            // The flag is cleared before focus is requested, so later binds of this row do not
            // take focus again.
            options.get(position).setShouldRequestFocus(false);
            holder.editOptionEntered.requestFocus();
        }

        return convertView;
    }

}
