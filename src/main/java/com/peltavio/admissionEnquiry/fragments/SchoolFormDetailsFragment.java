/*
 * Shows a SchoolForm's pages in a ViewPager through AdmissionDetailsViewPagerAdapter, which
 * receives this fragment as both the upload-click listener and the page listener. The Next button
 * moves forward a page and submits on the last one, and onpageSwipe keeps its label in step. A
 * photo or file tap stores the element position and its page adapter in fields and opens the
 * picker. onActivityResult then uploads the chosen file on a background thread and writes the URL
 * back through the stored adapter. Submission checks mandatory elements page by page, builds a
 * UserInputRequest and, on success, opens LoginActivity with the returned credentials.
 */
package com.peltavio.admissionEnquiry.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.adapters.AdmissionDetailsViewPagerAdapter;
import com.peltavio.admissionEnquiry.adapters.SchoolFormDetailsAdapter;
import com.peltavio.admissionEnquiry.listeners.ViewPagerListener;
import com.peltavio.admissionEnquiry.models.request.core.FormData;
import com.peltavio.admissionEnquiry.models.request.wrapper.UserInputRequest;
import com.peltavio.admissionEnquiry.models.response.core.FormPage;
import com.peltavio.admissionEnquiry.models.response.core.PageElement;
import com.peltavio.admissionEnquiry.models.response.core.SchoolForm;
import com.peltavio.admissionEnquiry.models.response.wrapper.FormSubmittedResponse;
import com.peltavio.admissionEnquiry.restClient.AdmissionEnquiryRestClient;
import com.peltavio.login.LoginActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ImageCompressor;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One admission form ("SchoolForm" argument, for the enquiry "enquiryId"), a page at a time. Picked
 * photos and files go to Cloudinary and their URLs become the elements' values; the last page
 * submits the answers, and the login that the school makes for the enquiry follows.
 */
public class SchoolFormDetailsFragment extends Fragment implements SchoolFormDetailsAdapter.onImageUploadClickListener, ViewPagerListener {

    private ViewPager vpFormPages;
    private Button btnNext;
    private SchoolForm schoolForm;
    private int enquiryId;
    /**
     * Both are read only when an upload finishes, so at that moment they describe the most recent
     * tap.
     */
    private int selectedPosition;
    private SchoolFormDetailsAdapter selectedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admission_school_form_details, container, false);
        // Needs arguments holding SchoolForm and enquiryId, as SchoolFormsFragment supplies;
        // getInt gives 0 when enquiryId is absent.
        schoolForm = (SchoolForm) getArguments().getSerializable("SchoolForm");
        enquiryId = getArguments().getInt("enquiryId");
        vpFormPages = rootView.findViewById(R.id.vpFormPages);
        btnNext = rootView.findViewById(R.id.btnNext);
        // The pager adapter gets this same schoolForm and its pages, and submitUserEnteredData
        // reads element values from these objects, so entries must be stored on them to be sent.
        vpFormPages.setAdapter(new AdmissionDetailsViewPagerAdapter(getActivity(), schoolForm.getPages(), schoolForm, enquiryId, this, this));
        // ViewPager calls onPageSelected for swipes and for setCurrentItem alike, so both ways of
        // changing page update the button label.
        vpFormPages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onpageSwipe(position);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 pages the last index is 2: a tap on item 0 or 1 moves forward, and a tap
                // on item 2 submits.
                if (vpFormPages.getCurrentItem() < schoolForm.getPages().size() - 1) {
                    vpFormPages.setCurrentItem(vpFormPages.getCurrentItem() + 1);
                } else {
                    submitUserEnteredData();
                }
            }
        });
        // The page listener does not fire for the first page, so the label is set once here; with
        // a single page it reads Submit from the start.
        onpageSwipe(0);
        return rootView;
    }

    /** Called as pages are made and shown: the last page's button submits the form. */
    @Override
    public void onpageSwipe(int position) {
        // Reads getCurrentItem instead of position, so calls for pages built off screen still
        // leave the label matching the page in view.
        btnNext.setText(vpFormPages.getCurrentItem() == schoolForm.getPages().size() - 1 ? R.string.submit : R.string.next);
    }

    @Override
    public void onImageUploadClicked(int position, String type, SchoolFormDetailsAdapter schoolFormsAdapter) {
        // The picker returns no element context, so onActivityResult relies on these two fields.
        selectedPosition = position;
        selectedAdapter = schoolFormsAdapter;
        // Any type other than photo, compared case-insensitively, opens the document picker.
        if (type.equalsIgnoreCase("photo")) {
            FilePickerBuilder.getInstance().setActivityTheme(R.style.LibAppTheme).enableImagePicker(true)
                    .enableDocSupport(false).enableCameraSupport(false).enableVideoPicker(false).setMaxCount(1).pickPhoto(this);
        } else {
            FilePickerBuilder.getInstance().setActivityTheme(R.style.LibAppTheme).setMaxCount(1)
                    .sortDocumentsBy(SortingTypes.name).enableDocSupport(true).pickFile(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the element's value unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // 233: photo picker result, 234: document picker result
        if (requestCode == 233) {
            // Only the first selected path is used, in line with setMaxCount(1), and the path
            // returned by compressImage is the one uploaded.
            upload(new ImageCompressor(getActivity()).compressImage(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0)), ObjectUtils.emptyMap());
        } else if (requestCode == 234) {
            // Documents are uploaded uncompressed as Cloudinary raw resources, so they need not be
            // images.
            upload(data.getStringArrayListExtra("SELECTED_DOCS").get(0), ObjectUtils.asMap("resource_type", "raw"));
        }
    }

    /** Uploads the file off the main thread; its https URL becomes the value of the element that asked for it. */
    private void upload(String path, Map options) {
        // Captured before the thread starts, because getActivity can return null once the fragment
        // has left its activity.
        Activity activity = getActivity();
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.updating_file), activity, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // The upload blocks on the network, hence its own thread; an IOException or
                // runtime failure leaves url null.
                try {
                    url = new Cloudinary(AppUtils.getConfig()).uploader().upload(path, options).get("secure_url").toString();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                // A final copy for the UI-thread Runnable, which can capture only effectively
                // final locals.
                String uploaded = url;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the element keeps its old value and the dialog shows the
                        // problem text instead of the completion text.
                        if (uploaded != null) {
                            selectedAdapter.setImagedata(selectedPosition, uploaded);
                        }
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(uploaded != null
                                ? R.string.upload_complete : R.string.houston_we_have_a_problem), activity, uploaded != null);
                    }
                });
            }
        }).start();
    }

    /** Sends every element of every page; a mandatory element left empty shows its page instead. */
    private void submitUserEnteredData() {
        List<FormData> formDataList = new ArrayList<>();
        for (int page = 0; page < schoolForm.getPages().size(); page++) {
            FormPage formPage = schoolForm.getPages().get(page);
            for (PageElement element : formPage.getPageElements()) {
                // Checking stops at the first empty mandatory element in page order: with one on
                // the second page and one on the fourth, the pager shows the second page and
                // nothing is sent.
                if (element.isMandatory() && !AppUtils.stringNotEmpty(element.getValue())) {
                    vpFormPages.setCurrentItem(page);
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.mandatory_fields_cannot_be_left_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Element ids arrive as numeric text and are parsed here; empty optional elements
                // are sent as well, with their value as is.
                formDataList.add(new FormData(Integer.parseInt(element.getId()), element.getValue(), element.getType(), element.getTitle(), element.getPlaceholder()));
            }
        }
        UserInputRequest userInputRequest = new UserInputRequest();
        userInputRequest.setEnquiryId(enquiryId);
        // schoolId and academicYearId are parsed to int, while the form id stays text, to match
        // UserInputRequest's setters.
        userInputRequest.setSchoolId(Integer.parseInt(schoolForm.getSchoolId()));
        userInputRequest.setFormId(schoolForm.getId());
        userInputRequest.setAcademicYearId(Integer.parseInt(schoolForm.getAcademicYearId()));
        userInputRequest.setFormDataList(formDataList);
        Activity activity = getActivity();
        AppUtils.showLoadingIndicatorDialog(true, null, activity, false);
        AdmissionEnquiryRestClient.getInstance().getApiService().saveEnquiryFormRequest(userInputRequest).enqueue(new Callback<FormSubmittedResponse>() {
            @Override
            public void onResponse(Call<FormSubmittedResponse> call, Response<FormSubmittedResponse> response) {
                // Success needs an HTTP 2xx status, a body and isOk; anything else, including a
                // body with isOk false, shows the generic problem message.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    // The school's login for the enquiry; the password comes Base64 encoded.
                    AppUtils.showLoadingIndicatorDialog(false, null, activity, true);
                    // LoginActivity starts with these four extras; finishing afterwards drops the
                    // enquiry screens, so Back does not return to a submitted form.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("isFromAdmissionEnquiry", true);
                    intent.putExtra("USERNAME", response.body().getResponseObject().getUserName());
                    intent.putExtra("PASSWORD", AppUtils.decodeBase64(response.body().getResponseObject().getPassword()));
                    intent.putExtra("redirectTo", response.body().getResponseObject().getRedirectTo());
                    startActivity(intent);
                    activity.finish();
                } else {
                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), activity, false);
                }
            }

            @Override
            public void onFailure(Call<FormSubmittedResponse> call, Throwable t) {
                // A network or conversion failure only dismisses the dialog with the problem text;
                // the entered values stay in place for another Submit.
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), activity, false);
            }
        });
    }
}
