/*
 * Pages through an individual result: objective questions come first, then subjective submissions.
 * Each page is a ViewResultFragment given one item from one of the two lists and null for the
 * other, and the page count is the sum of both list sizes.
 */
package com.peltavio.newexaminationmodule.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltavio.newexaminationmodule.activities.IndividualResultDetails;
import com.peltavio.newexaminationmodule.fragments.ViewResultFragment;
import com.peltavio.newexaminationmodule.models.response.core.ResultQuestionsData2;
import com.peltavio.newexaminationmodule.models.response.core.SubjectiveSubmissionData;

import java.util.List;

public class IndividualResultAdapter extends FragmentPagerAdapter {

    private List<ResultQuestionsData2> examQuestionsDataList;
    private List<SubjectiveSubmissionData> subjectiveSubmissionDataList;
    private IndividualResultDetails individualResultDetails;

    public IndividualResultAdapter(List<ResultQuestionsData2> examQuestionsDataList, List<SubjectiveSubmissionData> subjectiveSubmissionDataList, FragmentManager fm, IndividualResultDetails individualResultDetails) {
        super(fm);
        this.examQuestionsDataList = examQuestionsDataList;
        this.subjectiveSubmissionDataList = subjectiveSubmissionDataList;
        this.individualResultDetails = individualResultDetails;
    }

    @Override
    public int getCount() {
        // Both lists must be non-null, even when one of them has no entries.
        return examQuestionsDataList.size() + subjectiveSubmissionDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the question list map into the subjective list; for example, with 5
        // questions and 2 submissions, positions 0 to 4 are questions and positions 5 and 6 are
        // submissions 0 and 1.
        if (position >= examQuestionsDataList.size())
            return ViewResultFragment.newInstance(null, subjectiveSubmissionDataList.get(position - examQuestionsDataList.size()));
        else
            return ViewResultFragment.newInstance(examQuestionsDataList.get(position), null);
    }

}
