/*
 * Holds the extra login privileges that LoginResponseDetails reads from OtherPrivilages; the
 * maximum audio file size is kept as text, so callers must parse it before comparing sizes.
 */
package com.peltavio.login.models.core;

public class OtherPrivilages {

    /**
     * Has no Gson annotations, unlike its siblings, so its JSON key must equal the field name.
     */
    private String audioFileMaxSize;

    public String getAudioFileMaxSize() {
        return audioFileMaxSize;
    }

    public void setAudioFileMaxSize(String audioFileMaxSize) {
        this.audioFileMaxSize = audioFileMaxSize;
    }

}
