/*
 * Lists routes as rows with a number, a name and a checkbox. Which positions are checked is kept
 * in a map keyed by position, so recycled row views show the right state. Checking a box or
 * tapping its row records the new state, with extra bookkeeping for Parent routes.
 * getSelectedRoutes turns the map back into the routes that are checked now.
 */
package com.peltavio.busTrack.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.busTrack.createGroups.model.response.core.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoutesAdapter extends BaseAdapter {

    private List<Route> routesList;
    /**
     * Positions never touched are absent and count as unchecked; updateAdapter does not clear this
     * map.
     */
    private HashMap<Integer, Boolean> mapSelectedRoutes = new HashMap<>();
    /**
     * -1 means no Parent route has been chosen yet.
     */
    private int previousSelectionPos = -1;
    private CheckBox previousSelectionCheck = null;

    public RoutesAdapter(List<Route> routesList) {
        this.routesList = routesList;
    }

    @Override
    public int getCount() {
        return routesList.size();
    }

    @Override
    public Route getItem(int position) {
        return routesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout params of the row's root in the XML are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_route, null);
            holder = new ViewHolder();
            holder.cbSelectRoute = (CheckBox) convertView.findViewById(R.id.cb_route_select);
            holder.tvRouteNo = (TextView) convertView.findViewById(R.id.tv_route_number);
            holder.tvRouteName = (TextView) convertView.findViewById(R.id.tv_route_name);
            holder.selectRouteLl = (LinearLayout) convertView.findViewById(R.id.select_route_layout_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Route route = getItem(position);
        holder.tvRouteNo.setText(route.getRouteNumber());
        holder.tvRouteName.setText(route.getRouteName());

        // Removing the listener first keeps the setChecked that restores a recycled row from
        // firing the old row's listener and writing a wrong position.
        holder.cbSelectRoute.setOnCheckedChangeListener(null);
        if (mapSelectedRoutes.containsKey(position))
            holder.cbSelectRoute.setChecked(mapSelectedRoutes.get(position));
        else
            holder.cbSelectRoute.setChecked(false);

        // Parents may select only one route; a new choice unchecks the previous one
        holder.cbSelectRoute.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: Parent rows 0 and 2, with 0 checked. Checking 2 stores false for 0,
                // redraws the list, sets previousSelectionPos to 2 and stores true for 2.
                if (route.getPersonType().equals("Parent")) {
                    if (previousSelectionPos != -1) {
                        if (previousSelectionPos != position) {
                            mapSelectedRoutes.put(previousSelectionPos, false);
                            notifyDataSetChanged();
                        }
                    }
                    previousSelectionPos = position;
                    previousSelectionCheck = holder.cbSelectRoute;
                }
                // Stored for every person type, so non-Parent routes can be checked together.
                mapSelectedRoutes.put(position, isChecked);

            }
        });
        // Tapping the row toggles the route's checkbox, which records the new state.
        holder.selectRouteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (route.getPersonType().equals("Parent")) {
                    if (previousSelectionPos != -1) {
                        if (previousSelectionPos != position) {
                            mapSelectedRoutes.put(previousSelectionPos, false);
                            notifyDataSetChanged();
                        }
                    }
                    previousSelectionPos = position;
                    previousSelectionCheck = holder.cbSelectRoute;
                }
                // toggle fires onCheckedChanged, which repeats the Parent steps and stores the
                // state; that second pass finds previousSelectionPos already equal to position.
                holder.cbSelectRoute.toggle();
            }
        });
        return convertView;
    }

    public void updateAdapter(List<Route> routesList) {
        this.routesList = routesList;
        if (routesList != null)
            notifyDataSetChanged();
        else
            notifyDataSetInvalidated();
    }

    public List<Route> getSelectedRoutes() {
        // Keeps each recorded position mapped to true; HashMap iteration does not sort the result
        // by position.
        List<Route> list = new ArrayList<>(1);
        for (int pos : mapSelectedRoutes.keySet()) {
            if (mapSelectedRoutes.get(pos))
                list.add(routesList.get(pos));
        }
        return list;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvRouteNo;
        TextView tvRouteName;
        CheckBox cbSelectRoute;
        LinearLayout selectRouteLl;
    }
}
