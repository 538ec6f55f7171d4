/*
 * Wraps the server's isOk flag and a list of tags, each an id and a name both kept as strings,
 * plus a selection flag that only setSelected changes.
 */
package com.peltavio.diaryTags.model.response;

import java.util.List;

/**
 * The school's diary tags (fetchDiaryTags), which the local database holds.
 */
public class DiaryTagDataResponse {

    private boolean isOk;
    private List<DiaryTagResponseData> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<DiaryTagResponseData> getResponseObject() {
        return responseObject;
    }

    public static class DiaryTagResponseData {
        private String id;
        private String tag_name;
        /**
         * Not set by the constructor, so every newly built tag starts unselected.
         */
        private boolean selected;

        public DiaryTagResponseData(String id, String tag_name) {
            this.id = id;
            this.tag_name = tag_name;
        }

        public String getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
