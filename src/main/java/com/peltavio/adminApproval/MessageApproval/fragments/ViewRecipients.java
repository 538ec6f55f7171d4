/*
 * Inflates the recipients layout, titles the dialog, turns the JSON string in the arguments back
 * into a list of RecipientDetail with Gson, and hands that list to ViewRecipientsAdapter to fill
 * the ListView.
 */
package com.peltavio.adminApproval.MessageApproval.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.adapters.ViewRecipientsAdapter;
import com.peltavio.adminApproval.MessageApproval.models.UnApprovedMessageListResponse;

import java.util.List;

/**
 * A dialog listing every recipient of a message: the argument "recipientList" is their JSON (a
 * pending message's recipient details, or a sent message's users).
 */
public class ViewRecipients extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_recipients, container, false);
        getDialog().setTitle(R.string.recipients);
        // The anonymous TypeToken subclass carries the full List<RecipientDetail> type, which a
        // plain class literal cannot, so Gson builds RecipientDetail objects rather than generic
        // maps.
        List<UnApprovedMessageListResponse.ResponseObject.RecipientDetail> recipientList = new Gson().fromJson(
                getArguments().getString("recipientList"),
                new TypeToken<List<UnApprovedMessageListResponse.ResponseObject.RecipientDetail>>() {
                }.getType());
        ((ListView) view.findViewById(R.id.lvRecipients)).setAdapter(new ViewRecipientsAdapter(getActivity(), recipientList));
        return view;
    }
}
