/*
 * Runs a bound, sticky service that polls every 2000 ms for the open trip of the current group and
 * moves the parent map marker. Each tick sets isLoading before doing any work. Every listener
 * callback clears the flag again, as does the branch that makes no request. While a request is
 * pending, later ticks return without polling. A tick reads the T_GROUP_OPEN flag and the
 * TagSingleton key, then calls CallParentMoveMarkerApi with the service as listener. A non-null
 * trip is passed to ParentMapFragment's static moveMarkerDynamically.
 */
package com.peltavio.busTrack.map.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.map.fragments.ParentMapFragment;
import com.peltavio.busTrack.map.models.response.core.OpenTrip;
import com.peltavio.busTrack.map.server.CallParentMoveMarkerApi;
import com.peltavio.busTrack.registerUser.viewInterfaces.OnGetLocationForTripByGroupIdFinishedListener;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TagSingleton;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ParentMoveMarkerOnMapService extends Service implements OnGetLocationForTripByGroupIdFinishedListener{

    public double latitude;
    public double longitude;
    /**
     * Guards against issuing a new request while one is pending: set true in run before the
     * request, false in each callback.
     */
    private boolean isLoading=false;
    /**
     * Kept between ticks and overwritten only when TagSingleton yields a non-null key.
     */
    private String individualTripId;
    private TimerTask mTimerTask;
    /**
     * Returned from onBind; LocalBinder.getService gives in-process clients in this package the
     * running service instance.
     */
    private final IBinder mBinder = new LocalBinder();

    public ParentMoveMarkerOnMapService() {
    }
    public class LocalBinder extends Binder {
        ParentMoveMarkerOnMapService getService() {
            return ParentMoveMarkerOnMapService.this;
        }
    }
    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mTimerTask = new MyTimer();
        Timer timer = new Timer();
        // Starts now and repeats every 2000 ms on the Timer's background thread. Only the task
        // reference is kept, so onDestroy cancels the task.
        timer.scheduleAtFixedRate(mTimerTask, new Date(), 2000);
    }

    public class MyTimer extends TimerTask {

        @Override
        public void run() {
            try {
                if (isLoading) {
                    return;
                }
                // Set before the preference reads, so ticks that fire while this one waits for the
                // server return at the check above.
                isLoading = true;
                int state=0;
                String openTripKey=null;
                // A missing key reads as 0; only the exact value 1 opens the trip. For example, 2
                // leaves state at 0 and skips the request.
                int isOpen=AppUtils.sharedpreferences.getInt("T_GROUP_OPEN",0);
                if(isOpen!=0){
                    if (isOpen == 1) {
                        state = 1;
                    }
                }
                openTripKey=TagSingleton.getInstance().getString();
                if(openTripKey!=null){
                    individualTripId=AppUtils.sharedpreferences.getString(openTripKey,null);
                }
                // The trip id only gates the call. The request itself passes openTripKey as the
                // group id, not individualTripId.
                if(state!=0 && individualTripId!=null){
                    CallParentMoveMarkerApi.getLocationForTripByGroupId(openTripKey,ParentMoveMarkerOnMapService.this);
                }else{
                    // No request is made, so allow the next tick to poll again
                    isLoading = false;
                    Toast.makeText(ParentMoveMarkerOnMapService.this, App.getContext().getResources().getString(R.string.trip_is_not_started), Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onTripNotStarted(String error) {
        isLoading=false;
    }

    @Override
    public void onGetLocationForTripByGroupIdError(String error) {

        isLoading=false;
    }

    @Override
    public void onGetLocationForTripByGroupIdSuccess(OpenTrip getMapByGroupIdRsModel) {
        // Cleared before the null check, so a null trip still lets the next tick poll.
        isLoading = false;
        if(getMapByGroupIdRsModel!=null){
            ParentMapFragment.moveMarkerDynamically(getMapByGroupIdRsModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTimerTask!=null){
            // Cancelling the task stops any further polling ticks after the service is destroyed.
            mTimerTask.cancel();
        }
    }

    /**
     * Keeps the service sticky so the system restarts it after killing its process.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       return Service.START_STICKY;
    }
    }
