/*
 * One link entry parsed from the server's JSON, with Gson filling the public fields by name. The
 * activity and adapter read display_text, icon_url and webview_url directly rather than through
 * the getters. Renaming a field therefore changes both the JSON key it binds to and those readers.
 */
package com.peltavio.third_party_url.model;

import java.util.ArrayList;

public class ThirdPartUrlSetData {

    public String id;
    public String icon_url;
    public String webview_url;
    public String display_text;
    public ArrayList<String> user_type_ids;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getWebview_url() {
        return webview_url;
    }

    public void setWebview_url(String webview_url) {
        this.webview_url = webview_url;
    }

    public String getDisplay_text() {
        return display_text;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }

    public ArrayList<String> getUser_type_ids() {
        return user_type_ids;
    }

    public void setUser_type_ids(ArrayList<String> user_type_ids) {
        this.user_type_ids = user_type_ids;
    }
}
