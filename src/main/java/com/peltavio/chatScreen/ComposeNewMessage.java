package com.peltavio.chatScreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.R;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.messages.models.ComposeMessageRequest;
import com.peltavio.peltavio.chatScreen.AddRecipients;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a message and sends it (composeMessage). Its recipients are handed over by the starter
 * ("fromUserProfile", "recipientId" as "[1, 2]" or "1,2", "recipientNames", and a
 * "messageSubject"), or else picked in AddRecipients, which leaves them under "recipientList" and
 * "recipientNames" in the preferences.
 */
public class ComposeNewMessage extends AppCompatActivity {
    private String recipientIds = "";
    private TextView tvRecipients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_new_message);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        tvRecipients = findViewById(R.id.tvRecipients);
        EditText etMessageSubject = findViewById(R.id.etMessageSubject);
        EditText etMessageBody = findViewById(R.id.etMessageBody);
        etMessageSubject.setText(getIntent().getStringExtra("messageSubject"));
        if (getIntent().getBooleanExtra("fromUserProfile", false)) {
            showRecipients(getIntent().getStringExtra("recipientId"), (List<String>) getIntent().getSerializableExtra("recipientNames"));
        } else {
            AppUtils.sharedpreferences.edit().remove("recipientList").remove("recipientNames").apply();
            tvRecipients.setOnClickListener(v -> startActivity(new Intent(this, AddRecipients.class)
                    .putExtra("selectedRecipients", recipientIds)));
        }
        findViewById(R.id.btnSendMessage).setOnClickListener(v -> send(etMessageSubject.getText().toString().trim(),
                etMessageBody.getText().toString().trim()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getIntent().getBooleanExtra("fromUserProfile", false)) {
            showRecipients(AppUtils.sharedpreferences.getString("recipientList", ""), new Gson().fromJson(
                    AppUtils.sharedpreferences.getString("recipientNames", "[]"), new TypeToken<List<String>>() {
                    }.getType()));
        }
    }

    private void showRecipients(String ids, List<String> names) {
        recipientIds = ids == null ? "" : ids.replaceAll("[\\[\\] ]", "");
        tvRecipients.setText(names == null || names.isEmpty() ? getString(R.string.add_recipients) : TextUtils.join(", ", names));
    }

    private void send(String subject, String body) {
        if (recipientIds.isEmpty() || body.isEmpty()) {
            Toast.makeText(this, R.string.please_add_recipients_and_a_message, Toast.LENGTH_SHORT).show();
            return;
        }
        PeltavioRestClient.getInstance().getApiService().composeMessage(new ComposeMessageRequest(
                AppUtils.sharedpreferences.getString("userId", ""), AppUtils.sharedpreferences.getString("schoolId", ""),
                AppUtils.sharedpreferences.getString("academicYearId", ""), subject, body, recipientIds, new ArrayList<>()))
                .enqueue(new Callback<FeedPostResponse>() {
                    @Override
                    public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {
                        boolean sent = response.isSuccessful() && response.body() != null && response.body().isOk();
                        Toast.makeText(ComposeNewMessage.this, response.body() != null ? response.body().getMessage()
                                : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        if (sent) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                        Toast.makeText(ComposeNewMessage.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
