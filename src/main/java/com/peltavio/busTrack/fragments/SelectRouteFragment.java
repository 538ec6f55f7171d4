/*
 * Shows a list of routes passed in as JSON, lets the user pick some, and sends a join-group
 * request for the picked ones. The list is parsed in onCreate. The view is wired in onViewCreated
 * through initControls, initActions and setData, in that order. The Done button leads to
 * doneSelection, which builds a JSON body and posts it asynchronously. On a successful response
 * whose body reports ok, the host activity is finished; every other outcome shows a generic error
 * toast, and the Up button opens MainActivity instead.
 */
package com.peltavio.busTrack.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.busTrack.createGroups.model.response.core.Route;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.models.JoinGroupRs;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TagSingleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectRouteFragment extends Fragment implements View.OnClickListener
{
    private TextView tvNote;

    /**
     * Parsed once in onCreate from the "route_list" argument; setData reads its first element, so
     * it must hold at least one route.
     */
    private List<Route> routeList;

    private ListView lvRoutes;
    /**
     * Created only when still null, so if the view is recreated while this fragment instance
     * lives, the same adapter and whatever selection it holds are reattached.
     */
    private RoutesAdapter routesAdapter;


    private Button btnDone;

    private Dialog pdProgress;

    /**
     * Read from shared preferences under "IDS" in doneSelection; if the key is absent it is null,
     * and Gson then writes PersonId as JSON null.
     */
    private String userId;
    private String routeNme;

    public SelectRouteFragment()
    {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle holding "route_list" as a JSON array of Route; the
        // unchecked cast relies on the TypeToken describing List<Route>.
        routeList = (List<Route>) AppUtils.getListFromJson(
                        getArguments().getString("route_list"),
                        new TypeToken<List<Route>>(){}.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        ((AppCompatActivity)SelectRouteFragment.this.getActivity()).getSupportActionBar().
                setTitle(App.getContext().getResources().getString(R.string.JoinGroup));
        ((AppCompatActivity)SelectRouteFragment.this.getActivity()).getSupportActionBar().
                setDisplayHomeAsUpEnabled(true);
        // Needed so onOptionsItemSelected receives the Up (home) item enabled just above.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_route, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initActions and setData use the views found by initControls, and
        // getView() only returns the layout once onCreateView has returned it.
        initControls();
        initActions();
        setData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // The action-bar Up arrow; returning true marks it handled so the superclass is not
            // consulted.
            case android.R.id.home:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initControls()
    {
        tvNote = getView().findViewById(R.id.tv_select_route_note);

        lvRoutes = getView().findViewById(R.id.lv_select_route_route_list);

        btnDone = getView().findViewById(R.id.btn_select_route_done);
    }

    private void initActions()
    {
        btnDone.setOnClickListener(this);
    }

    private void setData()
    {
        // Fills the #type and #sch placeholders in the note with bold text from the first route,
        // e.g. person type "Student" becomes <b>student</b>; Html.fromHtml then renders the bold
        // tags.
        tvNote.setText(Html.fromHtml(App.getContext().getResources().getString
                (R.string.SelectRouteNote).replace("#type", "<b>" + routeList.get(0).getPersonType().toLowerCase() + "</b>")
                .replace("#sch", "<b>" + routeList.get(0).getInstitutionName() + "</b>")));

        if(routesAdapter == null)
        {
            routesAdapter = new RoutesAdapter(routeList);
        }
        lvRoutes.setAdapter(routesAdapter);
    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.btn_select_route_done:
                doneSelection();
                break;

            default:
                break;
        }
    }

    private void doneSelection()
    {
        userId = AppUtils.sharedpreferences.getString("IDS", null);

        List<Route> selectedRoutes = routesAdapter.getSelectedRoutes();
        // With nothing picked, the note text itself is shown as a toast prompt and no request is
        // sent.
        if(selectedRoutes.isEmpty())
        {
            Toast.makeText(getActivity(), tvNote.getText(), Toast.LENGTH_SHORT).show();
            return;
        }
        // setString is called once per selected route, in the order the adapter returns them.
        for (Route routes : selectedRoutes){
            routeNme = routes.getRouteName();
            TagSingleton.getInstance().setString(routeNme);
        }

        // The body takes the form
        // {"PersonId":…,"PersonType":…,"Role":"0","listOfInstitutionRouteParams":[{"InstitutionId":…,"RouteId":…},…]},
        // with one array entry per selected route, so two picked routes yield two entries.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PersonId", userId);
        // Person type is read from the first selected route; an empty selection returned above
        // before any request is sent.
        jsonObject.addProperty("PersonType", selectedRoutes.get(0).getPersonType());
        jsonObject.addProperty("Role", "0");

        JsonArray jsonArray = new JsonArray();

        JsonObject tempObj;

        for(int i = 0; i < selectedRoutes.size(); i++)
        {
            tempObj = new JsonObject();
            Route route = selectedRoutes.get(i);
            tempObj.addProperty("InstitutionId", route.getInstitutionId());
            tempObj.addProperty("RouteId", route.getRouteId());
            jsonArray.add(tempObj);
        }

        jsonObject.add("listOfInstitutionRouteParams", jsonArray);

        GetGroupListRestClient.getInstance().getApiService().joinGroup(jsonObject)
                .enqueue(new Callback<JoinGroupRs>()
                {
                    @Override
                    public void onResponse(Call<JoinGroupRs> call, Response<JoinGroupRs> response)
                    {
                        // The callback can arrive after the fragment is detached; with no activity
                        // there is nothing to toast or finish, so the response is dropped.
                        if(getActivity() == null)
                        {
                            return;
                        }
                        if(response.isSuccessful())
                        {
                            // body() is read only after isSuccessful; isOk separates a refusal
                            // reported in the body from a plain HTTP success.
                            if(response.body().isOk())
                            {
                                // Closing the host activity ends the join flow after the server
                                // accepts the request.
                                getActivity().finish();
                            }
                            else
                            {
                                Toast.makeText(getActivity(),
                                        App.getContext().getResources().getString
                                                (R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(),
                                    App.getContext().getResources().getString
                                            (R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JoinGroupRs> call, Throwable t)
                    {
                        // Same detach guard as in onResponse, since a failure can also arrive
                        // after the fragment is gone.
                        if(getActivity() == null)
                        {
                            return;
                        }
                        Toast.makeText(getActivity(),
                                App.getContext().getResources().getString
                                        (R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
