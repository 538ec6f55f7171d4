/*
 * Builds and posts a poll with one or more questions. A ViewPager holds one MyFragment page per
 * question, and each page writes its question and option texts into the static
 * AppUtils.pollQuestionEntered and AppUtils.optionsEntered fields rather than into the fragment.
 * When a page is selected or the post menu item is pressed, the outer fragment stores snapshots of
 * those fields in finalListOfQuestionsAndOptions as IndividualPollOption entries. Posting
 * validates that list with checkIfQuestionExist, requires a non-empty
 * AppUtils.selectedDiariesList, builds a FeedPost of type poll and sends it as JSON through
 * PeltavioRestClient. The isUploading flag blocks repeat posts until validation fails or the
 * request finishes, and onDestroy resets the shared AppUtils fields.
 */
package com.peltavio.feedPost.pollFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feedPost.models.core.FeedFile;
import com.peltavio.feedPost.models.core.FeedPhoto;
import com.peltavio.feedPost.models.core.FeedPoll;
import com.peltavio.feedPost.models.core.FeedPost;
import com.peltavio.feedPost.models.core.FeedQuiz;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.selectDiaries.SelectDiariesNewActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ArrayFragmentStatePagerAdapter;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.NonScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPollFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so it is available when the view is built
     * and in the click and toast handlers.
     */
    private Activity activity;
    private ViewPager pager;
    /**
     * Created on the first showProgress call and reused for every later upload.
     */
    private Dialog pdProgress;
    private TextView txtFirstDiary, txtSecondDiary, txtThirdDiary, txtPageCounter, txtFeedPostUsername;
    private CircleImageView imgInboxProfilePic;
    private MyStatePagerAdapter adapter;
    private CheckBox checkboxSmsEnabled, checkboxDisabledCommentsEnabled;
    private List<IndividualPollOption> questionsAndOptions;
    /**
     * Ordered snapshots of the questions entered; checkIfQuestionExist edits this list in place
     * before it is sent, and the first entry's question also becomes the post description.
     */
    private List<IndividualPollOption> finalListOfQuestionsAndOptions;
    /**
     * Number of pager pages, starting at 1 and incremented per added page; used for the counter
     * text and to find the last page when posting.
     */
    private int totalPagesInViewPager;
    private int currentPosition;
    private int lastPosition = 0;
    /**
     * Blocks a second post while one is pending; it is reset on every validation failure and in
     * both network callbacks.
     */
    boolean isUploading = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.poll_fragment, container, false);
        // Keeps the keyboard hidden when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pager = (ViewPager) view.findViewById(R.id.view_pager);
        Button btnAddViews = (Button) view.findViewById(R.id.btnAddViews);

        txtPageCounter = (TextView) view.findViewById(R.id.txtPageCounter);
        imgInboxProfilePic = (CircleImageView) view.findViewById(R.id.imgInboxProfilePic);
        txtFirstDiary = (TextView) view.findViewById(R.id.txtFirstDiary);
        txtSecondDiary = (TextView) view.findViewById(R.id.txtSecondDiary);
        txtThirdDiary = (TextView) view.findViewById(R.id.txtThirdDiary);
        txtFeedPostUsername = (TextView) view.findViewById(R.id.txtFeedPostUsername);

        imgInboxProfilePic.setImageResource(R.drawable.profile_placeholder);
        setHasOptionsMenu(true);
        // Fills the diary labels from the current selection; onResume repeats this after the diary
        // picker returns.
        showDiariesList();
        btnAddViews.setVisibility(View.GONE);

        // All three diary labels open the same diary picker.
        txtFirstDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSelectDiaries();
            }
        });
        txtSecondDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSelectDiaries();
            }
        });
        txtThirdDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSelectDiaries();
            }
        });

        checkboxSmsEnabled = (CheckBox) view.findViewById(R.id.checkboxSmsEnabled);

        // The SMS checkbox is disabled in both branches so the user cannot toggle it; the stored
        // hasSmsPoll flag alone decides whether it is checked, and the 0.6 alpha dims the
        // unchecked case.
        if(AppUtils.sharedpreferences.getBoolean("hasSmsPoll",false)) {
            checkboxSmsEnabled.setEnabled(false);
            checkboxSmsEnabled.setChecked(true);
            checkboxSmsEnabled.setAlpha((float) 1.0);
        }else{
            checkboxSmsEnabled.setEnabled(false);
            checkboxSmsEnabled.setChecked(false);
            checkboxSmsEnabled.setAlpha((float) 0.6);
        }
        checkboxDisabledCommentsEnabled = (CheckBox) view.findViewById(R.id.checkboxDisabledCommentsEnabled);

        questionsAndOptions = new ArrayList<>();
        finalListOfQuestionsAndOptions = new ArrayList<>();
        totalPagesInViewPager = 1;
        txtPageCounter.setText("1 / 1");

        // Start with a single page whose Poll gets number 1 from the creator; each further
        // createItem call hands out the next number.
        List<Poll> polls = new ArrayList<Poll>();
        PollItemCreator fragmentCreator = new PollItemCreator();
        polls.add(fragmentCreator.createItem());
        adapter = new MyStatePagerAdapter(getFragmentManager(), (ArrayList<Poll>) polls, questionsAndOptions);
        pager.setAdapter(adapter);
        setAdapter(adapter);
        // A limit of 100 keeps up to 100 pages on each side of the current one alive, so their
        // entries stay in registeredFragments instead of being dropped by destroyItem.
        pager.setOffscreenPageLimit(100);

        // An empty stored photo URL keeps the placeholder instead of asking Picasso to load it.
        if (!AppUtils.sharedpreferences.getString("userProfilePhoto", "").equalsIgnoreCase("")) {

            Picasso.get().
                    load(AppUtils.sharedpreferences.getString("userProfilePhoto", ""))
                    .placeholder(AppCompatResources.getDrawable(activity, R.drawable.noimage))
                    .into(imgInboxProfilePic);
        } else {
            imgInboxProfilePic.setImageResource(R.drawable.profile_placeholder);
        }

        // Falls back to the not_available string when no name is stored.
        txtFeedPostUsername.setText(AppUtils.sharedpreferences.getString("name", App.getContext().getResources().getString(R.string.not_available)));
        txtFeedPostUsername.setFocusable(true);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the second page shows "2 / N".
                txtPageCounter.setText((position + 1) + " / " + totalPagesInViewPager);
                // getPollDataEntered reads only the static AppUtils fields, so the snapshot taken
                // here is the question and options entered so far, whichever page instance is
                // returned.
                MyFragment myFragment = (MyFragment) adapter.getRegisteredFragment(position);
                finalListOfQuestionsAndOptions.add(myFragment.getPollDataEntered());
                // The stored entry keeps the previous list object, so assigning a new list leaves
                // that entry intact while the next page starts from an empty one.
                AppUtils.optionsEntered = new ArrayList<>(); // clearing optionsEntered
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btnAddViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a page with the next poll number, bumps the total, then moves one page
                // forward to show it.
                adapter.add(fragmentCreator.createItem());
                totalPagesInViewPager++;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        return view;
    }

    /**
     * Keeps the host activity for window, toast and intent calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * Factory for pager items; PollItemCreator implements it for Poll.
     */
    public interface ItemCreator<T> {
        T createItem();
    }

    public static class PollItemCreator implements ItemCreator<Poll> {
        /**
         * Next number to hand out; post-increment makes successive calls create Poll(1), Poll(2)
         * and so on.
         */
        private int dataIndex = 1;

        @Override
        public Poll createItem() {
            return new Poll(dataIndex++);
        }
    }

    /**
     * Pager adapter that also remembers a fragment per position, so the outer fragment can look up
     * a page by index on page selection and on posting.
     */
    private class MyStatePagerAdapter extends ArrayFragmentStatePagerAdapter<Poll> {

        /**
         * Keyed by page position; entries are put in getFragment and removed in destroyItem.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();
        private List<IndividualPollOption> questionsAndOptions;

        public MyStatePagerAdapter(FragmentManager fragmentManager, ArrayList<Poll> data, List<IndividualPollOption> questionsAndOptions) {
            super(fragmentManager, data);
        }


        /**
         * Returns null for a position that has not been created yet or has been destroyed.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Records an instance for this position in registeredFragments before returning a fragment
         * for the pager; both carry the same Poll in their arguments.
         */
        @Override
        public Fragment getFragment(Poll data, int position) {
            registeredFragments.put(position, MyFragment.newInstance(data));
            return MyFragment.newInstance(data);
        }
    }


    private void setAdapter(MyStatePagerAdapter myStatePagerAdapter) {
        adapter = myStatePagerAdapter;
    }

    /**
     * Builds the dialog once, non-cancelable so the user cannot dismiss it during the upload, then
     * shows it.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity(), getActivity());
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    /**
     * Skips dismissal while the host activity is finishing, and does nothing if the dialog was
     * never created or is already hidden.
     */
    public void hideProgress() {
        if (getActivity().isFinishing()) return;
        if (pdProgress != null && pdProgress.isShowing()) {
            if (getActivity().isFinishing()) return;
            pdProgress.dismiss();
        }
    }


    /**
     * Serializes the whole FeedPost with Gson and sends the JSON string through postData, with
     * null as the second argument; Retrofit delivers both callbacks on the Android main thread,
     * where the toasts and the dialog are handled.
     */
    private void sendPostDataToServer(FeedPost feedPost) {
        showProgress();
        Gson gson = new Gson();
        String jsonData = gson.toJson(feedPost);

        PeltavioRestClient.getInstance().getApiService().postData(jsonData, null).enqueue(new Callback<FeedPostResponse>() {
            @Override
            public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {
                // Only a successful HTTP response with a body whose isOk() is true opens
                // MainActivity and shows the server message; any other response shows an error
                // message.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(requireContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Error in posting.", Toast.LENGTH_SHORT).show();
                }
                // Cleared after either outcome so the user can post again.
                isUploading = false;
                hideProgress();
            }

            @Override
            public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                isUploading = false;
                hideProgress();
                Toast.makeText(getContext(), "Error in posting.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * uniqueId comes from the caller, which passes the current time in milliseconds.
     * academicYearId, schoolId and userId are stored as strings and must hold decimal integers,
     * because Integer.parseInt throws NumberFormatException on anything else, including the empty
     * default.
     */
    private FeedPost buildRequestJSON(long uniqueId) {


        FeedPost feedPost = new FeedPost();
        feedPost.setUniqueId(uniqueId);
        feedPost.setAcademicYearId(Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "")));
        // The checkbox means comments are disabled, so its value is inverted.
        feedPost.setCommentsEnabled(!checkboxDisabledCommentsEnabled.isChecked());
        // The first question doubles as the post description, and the description is empty when no
        // question is stored.
        if (!finalListOfQuestionsAndOptions.isEmpty()) {
            feedPost.setDescription(finalListOfQuestionsAndOptions.get(0).getPollName());
        } else {
            feedPost.setDescription("");
        }

        //for by default value
        FeedFile feedFile = new FeedFile();
        List<FeedFile> listOfFiles = new ArrayList<>();
        feedPost.setFeedFileList(listOfFiles);

        //for by default value
        FeedPhoto feedPhoto = new FeedPhoto();
        List<FeedPhoto> listOfPhotos = new ArrayList<>();


        // One FeedPoll per stored entry, in the order stored, carrying that entry's question and
        // options.
        List<FeedPoll> listOfFeedPolls = new ArrayList<>();
        for (int i = 0; i < finalListOfQuestionsAndOptions.size(); i++) {
            FeedPoll feedPoll = new FeedPoll();
            feedPoll.setQuestion(finalListOfQuestionsAndOptions.get(i).getPollName());
            feedPoll.setOptions(finalListOfQuestionsAndOptions.get(i).getOptionsAdded());
            // In the post flow, checkIfQuestionExist has already stripped empty strings from these
            // options lists before this method runs.
            for (String option : feedPoll.getOptions()) {
                if (option.equals("")) {
                    feedPoll.getOptions().remove(option);
                }
            }
            listOfFeedPolls.add(feedPoll);
        }

        //for by default value
        FeedQuiz feedQuiz = new FeedQuiz();
        List<FeedQuiz> listOfFeedQuizes = new ArrayList<>();

        // Photo, file and quiz lists go out empty and the date, location, link, title and video
        // fields as empty strings, so the post carries only polls.
        feedPost.setFeedPhotoList(listOfPhotos);
        feedPost.setFeedPollList(listOfFeedPolls);
        feedPost.setFeedQuizList(listOfFeedQuizes);
        feedPost.setFromDate("");
        feedPost.setLocation("");
        feedPost.setSchoolId(Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")));
        // Diaries come from the shared selection, which onOptionsItemSelected has already checked
        // is non-empty.
        feedPost.setSelectedDiaries(AppUtils.selectedDiariesList);
        feedPost.setSharedLink("");
        feedPost.setSmsEnabled(checkboxSmsEnabled.isChecked());
        feedPost.setTitle("");
        feedPost.setToDate("");
        feedPost.setType("poll");
        feedPost.setUserId(Integer.parseInt(AppUtils.sharedpreferences.getString("userId", "")));
        feedPost.setVideoId("");

        return feedPost;
    }


    /**
     * Shows up to two diary names plus a count for the rest. Five names show the first two and
     * "+3" with other_diaries. Three names show "+1" with the singular other_diary. With none,
     * only the first label shows, holding the Diaries_plus prompt.
     */
    private void showDiariesList() {

        if (AppUtils.selectedDiariesListNames.size() == 0) {
            txtFirstDiary.setText(App.getContext().getResources().getString(R.string.Diaries_plus));
            txtFirstDiary.setVisibility(View.VISIBLE);
            txtSecondDiary.setVisibility(View.GONE);
            txtThirdDiary.setVisibility(View.GONE);
        } else if (AppUtils.selectedDiariesListNames.size() == 1) {
            txtFirstDiary.setText(AppUtils.selectedDiariesListNames.get(0));
            txtFirstDiary.setVisibility(View.VISIBLE);
            txtSecondDiary.setVisibility(View.GONE);
            txtThirdDiary.setVisibility(View.GONE);
        } else if (AppUtils.selectedDiariesListNames.size() == 2) {
            txtFirstDiary.setText(AppUtils.selectedDiariesListNames.get(0));
            txtSecondDiary.setText(AppUtils.selectedDiariesListNames.get(1));
            txtFirstDiary.setVisibility(View.VISIBLE);
            txtSecondDiary.setVisibility(View.VISIBLE);
            txtThirdDiary.setVisibility(View.GONE);
        } else if (AppUtils.selectedDiariesListNames.size() > 2) {
            txtFirstDiary.setText(AppUtils.selectedDiariesListNames.get(0));
            txtSecondDiary.setText(AppUtils.selectedDiariesListNames.get(1));
            if ((AppUtils.selectedDiariesListNames.size() - 2) == 1) {
                txtThirdDiary.setText("+" + (AppUtils.selectedDiariesListNames.size() - 2) + " " + App.getContext().getResources().getString(R.string.other_diary));
            } else {
                txtThirdDiary.setText("+" + (AppUtils.selectedDiariesListNames.size() - 2) + " " + App.getContext().getResources().getString(R.string.other_diaries));
            }
            txtFirstDiary.setVisibility(View.VISIBLE);
            txtSecondDiary.setVisibility(View.VISIBLE);
            txtThirdDiary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels on return from SelectDiariesNewActivity so they match the current
        // AppUtils.selectedDiariesListNames.
        showDiariesList();
    }

    /**
     * Started with startActivity, not for a result; this screen reads the selection from AppUtils
     * again in onResume.
     */
    private void openSelectDiaries() {
        Intent intent = new Intent(activity, SelectDiariesNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the post button handled in onOptionsItemSelected; setHasOptionsMenu in onCreateView
        // is what makes this callback run.
        inflater.inflate(R.menu.post_button, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The flag is set before any work, so another press returns at once until validation fails
        // or the request completes.
        if (item.getItemId() == R.id.post_button) {
            if (isUploading) return true;
            else {
                isUploading = true;
            }

            // The registered fragment of the last page supplies the current snapshot of the shared
            // question and options.
            MyFragment fragment = (MyFragment) adapter.getRegisteredFragment(totalPagesInViewPager - 1);

            if ((finalListOfQuestionsAndOptions.size() > 0) && (finalListOfQuestionsAndOptions.get(finalListOfQuestionsAndOptions.size() - 1).getOptionsAdded() == AppUtils.optionsEntered)) {
                // An entry stored by an earlier press on this page shares its options list, so it is replaced.
                finalListOfQuestionsAndOptions.set(finalListOfQuestionsAndOptions.size() - 1, fragment.getPollDataEntered());
            } else if ((finalListOfQuestionsAndOptions.size() > 0) && (!finalListOfQuestionsAndOptions.get(finalListOfQuestionsAndOptions.size() - 1).getPollName().equals(fragment.getPollDataEntered().getPollName()))) {
                // A question that differs from the last stored one is appended as a new entry;
                // when the text matches but the options list is a different object, nothing is
                // added.
                finalListOfQuestionsAndOptions.add(fragment.getPollDataEntered());
            } else if (finalListOfQuestionsAndOptions.size() == 0) {
                // With nothing stored yet, as when posting without changing page, the current
                // entry becomes the only one.
                finalListOfQuestionsAndOptions.add(fragment.getPollDataEntered());
            }


            //  We cannot allow to add empty questions
            if (checkIfQuestionExist(finalListOfQuestionsAndOptions)) {
                // Validation passed, but checkIfQuestionExist may have removed blank options and
                // polls with fewer than two options, so the pruned list is what gets sent.
                if (AppUtils.selectedDiariesList.size() > 0) {
                    // A new list object means later edits, or the clear in onDestroy, do not reach
                    // the entries about to be posted.
                    AppUtils.optionsEntered = new ArrayList<>(); // clearing optionsEntered
                    // The Handler posts to the main looper, so the build and send run after this
                    // menu callback returns; the timestamp becomes the post's uniqueId.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            long timeInMillis = Calendar.getInstance().getTimeInMillis();
                            sendPostDataToServer(buildRequestJSON(timeInMillis));
                        }
                    });
                } else {
                    // No diary selected: allow another attempt and tell the user.
                    isUploading = false;
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_select_the_dairies_for_poll), Toast.LENGTH_SHORT).show();
                }
            } else {
                // No valid question remained: allow another attempt and tell the user.
                isUploading = false;
                Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_enter_a_valid_poll), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Validates and prunes the list in place. Returns false for an empty list, for a null or empty
     * question, or for a null options list. Empty option strings are removed, and an entry left
     * with fewer than two non-empty options is dropped; false follows only if that empties the
     * list. Example: Q1 with options a, "", b and Q2 with c, "" become Q1 with a, b alone, and the
     * call returns true.
     */
    private boolean checkIfQuestionExist(List<IndividualPollOption> questionsAndOptions) {

        if (questionsAndOptions.size() > 0) {
            for (int i = 0; i < questionsAndOptions.size(); i++) {

                if (questionsAndOptions.get(i).getPollName() == null || questionsAndOptions.get(i).getPollName().equalsIgnoreCase("")) {
                    return false;
                } else {
                    if (questionsAndOptions.get(i).getOptionsAdded() != null) {
                        int optionsCount = 0;
                        for (int j = 0; j < questionsAndOptions.get(i).getOptionsAdded().size(); j++) {

                            if (questionsAndOptions.get(i).getOptionsAdded().get(j) != null) {
                                if (!questionsAndOptions.get(i).getOptionsAdded().get(j).equalsIgnoreCase("")) {
                                    optionsCount++;
                                }
                            }
                            if (questionsAndOptions.get(i).getOptionsAdded().get(j).equalsIgnoreCase("")) {
                                questionsAndOptions.get(i).getOptionsAdded().remove(j);
                                // Removal shifts the next option into index j, so j steps back to
                                // examine it.
                                j--;
                            }
                        }
                        if (optionsCount < 2) {
                            // At least 2 options to be added in a poll
                            questionsAndOptions.remove(i);
                            // Step back so the entry shifted into index i is checked next.
                            i--;
                            if (questionsAndOptions.size() == 0) {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared question and options so a later poll screen does not start with this
        // one's input.
        AppUtils.optionsEntered.clear();
        AppUtils.pollQuestionEntered = "";
    }


    /**
     * One poll page. It shows the question number from its Poll argument and the option rows, but
     * stores what is typed in the static AppUtils fields shared by all pages.
     */
    public static class MyFragment extends Fragment {


        private EditText editPollQuestion;
        private Button btnAddMoreOptions;
        private LinearLayout linearOptionsLayout;
        private NonScrollListView listviewOptions;
        private List<String> listOfOptions;
        private OptionsListAdapter optionsListAdapter;
        private int optionsCount = 0;
        /**
         * Static, so it holds the last tapped option row across all page instances.
         */
        public static int lastPosition;


        /**
         * The Poll travels in the arguments bundle as a Parcelable, so the framework can recreate
         * the fragment with its data.
         */
        static MyFragment newInstance(Poll data) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            MyFragment myFragment = new MyFragment();
            myFragment.setArguments(bundle);
            return myFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);

            View view = inflater.inflate(R.layout.poll_layout, container, false);

            Poll data = getArguments().getParcelable("data");

            TextView txtQuestionNumber = (TextView) view.findViewById(R.id.txtQuestionNumber);
            // The label joins the localized question word, the Poll's name and a trailing colon.
            txtQuestionNumber.setText(App.getContext().getResources().getString(R.string.question)+" "+data.getName() + " :");

            editPollQuestion = (EditText) view.findViewById(R.id.editPollQuestion);
            editPollQuestion.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES));
            btnAddMoreOptions = (Button) view.findViewById(R.id.btnAddMoreOptions);
            linearOptionsLayout = (LinearLayout) view.findViewById(R.id.linearOptionsLayout);
            listviewOptions = (NonScrollListView) view.findViewById(R.id.listviewOptions);

            // Add only 2 default options
            listOfOptions = new ArrayList<>();
            // Each default row gets a label with the next optionsCount value and adds one empty
            // slot to the shared AppUtils.optionsEntered.
            for (int i = 0; i < 2; i++) {
                listOfOptions.add(App.getContext().getResources().getString(R.string.option)+ " " + (++optionsCount));
                AppUtils.optionsEntered.add("");
            }

            //Setup adapter to display poll options
            optionsListAdapter = new OptionsListAdapter(getActivity(), listOfOptions);
            listviewOptions.setAdapter(optionsListAdapter);
            listviewOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    lastPosition = position;
                }
            });


            editPollQuestion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed, so a question of only spaces is stored as empty and later rejected
                    // by checkIfQuestionExist.
                    AppUtils.pollQuestionEntered = s.toString().trim();
                }
            });


            btnAddMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check runs before adding, so the tap that finds nine rows hides the
                    // button and adds the tenth; starting from two rows, at most ten can exist.
                    if (listOfOptions.size() < 9) {
                        btnAddMoreOptions.setVisibility(View.VISIBLE);
                    } else {
                        btnAddMoreOptions.setVisibility(View.GONE);
                    }
                    // Each added row also appends an empty slot to the shared options list,
                    // matching the defaults created above.
                    listOfOptions.add(App.getContext().getResources().getString(R.string.option)+ " " + (++optionsCount));
                    optionsListAdapter.notifyDataSetChanged();
                    AppUtils.optionsEntered.add("");
                }
            });

            return view;
        }

        /**
         * Wraps the current shared question and options list; it reads no state of its own, so
         * every instance returns the same data.
         */
        public IndividualPollOption getPollDataEntered() {
            return new IndividualPollOption(AppUtils.pollQuestionEntered, AppUtils.optionsEntered);
        }


    }
}
