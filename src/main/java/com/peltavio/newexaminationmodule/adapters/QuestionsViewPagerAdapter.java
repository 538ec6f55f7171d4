/*
 * Supplies one QuestionsFragment per exam question to a ViewPager, with one page per entry of
 * examQuestionsDataList. Each fragment it builds is recorded in the public fragmentList at its
 * page index, so other code can reach the fragment shown for a given page.
 */
package com.peltavio.newexaminationmodule.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltavio.newexaminationmodule.activities.TakeExamActivity;
import com.peltavio.newexaminationmodule.fragments.QuestionsFragment;
import com.peltavio.newexaminationmodule.models.response.core.ExamQuestionsData;

import java.util.ArrayList;
import java.util.List;

public class QuestionsViewPagerAdapter extends FragmentPagerAdapter {

    private List<ExamQuestionsData> examQuestionsDataList;
    /**
     * Public so other code can get a page's fragment by its index; it can hold nulls.
     */
    public List<QuestionsFragment> fragmentList;
    private TakeExamActivity takeExamActivity;

    public QuestionsViewPagerAdapter(List<ExamQuestionsData> examQuestionsDataList, FragmentManager fm, TakeExamActivity activity) {
        super(fm);
        this.fragmentList = new ArrayList<>();
        this.examQuestionsDataList = examQuestionsDataList;
        this.takeExamActivity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows the question list, so that list must not be null.
        return examQuestionsDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call and stored at its page position.
        QuestionsFragment questionsFragment = (QuestionsFragment) QuestionsFragment.newInstance(examQuestionsDataList.get(position));
        // The list is padded with nulls up to the requested index; for example, a first call for
        // position 3 on an empty list adds four nulls, then index 3 is set.
        while (fragmentList.size() <= position) {
            fragmentList.add(null);
        }
        fragmentList.set(position, questionsFragment);
        // Index in fragmentList matches page position; pages not yet created are null.
        return questionsFragment;
    }
}
