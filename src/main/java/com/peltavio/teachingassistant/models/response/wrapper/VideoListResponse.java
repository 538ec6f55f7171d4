package com.peltavio.teachingassistant.models.response.wrapper;

import com.peltavio.teachingassistant.models.response.core.CuratedVideo;

import java.util.ArrayList;

/**
 * Reply of fetchAllContentForTags: the videos of the tags asked for.
 */
public class VideoListResponse {

    private boolean isOk;
    private ArrayList<CuratedVideo> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public ArrayList<CuratedVideo> getResponseObject() {
        return responseObject;
    }
}
