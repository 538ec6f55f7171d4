/*
 * Sends a new minimal person profile to the server and reports the outcome to a view. The profile
 * fields go in one Retrofit call built by the minified-profile REST client. The call must succeed
 * with a non-null ResponseObject and IsOk true. In that case the returned model is stored with
 * ObjectMoverHelper, and the id, person type and seven integer settings are written to shared
 * preferences. The view is told of success only after these writes. Every other outcome reaches
 * the view's failure method with a message.
 */
package com.peltavio.busTrack.registerUser.server;

import android.content.SharedPreferences;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.registerUser.model.response.core.CreateMinifiedPersonModel;
import com.peltavio.busTrack.registerUser.model.response.wrapper.CreateMinifiedPersonResponse;
import com.peltavio.busTrack.registerUser.viewInterfaces.CreateMinifiedPersonProfileView;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ObjectMoverHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallCreateMinifiedPersonProfileApi {


    /**
     * Returns once the call is queued; the view hears back later through exactly one of its two
     * methods. The arguments are forwarded to the API in the order given, with pin as a long.
     */
    public static void handleCreateMinifiedPersonRequest(String name,
                                                       String email,
                                                       String mobile,
                                                       String gender,
                                                       String dateOfBirth,
                                                       String addressLine,
                                                       String city,
                                                       String state,
                                                       long pin,
                                                       final CreateMinifiedPersonProfileView createMinifiedPersonProfileView) {
        ApiInterface apiService = CreateMinifiedPersonProfileRestClient.getInstance().getApiService();
        apiService.createMinifiedPersonProfile(name, email, mobile, gender, dateOfBirth, addressLine, city, state, pin)
                .enqueue(new Callback<CreateMinifiedPersonResponse>() {
                    @Override
                    public void onResponse(Call<CreateMinifiedPersonResponse> call, Response<CreateMinifiedPersonResponse> response) {
                        if(response.isSuccessful()) {
                            CreateMinifiedPersonModel createMinifyParentResponse = response.body().getCreateMinifiedPersonModel();
                            // A null ResponseObject or IsOk false is reported to the view as a failure.
                            if(createMinifyParentResponse!=null && response.body().isOk()){

                                // Stores the model with ObjectMoverHelper under the key
                                // CREATE_MINIFY_PARENT_RESPONSE.
                                ObjectMoverHelper.addObjectForKey(createMinifyParentResponse,"CREATE_MINIFY_PARENT_RESPONSE");
                                String id=createMinifyParentResponse.getId();
                                String personType=createMinifyParentResponse.getPersonType();
                                // One editor batches every write below, so they are applied
                                // together.
                                SharedPreferences.Editor editor = AppUtils.sharedpreferences.edit();
                                editor.putString("IDS",id);
                                editor.putString("TPERSON_TYPE",personType);
                                  editor.putInt("SubscribeBusStops",response.body().getCreateMinifiedPersonModel().getSubscribeBusStops());
                                  // The value from getSetProximityDistance is stored under the key
                                  // ProximityDistance, so code reading this setting must use that
                                  // key.
                                  editor.putInt("ProximityDistance",response.body().getCreateMinifiedPersonModel().getSetProximityDistance());
                                  editor.putInt("ViewMaps",response.body().getCreateMinifiedPersonModel().getViewMaps());
                                  editor.putInt("CallDriver",response.body().getCreateMinifiedPersonModel().getCallDriver());
                                  editor.putInt("MessageDriver",response.body().getCreateMinifiedPersonModel().getMessageDriver());
                                  editor.putInt("CallAdmin",response.body().getCreateMinifiedPersonModel().getCallAdmin());
                                  editor.putInt("ViewMembers",response.body().getCreateMinifiedPersonModel().getViewMembers());
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background. As a result, the view can read these
                                // values as soon as it is notified.
                                editor.apply();

                                // The whole wrapper is passed, so the view gets Message and IsOk
                                // as well as the model.
                                createMinifiedPersonProfileView.onCreateMinifiedPersonProfileSuccess(response.body());
                            } else {
                                createMinifiedPersonProfileView.onCreateMinifiedPersonProfileFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                            }
                        }  else {
                            // Unlike the other failure paths, this one passes the HTTP response's
                            // status message rather than the localized text.
                            createMinifiedPersonProfileView.onCreateMinifiedPersonProfileFailure(response.message());
                        }

                    }

                    @Override
                    public void onFailure(Call<CreateMinifiedPersonResponse> call, Throwable t) {
                        // Reached when no HTTP response was produced or the body could not be
                        // converted; no preferences are written.
                        String string = App.getContext().getResources().getString(R.string.something_went_wrong);
                        createMinifiedPersonProfileView.onCreateMinifiedPersonProfileFailure(string);
                    }
                });

    }
}
