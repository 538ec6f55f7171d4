/*
 * Lists the exams whose results the user may open and starts the result detail screen for a tapped
 * one. onCreateView collects the user's group ids from the local database. fetchExaminations sends
 * them, with the school, year and user, to one of two endpoints chosen by user type and fills the
 * list from the reply. The same groupIds list later goes into the detail intent. examList is set
 * only on a good reply and is what a tap indexes into.
 */
package com.peltavio.newexaminationmodule.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.newexaminationmodule.activities.ResultDetailActivity;
import com.peltavio.newexaminationmodule.adapters.ResultListingAdapter;
import com.peltavio.newexaminationmodule.models.request.FetchExamRequest;
import com.peltavio.newexaminationmodule.models.response.wrapper.FetchExamsResponse;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The exams whose results the user may see: a student's (or a parent's child's) submitted exams,
 * or the exams of the other users' groups. A tap opens the exam's results for those groups.
 */
public class ResultListingFragment extends Fragment implements ResultListingAdapter.ResultListingAdapterListener {

    private RecyclerView rvResultListing;
    private List<FetchExamsResponse.Exam> examList;
    /**
     * Final and reused, so the intent carries the same ids the request was built from; it is
     * refilled on each view creation.
     */
    private final ArrayList<String> groupIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.result_listing, container, false);
        rvResultListing = v.findViewById(R.id.rvResultListing);
        rvResultListing.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onCreateView runs again whenever the view is recreated, and clearing here keeps the ids
        // from being added twice.
        groupIds.clear();
        for (Group group : AppUtils.databaseHandler.getDiaryLists((int) SP.USER_ID())) {
            groupIds.add(String.valueOf(group.getGroupId()));
        }
        fetchExaminations();
        return v;
    }

    private void fetchExaminations() {
        int userTypeId = SP.USER_TYPE_ID();
        // User types 5 and 6 use the student endpoint; every other type uses the filter endpoint.
        boolean forStudent = userTypeId == 5 || userTypeId == 6;
        // Type 6 sends the stored child id in place of the user id; for example, a type 6 user
        // whose child id is 42 asks for user 42.
        FetchExamRequest request = new FetchExamRequest(SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID(), userTypeId == 6 ? SP.CHILD_ID() : SP.USER_ID(), groupIds);
        Call<FetchExamsResponse> call = forStudent ? ExaminationRestClient.getInstance().getApiService().fetchExaminationsByFilterForStudent(request)
                : ExaminationRestClient.getInstance().getApiService().fetchExaminationsByFilter(request);
        call.enqueue(new Callback<FetchExamsResponse>() {
            @Override
            public void onResponse(Call<FetchExamsResponse> call, Response<FetchExamsResponse> response) {
                // The reply can arrive after the fragment has left its activity; getActivity()
                // would then be null, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    examList = response.body().getResponseObject();
                    rvResultListing.setAdapter(new ResultListingAdapter(getActivity(), examList, ResultListingFragment.this));
                } else {
                    // A body whose isOk is false shows the server's message; an unsuccessful HTTP
                    // reply has no body in Retrofit, so it shows the generic text.
                    Toast.makeText(getActivity(), response.body() != null ? response.body().getMessage()
                            : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FetchExamsResponse> call, Throwable t) {
                // Network and conversion failures land here, and the toast is shown only while the
                // fragment is attached.
                if (isAdded()) {
                    Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onExaminationClicked(int position) {
        Intent intent = new Intent(getActivity(), ResultDetailActivity.class);
        intent.putStringArrayListExtra("DIARIES", groupIds);
        // position comes from the adapter built over examList, so it indexes the same list; the id
        // is passed on as text.
        intent.putExtra("EXAM_ID", examList.get(position).getExaminationId());
        intent.putExtra("examinationName", examList.get(position).getExaminationName());
        startActivity(intent);
    }
}
