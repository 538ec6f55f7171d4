/*
 * Runs a multi-step school setup wizard in a ViewPager whose pages move forward only through the
 * Next menu action and back through the Up button. For the current page index, Next creates a new
 * instance of that step's fragment class and calls its check method. If the static canGoNextPage
 * flag is then true, it copies the entered values into this activity, shows them in a toast,
 * retitles the action bar and moves one page on. Class, section, subject and class-section lists
 * sit in static fields so later steps can read what earlier ones produced. status tells
 * ClassSectionSubjectMapping whether its page was reached by a forward move. The last page's Next
 * sends everything gathered to the school's server, which creates the school.
 */
package com.peltavio.createSchool;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSchoolActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Written by the check methods called from onOptionsItemSelected and read right after each
     * call; ModulesSelection and ClassSectionSubjectMapping also clear it in onCreate.
     */
    public static boolean canGoNextPage;
    ActionBar mActionBar;
    /**
     * Static so fragments in this package can read earlier results without a reference to the
     * activity; each list is replaced, not appended to, when its step passes.
     */
    static ArrayList<String> getClasses = new ArrayList<>();
    static ArrayList<String> getSections = new ArrayList<>();
    static ArrayList<String> getSubjects = new ArrayList<>();
    static ArrayList<String> getClassSection = new ArrayList<>();
    static ArrayList<String> getClassSectionSubject = new ArrayList<>();
    /**
     * True after a successful Next and false after Up; ClassSectionSubjectMapping rebuilds its
     * buttons on becoming visible only while this is true.
     */
    static boolean status;
    String schoolName = "";
    String email = "";
    String contactPerson = "";
    String mobile = "";
    String schoolType = "";

    private int fromDay;
    private int fromMonth;
    private int fromYear;
    private int toDay;
    private int toMonth;
    private int toYear;
    /**
     * Module flags default to on, matching the defaults in ModulesSelection.
     */
    private boolean timetable = true;
    private boolean atten = true;
    private boolean exam = true;
    private boolean daily = true;
    /**
     * True while the create request is waiting for the server's reply.
     */
    private boolean submitting;
    /**
     * Titles in the order pages were first reached, so index k holds page k's title. Every
     * successful Next appends and every Up removes the current page's entry, so the list always
     * ends at the current page.
     */
    private ArrayList<String> getFragmentName = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_school);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        mActionBar = getSupportActionBar();
        // The title is wrapped in a white font tag and parsed into a styled span; each later
        // step's title uses the same pattern.
        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.create_school)+ "</font>");
        mActionBar.setTitle(spanText);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Seeds the list with page 0's title so the indexes line up with page numbers.
        getFragmentName.add(App.getContext().getResources().getString(R.string.create_school));
        setupViewPager(viewPager);
        // While a fake drag is in progress the pager consumes and ignores real touch drags, so
        // users cannot swipe between steps and pages change only through setCurrentItem here.
        viewPager.beginFakeDrag();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // getFragmentManager returns the platform fragment manager, separate from the support
        // manager that holds the pager's fragments.
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_school_create,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.actionNext:
                // Every branch keeps the same order: build a new page instance, run its check,
                // read canGoNextPage, and only then copy values, set status, add the next title
                // and advance. When the check fails, nothing changes and the user stays on the
                // page.
                if (viewPager.getCurrentItem() == 0){
                    RegisterSchool registerSchool = new RegisterSchool();
                    registerSchool.validateUserDetails();
                    if (canGoNextPage){
                        schoolName = registerSchool.getSchoolName();
                        contactPerson = registerSchool.getContactName();
                        email = registerSchool.getEmail();
                        mobile = registerSchool.getMobileNo();
                        schoolType = registerSchool.getSchoolType();
                        // Marks the move as forward, so the next page may rebuild from fresh data.
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,schoolName+","+contactPerson+","+email+","+mobile+","+schoolType,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.academic_year)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.academic_year));
                        // With the fake drag held, this call is the only way forward.
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
                else if (viewPager.getCurrentItem() == 1){
                    AcademicYearSelection academicYearSelection = new AcademicYearSelection();
                    academicYearSelection.canGoToNextPage();
                    if (canGoNextPage){
                        fromDay= academicYearSelection.getFromDay();
                        fromMonth= academicYearSelection.getFromMonth();
                        fromYear= academicYearSelection.getFromYear();

                        toDay= academicYearSelection.gettoDay();
                        toMonth= academicYearSelection.getToMonth();
                        toYear= academicYearSelection.getToYear();
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,fromDay+","+fromMonth+","+fromYear+","+toDay+","+toMonth+" "+toYear,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.modules)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.modules));
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
                else if (viewPager.getCurrentItem() == 2){
                    // A new instance is enough here because ModulesSelection keeps its flags in
                    // static fields, which the shown page's button clicks set.
                    ModulesSelection modulesSelection = new ModulesSelection();
                    modulesSelection.canGoToNextFragment();
                    if (canGoNextPage){
                        timetable = modulesSelection.getTimetable();
                        atten = modulesSelection.getAttendance();
                        daily = modulesSelection.getDailySheet();
                        exam = modulesSelection.getExam();
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,timetable+","+exam+","+atten+","+daily,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.classes)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.classes));
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
                else if (viewPager.getCurrentItem() == 3){
                    AddClass addClass = new AddClass();
                    addClass.canGoToNextFragment();
                    if (canGoNextPage){
                        // Replaces the list ClassSectionSubjectMapping falls back to when no
                        // class-sections were stored.
                        getClasses = addClass.getSelectedClass();
                        String classes = "";
                        // Builds the toast text with a trailing comma: classes 1 and 2 give
                        // "1,2,".
                        for (String name:getClasses){
                            classes = classes+name+",";
                        }
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,classes,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.sections)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.sections));
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
                else if (viewPager.getCurrentItem() == 4){
                    AddSections addSec = new AddSections();
                    addSec.canGoToNextFragment();
                    if (canGoNextPage){
                        // Stored where ClassSectionSubjectMapping falls back to it when no
                        // subjects were stored.
                        getSections = addSec.getSelectedSections();
                        String sections = "";
                        for (String name:getSections){
                            sections = sections+name+",";
                        }
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,sections,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.class_sections)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.class_sections));
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
                else if (viewPager.getCurrentItem() == 5){
                    ClassSectionMapping classSectionMapping = new ClassSectionMapping();
                    classSectionMapping.canGoToNextFragment();
                    if (canGoNextPage){
                        // Supplies the class-section half of the pairings
                        // ClassSectionSubjectMapping builds.
                        getClassSection = classSectionMapping.getSelectedClassSections();
                        String classSections = "";
                        for (String name:getClassSection){
                            classSections = classSections+name+",";
                        }
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,classSections,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.subjects)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.subjects));
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }

                }
                else if (viewPager.getCurrentItem() == 6){
                    AddSubjects addSubjects = new AddSubjects();
                    addSubjects.canGoToNextFragment();
                    if (canGoNextPage){
                        // Supplies the subject half of those pairings; it is set before moving on,
                        // so the next page's rebuild on becoming visible reads it.
                        getSubjects = addSubjects.getSelectedSubjects();
                        String subjects = "";
                        for (String name:getSubjects){
                            subjects = subjects+name+",";
                        }
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,subjects,Toast.LENGTH_SHORT).show();
                        Spanned spanText = Html.fromHtml("<font color = '#FFFFFF'>" + App.getContext().getResources().getString(R.string.diaries)+ "</font>");
                        mActionBar.setTitle(spanText);
                        getFragmentName.add(App.getContext().getResources().getString(R.string.diaries));
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
                else if (viewPager.getCurrentItem() == 7){
                    // A new instance works because canGoToNextFragment reads the activity lists
                    // captured at construction, and getSelectedClassSectionSubject reads the
                    // static button array built by the visible page.
                    ClassSectionSubjectMapping classSectionSubjectMapping = new ClassSectionSubjectMapping();
                    classSectionSubjectMapping.canGoToNextFragment();
                    if (canGoNextPage){
                        getClassSectionSubject = classSectionSubjectMapping.getSelectedClassSectionSubject();
                        String classSectionSubjects ="";
                        for (String name:getClassSectionSubject){
                            classSectionSubjects = classSectionSubjects+name+",";
                        }
                        status = true;
                        Toast.makeText(CreateSchoolActivity.this,classSectionSubjects,Toast.LENGTH_SHORT).show();
                        submitSchool();
                    }

                }

                break;

            case android.R.id.home:

                if (viewPager.getCurrentItem() == 0){
                    finish();
                }
                else {
                    // Cleared so ClassSectionSubjectMapping does not rebuild, and lose its
                    // selections, when reached by going back.
                    status = false;
                    // Takes the previous page's title from the list seeded in onCreate; unlike
                    // forward moves, it is set as a plain string without the white span.
                    getSupportActionBar().setTitle(getFragmentName.get(viewPager.getCurrentItem()-1));
                    getFragmentName.remove(viewPager.getCurrentItem());
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                }

                break;
        }
        // Runs after every menu action; with a limit of 50 all pages stay alive, so their views
        // and entered values survive moving between steps.
        viewPager.setOffscreenPageLimit(50);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the school from what the pages gathered; the wizard closes once the server has
     * created it, and stays open with the server's message otherwise.
     */
    private void submitSchool() {
        if (submitting) {
            return;
        }
        submitting = true;
        CreateSchoolRequest request = new CreateSchoolRequest(SP.USER_ID(), schoolName, schoolType, contactPerson, email, mobile,
                String.format(Locale.US, "%04d-%02d-%02d", fromYear, fromMonth, fromDay),
                String.format(Locale.US, "%04d-%02d-%02d", toYear, toMonth, toDay), timetable, atten, exam, daily,
                getClasses, getSections, getClassSection, getSubjects, getClassSectionSubject);
        PeltavioRestClient.getInstance().getApiService().createSchool(request).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                boolean created = response.isSuccessful() && response.body() != null && response.body().isOk();
                Toast.makeText(CreateSchoolActivity.this, response.body() != null ? response.body().getMessage()
                        : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                if (created) {
                    finish();
                } else {
                    submitting = false;
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(CreateSchoolActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                submitting = false;
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // The support fragment manager owns the page fragments the adapter supplies.
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
    }

}
