/*
 * Fetches a video list for a fixed tag as soon as its view is created, shuffles it and shows it in
 * a RecyclerView, or shows a not-found message when the list is empty, the call fails or binding
 * throws. The Activity captured in onAttach is used for the network check, the progress dialog,
 * the layout manager, the adapter and analytics. onResume records the screen name with Firebase
 * Analytics while an activity is attached. showProgress and hideProgress manage one lazily
 * created, non-cancelable dialog.
 */
package com.peltavio.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.R;
import com.peltavio.teachingassistant.adapters.TeachingAssistantVideoListAdapter;
import com.peltavio.teachingassistant.models.request.VideoListRequest;
import com.peltavio.teachingassistant.models.response.core.CuratedVideo;
import com.peltavio.teachingassistant.models.response.wrapper.VideoListResponse;
import com.peltavio.teachingassistant.restClient.TeachingAssistantRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.CustomLinearLayoutManager;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VawmeFragment extends Fragment
{

    private View view;
    private RecyclerView recyclerviewVideoList;
    private Dialog pdProgress;
    /**
     * Set in onAttach and used in place of getActivity throughout.
     */
    private Activity activity;
    private List<CuratedVideo> videoList;
    private TeachingAssistantVideoListAdapter teachingAssistantVideoListAdapter;
    private TextView txtNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_vawme, container, false);

        recyclerviewVideoList = view.findViewById(R.id.recyclerviewVideoList);
        txtNotFound = view.findViewById(R.id.txtNotFound);
        // Hidden until a result decides whether the list or the message is shown.
        txtNotFound.setVisibility(View.GONE);

        // With no network only the internet error is shown and no request is made.
        if (AppUtils.isNetworkAvailable(activity))
        {
            getVideoListDataFromServer("846");
        }
        else
        {
            AppUtils.showInternetError(activity);
        }

        return view;
    }

    public void showProgress()
    {
        // The dialog is created once and reused by later calls.
        if (pdProgress == null)
        {
            pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress()
    {
        // The dialog is dismissed only while the activity is not finishing and the dialog is
        // showing.
        if (!activity.isFinishing())
        {
            if (pdProgress != null && pdProgress.isShowing())
            {
                if (!activity.isFinishing())
                    pdProgress.dismiss();
            }
        }
    }

    /**
     * This method will fetch video list data from REST API
     */
    private void getVideoListDataFromServer(String tags)
    {
        Call<VideoListResponse> call = TeachingAssistantRestClient.getInstance().getApiService()
                .getVideoList(createRequestForVideoListApi(tags));
        call.enqueue(new Callback<VideoListResponse>()
        {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response)
            {
                // An unsuccessful or not-ok response changes nothing, so the not-found text stays
                // hidden.
                if (response.isSuccessful() && response.body().isOk())
                {
                    try
                    {
                        videoList = new ArrayList<>();
                        // The response's own list becomes videoList, and the shuffle below
                        // reorders it in place, so each load shows a random order.
                        videoList = response.body().getResponseObject();

                        if (videoList.size() > 0)
                        {
                            Collections.shuffle(videoList);
                            txtNotFound.setVisibility(View.GONE);
                            CustomLinearLayoutManager mLayoutManager =
                                    new CustomLinearLayoutManager(activity);
                            recyclerviewVideoList.setLayoutManager(mLayoutManager);
                            recyclerviewVideoList.setItemAnimator(new DefaultItemAnimator());

                            // The adapter is created on the first non-empty load and refreshed
                            // with the new list on later ones.
                            if (teachingAssistantVideoListAdapter == null)
                            {
                                teachingAssistantVideoListAdapter =
                                        new TeachingAssistantVideoListAdapter(videoList,
                                                activity);
                                recyclerviewVideoList.setAdapter(teachingAssistantVideoListAdapter);
                            }
                            else
                            {
                                teachingAssistantVideoListAdapter.refreshAdapter(videoList);
                                recyclerviewVideoList.setAdapter(teachingAssistantVideoListAdapter);
                            }
                        }
                        else
                        {
                            txtNotFound.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while reading the list or binding the RecyclerView shows
                        // the not-found message.
                        txtNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t)
            {
                // A network or parsing failure also shows the not-found message.
                txtNotFound.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics runs only with an attached activity; it replaces the static FirebaseEvent
        // instance and uses the class simple name as both screen name and class override.
        if (activity != null)
        {
            //for logging events
            FirebaseEvent.firebaseAnalytics =
                    FirebaseAnalytics.getInstance(activity);
            FirebaseEvent.firebaseAnalytics
                    .setCurrentScreen(activity, getClass().getSimpleName(), getClass()
                            .getSimpleName());
        }
    }

    private VideoListRequest createRequestForVideoListApi(String tagId)
    {
        VideoListRequest videoListRequest = new VideoListRequest();
        // Only the tags field is set; no school id is added to this request.
        videoListRequest.setTags(tagId);
        return videoListRequest;
    }

    @Override
    public void onAttach(Activity a)
    {
        super.onAttach(a);
        // Keeps the host activity for later calls.
        activity = a;
    }
}
