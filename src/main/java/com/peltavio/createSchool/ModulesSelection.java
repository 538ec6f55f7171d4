/*
 * Lets the user switch four school modules on or off: each button click flips a flag and swaps the
 * background between green for on and white for off. The flags are static, so a separate instance
 * that CreateSchoolActivity creates reads the shown page's choices through canGoToNextFragment and
 * the getters. onCreate resets every flag to on and clears the activity's navigation gate before
 * the view is built.
 */
package com.peltavio.createSchool;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.peltavio.R;

public class ModulesSelection extends Fragment {
    private View mRootView;
    Context mContext;
    private Button timeTable_btn, exam_btn,attendance_btn,dailySteet_btn;
    /**
     * Static so every instance shares one set of choices; every module starts on.
     */
    private static boolean timetable = true;
    private static boolean atten = true;
    private static boolean exam = true;
    private static boolean daily = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreateSchoolActivity.canGoNextPage = false;
        timetable = true;
        atten = true;
        exam = true;
        daily = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext  = getContext();
        // Inflated without a parent, so this call does not apply layout parameters from the root
        // of the layout file.
        mRootView  = inflater.inflate(R.layout.module_selection, null, false);
        initViews();
        return mRootView;
    }

    protected void initViews() {
        timeTable_btn = (Button)mRootView.findViewById(R.id.timeTableModule);
        exam_btn = (Button)mRootView.findViewById(R.id.examinationModule);
        attendance_btn = (Button)mRootView.findViewById(R.id.attendanceModule);
        dailySteet_btn = (Button)mRootView.findViewById(R.id.dailySheetModule);
        timeTable_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click only flips the shared flag and sets the matching background; the next
                // Next press in the activity is when the flags get read.
                if (timetable){
                    timeTable_btn.setBackgroundResource(R.drawable.customized_white_button);
                    timetable = false;
                }
                else {
                    timeTable_btn.setBackgroundResource(R.drawable.customized_green_button);
                    timetable = true;
                }
            }
        });

        exam_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exam){
                    exam_btn.setBackgroundResource(R.drawable.customized_white_button);
                    exam = false;
                }
                else {
                    exam_btn.setBackgroundResource(R.drawable.customized_green_button);
                    exam = true;
                }
            }
        });

        attendance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atten){
                    attendance_btn.setBackgroundResource(R.drawable.customized_white_button);
                    atten = false;
                }
                else {
                    attendance_btn.setBackgroundResource(R.drawable.customized_green_button);
                    atten = true;
                }
            }
        });

        dailySteet_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (daily){
                    dailySteet_btn.setBackgroundResource(R.drawable.customized_white_button);
                    daily = false;
                }
                else {
                    dailySteet_btn.setBackgroundResource(R.drawable.customized_green_button);
                    daily = true;
                }
            }
        });
    }

    public void canGoToNextFragment(){

        // Any one module left on is enough to continue; with all four off the gate stays false and
        // the activity stays on this page.
        CreateSchoolActivity.canGoNextPage = timetable||atten||daily||exam;
    }

    /**
     * These getters return the shared static flags, so they give the same answer from any
     * instance.
     */
    public boolean getTimetable(){
        return timetable;
    }
    public boolean getAttendance(){
        return atten;
    }
    public boolean getExam(){
        return exam;
    }
    public boolean getDailySheet(){
        return daily;
    }
}
