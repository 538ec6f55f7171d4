package com.peltavio.createSchool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * State pager: fragments for off-screen pages may be destroyed and rebuilt through getItem with
 * their saved state, so RegisterSchool keeps its flags; only a fresh start resets them.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 1:
                fragment = new AcademicYearSelection();
                break;
            case 2:
                fragment = new ModulesSelection();
                break;
            case 3:
                fragment = new AddClass();
                break;
            case 4:
                fragment = new AddSections();
                break;
            case 5:
                fragment = new ClassSectionMapping();
                break;
            case 6:
                fragment = new AddSubjects();
                break;
            case 7:
                fragment = new ClassSectionSubjectMapping();
                break;
            // Position 0, and any position outside 1..7, gives the registration page.
            default:
                fragment = new RegisterSchool();
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // Must match the highest case above plus one, so positions 0 to 7 are reachable.
        return 8;
    }
}
