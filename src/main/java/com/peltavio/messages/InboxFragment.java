/*
 * Shows the signed-in user's inbox as a searchable list, fetched from the server using the user,
 * school and academic-year ids kept in shared preferences. When the view is created it also asks
 * for priority messages, and it opens a separate screen if the server returns them. Two lists are
 * shared between the callbacks: searchedInboxList holds the full result and inboxList holds
 * whatever the adapter currently shows. Search therefore filters the full copy, while item clicks
 * index the shown one. Composing is allowed for user type 3, or when the stored privileges grant
 * the add right on feature 18; otherwise a toast refuses.
 */
package com.peltavio.messages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.chatScreen.ComposeNewMessage;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.messages.activities.PriorityMessageActivity;
import com.peltavio.messages.models.FetchInboxRequest;
import com.peltavio.messages.models.request.FetchPriorityMessagesInput;
import com.peltavio.messages.models.response.FetchPriorityMessagesOutput;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxFragment extends Fragment {

    private EditText etSearchInbox;
    private ListView listviewInbox;
    private InboxListModel inboxListModel;
    /**
     * inboxList is the list the adapter shows and may be a filtered subset. searchedInboxList is
     * the full server result and is replaced only when a new fetch succeeds.
     */
    private List<InboxResponse.Response> inboxList, searchedInboxList;
    private InboxListAdapter inboxListAdapter;
    private TextView tvSearchNotFound;
    private LinearLayout linearLayoutSentItems, linearLayoutComposeMessage;
    /**
     * Decoded once, when the view is created, from the JSON string stored under "userPrivileges",
     * so later changes to the stored value are not seen until the view is rebuilt.
     */
    private List<UserPrivileges> userPrivileges;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inbox, container, false);
        etSearchInbox = v.findViewById(R.id.etSearchInbox);
        listviewInbox = v.findViewById(R.id.listviewInbox);
        tvSearchNotFound = v.findViewById(R.id.tvSearchNotFound);
        // These two layouts are looked up in the host activity's view tree, not in the fragment's
        // layout, so the activity must already be attached and contain them. Their click listeners
        // are set again each time this view is created.
        linearLayoutSentItems = getActivity().findViewById(R.id.linearLayoutSentItems);
        linearLayoutComposeMessage = getActivity().findViewById(R.id.linearLayoutComposeMessage);

        // setNestedScrollingEnabled exists on views only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listviewInbox.setNestedScrollingEnabled(true);
        }

        // setupInboxListData is also called from onViewCreated, so each view creation enqueues two
        // inbox requests. Whichever answers first creates the adapter and the other updates it.
        setupInboxListData();

        //priority messages
        fetchPriorityMessages();

        //privileges
        userPrivileges = new ArrayList<>();
        // An empty stored string makes Gson return null here; an empty list is kept instead.
        userPrivileges = new Gson().fromJson(AppUtils.sharedpreferences.getString("userPrivileges", ""),
                new TypeToken<List<UserPrivileges>>() {
                }.getType());
        if (userPrivileges == null) {
            userPrivileges = new ArrayList<>();
        }

        //set search text watcher
        etSearchInbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change re-filters from the full list, so deleting characters widens the
                // result again.
                showSearchResult(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listviewInbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes inboxList, which is the adapter's own list while search results
                // are shown, so the tapped row and the passed entry match. InboxDetails receives
                // the entry as a Serializable under "messageDetails".
                Intent intent = new Intent(getActivity(), InboxDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageDetails",inboxList.get(position));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        linearLayoutComposeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User type 3 skips the privilege lookup; any other type needs canComposeMessage
                // to find the add right.
                if (SP.USER_TYPE_ID() == 3 || canComposeMessage()) {
                    Intent i = new Intent(getActivity(), ComposeNewMessage.class);
                    getActivity().startActivity(i);
                } else {
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.no_privilege),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearLayoutSentItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SentMessageActivity.class));
            }
        });
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupInboxListData();
    }

    /**
     * Sends an input object with no fields set and, on a qualifying answer, passes the response
     * object to PriorityMessageActivity as an extra. It runs once per view creation, so the screen
     * can open again each time the view is rebuilt.
     */
    private void fetchPriorityMessages() {
        FetchPriorityMessagesInput fetchPriorityMessagesInput = new FetchPriorityMessagesInput();
        PeltavioRestClient.getInstance().getApiService().fetchPriorityMessages(fetchPriorityMessagesInput).enqueue(new Callback<FetchPriorityMessagesOutput>() {
            @Override
            public void onResponse(Call<FetchPriorityMessagesOutput> call, Response<FetchPriorityMessagesOutput> response) {
                // Only a successful HTTP status with a body whose isOk() is true opens the screen,
                // and only while the fragment is still added.
                // Errors and failures are ignored without any message.
                if (isAdded() && response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    Intent intent = new Intent(getContext(), PriorityMessageActivity.class);
                    // The cast compiles for any type but throws ClassCastException at run time if
                    // the response object does not implement Serializable.
                    intent.putExtra("priorityMessages", (Serializable) response.body().getResponseObject());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<FetchPriorityMessagesOutput> call, Throwable t) {

            }
        });
    }

    /**
     * Matching is a case-insensitive substring test on the sender's name or the subject. For
     * example, the text "ex" keeps an entry whose subject is "Exam results" even if the name does
     * not match.
     */
    private void showSearchResult(CharSequence charSequence) {
        if (charSequence != null && !charSequence.equals("")) {
            inboxList = new ArrayList<>();
            // searchedInboxList stays null until the first fetch succeeds, so typing before then
            // finds nothing and shows the not-found text.
            if (searchedInboxList != null) {
                for (InboxResponse.Response inbox : searchedInboxList) {
                    if (inbox.getUser().getName().toLowerCase().contains(charSequence.toString().toLowerCase())
                            || inbox.getMessage().getSubject().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        inboxList.add(inbox);
                    }
                }
            }

            // When nothing matches, the adapter is not updated; the list is hidden instead and
            // keeps its earlier rows behind the not-found text.
            if (inboxList.size() == 0) {
                listviewInbox.setVisibility(View.GONE);
                tvSearchNotFound.setVisibility(View.VISIBLE);
            } else {
                listviewInbox.setVisibility(View.VISIBLE);
                tvSearchNotFound.setVisibility(View.GONE);
                inboxListAdapter.updateList(inboxList);
            }
        } else {
            //refresh list
            resetSearch();
        }
    }

    /**
     * Restores the full list by sharing the same list object as searchedInboxList, not a copy. It
     * also builds the adapter if no fetch has created one yet.
     */
    private void resetSearch() {
        inboxList = searchedInboxList;
        listviewInbox.setVisibility(View.VISIBLE);
        tvSearchNotFound.setVisibility(View.GONE);
        if (inboxListAdapter == null) {
            inboxListAdapter = new InboxListAdapter(inboxList, getActivity());
            listviewInbox.setAdapter(inboxListAdapter);
        } else {
            inboxListAdapter.updateList(inboxList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The ids default to empty strings when missing from preferences. On success, a null response
     * object becomes an empty list and inboxList takes the new result. searchedInboxList gets its
     * own copy, so later filtering replaces inboxList without touching the full set. Text already
     * typed in the search box is not reapplied, so the adapter shows the whole new result.
     */
    private void setupInboxListData() {
        PeltavioRestClient.getInstance().getApiService()
                .fetchInboxList(new FetchInboxRequest(AppUtils.sharedpreferences.getString("userId", ""),
                                AppUtils.sharedpreferences.getString("schoolId", ""),
                                AppUtils.sharedpreferences.getString("academicYearId", "")))
                .enqueue(new Callback<InboxResponse>() {
                    @Override
                    public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            inboxList = response.body().getResponseObject();
                            searchedInboxList = new ArrayList<>();
                            if (inboxList == null) {
                                inboxList = new ArrayList<>();
                            }
                            searchedInboxList.addAll(inboxList);
                            // The adapter is created once; later responses only swap its list.
                            if (inboxListAdapter == null) {
                                inboxListAdapter = new InboxListAdapter(inboxList, getActivity());
                                listviewInbox.setAdapter(inboxListAdapter);
                            } else {
                                inboxListAdapter.updateList(inboxList);
                            }
                        } else {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InboxResponse> call, Throwable t) {
                        if (getActivity() != null) {
                        }
                    }
                });
    }


    /**
     * Called when this fragment's visibility to the user changes; on becoming hidden, the soft
     * keyboard is closed for this fragment's view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity() is null before the fragment is attached, so the network check runs only
        // once it is attached.
        if (getActivity() != null) {
            AppUtils.isNetworkAvailable(getActivity());
        }

        if (!isVisibleToUser) {
            AppUtils.hideKeyBoard(getActivity(), getView());
        }
    }

    /**
     * Only the first privilege with feature id 18 decides: its add flag must equal "Y" ignoring
     * case, so "y" grants and "N" refuses. With no such entry, including an empty list, the result
     * is false.
     */
    private boolean canComposeMessage() {
        for (UserPrivileges userPrivilege : userPrivileges) {
            if (userPrivilege.getFeatures().getFeatureId() == 18) {
                return userPrivilege.getFeatures().isAdd().equalsIgnoreCase("Y");
            }
        }
        return false;
    }
}
