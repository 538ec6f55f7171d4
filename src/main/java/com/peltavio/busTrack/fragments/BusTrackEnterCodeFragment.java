/*
 * Shows a screen where the user types a group code and fetches the routes that code gives access
 * to. A click on the button reads the saved user id and the trimmed code, then enqueues
 * getRoutesByCode through the shared REST client. A reply with IsOk true and a non-empty route
 * list is stored as JSON in a Bundle under route_list, and SelectRouteFragment is loaded into the
 * join route container. Other outcomes show a toast.
 */
package com.peltavio.busTrack.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.model.response.core.Route;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GetRoutesByCodeRs;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FragmentHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusTrackEnterCodeFragment extends Fragment implements View.OnClickListener{

    private EditText edtCode;
    private Button btnGetRoutes;

    private Dialog pdProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Join Group");
        return inflater.inflate(R.layout.bus_track_enter_code_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Views must be found first, because initActions attaches the listener to btnGetRoutes.
        initControls(v);
        initActions();
    }

    private void initControls(View v) {
        edtCode = (EditText) v.findViewById(R.id.edt_enter_code_route_code);
        btnGetRoutes = (Button) v.findViewById(R.id.btn_enter_code_get_routes);

    }

    private void initActions() {
        btnGetRoutes.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Only the get routes button registers this listener, so other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_enter_code_get_routes:
                getRoutesByCode();
                break;
        }
    }

    private void getRoutesByCode() {
        String userId = AppUtils.sharedpreferences.getString("userId", "");
        String code = edtCode.getText().toString().trim();
        // A code that is blank after trimming, such as three spaces, never reaches the server and
        // shows please_enter_a_valid_code instead.
        if (!code.equals("")) {
            GetGroupListRestClient.getInstance().getApiService().getRoutesByCode(userId, code).enqueue(new Callback<GetRoutesByCodeRs>() {
                @Override
                public void onResponse(Call<GetRoutesByCodeRs> call, Response<GetRoutesByCodeRs> response) {
                    // The reply can arrive after the fragment is detached; returning early avoids
                    // toasts or transactions without an activity.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        GetRoutesByCodeRs getRoutesByCodeRs = response.body();
                        if (getRoutesByCodeRs.getIsOk()) {
                            List<Route> routeList = getRoutesByCodeRs.getRouteList();
                            if (routeList != null && routeList.size() != 0) {
                                Bundle bundle = new Bundle();
                                // Route is not Parcelable, so the list is carried as a JSON
                                // string; SelectRouteFragment must read it back from the same key.
                                bundle.putString("route_list", AppUtils.getJsonFromObject(routeList));

                                // Committing a fragment transaction after state is saved throws
                                // IllegalStateException, so the load is skipped then.
                                if (!isAdded() || isStateSaved()) return;
                                FragmentHandler.getInstance().loadFragment(getActivity().getSupportFragmentManager(), 1, R.id.fl_join_route_fragment_container, SelectRouteFragment.class, bundle);

                            } else if (response.body() != null && response.body().getMessage() != null) {
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.body() != null && response.body().getMessage() != null) {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (response.body() != null && response.body().getMessage() != null) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetRoutesByCodeRs> call, Throwable t) {
                    // A failed call shows the generic error only while the fragment is still
                    // attached.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.please_enter_a_valid_code), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is created on first show and reused afterwards; hideProgress does nothing if it
     * was never created or is not showing.
     */
    public void showProgress() {
        if (pdProgress == null)
            pdProgress = DialogHandler.getInstance().createProgress(getActivity(), getActivity());
        pdProgress.show();
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
    }
}
