/*
 * Renders a ListView row for each SchoolForm, where the input shown depends on the type of the
 * first element on the form's first page: a text or number field, a dropdown, or an upload area
 * for a photo or file. Entered values live in listOfUserEnteredData, one slot per form index,
 * seeded in the constructor. Dropdown choices replace a slot, and photo and file rows read their
 * slot back to show either a loaded image or a file name. Upload buttons hand the row position to
 * the fragment, and checkForEmptyFields reads the per-row flags kept in hasUserEnteredDataList.
 */
package com.peltavio.admissionEnquiry.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.fragments.EnterUserDetailsFragment;
import com.peltavio.admissionEnquiry.models.request.core.UserDetailsData;
import com.peltavio.admissionEnquiry.models.request.wrapper.SubmitUserDetailsRequest;
import com.peltavio.admissionEnquiry.models.response.core.PageElement;
import com.peltavio.admissionEnquiry.models.response.core.SchoolForm;

import java.util.ArrayList;
import java.util.List;

public class EnterUserDetailsAdapter extends BaseAdapter {
    private ArrayList<SchoolForm> schoolForms;
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Indexed by row position. The constructor fills exactly one entry per form, so set(position,
     * …) in the spinner listener stays in range.
     */
    private List<UserDetailsData> listOfUserEnteredData = new ArrayList<>();
    private List<Boolean> hasUserEnteredDataList;//a flag for showing error message when mandatory fields are not filled.
    private int enquiryId;
    private int schoolId;
    private int academicYearId;
    private EnterUserDetailsFragment fragment;
    /**
     * Shared by all rows: set to the form of whichever row was bound last, and read again when the
     * listeners below fire.
     */
    private SchoolForm currentSchoolForm;

    /**
     * Callback taking a row position and a string; the upload button below calls a method of this
     * shape on the fragment.
     */
    public interface onImageUploadClickListener {
        void onImageUploadClicked(int position, String schoolFormPageElementId);
    }

    public EnterUserDetailsAdapter(Context context, ArrayList<SchoolForm> schoolForms,
                                   int enquiryId, int schoolId,
                                   EnterUserDetailsFragment fragment) {
        this.context = context;
        this.schoolForms = schoolForms;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hasUserEnteredDataList = new ArrayList<>();
        this.enquiryId = enquiryId;
        this.schoolId = schoolId;
        this.fragment = fragment;

        // Seeds each slot as UserDetailsData(0, "", i+1, i+2), in the id, value, type, title order
        // the spinner listener uses, with an empty value that the photo and file branches show as
        // nothing selected. Each form also gets one flag, false only for a mandatory element that
        // is not a text or number field.
        for (int i = 0; i < schoolForms.size(); i++) {
            listOfUserEnteredData.add(i, new UserDetailsData(0,
                    "",
                    (i + 1) + "",
                    (i + 2) + ""));
            PageElement element = schoolForms.get(i).getPages().get(0).getPageElements().get(0);
            hasUserEnteredDataList.add(!element.isMandatory()
                    || "text".equals(element.getType()) || "number".equals(element.getType()));
        }
    }

    @Override
    public int getCount() {
        return schoolForms.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    public SubmitUserDetailsRequest getUserEnteredData() {

        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every getView overwrites this field, and the button listener reads it only when it
        // fires, so it acts on the form of the last row bound at that moment.
        currentSchoolForm = schoolForms.get(position);
        ViewHolder holder;

        // Views and the TextWatcher are created only for a fresh row; a recycled convertView
        // reuses its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.admission_enter_details_listitem, parent, false);

            holder.editTextView = convertView.findViewById(R.id.editTextView);
            holder.spinnerView = convertView.findViewById(R.id.spinnerView);
            holder.inputLayoutEditText = convertView.findViewById(R.id.inputLayoutEditText);
            holder.tvAttachment = convertView.findViewById(R.id.tvAttachment);
            holder.btnChoosePhoto = convertView.findViewById(R.id.btnChoosePhoto);
            holder.llImageUpload = convertView.findViewById(R.id.llImageUpload);
            holder.imgUploadedImage = convertView.findViewById(R.id.imgUploadedImage);

            holder.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    currentSchoolForm.getPages().get(0).getPageElements().get(0).isMandatory();
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These resource strings are joined with the element's placeholder to build the upload
        // button and attachment labels; the button text is choose + " " + placeholder, padded with
        // two spaces on each side.
        String choose = App.getContext().getResources().getString(R.string.choose);
        String no = App.getContext().getResources().getString(R.string.no);
        String selected = App.getContext().getResources().getString(R.string.selected);

        // Only the first element of the first page is shown for each form. A type other than these
        // five strings matches no case and leaves the row's views as they were, so a recycled row
        // keeps its previous layout.
        switch (currentSchoolForm.getPages().get(0).getPageElements().get(0).getType()) {
            case "text":
                holder.editTextView.setVisibility(View.VISIBLE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                holder.inputLayoutEditText.setHint(currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder());
                break;
            case "number":
                holder.editTextView.setVisibility(View.VISIBLE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.GONE);
                holder.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                holder.inputLayoutEditText.setHint(currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder());
                break;
            case "photo":
                holder.editTextView.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.VISIBLE);
                holder.btnChoosePhoto.setText("  " + choose + " " + currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder() + "  ");
                holder.tvAttachment.setText(no + " " + currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder() + " " + selected);
                holder.imgUploadedImage.setVisibility(View.GONE);
                holder.tvAttachment.setVisibility(View.VISIBLE);

                // The stored value is shown only when it is non-null and non-empty; otherwise the
                // "none selected" text set above stays.
                if (listOfUserEnteredData.get(position).getValue() != null) {
                    if (!listOfUserEnteredData.get(position).getValue().equals("")) {

                        // A value containing .jpg is loaded into the image view by Picasso. Any
                        // other value is shown as the text after its last slash, so
                        // "docs/form.pdf" shows "form.pdf", and a value with no slash (lastIndexOf
                        // is -1) is shown whole.
                        if (listOfUserEnteredData.get(position).getValue().contains(".jpg")) {
                            holder.imgUploadedImage.setVisibility(View.VISIBLE);
                            holder.tvAttachment.setVisibility(View.GONE);
                            Picasso.get().load(listOfUserEnteredData.get(position).getValue()).into(holder.imgUploadedImage);
                        } else {
                            holder.imgUploadedImage.setVisibility(View.GONE);
                            holder.tvAttachment.setVisibility(View.VISIBLE);
                            holder.tvAttachment.setText(listOfUserEnteredData.get(position).getValue()
                                    .substring(listOfUserEnteredData.get(position).getValue().lastIndexOf("/") + 1));
                        }
                        if (currentSchoolForm.getPages().get(0).getPageElements().get(0).isMandatory()) {
                            // Replaces this row's flag; the constructor seeds one flag per form.
                            hasUserEnteredDataList.set(position, true);
                        } else {
                            hasUserEnteredDataList.set(position, true);
                        }

                    }
                }

                break;
            case "dropdown":
                holder.editTextView.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.VISIBLE);
                holder.llImageUpload.setVisibility(View.GONE);
                List<String> tempElementOptionNames = new ArrayList<>();
                // With null options, the spinner's items are left unset for this bind.
                if (currentSchoolForm.getPages().get(0).getPageElements().get(0).getElementOptions() != null) {
                    for (int j = 0; j < currentSchoolForm.getPages().get(0).getPageElements().get(0).getElementOptions().size(); j++) {
                        tempElementOptionNames.add(currentSchoolForm.getPages().get(0).getPageElements().get(0).
                                getElementOptions().get(j).getName());
                    }
                    // Putting the placeholder at index 0 shifts every option up by one, so spinner
                    // index j+1 means option j; the listener below undoes this with position1 - 1.
                    tempElementOptionNames.add(0, currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder());
                    holder.spinnerView.setItems(tempElementOptionNames);
                }
                break;
            case "file":
                holder.editTextView.setVisibility(View.GONE);
                holder.spinnerView.setVisibility(View.GONE);
                holder.llImageUpload.setVisibility(View.VISIBLE);
                holder.btnChoosePhoto.setText("  " + choose + " " + currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder() + "  ");
                holder.tvAttachment.setText("No " + currentSchoolForm.getPages().get(0).getPageElements().get(0).getPlaceholder() + " " + selected);
                holder.imgUploadedImage.setVisibility(View.GONE);
                holder.tvAttachment.setVisibility(View.VISIBLE);

                if (listOfUserEnteredData.get(position).getValue() != null) {

                    if (!listOfUserEnteredData.get(position).getValue().equals("")) {
                        hasUserEnteredDataList.set(position, true);
                        if (listOfUserEnteredData.get(position).getValue().contains(".jpg")) {
                            holder.imgUploadedImage.setVisibility(View.VISIBLE);
                            holder.tvAttachment.setVisibility(View.GONE);
                            Picasso.get().load(listOfUserEnteredData.get(position).getValue()).into(holder.imgUploadedImage);
                        } else {
                            holder.imgUploadedImage.setVisibility(View.GONE);
                            holder.tvAttachment.setVisibility(View.VISIBLE);
                            holder.tvAttachment.setText(listOfUserEnteredData.get(position).getValue()
                                    .substring(listOfUserEnteredData.get(position).getValue().lastIndexOf("/") + 1));

                        }

                    }
                }
                break;
        }


        // position is the ListView row captured from getView, while position1 is the spinner
        // index, which includes the placeholder at 0.
        holder.spinnerView.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position1, long id, Object item) {
                ArrayList<PageElement> pageElements = schoolForms.get(position).getPages().get(0).getPageElements();

                if (position1 != 0) {
                    // For example, spinner index 2 stores the id of option 1 as the value, keyed
                    // by the element id parsed as int; a non-numeric id throws
                    // NumberFormatException.
                    listOfUserEnteredData.set(position, new UserDetailsData(
                            Integer.parseInt(pageElements.get(0).getId()),
                            pageElements.get(0).getElementOptions().get(position1 - 1).getId() + "",
                            pageElements.get(0).getType(),
                            pageElements.get(0).getTitle()
                    ));
                    hasUserEnteredDataList.set(position, true);
                } else {
                    // Choosing the placeholder row stores an empty value, keyed by the form's id
                    // instead of the element's id.
                    listOfUserEnteredData.set(position, new UserDetailsData(
                            Integer.parseInt(schoolForms.get(position).getId()),
                            "",
                            pageElements.get(0).getType(),
                            pageElements.get(0).getTitle()
                    ));
                    hasUserEnteredDataList.set(position, !pageElements.get(0).isMandatory());
                }
            }
        });


        holder.btnChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position and the element's placeholder text to the fragment's
                // onImageUploadClicked.
                fragment.onImageUploadClicked(position, currentSchoolForm.getPages().get(0)
                        .getPageElements().get(0).getPlaceholder());
            }
        });


        return convertView;

    }


    public void setImagedata(int position, String imagedata) {
        hasUserEnteredDataList.set(position, true);
    }

    private class ViewHolder {
        private EditText editTextView;
        private MaterialSpinner spinnerView;
        private TextInputLayout inputLayoutEditText;
        private TextView tvAttachment;
        private Button btnChoosePhoto;
        private RelativeLayout llImageUpload;
        private ImageView imgUploadedImage;
    }

    /**
     * Returns false at the first form whose flag is false, and true only if every flag is true. It
     * reads one flag per form, and the constructor seeds hasUserEnteredDataList with one entry
     * per form.
     */
    public boolean checkForEmptyFields() {
        for (int i = 0; i < schoolForms.size(); i++) {
            if (!hasUserEnteredDataList.get(i)) {
                return false;
            }
        }
        return true;
    }

}
