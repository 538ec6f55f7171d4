/*
 * Binds each saved attendance entry to a card showing subject, class, date and period, each
 * labelled and showing "not available" when empty. Entries whose upload status is 1 show an
 * uploaded label. All others show an upload button, and a tap on any button sends every pending
 * entry in the local database, not just that row, in one Gson-serialized request through Retrofit.
 * When the server answers with message "1", the adapter marks every item in its list and every row
 * in the database as uploaded and redraws, which hides all the buttons. The Context must be an
 * Activity, because it is cast to one for the network check and the loading dialog.
 */
package com.peltavio.attendanceModule.advanceAttendance.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceUpload.AdvanceAttendanceRequest;
import com.peltavio.attendanceModule.advanceAttendance.models.AttendanceStatus.AttendanceInfo;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceStatusAdapter extends RecyclerView.Adapter<AttendanceStatusAdapter.MyViewHolder> {

    private Context context;
    private List<AttendanceInfo> attendanceInfoList;

    public AttendanceStatusAdapter(Context context, List<AttendanceInfo> attendanceInfoList) {
        this.context = context;
        this.attendanceInfoList = attendanceInfoList;
    }

    /**
     * All rows use one layout, so viewType is ignored.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.attendance_status_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSubjectName, tvClassSectionName, tvDate, tvUploadStatus, tvPeriod;
        private Button btnUpload;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tvSubjectName);
            tvClassSectionName = (TextView) itemView.findViewById(R.id.tvClassSectionName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvPeriod = (TextView) itemView.findViewById(R.id.tvPeriod);
            tvUploadStatus = (TextView) itemView.findViewById(R.id.tvUploadStatus);
            btnUpload = (Button) itemView.findViewById(R.id.btnUpload);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AttendanceInfo attendanceInfo = attendanceInfoList.get(position);

        holder.tvSubjectName.setText(App.getContext().getResources().getString(R.string.subject) + ": " + (AppUtils.stringNotEmpty(attendanceInfo.getSubjectName()) ? attendanceInfo.getSubjectName() : context.getString(R.string.not_available)));
        holder.tvClassSectionName.setText(App.getContext().getResources().getString(R.string.classs) + ": " + (AppUtils.stringNotEmpty(attendanceInfo.getClassSectionName()) ? attendanceInfo.getClassSectionName() : context.getString(R.string.not_available)));
        holder.tvDate.setText(App.getContext().getResources().getString(R.string.date) + ": " + (AppUtils.stringNotEmpty(attendanceInfo.getDate()) ? attendanceInfo.getDate() : context.getString(R.string.not_available)));
        holder.tvPeriod.setText(App.getContext().getResources().getString(R.string.period) + ": " + (AppUtils.stringNotEmpty(attendanceInfo.getPeriodName()) ? attendanceInfo.getPeriodName() : context.getString(R.string.not_available)));

        // Only the value 1 counts as uploaded. Any other value, such as 0, shows the button.
        if (attendanceInfo.getAttendanceUploadStatus() == 1) {
            holder.btnUpload.setVisibility(View.GONE);
            holder.tvUploadStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvUploadStatus.setVisibility(View.GONE);
            holder.btnUpload.setVisibility(View.VISIBLE);
            // The listener does not use the row's own entry; every row's button starts the same
            // full upload.
            holder.btnUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdvanceAttendanceRequest advanceAttendanceRequest = new AdvanceAttendanceRequest();
                    // A missing preference falls back to "0" and gives an id of 0. A stored value
                    // that is not a number throws NumberFormatException on the tap.
                    advanceAttendanceRequest.setTeacher_id(Long.parseLong(AppUtils.sharedpreferences.getString("userId", "0")));
                    advanceAttendanceRequest.setUser_type_id(Integer.parseInt(AppUtils.sharedpreferences.getString("userTypeId", "0")));

                    //Get all the attendance from offline DB
                    advanceAttendanceRequest.setUserAttendance(AppUtils.databaseHandler.getOfflineAdvanceAttendance());

                    String jsonString = new Gson().toJson(advanceAttendanceRequest);
                    // The cast needs the adapter's Context to be an Activity. Without a network,
                    // nothing is sent and the rows stay unchanged.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        uploadJsonToServer(jsonString, holder);
                    } else {
                        Toast.makeText(context, App.getContext().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * This method uploads the json string to the server
     *
     * @param jsonString attendance request as json
     * @param holder     row the upload was started from
     */
    private void uploadJsonToServer(String jsonString, MyViewHolder holder) {
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.uploading_attendance), (Activity) context, false);

        // The call runs in the background. On Android, Retrofit runs the callbacks on the main
        // thread, so the toasts and notifyDataSetChanged below can touch the UI directly.
        Call<JsonObject> call = PeltavioRestClient.getInstance().getApiService().uploadAdvanceAttendance(jsonString);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        // The Gson body is turned back into text and parsed with org.json to read
                        // the "message" field.
                        jsonObject = new JSONObject(response.body().toString());
                        String message = "";
                        // When the field is missing, message stays "", which never equals "1", so
                        // nothing is marked as uploaded.
                        if (jsonObject.has("message"))
                            message = jsonObject.getString("message");

                        // Only the exact string "1" counts as success. Any other reply, or a
                        // non-2xx response, leaves both the list and the database unchanged, so
                        // the buttons stay for a retry.
                        if (message.equals("1")) {
                            Toast.makeText(context, App.getContext().getResources().getString(R.string.attendance_uploaded_success), Toast.LENGTH_SHORT).show();

                            // Update all the attendance in local attendance list to 1 for upload successfull
                            for(AttendanceInfo attendanceInfo : attendanceInfoList){
                                // Changes the in-memory items so the redraw below hides the
                                // buttons without reading the database again.
                                attendanceInfo.setAttendanceUploadStatus(1);
                            }

                            // Update all the attendance in local DB to 1 for upload successfull
                            AppUtils.databaseHandler.updateAttendanceUploadStatus();

                            // Notify Data Change for the updation to show reflected on view
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every response, successful or not, with the first flag false.
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.attendance_uploaded_success), (Activity) context, true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure, the throwable's message is logged and neither the list
                // nor the database is changed, so the buttons stay visible.
                Log.d(App.getContext().getResources().getString(R.string.attendence_uploaded_successfully), t.getMessage());
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.uploading_attendance_error), (Activity) context, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendanceInfoList.size();
    }
}
