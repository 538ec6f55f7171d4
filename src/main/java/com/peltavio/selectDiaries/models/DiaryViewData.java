package com.peltavio.selectDiaries.models;

/**
 * A diary of the diary picker's section mode and whether it is chosen.
 */
public class DiaryViewData {

    private final String diaryId;
    private final String diaryName;
    private boolean diarySelected;

    public DiaryViewData(String diaryId, String diaryName) {
        this.diaryId = diaryId;
        this.diaryName = diaryName;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getDiaryName() {
        return diaryName;
    }

    public boolean isDiarySelected() {
        return diarySelected;
    }

    public void setDiarySelected(boolean diarySelected) {
        this.diarySelected = diarySelected;
    }
}
