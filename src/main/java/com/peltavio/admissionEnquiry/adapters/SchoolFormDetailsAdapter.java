/*
 * Shows one row per form element of an admission enquiry page and keeps whatever the user enters
 * in that element's own value, which getUserInputData later copies into a request.
 * onBindViewHolder first removes the previous bind's text watchers, then showViews picks and fills
 * the widgets for the element type from the stored value, and then fresh listeners write edits
 * back into the same PageElement. Picked dates, checkbox ticks and uploaded file paths arrive
 * through setDate, onItemClicked and setImagedata. setDate and setImagedata call notifyItemChanged
 * so the row is redrawn from the stored value. The pageElements list given to the constructor is
 * held by reference and its elements are changed in place.
 */
package com.peltavio.admissionEnquiry.adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.fragments.SchoolFormDetailsFragment;
import com.peltavio.admissionEnquiry.listeners.CheckboxListener;
import com.peltavio.admissionEnquiry.models.request.core.FormData;
import com.peltavio.admissionEnquiry.models.request.wrapper.UserInputRequest;
import com.peltavio.admissionEnquiry.models.response.core.ElementOption;
import com.peltavio.admissionEnquiry.models.response.core.PageElement;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NonScrollRecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the CheckboxListener handed to each checkbox row's nested adapter, so ticks reach
 * onItemClicked together with the row position.
 */
public class SchoolFormDetailsAdapter extends RecyclerView.Adapter<SchoolFormDetailsAdapter.ViewHolder> implements CheckboxListener {

    private Context context;
    /**
     * Elements in display order; each element's value is where that row's input lives, read back
     * by showViews on every rebind and by getUserInputData.
     */
    private ArrayList<PageElement> pageElements;
    private LayoutInflater layoutInflater;
    private int enquiryId;
    private String formId;
    private int academicYearId;
    private UserInputRequest userInputRequest;
    private SchoolFormDetailsFragment fragment;
    /**
     * Keeps the last picked date across all date rows, so the next picker opens on it rather than
     * on today; it starts at the current time.
     */
    private Calendar myCalendar;
    /**
     * Row whose date field was tapped last; setDate writes into this element, so it must be set
     * before the picker is shown.
     */
    private int selectedPosition;
    private int schoolId;
    /**
     * Index-aligned with pageElements: entry i always describes element i.
     */
    List<FormData> formDataList;
    FormData formData;

    public SchoolFormDetailsAdapter(Context context, ArrayList<PageElement> pageElements, int enquiryId,
                                    String formId, int schoolId, SchoolFormDetailsFragment fragment,
                                    int academicYearId) {

        this.context = context;
        this.pageElements = pageElements;
        this.enquiryId = enquiryId;
        this.formId = formId;
        this.fragment = fragment;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;

        // Filled with one placeholder per element so getUserInputData can replace entries with
        // set(i, ...); with no entries there, set would throw IndexOutOfBoundsException.
        formDataList = new ArrayList<>();
        for (int i = 0; i < pageElements.size(); i++)
            formDataList.add(i, new FormData(0, "", "", "", ""));

        myCalendar = Calendar.getInstance();

        // One listener is shared by every date row; it learns which row to update only through
        // selectedPosition.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only year, month and day are replaced, so the time of day stays as it was;
                // monthOfYear is zero-based like Calendar.MONTH and is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

                String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                String date = simpleDateFormat.format(myCalendar.getTime());

                Date currentDate = new Date();
                Date selectedDate = new Date();

                try {
                    currentDate = simpleDateFormat.parse(formattedDate);
                    selectedDate = simpleDateFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // setDate formats myCalendar, so the three set calls above must come before it.
                setDate();
            }
        };
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a fresh request on every call, filled with the ids given to the constructor and the
     * adapter's formDataList, which first takes what the user entered for each element.
     */
    public UserInputRequest getUserInputData() {

        // Snapshots every element's current value in pageElements order. A dropdown or radio
        // element only gets its default first-option id once its row has been bound, so a row
        // never shown keeps its original value. Integer.parseInt throws NumberFormatException if
        // any element id is not a plain integer, and the whole call fails.
        for (int i = 0; i < pageElements.size(); i++)
            formDataList.set(i, new FormData(Integer.parseInt(pageElements.get(i).getId()), pageElements.get(i).getValue(),
                    pageElements.get(i).getType(), pageElements.get(i).getTitle(), pageElements.get(i).getPlaceholder()));
        userInputRequest = new UserInputRequest();

        userInputRequest.setEnquiryId(enquiryId);
        userInputRequest.setSchoolId(schoolId); //school Id
        userInputRequest.setFormId(formId);
        userInputRequest.setAcademicYearId(academicYearId);
        userInputRequest.setFormDataList(formDataList);

        return userInputRequest;
    }

    /**
     * Stores the picked date as yyyy-MM-dd, e.g. zero-based month 2 and day 5 become "YYYY-03-05",
     * in the element at selectedPosition; Locale.US keeps the digits and form the same whatever
     * the device locale.
     */
    private void setDate() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat formatOld = new SimpleDateFormat(myFormat, Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.US);

        pageElements.get(selectedPosition).setValue(formatOld.format(myCalendar.getTime()));
        // dateTextView is only filled in showViews, so without this redraw the row would keep
        // showing the old text.
        notifyItemChanged(selectedPosition);

    }

    /**
     * Assigned once in the constructor and passed to every DatePickerDialog this adapter opens.
     */
    private DatePickerDialog.OnDateSetListener date;

    /**
     * Rebuilds the element's comma-separated list of checked option ids. options indexes
     * getElementOptions and position indexes pageElements. With value "3,5", checking option id
     * "7" gives "3,5,7", and unchecking "5" then gives "3,7". Checking an id already present adds
     * it a second time.
     */
    @Override
    public void onItemClicked(boolean isChecked, int options, int position) {

        List<String> listOfCheckedValues = new ArrayList<>();
        if (isChecked) {
            if (AppUtils.stringNotEmpty(pageElements.get(position).getValue())) {
                listOfCheckedValues.addAll(
                        Arrays.asList(pageElements.get(position).getValue().split("\\,")));
                listOfCheckedValues.add(pageElements.get(position).getElementOptions().get(options).getId());
            } else {
                listOfCheckedValues.add(pageElements.get(position).getElementOptions().get(options).getId());
            }
        } else {
            // The value must be non-null here. An empty value splits into one empty string, which
            // the join below turns back into an empty value.
            listOfCheckedValues.addAll(
                    Arrays.asList(pageElements.get(position).getValue().split("\\,")));
            // List.remove(Object) drops only the first equal string; if the id is absent the list
            // is left as it was.
            listOfCheckedValues.remove(pageElements.get(position).getElementOptions().get(options).getId());

        }

        // Each id is followed by a comma, e.g. [3, 7] becomes "3,7," before the trim below.
        String tempValue = "";

        for (String value : listOfCheckedValues)
            tempValue += value + ",";

        // drop the trailing comma; nothing to drop once every option is unchecked
        if (!tempValue.isEmpty())
            tempValue = tempValue.substring(0, tempValue.length() - 1);

        // The row is not redrawn here; the joined value is read later by showViews or
        // getUserInputData.
        pageElements.get(position).setValue(tempValue);

    }

    /**
     * click callback for upload photo and file.
     */
    public interface onImageUploadClickListener {
        void onImageUploadClicked(int position, String type, SchoolFormDetailsAdapter schoolFormsAdapter);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout holding the widgets for all element types; showViews
        // hides all but the ones the type needs.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.admission_school_form_details_listitem, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both branches are needed because a recycled holder may still show the marker from
        // another row.
        if (pageElements.get(position).isMandatory())
            holder.ivMandatory.setVisibility(View.VISIBLE);
        else
            holder.ivMandatory.setVisibility(View.GONE);

        // Old watchers are removed before showViews calls setText. Otherwise that setText would
        // fire the previous bind's watcher and write this row's text into the element that watcher
        // was bound to.
        if (holder.editTextView.getTag() instanceof TextWatcher)
            holder.editTextView.removeTextChangedListener((TextWatcher) holder.editTextView.getTag());
        if (holder.etParagraph.getTag() instanceof TextWatcher)
            holder.etParagraph.removeTextChangedListener((TextWatcher) holder.etParagraph.getTag());

        showViews(pageElements.get(position), holder, position);

        // A new watcher is added on every bind, and the one from the previous bind is removed
        // first. Each watcher captures the position from its own bind, so a recycled row's
        // EditText holds only the watcher for its current position.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // trim means leading and trailing spaces are never stored, though the field still
                // shows them.
                pageElements.get(position).setValue(editable.toString().trim());
            }
        };
        holder.editTextView.addTextChangedListener(textWatcher);
        holder.editTextView.setTag(textWatcher);

        TextWatcher paragraphWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pageElements.get(position).setValue(editable.toString().trim());

            }
        };
        holder.etParagraph.addTextChangedListener(paragraphWatcher);
        holder.etParagraph.setTag(paragraphWatcher);

        // Replaced on every bind, so a recycled spinner writes only to its current row. index maps
        // straight onto getElementOptions because showViews filled the items from those options in
        // the same order.
        holder.spinnerView.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int index, long id, String item) {
                if (index != 0)
                    pageElements.get(position).setValue("" + pageElements.get(position).getElementOptions().get(index).getId());
                    else
                    pageElements.get(position).setValue("" + pageElements.get(position).getElementOptions().get(index).getId());


            }
        });

        holder.btnChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only visible on "file" and "photo" rows; the position sent is the
                // pageElements index that setImagedata takes.
                fragment.onImageUploadClicked(position, pageElements.get(position).getType(), SchoolFormDetailsAdapter.this);
            }
        });



        holder.dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the dialog opens because the shared listener finds the row only
                // through this field.
                selectedPosition =position ;
                // The dialog opens on myCalendar, that is the last picked date, or the current
                // date before any pick.
                new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return pageElements.size();
    }

    /**
     * Each case sets the visibility of every widget group, because a recycled holder may still
     * show another type's widgets. A type matching no case leaves the visibility from the last
     * bind. A null type throws NullPointerException from the string switch.
     */
    private void showViews(PageElement pageElement, ViewHolder holder, int position) {

        switch (pageElement.getType()) {

            case "file":
                holder.editTextView.setVisibility(View.GONE);
                holder.etParagraph.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.VISIBLE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.inputLayoutEditText.setVisibility(View.GONE);
                // Button and empty-state texts are set on every bind because the same holder also
                // serves "photo" rows with other strings.
                holder.btnChoosePhoto.setText(App.getContext().getResources().getString(R.string.choose_a_file));
                holder.tvAttachment.setText(App.getContext().getResources().getString(R.string.no_file_selected));
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());

                // A value containing ".jpg" anywhere is loaded as an image with Picasso. Any other
                // value shows only the part after the last "/", e.g. "docs/form.pdf" gives
                // "form.pdf". A value with no "/" is shown whole, since lastIndexOf returns -1.
                if(pageElements.get(position).getValue()!=null && !pageElements.get(position).getValue().equals("")){
                    if(pageElements.get(position).getValue().contains(".jpg")){
                        holder.imgUploadedImage.setVisibility(View.VISIBLE);
                        holder.tvAttachment.setVisibility(View.GONE);
                        Picasso.get().load(pageElements.get(position).getValue())
                                .into(holder.imgUploadedImage);
                    }else {
                        holder.imgUploadedImage.setVisibility(View.GONE);
                        holder.tvAttachment.setVisibility(View.VISIBLE);
                        String lastWord = pageElements.get(position).getValue().substring(pageElements.get(position).getValue().lastIndexOf("/")+1);
                        holder.tvAttachment.setText(lastWord);
                    }
                } else {
                    // Hidden again because a recycled holder may still show the previous row's
                    // picture.
                    holder.imgUploadedImage.setVisibility(View.GONE);
                    holder.tvAttachment.setVisibility(View.VISIBLE);
                }

                break;
            // Same handling as "file"; only the button and empty-state strings differ.
            case "photo":
                holder.editTextView.setVisibility(View.GONE);
                holder.etParagraph.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.VISIBLE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.inputLayoutEditText.setVisibility(View.GONE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.btnChoosePhoto.setText(App.getContext().getResources().getString(R.string.choose_a_photo));
                holder.tvAttachment.setText(App.getContext().getResources().getString(R.string.no_photo_selected));
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());


                if(pageElements.get(position).getValue()!=null && !pageElements.get(position).getValue().equals("")){
                    if(pageElements.get(position).getValue().contains(".jpg")){
                        holder.imgUploadedImage.setVisibility(View.VISIBLE);
                        holder.tvAttachment.setVisibility(View.GONE);
                        Picasso.get().load(pageElements.get(position).getValue())
                                .into(holder.imgUploadedImage);
                    }else {
                        holder.imgUploadedImage.setVisibility(View.GONE);
                        holder.tvAttachment.setVisibility(View.VISIBLE);
                        String lastWord = pageElements.get(position).getValue().substring(pageElements.get(position).getValue().lastIndexOf("/")+1);
                        holder.tvAttachment.setText(lastWord);
                    }
                } else {
                    holder.imgUploadedImage.setVisibility(View.GONE);
                    holder.tvAttachment.setVisibility(View.VISIBLE);
                }
                break;
            case "date":
                holder.etParagraph.setVisibility(View.GONE);
                holder.editTextView.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.VISIBLE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.inputLayoutEditText.setVisibility(View.GONE);
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());

                // The stored text is shown as is, so a value from setDate appears in its
                // yyyy-MM-dd form.
                if (AppUtils.stringNotEmpty(pageElements.get(position).getValue())) {
                    holder.dateTextView.setText(pageElements.get(position).getValue());

                } else {
                    // Cleared first so a recycled row's old date does not cover the hint.
                    holder.dateTextView.setText("");
                    holder.dateTextView.setHint(pageElements.get(position).getPlaceholder());

                }

                break;
            case "paragraph":
                holder.etParagraph.setVisibility(View.VISIBLE);
                holder.editTextView.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.inputLayoutEditText.setVisibility(View.GONE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());
                if (AppUtils.stringNotEmpty(pageElements.get(position).getValue())) {
                    // A saved paragraph is shown as text; this bind's watcher is added after
                    // showViews, so no watcher runs during binding.
                    holder.etParagraph.setText(pageElements.get(position).getValue());
                } else {
                    // Clearing the text is needed for the hint to show on a recycled row that held
                    // another paragraph.
                    holder.etParagraph.setText("");
                    holder.etParagraph.setHint(pageElements.get(position).getPlaceholder());

                }



                break;
            case "dropdown":
            case "radio":
                holder.editTextView.setVisibility(View.GONE);
                holder.etParagraph.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.VISIBLE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.inputLayoutEditText.setVisibility(View.GONE);
                holder.tvPlaceHolder.setText( pageElements.get(position).getTitle());

                List<String> courses = new ArrayList<>();
                if (pageElements.get(position).getElementOptions() != null) {

                    // An empty value is replaced by the first option's id during binding, so an
                    // untouched dropdown still holds a choice. This needs at least one option, or
                    // get(0) throws IndexOutOfBoundsException.
                    if (pageElements.get(position).getValue() == null || pageElements.get(position).getValue().equals(""))
                        pageElements.get(position).setValue(pageElements.get(position).getElementOptions().get(0).getId());

                    // Stays 0 when the stored id matches no option. For example, value "12" with
                    // option ids "10" and "12" selects index 1.
                    int selectingIndex = 0;
                    for (int i = 0; i < pageElements.get(position).getElementOptions().size(); i++) {
                        ElementOption data = pageElements.get(position).getElementOptions().get(i);

                        if (AppUtils.stringNotEmpty(pageElements.get(position).getValue()) && pageElements.get(position).getValue().equals(pageElements.get(position).getElementOptions().get(i).getId()))
                            selectingIndex = i;

                        courses.add(data.getName());
                    }

                    holder.spinnerView.setItems(courses);
                    holder.spinnerView.setSelectedIndex(selectingIndex);

                }
                break;
            case "checkbox":
                holder.etParagraph.setVisibility(View.GONE);
                holder.editTextView.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.llCheckBox.setVisibility(View.VISIBLE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.inputLayoutEditText.setVisibility(View.GONE);
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());

                // A new layout manager and a new nested adapter are made on every bind, so the
                // nested list always shows this row's options.
                LinearLayoutManager rvLinearLayoutManager = new LinearLayoutManager(context);
                holder.nrvCheckBox.setLayoutManager(rvLinearLayoutManager);
                holder.nrvCheckBox.setItemAnimator(new DefaultItemAnimator());
                // Receives this adapter as its CheckboxListener and the row position, the same
                // position onItemClicked uses to index pageElements.
                AdmissionDetailCheckboxAdapter wrapperAdapter = new AdmissionDetailCheckboxAdapter(
                        context,
                        pageElements.get(position).getElementOptions(),
                        SchoolFormDetailsAdapter.this,
                        position
                );
                holder.nrvCheckBox.setAdapter(wrapperAdapter);
                break;
            case "number":
                holder.editTextView.setVisibility(View.VISIBLE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.etParagraph.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.inputLayoutEditText.setVisibility(View.VISIBLE);
                // The input type is set on every bind because the same EditText also serves "text"
                // rows, which use a different type.
                holder.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                holder.inputLayoutEditText.setHint(pageElements.get(position).getPlaceholder());
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());
                // A stored value is restored on rebind; clearing otherwise keeps a recycled row
                // from showing another element's text.
                if (AppUtils.stringNotEmpty(pageElements.get(position).getValue())) {
                    holder.editTextView.setText(pageElements.get(position).getValue());

                } else {
                    holder.editTextView.setText("");
                }
                break;
            case "text":
                holder.editTextView.setVisibility(View.VISIBLE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.dateTextView.setVisibility(View.GONE);
                holder.etParagraph.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.llCheckBox.setVisibility(View.GONE);
                holder.inputLayoutEditText.setVisibility(View.VISIBLE);
                // Switches the shared EditText back to text input in case it last served a
                // "number" row.
                holder.editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                holder.tvPlaceHolder.setVisibility(View.VISIBLE);
                holder.tvPlaceHolder.setText(pageElements.get(position).getTitle());

                holder.inputLayoutEditText.setHint(pageElements.get(position).getPlaceholder());
                if (AppUtils.stringNotEmpty(pageElements.get(position).getValue())) {
                    holder.editTextView.setText(pageElements.get(position).getValue());

                } else {
                    holder.editTextView.setText("");
                }
                break;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds every widget any element type can use; each is looked up once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextInputLayout inputLayoutEditText;
        private EditText editTextView;
        private MaterialSpinner spinnerView;
        private TextView tvAttachment;
        private Button btnChoosePhoto;
        private ImageView imgUploadedImage;
        private RelativeLayout llImageUpload;
        private EditText etParagraph;
        private TextView dateTextView;
        private NonScrollRecyclerView nrvCheckBox;
        private LinearLayout llCheckBox;
        private ImageView ivMandatory;
        private TextView tvPlaceHolder;

        public ViewHolder(View view) {
            super(view);

            editTextView = view.findViewById(R.id.editTextView);
            spinnerView = view.findViewById(R.id.spinnerView);
            inputLayoutEditText = view.findViewById(R.id.inputLayoutEditText);
            tvAttachment = view.findViewById(R.id.tvAttachment);
            btnChoosePhoto = view.findViewById(R.id.btnChoosePhoto);
            llImageUpload = view.findViewById(R.id.llImageUpload);
            imgUploadedImage = view.findViewById(R.id.imgUploadedImage);
            ivMandatory = view.findViewById(R.id.ivMandatory);
            etParagraph = view.findViewById(R.id.etParagraph);
            dateTextView = view.findViewById(R.id.dateTextView);
            llCheckBox = view.findViewById(R.id.llCheckBox);
            tvPlaceHolder = view.findViewById(R.id.tvPlaceHolder);
            nrvCheckBox = view.findViewById(R.id.nrvCheckBox);
        }
    }

    /**
     * Stores the path or URL and redraws the row. showViews then shows an image preview or the
     * file name, depending on whether the value contains ".jpg".
     */
    public void setImagedata(int position, String filePath) {
        pageElements.get(position).setValue(filePath);
        notifyItemChanged(position);
    }
}
