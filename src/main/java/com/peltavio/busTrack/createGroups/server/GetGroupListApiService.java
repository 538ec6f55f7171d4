/*
 * Declares the HTTP calls that GetGroupListRestClient binds to the bus-tracking base URL. Each
 * method returns a Retrofit Call that sends nothing until it is executed or enqueued. Apart from
 * joinGroup's JSON body, every argument travels as a URL query parameter, including on the POST
 * calls, so those POSTs carry an empty body. Ids go out as strings. A groupId from
 * GetGroupsByPersonId is the key for the code, member, trip, location and log calls.
 */
package com.peltavio.busTrack.createGroups.server;

import com.google.gson.JsonObject;
import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.busTrack.createGroups.model.response.wrapper.CreateGroupRs;
import com.peltavio.busTrack.createGroups.model.response.wrapper.FetchGroupSpecificCodeResponse;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GetDriversByInstitutionIdResponse;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GetRoutesByCodeRs;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GroupListResponse;
import com.peltavio.busTrack.createGroups.model.response.wrapper.VehiclesByInstitutionIdResponse;
import com.peltavio.busTrack.map.models.response.wrapper.DeleteLogRs;
import com.peltavio.busTrack.map.models.response.wrapper.EndTripRs;
import com.peltavio.busTrack.map.models.response.wrapper.ExitGroupRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationForTripByGroupIdRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationForTripByTripIdRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationsByTripIdRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetUserLogsByIdResponse;
import com.peltavio.busTrack.map.models.response.wrapper.ReportRs;
import com.peltavio.busTrack.map.models.response.wrapper.StartTripRs;
import com.peltavio.busTrack.models.JoinGroupRs;
import com.peltavio.busTrack.registerUser.model.response.wrapper.CreateMinifiedPersonResponse;
import com.peltavio.busTrack.viewMembers.models.GetMembersByGroupIdResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface of the bus-tracking service: an institution's buses and drivers, groups and
 * their members and join codes, trips with their locations, and the logs of what happened.
 */
public interface GetGroupListApiService {

    /**
     * Paths have no leading slash, so they resolve under the base URL's own path, such as its
     * /trakkerz/ segment. A leading "/" would drop that segment.
     */
    @GET("api/Vehicle/GetVehiclesByInstitutionId")
    Call<VehiclesByInstitutionIdResponse> GetVehiclesByInstitutionId(@Query("institutionId") String institutionId);

    @GET("api/Driver/GetDriversByInstitutionId")
    Call<GetDriversByInstitutionIdResponse> GetDriversByInstitutionId(@Query("institutionId") String institutionId);

    /**
     * versionName is declared as an int and versionCode as a String. Each is written into the
     * query exactly as given.
     */
    @POST("api/Group/CreateGroup")
    Call<CreateGroupRs> CreateGroup(@Query("institutionId") String institutionId, @Query("userId") String userId,
                                    @Query("vehicleId") String vehicleId, @Query("routeId") String routeId,
                                    @Query("driverUserId") String driverUserId, @Query("groupName") String groupName,
                                    @Query("versionName") int versionName, @Query("versionCode") String versionCode);

    /**
     * GroupListFragment passes the "IDS" preference here, defaulting to "0".
     */
    @GET("api/Group/GetGroupsByPersonId")
    Call<GroupListResponse> GetGroupsByPersonId(@Query("personId") String personId);

    @GET("api/Group/GetGroupCodesByGroupId")
    Call<FetchGroupSpecificCodeResponse> GetGroupCodesByGroupId(@Query("groupId") String groupId);

    @GET("api/Route/GetRoutesByCode")
    Call<GetRoutesByCodeRs> getRoutesByCode(@Query("userId") String userId, @Query("code") String code);

    /**
     * This is the only call with a request body. The JsonObject's keys and values are serialized
     * by Gson exactly as the caller built them.
     */
    @POST("api/Group/JoinGroup")
    Call<JoinGroupRs> joinGroup(@Body JsonObject joinRequest);

    /**
     * exitStatus is sent as a plain int query value next to the group and person ids.
     */
    @POST("api/Group/ExitGroup")
    Call<ExitGroupRs> exitGroup(@Query("groupId") String groupId, @Query("personId") String personId, @Query("exitStatus") int exitStatus);

    @GET("api/Group/GetMembersByGroupId")
    Call<GetMembersByGroupIdResponse> GetMembersByGroupId(@Query("groupId") String groupId);

    /**
     * adminId names the person doing the removal, and memberId names the person being removed.
     */
    @POST("api/Group/RemoveMemberById")
    Call<DefaultResponse> removeMemberById(@Query("groupId") String groupId, @Query("memberId") String memberId, @Query("adminId") String adminId);

    /**
     * Source, destination and driver ids and the starter's id all go as query strings, and sid
     * travels alongside them. endTrip takes sid as well.
     */
    @POST("api/Trip/StartTrip")
    Call<StartTripRs> startTrip(@Query("groupId") String groupId, @Query("sourceId") String sourceId,
                                @Query("destinationId") String destinationId, @Query("driverId") String driverId,
                                @Query("institutionId") String institutionId, @Query("startedBy") String startedBy,
                                @Query("sid") String sid);

    @POST("api/Trip/EndTrip")
    Call<EndTripRs> endTrip(@Query("groupId") String groupId, @Query("sid") String sid);

    /**
     * location is one string parameter, sent in whatever form the caller builds it.
     */
    @POST("api/Trip/Report")
    Call<ReportRs> report(@Query("tripId") String tripId, @Query("location") String location);

    /**
     * Three location reads: this one and getLocationForTripByTripId are keyed by trip, and
     * getLocationForTripByGroupId by group.
     */
    @GET("api/Trip/GetLocationByTripId")
    Call<GetLocationsByTripIdRs> GetLocationByTripId(@Query("tripId") String tripId);

    @GET("api/Trip/GetLocationForTripByGroupId")
    Call<GetLocationForTripByGroupIdRs> getLocationForTripByGroupId(@Query("groupId") String groupId);

    @GET("api/Trip/GetLocationForTripByTripId")
    Call<GetLocationForTripByTripIdRs> getLocationForTripByTripId(@Query("tripId") String tripId);

    /**
     * Retrofit leaves out any query parameter whose value is null, so an empty field the caller
     * passes as null is simply omitted. userType is the only int here.
     */
    @POST("api/Person/CreateMinifiedPersonProfile")
    Call<CreateMinifiedPersonResponse> CreateMinifiedPersonProfile(@Query("firstName") String firstName, @Query("lastName") String lastName,
                                                                   @Query("email") String emailId, @Query("mobile") String mobileNumber,
                                                                   @Query("gender") String gender, @Query("dateOfBirth") String dob,
                                                                   @Query("source") String source, @Query("institutionId") String institutionId,
                                                                   @Query("userType") int userType);

    /**
     * Logs are read per group and person, and deleted per person with updatedBy recorded.
     */
    @GET("api/Log/GetUserLogsByGroupId")
    Call<GetUserLogsByIdResponse> GetUserLogsByGroupId(@Query("groupId") String groupId, @Query("personId") String personId);

    @POST("api/Log/DeleteLogsByPersonId")
    Call<DeleteLogRs> DeleteLogsByPersonId(@Query("personId") String personId, @Query("updatedBy") String updatedBy);
}
