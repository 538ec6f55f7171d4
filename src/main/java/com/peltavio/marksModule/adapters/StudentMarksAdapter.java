/*
 * Binds StudentMarksDetail records into rows with an editable marks field, and writes what is
 * typed back into the same list, so the caller's list ends up holding the entered marks. Each
 * StudentMarksViewHolder sets up its input handling once, in its constructor. A key listener and
 * an InputFilter shape single keystrokes, and a TextWatcher checks the whole text against
 * fullMarks. The watcher reverts to the last accepted value and stores that value for the row's
 * current adapter position. onBindViewHolder fills a recycled holder from the list, and its
 * setText call passes through the same filter and watcher. Taps on the profile image go to the
 * listener with the row position.
 */
package com.peltavio.marksModule.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.StudentMarksDetail;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ExtendedEditText;

import java.util.List;
import java.util.Objects;

public class StudentMarksAdapter extends RecyclerView.Adapter<StudentMarksAdapter.StudentMarksViewHolder> {
    /**
     * Changed in place: both onBindViewHolder and the text watcher call setMarksObtained on its
     * entries, using positions RecyclerView supplies.
     */
    private List<StudentMarksDetail> studentMarksDetailList;
    /**
     * Receives the row position on each profile image tap.
     */
    RecyclerViewStudentMarksAdapterListener listener;
    private Activity activity;
    /**
     * Maximum mark as text. It is parsed with Double.parseDouble on each non-negative edit and
     * shown after a slash in every row, so "50" displays as "/50".
     */
    String fullMarks;

    public StudentMarksAdapter(List<StudentMarksDetail> studentMarksDetailList,
                               RecyclerViewStudentMarksAdapterListener listener,
                               Activity activity,String fullMarks) {
        this.studentMarksDetailList = studentMarksDetailList;
        this.listener = listener;
        this.activity = activity;
        this.fullMarks = fullMarks;
    }
    @NonNull
    @Override
    public StudentMarksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marksheet__student_marks_item, parent, false);
        return new StudentMarksViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentMarksViewHolder viewHolder,
                                 int position) {
        final StudentMarksDetail studentMarksDetail = studentMarksDetailList.get(position);

        // When AppUtils.stringNotEmpty rejects the name, the placeholder is set without Glide.
        // Otherwise, a non-null URL that is only whitespace loads ic_user_id, and any other value,
        // null included, is handed to Glide with the placeholder shown meanwhile.
        if (AppUtils.stringNotEmpty(studentMarksDetail.getStudentName())) {
            try {
                if (studentMarksDetail.getProfilePicURL() != null &&
                        studentMarksDetail.getProfilePicURL().trim().length() == 0) {
                    Glide.with(viewHolder.ivProfileImage.getContext()).load(R.drawable.ic_user_id)
                            .placeholder(ContextCompat.getDrawable(activity,
                            R.drawable.profile_placeholder))
                            .into(viewHolder.ivProfileImage);
                } else {
                    Glide.with(viewHolder.ivProfileImage.getContext())
                            .load(studentMarksDetail.getProfilePicURL())
                            .placeholder(ContextCompat.getDrawable(activity,
                                    R.drawable.profile_placeholder))
                            .into(viewHolder.ivProfileImage);
                }
            } catch (Exception e) {
                // A failure starting the load is printed, and binding continues with the text
                // fields.
                e.printStackTrace();
            }
        } else {
                // Needed because holders are recycled; without it the image from an earlier row
                // could remain.
                viewHolder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);


        }
        viewHolder.tvStudentName.setText(studentMarksDetail.getStudentName());
        viewHolder.tvStudentRollNumber.setText(studentMarksDetail.getStudentRollNo());
            // TextView.setText treats null as empty, so a missing mark shows a blank field. This
            // call also runs through the holder's InputFilter and TextWatcher.
            viewHolder.etStudentMarks.setText(studentMarksDetail.getMarksObtained());
        viewHolder.tvFullMarks.setText("/"+fullMarks);
        // Stores back the trimmed text the field ended up with, so a null mark becomes "" and the
        // list matches what the watcher left on screen.
        studentMarksDetailList.get(position).setMarksObtained(viewHolder.etStudentMarks.getText().toString().trim());

        /**
         * Handles click events on user profile image
         */
        viewHolder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row was bound with.
                listener.onImageClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentMarksDetailList.size();
    }

    public interface RecyclerViewStudentMarksAdapterListener {
        void onImageClicked(int pos);
    }


    public class StudentMarksViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfileImage;
        private TextView tvStudentName;
        private TextView tvStudentRollNumber;
        /**
         * Typed as ExtendedEditText for clearTextChangedListeners, which is called once in the
         * constructor.
         */
        private ExtendedEditText etStudentMarks;
        private TextView tvFullMarks;



        /**
         * container containing student details
         */
        public StudentMarksViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = itemView.findViewById(R.id.tvStudentRollNumber);
            tvFullMarks = itemView.findViewById(R.id.tvFullMarks);
            etStudentMarks = itemView.findViewById(R.id.etStudentMarks);

            // Restrict key input to digits, "-" and "."
            etStudentMarks.setKeyListener(DigitsKeyListener.getInstance("0123456789-."));

            // Set an input filter to handle leading decimal point
            InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
                // Only the inserted chunk is checked, so a single typed "." or "-" is handled
                // here. Longer pasted or programmatic text such as "-5" or ".5" passes through
                // unchanged.
                String enteredText = source.toString();
                // The field is set to "-", which re-enters this filter as source "-" at index 0
                // into an empty field and is allowed. The cursor then moves after it, and the
                // original dot is dropped.
                if (enteredText.equals(".") && dstart == 0 && dest.length() == 0) {
                    // Replace "." with "-"
                    etStudentMarks.setText("-");
                    etStudentMarks.setSelection(Objects.requireNonNull(etStudentMarks.getText()).length());
                    return ""; // Return an empty string to remove "."
                } else if (enteredText.equals("-")) {
                    // Allow "-" only at the beginning
                    if (dstart == 0 && !dest.toString().contains("-")) {
                        return source;
                    } else {
                        return "";
                    }
                }
                // Null keeps the source exactly as typed.
                return null;
            };

            // setFilters replaces the whole filter array, so this is the only filter in effect on
            // the field.
            etStudentMarks.setFilters(new InputFilter[]{inputFilter});
            etStudentMarks.clearTextChangedListeners();

            etStudentMarks.addTextChangedListener(new TextWatcher() {
                // The last text the watcher accepted for the bound row. It is restored when new
                // text is above fullMarks or cannot be parsed.
                private String previousValidInput = "";
                // Adapter position that previousValidInput belongs to.
                private int boundPosition = RecyclerView.NO_POSITION;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Not needed
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Not needed
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Get the text from the EditText
                    String enteredStringValue = etStudentMarks.getText().toString().trim();
                    int position = getAdapterPosition();
                    // On the first change after the holder moves to another row,
                    // previousValidInput is reloaded from that row's stored marks, so a revert
                    // restores this student's value. For example, a holder that showed row 0 with
                    // "40" and is rebound to row 7 storing "12" starts from "12".
                    if (position != RecyclerView.NO_POSITION && position != boundPosition) {
                        boundPosition = position;
                        String storedMarks = studentMarksDetailList.get(position).getMarksObtained();
                        previousValidInput = storedMarks != null ? storedMarks.trim() : "";
                    }


                    // If the entered text is empty, clear previousValidInput and return
                    if (enteredStringValue.isEmpty()) {
                        previousValidInput = "";
                        return;
                    }
                    // Text starting with "-" is kept without parsing or a full-marks check, so "-"
                    // alone or "-3.5" is stored as typed.
                    if (enteredStringValue.startsWith("-")) {
                        // Allow negative values if they start with "-"
                        previousValidInput = enteredStringValue;

                    }else {
                        try {
                            // Parse the entered value and check if it is less than or equal to fullMarks
                            double enteredValue = Double.parseDouble(enteredStringValue);
                            // fullMarks is parsed on every edit. When it is not a number, the
                            // NumberFormatException path below reverts the edit as well.
                            double inputFullMarks = Double.parseDouble(fullMarks);
                            // With fullMarks "50", typing "5" then "5" gives "55", which is above
                            // 50, so the field goes back to "5". "50" itself is allowed because
                            // only values strictly greater are refused.
                            if (enteredValue > inputFullMarks) {
                                // The watcher removes itself before setText so the restore does
                                // not run afterTextChanged again, then re-adds itself. The cursor
                                // goes to the end of the restored text.
                                etStudentMarks.removeTextChangedListener(this);
                                etStudentMarks.setText(previousValidInput);
                                etStudentMarks.setSelection(previousValidInput.length());
                                etStudentMarks.addTextChangedListener(this);
                            } else {
                                previousValidInput = enteredStringValue;
                            }
                        } catch (NumberFormatException e) {
                            // Invalid input, revert to the previous valid input
                            etStudentMarks.removeTextChangedListener(this);
                            // For example, "5.5." fails to parse and is put back to "5.5", while
                            // "5." parses as 5.0 and is kept.
                            etStudentMarks.setText(previousValidInput);
                            etStudentMarks.setSelection(previousValidInput.length());
                            etStudentMarks.addTextChangedListener(this);
                        }
                    }
                    // getAdapterPosition() can be NO_POSITION (-1) during layout changes, so the
                    // write is skipped then.
                    if (position != RecyclerView.NO_POSITION) {
                        // After a revert, previousValidInput already holds the restored text, so
                        // the stored marks and the field agree.
                        studentMarksDetailList.get(position).setMarksObtained(previousValidInput);
                    }

                }
            });
        }


    }


}
