/*
 * Receives the outcomes of the three CallBusListApi requests. Each request ends in exactly one of
 * its success or error methods: a list or message on success, a message string otherwise.
 */
package com.peltavio.busTrack.createGroups.viewInterfaces;

import com.peltavio.busTrack.createGroups.model.response.wrapper.GetDriversByInstitutionIdModel;
import com.peltavio.busTrack.createGroups.model.response.wrapper.VehiclesByInstitutionIdModel;

import java.util.List;

public interface BusListView {

    void onFetchBusListSuccess(List<VehiclesByInstitutionIdModel> getBusList);

    void onFetchBusListFailure(String message);

    void onFetchDriverListSuccess(List<GetDriversByInstitutionIdModel> getDriversByInstitutionIdModels);

    void onFetchDriverListError(String message);

    void onCreateGroupSuccess(String message);

    void onCreateGroupError(String message);
}
