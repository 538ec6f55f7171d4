/*
 * Binds users into rows of the search-list layout, each with a name, a role label and icon, class
 * and section for some roles, and a profile picture loaded with Picasso. The numeric user type id
 * picks what each row shows. A non-empty designation from the server then replaces the role label.
 * Separately, handleFetchStudentParentIdsRequest sends the hash stored from the previous fetch for
 * the current user id. On a usable reply it saves the student-parent mappings to the local
 * database and the new hash to shared preferences.
 */
package com.peltavio.feedHome.feedLike.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.feedLike.models.FetchFeedLikeUser;
import com.peltavio.feedHome.models.AllUserClassSectionRequest;
import com.peltavio.retrofit.BackgroundRestClient;
import com.peltavio.studentParentDetails.model.response.core.StudentParentIds;
import com.peltavio.studentParentDetails.model.response.wrapper.StudentParentIdsListResponse;
import com.peltavio.utils.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedLikeUsersAdapter extends RecyclerView.Adapter<FeedLikeUsersAdapter.MyViewHolder> {

    /**
     * Backs every row; item count and binding read it directly, so a change to it shows only after
     * the caller notifies the adapter.
     */
    private List<FetchFeedLikeUser> fetchFeedLikeUserList;
    private Context context;

    /**
     * Created on the first successful fetch and reused for later ones.
     */
    private SharedPreferences.Editor editor;

    public FeedLikeUsersAdapter(List<FetchFeedLikeUser> fetchFeedLikeUserList, Context context) {
        this.fetchFeedLikeUserList = fetchFeedLikeUserList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_screen_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Set first so a reused holder does not keep the previous user's photo while the new image
        // loads.
        holder.ivSearchProfilePic.setImageResource(R.drawable.profile_placeholder);

        FetchFeedLikeUser user = fetchFeedLikeUserList.get(position);
        // A null entry gets only the placeholder picture, and its text views keep whatever they
        // held before.
        if (user != null) {
            // User type ids: 3 admin, 4 teacher, 5 student, 6 parent, 7 other users
            switch (Integer.parseInt(user.getUserTypeId())) {
                // Admin and teacher rows differ only in the label string.
                case 3:
                    holder.tvSearchUserTitle.setText(user.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.admin));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_teacher_logo), null, null, null);

                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.tvSearchUserTitle.setText(user.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.teacher));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_teacher_logo), null, null, null);

                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.tvSearchUserTitle.setText(user.getName());
                    holder.tvSearchClassSection.setVisibility(View.VISIBLE);
                    // Text is shown when both values are non-null and either is non-empty, so
                    // class "5" with section "" gives "5 ". Two empty values hide the view, and a
                    // null value shows N/A.
                    if (user.getClassName() != null && user.getSection() != null) {
                        if (AppUtils.stringNotEmpty(user.getClassName()) || AppUtils.stringNotEmpty(user.getSection())) {
                            holder.tvSearchClassSection.setText(String.format("%s %s", user.getClassName(), user.getSection()));
                        } else
                            holder.tvSearchClassSection.setVisibility(View.GONE);
                    } else {
                        holder.tvSearchClassSection.setText(String.format("%s", "N/A"));
                    }
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.student));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_student), null, null, null);

                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;
                case 6:
                    holder.tvSearchUserTitle.setText(user.getName());
                    holder.tvSearchClassSection.setVisibility(View.VISIBLE);
                    if (user.getClassName() != null && user.getSection() != null) {
                        if (AppUtils.stringNotEmpty(user.getClassName()) || AppUtils.stringNotEmpty(user.getSection())) {
                            holder.tvSearchClassSection.setText(String.format("%s %s", user.getClassName(), user.getSection()));
                        } else
                            holder.tvSearchClassSection.setVisibility(View.GONE);
                    } else {
                        holder.tvSearchClassSection.setText(String.format("%s", "N/A"));
                    }
                    // String concatenation turns a null child name into the text "null".
                    String parentStr = "Parent of " + user.getChildName();
                    holder.tvSearchDesignation.setText(parentStr);
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_parent_user), null, null, null);

                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;
                // Other users reuse the teacher icon.
                case 7:
                    holder.tvSearchUserTitle.setText(user.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.other_users));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_teacher_logo), null, null, null);

                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

            }

            // Replaces only the label text; the icon chosen by the switch stays.
            if (AppUtils.stringNotEmpty(user.getDesignation())) {
                holder.tvSearchDesignation.setText(user.getDesignation());
            }

            if (AppUtils.stringNotEmpty(user.getProfilePhoto())) {
                // A photo value containing either marker is loaded as it is. Any other value is
                // taken as a path and prefixed with IMAGES_BASE_URL, so "x.jpg" becomes the base
                // URL followed by "x.jpg".
                if (user.getProfilePhoto().contains("cloudinary") || user.getProfilePhoto().contains("institution")) {
                    Picasso.get().load(user.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivSearchProfilePic);
                } else {
                    Picasso.get().load(AppUtils.IMAGES_BASE_URL + user.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivSearchProfilePic);
                }
            } else {
                // With no photo value the placeholder resource itself is loaded.
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(ContextCompat.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivSearchProfilePic);
            }

        }
    }

    /**
     * The stored hash key is "fetchParentChildMapping_" plus the saved userId, and both lookups
     * default to an empty string. A user with nothing stored therefore sends an empty hash. The
     * call runs asynchronously through enqueue.
     */
    public void handleFetchStudentParentIdsRequest(int schoolId, int academicYearId, int classId, int sectionId) {
        AllUserClassSectionRequest allUserListRequest = new AllUserClassSectionRequest(classId, sectionId, schoolId, academicYearId, AppUtils.sharedpreferences.getString("fetchParentChildMapping_" + AppUtils.sharedpreferences.getString("userId", ""), ""));

        BackgroundRestClient.getInstance().getApiService().fetchStudentParentIds(allUserListRequest).enqueue(new Callback<StudentParentIdsListResponse>() {
            @Override
            public void onResponse(Call<StudentParentIdsListResponse> call, Response<StudentParentIdsListResponse> response) {
                if (response.isSuccessful()) {
                    StudentParentIdsListResponse availableStudentListResponse = response.body();

                    // State changes only when the response is successful, carries the ok flag and
                    // holds a non-empty list. Any other outcome leaves the database and the stored
                    // hash as they were.
                    if (availableStudentListResponse.getOk()) {
                        List<StudentParentIds> studentParentIdsList = availableStudentListResponse.getStudentParentIdsList();

                        if (studentParentIdsList != null && studentParentIdsList.size() != 0) {

                            if (studentParentIdsList != null && studentParentIdsList.size() != 0) {
                                // The mappings go to the database under the current user id. The
                                // hash is then saved under the same per-user key that builds the
                                // next request.
                                AppUtils.databaseHandler.addParentChildDetail(studentParentIdsList, AppUtils.sharedpreferences.getString("userId", ""));
                                if (editor == null) {
                                    editor = AppUtils.sharedpreferences.edit();
                                }
                                editor.putString("fetchParentChildMapping_" + AppUtils.sharedpreferences.getString("userId", ""), availableStudentListResponse.getHashString());
                                // apply writes the preference asynchronously without blocking the
                                // callback.
                                editor.apply();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StudentParentIdsListResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return fetchFeedLikeUserList.size();
    }

    /**
     * Looks up the row's views once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSearchUserTitle, tvSearchClassSection, tvSearchDesignation, tvSearchRollNumber,
                tvChildOrParentName, tvParentOf;
        private RelativeLayout rlViewContainer;
        private ImageView ivSearchProfilePic;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvSearchUserTitle = (TextView) itemView.findViewById(R.id.tvSearchUserTitle);
            tvSearchClassSection = (TextView) itemView.findViewById(R.id.tvSearchClassSection);
            tvSearchDesignation = (TextView) itemView.findViewById(R.id.tvSearchDesignation);
            tvSearchRollNumber = (TextView) itemView.findViewById(R.id.tvSearchRollNumber);
            rlViewContainer = (RelativeLayout) itemView.findViewById(R.id.rlViewContainer);
            ivSearchProfilePic = (ImageView) itemView.findViewById(R.id.ivSearchProfilePic);
        }
    }
}
