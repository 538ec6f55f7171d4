/*
 * Opens one inbox conversation. onCreate takes the row from the intent, titles the bar with the
 * other party's name, wires the send button and calls fetchMessageDetails once. The fetch callback
 * creates replyList and the adapter; sendReply later adds to that same list after the server
 * accepts a reply, so a reply can only be sent once the thread has loaded. Both calls show the
 * server's message on a rejected reply and a generic text when there is no body or the network
 * fails.
 */
package com.peltavio.messages;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.messages.models.MessageDetailResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One inbox row opened: the message and the replies that followed it (fetchMessageDetails, which
 * also marks it read), and a reply of the user's own, shown at once as sent "just now".
 * Reads the Bundle "messageDetails": the row (InboxResponse.Response).
 */
public class InboxDetails extends AppCompatActivity {

    /**
     * The row opened from the inbox. Its message id keys both the fetch and the reply call, and
     * its subject is copied into each reply added locally.
     */
    private InboxResponse.Response messageDetails;
    private ListView lvReplies;
    private EditText etReply;
    /**
     * Null until fetchMessageDetails succeeds. The adapter is handed this list, and sendReply adds
     * to it and then calls notifyDataSetChanged, so a new reply appears without a second fetch.
     */
    private List<MessageDetailResponse.Reply> replyList;
    private MessageReplyAdapter messageReplyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_details);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // The screen cannot run without this extra, since the title, the fetch and every reply
        // read the row's user and message.
        messageDetails = (InboxResponse.Response) getIntent().getExtras().getSerializable("messageDetails");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(messageDetails.getUser().getName());
        }
        lvReplies = findViewById(R.id.lvReplies);
        etReply = findViewById(R.id.etReply);
        findViewById(R.id.btnSendReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        // Runs once per creation of the activity, so a recreated screen loads the thread again.
        fetchMessageDetails();
    }

    private void fetchMessageDetails() {
        PeltavioRestClient.getInstance().getApiService().fetchMessageDetails(messageDetails.getMessage().getId(), SP.USER_ID())
                .enqueue(new Callback<MessageDetailResponse>() {
                    @Override
                    public void onResponse(Call<MessageDetailResponse> call, Response<MessageDetailResponse> response) {
                        // Each of the three checks must pass: an HTTP success code, a parsed body
                        // and the server's isOk flag. Any other case falls through to the toast.
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            replyList = response.body().getResponseObject();
                            messageReplyAdapter = new MessageReplyAdapter(InboxDetails.this, replyList);
                            lvReplies.setAdapter(messageReplyAdapter);
                        } else {
                            // Retrofit leaves body() null for a non-2xx code, so an HTTP error
                            // always shows the generic text. Only a parsed reply with isOk false
                            // shows the server's own message.
                            Toast.makeText(InboxDetails.this, response.body() != null ? response.body().getMessage()
                                    : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageDetailResponse> call, Throwable t) {
                        Toast.makeText(InboxDetails.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sendReply() {
        // Trimmed, so a reply of only spaces or newlines counts as empty.
        final String reply = etReply.getText().toString().trim();
        // A null replyList means the thread has not loaded yet. That case shows the same prompt as
        // empty text, since there is no list to add the reply to.
        if (reply.isEmpty() || replyList == null) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.enter_text_first), Toast.LENGTH_SHORT).show();
            return;
        }
        PeltavioRestClient.getInstance().getApiService().replyToMessage(messageDetails.getMessage().getId(), SP.USER_ID(), reply)
                .enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // Builds the sender of the local entry from stored preferences: user
                            // id, profile name, photo (an empty string when none is stored) and
                            // user type id, all as strings to fit InboxResponse.User.
                            InboxResponse.User me = new InboxResponse.User(String.valueOf(SP.USER_ID()),
                                    SP.PROFILE_NAME(), AppUtils.sharedpreferences.getString("userProfilePhoto", ""), String.valueOf(SP.USER_TYPE_ID()));
                            // Added at the end of the list, which runs oldest first, so the new
                            // reply shows as the latest.
                            replyList.add(new MessageDetailResponse.Reply(me, "just now", messageDetails.getMessage().getSubject(), reply));
                            messageReplyAdapter.notifyDataSetChanged();
                            // Cleared only on success, so a failed reply keeps its text for
                            // another try.
                            etReply.setText("");
                        } else {
                            Toast.makeText(InboxDetails.this, response.body() != null ? response.body().getMessage()
                                    : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        Toast.makeText(InboxDetails.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen, returning to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
