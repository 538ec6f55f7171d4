package com.peltavio.diaryTags.model.response;

/**
 * The school's diary tags, as the local database holds them.
 */
public class DiaryTagDataResponse {

    public static class DiaryTagResponseData {
        private String id;
        private String tag_name;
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
