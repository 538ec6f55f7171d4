/*
 * Shows a school's dynamic admission form and submits it. onCreateView reads the DynamicFormDetail
 * argument and takes the school name, logo and school id from the first SchoolForm. It hands the
 * forms to EnterUserDetailsAdapter, which fills a non-scrolling list and calls
 * onImageUploadClicked for file fields. The chosen file returns through onActivityResult and is
 * uploaded to Cloudinary by UploadToCloudinary, and the returned URL is written into the row saved
 * in selectedPosition. The fields selectedPosition, selectedFilePath, isAttachmentType and
 * publicId are shared between the picker callback and the upload task, so a new pick made before
 * an upload finishes overwrites them.
 */
package com.peltavio.admissionEnquiry.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.adapters.EnterUserDetailsAdapter;
import com.peltavio.admissionEnquiry.models.request.wrapper.SubmitUserDetailsRequest;
import com.peltavio.admissionEnquiry.models.response.core.DynamicFormDetail;
import com.peltavio.admissionEnquiry.models.response.core.SchoolForm;
import com.peltavio.admissionEnquiry.models.response.wrapper.FormSubmittedResponse;
import com.peltavio.admissionEnquiry.restClient.AdmissionEnquiryRestClient;
import com.peltavio.login.LoginActivity;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.ImageCompressor;
import com.peltavio.utils.MaterialBadgeTextView;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.StringUtilities;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterUserDetailsFragment extends Fragment implements EnterUserDetailsAdapter.onImageUploadClickListener{
	private NonScrollListView listviewAdmissionEnterDetails;
	private MaterialBadgeTextView btnCreateUser;
	private ImageView imgSchoolLogo;
	private TextView txtSchoolName;

	private View rootView;
	private Activity activity;

	/**
	 * The row index from the last onImageUploadClicked call; onPostExecute writes the upload
	 * result into this row.
	 */
	private int selectedPosition;
	/**
	 * For photos, the path of the compressed copy; for documents, the picked path as returned.
	 */
	private String selectedFilePath;
	/**
	 * true makes doInBackground upload with resource_type "raw"; false uses the default upload
	 * options.
	 */
	private boolean isAttachmentType;

	private Dialog pdProgress;
	private EnterUserDetailsAdapter enterUserDetailsAdapter;
	private DynamicFormDetail dynamicFormDetail;

	/**
	 * Holds the upload's secure_url rather than an id. doInBackground resets it to null before
	 * each upload, and it stays null on IOException, which onPostExecute treats as a failure.
	 */
	private String publicId;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.admission_enter_details, container, false);
		listviewAdmissionEnterDetails=(NonScrollListView)rootView.findViewById(R.id.listviewAdmissionEnterDetails);
		btnCreateUser=(MaterialBadgeTextView) rootView.findViewById(R.id.btnCreateUser);
		imgSchoolLogo=(ImageView)rootView.findViewById(R.id.imgSchoolLogo);
		txtSchoolName=(TextView)rootView.findViewById(R.id.txtSchoolName);
		// The arguments must have been set, as replaceFragment in EnterCodeFragment does; without
		// them getArguments() returns null and this line throws.
		dynamicFormDetail=(DynamicFormDetail) getArguments().getSerializable("DynamicFormDetail");
		
		if(dynamicFormDetail!=null && dynamicFormDetail.getSchoolForms()!=null)
		{
			ArrayList<SchoolForm> schoolForms=dynamicFormDetail.getSchoolForms();
			// Only the first form supplies the name, the logo and the school id. An empty list
			// would throw IndexOutOfBoundsException here.
			SchoolForm form = schoolForms.get(0);
			if(!StringUtilities.isTheStringEmptyOrNull(form.getName())) {
				txtSchoolName.setText(schoolForms.get(0).getName());
			}
			if(!StringUtilities.isTheStringEmptyOrNull(form.getLogoUrl())) {
				// Logo values that contain "cloudinary", "institution" or "pub" are loaded as they
				// are. Any other value is treated as relative and prefixed with
				// WebServiceURLS.photoLibraryUrl, so "logo.png" becomes photoLibraryUrl +
				// "logo.png". The ic_school drawable shows until the image loads.
				if (schoolForms.get(0).getLogoUrl().contains("cloudinary")) {
					Picasso.get().load(schoolForms.get(0).getLogoUrl()).placeholder(AppCompatResources.getDrawable(activity, R.drawable.ic_school)).into(imgSchoolLogo);
				} else if (schoolForms.get(0).getLogoUrl().contains("institution")) {
					Picasso.get().load(schoolForms.get(0).getLogoUrl()).placeholder(AppCompatResources.getDrawable(activity, R.drawable.ic_school)).into(imgSchoolLogo);
				} else if (schoolForms.get(0).getLogoUrl().contains("pub")) {
					Picasso.get().load(schoolForms.get(0).getLogoUrl()).placeholder(AppCompatResources.getDrawable(activity, R.drawable.ic_school)).into(imgSchoolLogo);
				} else {
					Picasso.get().load(WebServiceURLS.photoLibraryUrl + schoolForms.get(0).getLogoUrl()).placeholder(AppCompatResources.getDrawable(activity, R.drawable.ic_school)).into(imgSchoolLogo);
				}
			}
			// The school id arrives as a string and is parsed with Integer.parseInt, so a
			// non-numeric id throws NumberFormatException.
			enterUserDetailsAdapter=new EnterUserDetailsAdapter(this.activity, schoolForms,dynamicFormDetail.getEnquiryId()
					,Integer.parseInt(schoolForms.get(0).getSchoolId()),this);
			listviewAdmissionEnterDetails.setAdapter(enterUserDetailsAdapter);
		}

		btnCreateUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter stays null when the argument had no forms; in that case submitting
				// only shows the generic error.
				if(enterUserDetailsAdapter !=null) {
					// A true result from checkForEmptyFields lets the submission go ahead; false
					// shows the mandatory-fields toast.
					if(enterUserDetailsAdapter.checkForEmptyFields()) {
						if (AppUtils.isNetworkAvailable(activity)) {
							submitUserEnteredData();
						} else {
							Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_connect_to_an_active_network), Toast.LENGTH_SHORT).show();
						}
					}else{
							Toast.makeText(activity, App.getContext().getResources().getString(R.string.mandatory_fields_cannot_be_left_empty), Toast.LENGTH_SHORT).show();
					}
				} else {
						Toast.makeText(activity, App.getContext().getResources().getString(R.string.there_was_some_error_in_submitting_your_data_please_try_again), Toast.LENGTH_SHORT).show();
				}

			}
		});

		return rootView;
	}

	public void showProgress(){
		if(pdProgress == null){
			pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
			pdProgress.setCancelable(false);
		}
		pdProgress.show();
	}

	public void hideProgress(){
		// Unlike the code-entry screen, this does not check whether the activity is finishing
		// before dismissing.
		if(pdProgress !=null && pdProgress.isShowing()){
			pdProgress.dismiss();
		}
	}


	private void submitUserEnteredData() {
		showProgress();
		// The request is built from the adapter's current row values, including any URLs stored by
		// earlier uploads.
		SubmitUserDetailsRequest submitUserDetailsRequest = enterUserDetailsAdapter.getUserEnteredData();
		AdmissionEnquiryRestClient.getInstance().getApiService().saveEnquiryFormRequest2(submitUserDetailsRequest).enqueue(new Callback<FormSubmittedResponse>() {
			@Override
			public void onResponse(Call<FormSubmittedResponse> call, Response<FormSubmittedResponse> response) {
				if(response.isSuccessful() && response.body().isOk()){
					// On success the login screen opens prefilled with the returned user name, the
					// password decoded from base64 and the redirectTo value. The host activity is
					// finished so that back does not return to the form.
					Intent intent=new Intent(activity,LoginActivity.class);
					intent.putExtra("isFromAdmissionEnquiry", true);
					intent.putExtra("USERNAME", response.body().getResponseObject().getUserName());
					intent.putExtra("PASSWORD", AppUtils.decodeBase64(response.body().getResponseObject().getPassword()));
					intent.putExtra("redirectTo",response.body().getResponseObject().getRedirectTo());
					startActivity(intent);
					activity.finish();
				}else {
					// A non-OK response and a transport failure show the same message.
					Toast.makeText(activity, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
				}
				hideProgress();
			}

			@Override
			public void onFailure(Call<FormSubmittedResponse> call, Throwable t) {
				hideProgress();
				Toast.makeText(activity, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
			}
		});




	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 233: photo picker result, 234: document picker result
			if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<String> filePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
				// Only the first returned path is used, which matches the picker's max count of 1,
				// and it is the compressed copy that gets uploaded.
				selectedFilePath = new ImageCompressor(activity).compressImage(filePaths.get(0));
				isAttachmentType = false;
				try{
					// Exceptions from starting the task are only printed, so the user sees no
					// error.
					new UploadToCloudinary().execute();
				}catch(Exception e){
					e.printStackTrace();
				}
			} else if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
				// If the document list is empty, nothing is uploaded.
				if(data.getStringArrayListExtra("SELECTED_DOCS")!=null && data.getStringArrayListExtra("SELECTED_DOCS").size()>0){
					selectedFilePath = data.getStringArrayListExtra("SELECTED_DOCS").get(0);
					isAttachmentType = true;
					try {
						new UploadToCloudinary().execute();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity1) {
		super.onAttach(activity1);
		activity=activity1;
	}

	@Override
	public void onImageUploadClicked(int position, String fromWhere) {
		// The position is recorded before the picker opens so that the result can be matched to
		// its row later.
		selectedPosition = position;
		// "photo", in any letter case, opens the image-only picker with no camera or video; any
		// other value opens the document picker sorted by name. The fragment passes itself, so the
		// result comes back to onActivityResult above.
		if(fromWhere.equalsIgnoreCase("photo")){
			FilePickerBuilder.getInstance().setActivityTheme(R.style.LibAppTheme)
					.enableImagePicker(true)
					.enableDocSupport(false)
					.enableCameraSupport(false)
					.enableVideoPicker(false)
					.setMaxCount(1)
					.pickPhoto(this);
		}else {
			FilePickerBuilder.getInstance().setActivityTheme(R.style.LibAppTheme)
					.setMaxCount(1)
					.sortDocumentsBy(SortingTypes.name)
					.enableDocSupport(true)
					.pickFile(this);
		}
	}

	/**
	 * Uploads selectedFilePath to Cloudinary in the background. onPreExecute shows a loading
	 * dialog, doInBackground uploads and stores the URL in publicId, and onPostExecute updates the
	 * adapter row or reports the failure.
	 */
	public class UploadToCloudinary extends AsyncTask<Void, Integer, Void> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Posting to the main looper moves the dialog call onto the UI thread.
			Handler handler = new Handler(Looper
					.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.updating_file), getActivity(), false);
				}
			});
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Network state is checked only after the upload has finished. If the upload failed,
			// publicId is null and nothing is written to the row.
			if (AppUtils.isNetworkAvailable(activity) && publicId != null) {
				// The URL is stored in the row before notifyDataSetChanged redraws the list.
				enterUserDetailsAdapter.setImagedata(selectedPosition, publicId);
				if(enterUserDetailsAdapter != null){
					enterUserDetailsAdapter.notifyDataSetChanged();
				}
				if(!activity.isFinishing()){
					// Both the dialog and notification 101 switch to the upload-complete text, but
					// only while the host activity is still open.
					AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.upload_complete) + "..", activity, true);
				}
				if(!activity.isFinishing()){
					AppUtils.showUploadProgressInNotificationBar(App.getContext(), 101, App.getContext().getResources().getString(R.string.upload_complete),100,false, false);
				}
			} else {
				// This path covers both an upload with no URL and a missing network. It closes the
				// dialog, cancels the notification 101 that doInBackground posted, and shows the
				// internet error.
				AppUtils.showLoadingIndicatorDialog(false, "", activity, false);
				NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationManager != null) {
					notificationManager.cancel(101);
				}
				AppUtils.showInternetError(activity);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// This method runs off the main thread, so the notification is posted through a
			// main-looper Handler. It uses id 101, which onPostExecute later updates or cancels.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					AppUtils.showUploadProgressInNotificationBar(App.getContext(), 101, App.getContext().getResources().getString(R.string.uploading_attachment), 100, true, true);
				}
			});

			// The reset stops a previous upload's URL from being reused if this upload fails.
			publicId = null;
			Cloudinary cloudinary = new Cloudinary(AppUtils.getConfig());

			try {
				Map uploadResult;
				// Documents go up as "raw" resources; photos go up as the default image type with
				// no extra options.
				if(isAttachmentType) {
					uploadResult = cloudinary.uploader().upload(selectedFilePath, ObjectUtils.asMap("resource_type","raw"));
				}else{
					uploadResult = cloudinary.uploader().upload(selectedFilePath, ObjectUtils.emptyMap());
				}
				// Only the secure_url entry of the result map is kept; an IOException leaves
				// publicId null.
				publicId = uploadResult.get("secure_url").toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
