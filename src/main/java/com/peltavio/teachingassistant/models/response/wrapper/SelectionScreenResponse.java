package com.peltavio.teachingassistant.models.response.wrapper;

import com.peltavio.teachingassistant.models.response.core.BoardSelectionData;

import java.util.List;

/**
 * Reply of fetchTags: the boards with their classes, subjects and chapters.
 */
public class SelectionScreenResponse {

    private boolean isOk;
    private List<BoardSelectionData> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<BoardSelectionData> getResponseObject() {
        return responseObject;
    }
}
