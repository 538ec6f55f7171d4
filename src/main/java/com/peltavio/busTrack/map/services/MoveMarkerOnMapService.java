/*
 * Runs a bound, sticky service that polls for the current trip's locations every 3000 ms and moves
 * the admin map marker with the results. Each timer tick runs on the Timer's own thread. It reads
 * the T_GROUP_OPEN flag from shared preferences and takes a preference key from TagSingleton. It
 * then looks up the trip id under that key and calls CallMoveMarkerApi with the service as
 * listener. A successful result is handed to AdminTripFragment's static moveMarkerDynamically.
 */
package com.peltavio.busTrack.map.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.peltavio.busTrack.map.fragments.AdminTripFragment;
import com.peltavio.busTrack.map.models.response.core.GetLocationsByTripIdModel;
import com.peltavio.busTrack.map.server.CallMoveMarkerApi;
import com.peltavio.busTrack.registerUser.viewInterfaces.OnGetLocationByTripIdFinishedListener;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TagSingleton;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MoveMarkerOnMapService extends Service implements OnGetLocationByTripIdFinishedListener{

    public double latitude;
    public double longitude;
    /**
     * Checked at the start of each tick; in this service it is set true only while the success
     * handler moves the marker.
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

    public MoveMarkerOnMapService() {
    }
    public class LocalBinder extends Binder {
        MoveMarkerOnMapService getService() {
            return MoveMarkerOnMapService.this;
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
        // Passing the current Date makes the first tick run immediately. Later ticks are spaced
        // 3000 ms on the fixed-rate schedule. Only the task is kept in a field, so onDestroy
        // cancels the task rather than the Timer.
        timer.scheduleAtFixedRate(mTimerTask, new Date(), 3000);
    }

    public class MyTimer extends TimerTask {

        @Override
        public void run() {
            try {
                if (isLoading) {
                    return;
                }
                // State becomes 1 only when T_GROUP_OPEN equals exactly 1. A missing key reads as
                // 0, so both a missing key and a value of 2 leave state at 0 and skip the request.
                int state=0;
                String openTripKey=null;
                int isOpen=AppUtils.sharedpreferences.getInt("T_GROUP_OPEN",0);
                if(isOpen!=0){
                    if (isOpen == 1) {
                        state = 1;
                    }
                }
                // TagSingleton supplies the preference key under which the trip id is stored, not
                // the id itself.
                openTripKey=TagSingleton.getInstance().getString();
                if(openTripKey!=null){
                    individualTripId=AppUtils.sharedpreferences.getString(openTripKey,null);
                }
                // Both an open flag and a known trip id are required; otherwise the tick only
                // shows the toast.
                if(state!=0 && individualTripId!=null){
                    CallMoveMarkerApi.GetLocationByTripId(individualTripId, MoveMarkerOnMapService.this);
                }else{
                    Toast.makeText(MoveMarkerOnMapService.this, "Trip is not started.", Toast.LENGTH_SHORT).show();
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
    public void OnGetLocationByTripIdError(String error) {
        isLoading = false;
    }

    @Override
    public void OnGetLocationByTripIdSuccess(GetLocationsByTripIdModel locationByTripIdModel) {
        // The flag is cleared first; a null model then leaves it false and changes nothing on the
        // map.
        isLoading = false;

        if(locationByTripIdModel!=null){
            isLoading=true;
            AdminTripFragment.moveMarkerDynamically(locationByTripIdModel);
            isLoading=false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the task stops any further polling ticks after the service is destroyed.
        if(mTimerTask!=null){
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
