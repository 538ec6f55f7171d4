/*
 * Collects a registration code and a mobile number, checks them on the device, and sends them to
 * the validate-code endpoint with an asynchronous Retrofit call. When the response is OK, the
 * returned DynamicFormDetail is stored as a serialized argument on a SchoolFormsFragment. That
 * fragment then replaces this one in fragment_container and is added to the back stack. A progress
 * dialog is created the first time it is needed, shown while the request runs and dismissed in
 * both callbacks. The Activity captured in onAttach is the context for toasts, the dialog and
 * navigation, so attachment has to happen before any click is handled.
 */
package com.peltavio.admissionEnquiry.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.models.request.wrapper.ValidateCodeRequest;
import com.peltavio.admissionEnquiry.models.response.core.DynamicFormDetail;
import com.peltavio.admissionEnquiry.models.response.wrapper.ValidateCodeResponse;
import com.peltavio.admissionEnquiry.restClient.AdmissionEnquiryRestClient;
import com.peltavio.login.LoginActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterCodeFragment extends Fragment{
	
	private EditText editRegistrationCode;
	private EditText editRegistrationMobileNumber;
	private AppCompatButton btnSubmit;
	private AppCompatButton btnOpenLogin;
	private TextView txtOpenCreateSchool;
	private FragmentTransaction transaction;
	private View rootView;
	/**
	 * Set in onAttach and used for toasts, the progress dialog, the network check and starting
	 * LoginActivity.
	 */
	private Activity activity;

	/**
	 * Built on the first showProgress call and reused after that.
	 */
	private Dialog pdProgress;

	@Override
	public void onAttach(Activity activity1) {
		super.onAttach(activity1);
		activity=activity1;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.admission_fragment_enter_code, container, false);
		// Keeps the soft keyboard hidden when the screen opens; the step is skipped if the
		// fragment is not attached yet.
		if(activity!=null){activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);}
		editRegistrationCode=(EditText)rootView.findViewById(R.id.editRegistrationCode);
		editRegistrationMobileNumber=(EditText)rootView.findViewById(R.id.editRegistrationMobileNumber);
		btnSubmit=(AppCompatButton) rootView.findViewById(R.id.btnSubmit);
		btnOpenLogin=(AppCompatButton) rootView.findViewById(R.id.btnOpenLogin);
		txtOpenCreateSchool=(TextView)rootView.findViewById(R.id.txtOpenCreateSchool);
		// Both inputs start empty each time the view is created, even when it is recreated from
		// the back stack.
		editRegistrationCode.setText("");
		editRegistrationMobileNumber.setText("");
		btnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The checks run in order (empty code, empty mobile, mobile format), and only the
				// first one that fails shows a toast. The input is trimmed first, so a code made
				// only of spaces counts as empty.
				if(editRegistrationCode.getText().toString().trim().equalsIgnoreCase(""))
				{
					Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_enter_your_code_first),Toast.LENGTH_SHORT).show();
					editRegistrationCode.requestFocus();
				}
				else if(editRegistrationMobileNumber.getText().toString().trim().equalsIgnoreCase(""))
				{
					Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_enter_your_mobile_number),Toast.LENGTH_SHORT).show();
					editRegistrationMobileNumber.requestFocus();
				}
				else if(!editRegistrationMobileNumber.getText().toString().trim().matches("[0-9]{10}"))
				{
					Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_enter_a_valid_mobile_number),Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The network check runs before the dialog is shown, so an offline tap only
					// shows a toast and sends no request.
					if(AppUtils.isNetworkAvailable(activity))
					{
						validateCodeEntered(editRegistrationCode.getText().toString().trim(), editRegistrationMobileNumber.getText().toString().trim());
					}
					else
					{
						Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_connect_to_an_active_network),Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		btnOpenLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
				// Finishing the host removes it, so pressing back from the login screen does not
				// return here.
				activity.finish();
			}
		});
		txtOpenCreateSchool.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		return rootView;
	}
	public void showProgress(){
		if(pdProgress == null){
			pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
			// A non-cancelable dialog cannot be dismissed by the user while the request is in
			// flight.
			pdProgress.setCancelable(false);
		}
		pdProgress.show();
	}

	public void hideProgress(){
		// The dialog is not dismissed if the host activity is already finishing.
		if(pdProgress !=null && pdProgress.isShowing() && !activity.isFinishing()){
			pdProgress.dismiss();
		}
	}
	private void validateCodeEntered(String enteredCode, String enteredMobile)
	{
		showProgress();
		ValidateCodeRequest validateCodeRequest = createRequestForValidateCodeApi(enteredCode, enteredMobile);
		AdmissionEnquiryRestClient.getInstance().getApiService().validateCode(validateCodeRequest).enqueue(new Callback<ValidateCodeResponse>() {
			@Override
			public void onResponse(Call<ValidateCodeResponse> call, Response<ValidateCodeResponse> response) {
				// The app only moves to the next screen when the HTTP status is successful and
				// isOk() is true. Otherwise the server's message is shown as a toast when it
				// exists; if the body or the message is null, nothing is shown.
				if(response.isSuccessful() && response.body().isOk()){
					DynamicFormDetail dynamicFormDetail =response.body().getResponseObject();
					setAllFormsForSchoolFragment(dynamicFormDetail);
				}else{
					if(response.body() !=null && response.body().getMessage()!=null)
					Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
				}
				// The dialog is dismissed on both the success and the error branch.
				hideProgress();
			}

			@Override
			public void onFailure(Call<ValidateCodeResponse> call, Throwable t) {
				hideProgress();
				// onFailure runs when no HTTP response arrives, for example on a timeout. It shows
				// the invalid-code text and uses the application context rather than the
				// fragment's activity.
				Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.please_enter_a_valid_code), Toast.LENGTH_SHORT).show();
			}
		});




	}

	private ValidateCodeRequest createRequestForValidateCodeApi(String enteredCode, String enteredMobile)
	{
		ValidateCodeRequest validateCodeRequest = new ValidateCodeRequest();
		validateCodeRequest.setCode(enteredCode);
		// The device field is always the fixed string "android".
		validateCodeRequest.setDevice("android");
		validateCodeRequest.setMobile(enteredMobile);
		return  validateCodeRequest;
	}

	public void replaceFragment(DynamicFormDetail dynamicFormDetail)
	{
		EnterUserDetailsFragment enterUserDetailsFragment=new EnterUserDetailsFragment();
		Bundle bundle=new Bundle();
		// EnterUserDetailsFragment reads the detail from its arguments under this same
		// "DynamicFormDetail" key in onCreateView.
		bundle.putSerializable("DynamicFormDetail", dynamicFormDetail);
		enterUserDetailsFragment.setArguments(bundle);
		transaction=getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, enterUserDetailsFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void setAllFormsForSchoolFragment(DynamicFormDetail dynamicFormDetail)
	{
		SchoolFormsFragment enterUserDetailsFragment=new SchoolFormsFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("DynamicFormDetail", dynamicFormDetail);
		enterUserDetailsFragment.setArguments(bundle);
		// Returns without navigating when the fragment no longer has a FragmentManager, for
		// example if the response arrives after it was removed.
		if(getFragmentManager()==null) return;
		transaction=getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, enterUserDetailsFragment);
		transaction.addToBackStack(null);
		// commitAllowingStateLoss lets the transaction run even when the network callback arrives
		// after the host has saved its state, where commit() would throw.
		transaction.commitAllowingStateLoss();
	}
}
