/*
 * Screen that loads unapproved messages for the stored user, school and academic year and shows
 * them in a RecyclerView, or a no-message panel when none come back. onCreate binds the views,
 * then starts the fetch only if the network is up. The async callback merges the reply into
 * messageListResponse and rebuilds the adapter. The adapter reports back through noMessage, which
 * swaps the list for the empty panel, and one progress dialog, created once and reused, covers
 * each request.
 */
package com.peltavio.adminApproval.MessageApproval.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.adapters.UnapprovedMessageListAdapter;
import com.peltavio.adminApproval.MessageApproval.models.FetchUnapprovedMessageRequest;
import com.peltavio.adminApproval.MessageApproval.models.UnApprovedMessageListResponse;
import com.peltavio.adminApproval.MessageApproval.server.UnapprovedMessageClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to the adapter as its listener, which is how noMessage gets called.
 */
public class UnapprovedMessageListing extends AppCompatActivity implements UnapprovedMessageListAdapter.UnapprovedMessageListener {
    private RecyclerView rvUnapprovedMessageList;
    /**
     * Starts as an empty response so the merge step can read it before any reply has arrived; each
     * successful reply replaces it rather than being appended to it.
     */
    private UnApprovedMessageListResponse messageListResponse = new UnApprovedMessageListResponse();
    private UnapprovedMessageListAdapter messageListAdapter;
    private Dialog pdProgress;
    private RelativeLayout rlNoMessage;
    private TextView errorTv;
    private ImageView ivNoMessage;
    /**
     * Sent as the paging cursor; nothing in this class changes it, so every fetch asks with 0.
     */
    private int lastMessageId = 0;
    private Call<UnApprovedMessageListResponse> messageListCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unapproved_message_listing);
        AppUtils.showSystemBar(UnapprovedMessageListing.this, findViewById(R.id.llMain));
        initViews();
        // With no network, no request is made and the no-message panel stays hidden; only what
        // showInternetError displays appears.
        if(AppUtils.isNetworkAvailable(this)){
            fetchUnapprovedMessageListFromServer();
        }else{
            AppUtils.showInternetError(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.unapproved_messages));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        if(messageListCall!=null){
            messageListCall.cancel();
        }
        hideProgress();
        super.onDestroy();
    }

    private void fetchUnapprovedMessageListFromServer(){
        showProgress();
        // All three values come from shared preferences as strings, defaulting to "" if never
        // stored.
        String userId = AppUtils.sharedpreferences.getString("userId", "");
        String schoolId = AppUtils.sharedpreferences.getString("schoolId", "");
        String academicYearId = AppUtils.sharedpreferences.getString("academicYearId", "");
        FetchUnapprovedMessageRequest fetchUnapprovedMessageRequest = new FetchUnapprovedMessageRequest(userId,schoolId,academicYearId,lastMessageId);
        messageListCall = UnapprovedMessageClient.getInstance().getUnApprovedMessageService().fetchUnapprovedMessageList(fetchUnapprovedMessageRequest);
        messageListCall.enqueue(new Callback<UnApprovedMessageListResponse>() {
            @Override
            public void onResponse(Call<UnApprovedMessageListResponse> call, Response<UnApprovedMessageListResponse> response) {
              // Only a successful, ok reply with at least one message counts; an empty list is
              // treated like a failure and shows the no-message panel.
              if(response.isSuccessful() && response.body().isOk() && response.body().getResponseObjectList()!=null&&response.body().getResponseObjectList().size()>0){
                  if(messageListResponse.getResponseObjectList()!=null && messageListResponse.getResponseObjectList().size()>0){
                      // Earlier items are appended after the new ones: held [A, B] plus new [C]
                      // becomes [C, A, B].
                      response.body().getResponseObjectList().addAll(messageListResponse.getResponseObjectList());
                  }
                  messageListResponse = response.body();
                  setAdapter();
              }else {
                  rlNoMessage.setVisibility(View.VISIBLE);
              }
              hideProgress();
            }

            @Override
            public void onFailure(Call<UnApprovedMessageListResponse> call, Throwable t) {
                // A network failure dismisses the progress dialog and shows the network error.
                if(call.isCanceled()){
                    return;
                }
                hideProgress();
                AppUtils.showInternetError(UnapprovedMessageListing.this);
            }
        });
    }

    /**
     * Builds a fresh adapter over the merged list on every call rather than updating the old one,
     * and toggles the list and panel by list size.
     */
    private void setAdapter(){
        // Reads getResponseObjectList without a null check; the only caller reaches here after a
        // reply with a non-empty list.
        if(messageListResponse.getResponseObjectList().size()==0){
            rlNoMessage.setVisibility(View.VISIBLE);
            rvUnapprovedMessageList.setVisibility(View.GONE);
        }else{
            rlNoMessage.setVisibility(View.GONE);
            rvUnapprovedMessageList.setVisibility(View.VISIBLE);
        }
        messageListAdapter = new UnapprovedMessageListAdapter(this, messageListResponse.getResponseObjectList(),this);
        rvUnapprovedMessageList.setAdapter(messageListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvUnapprovedMessageList.setLayoutManager(manager);
        rvUnapprovedMessageList.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvUnapprovedMessageList.getContext(),
                manager.getOrientation());
        rvUnapprovedMessageList.addItemDecoration(dividerItemDecoration);

        rvUnapprovedMessageList.setAdapter(messageListAdapter);

    }

    private void initViews(){
        rvUnapprovedMessageList = findViewById(R.id.rvUnapprovedMessageList);
        errorTv = findViewById(R.id.errorTv);
        rlNoMessage = findViewById(R.id.rlNoMessage);
        ivNoMessage = findViewById(R.id.ivNoMessage);
        rlNoMessage.setVisibility(View.GONE);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    public void showProgress(){
        if(pdProgress==null) {
            pdProgress = DialogHandler.getInstance().createProgress(this,this);
        }
        pdProgress.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so both callback paths can call
     * it unconditionally.
     */
    public void hideProgress(){
        if(pdProgress!=null && pdProgress.isShowing()){
            pdProgress.dismiss();
        }
    }

    /**
     * Only the action bar's up arrow is handled, closing the screen; other items return false for
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    /**
     * Called by the adapter; it hides the list and shows the empty panel.
     */
    @Override
    public void noMessage() {
        rlNoMessage.setVisibility(View.VISIBLE);
        rvUnapprovedMessageList.setVisibility(View.GONE);
    }
}
