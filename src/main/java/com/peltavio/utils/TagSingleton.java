/*
 * Holds one shared instance through which callers pass a string, a list of any element type and a
 * string map. Setters store references without copying, so every caller sees the same objects. The
 * list and map stay null until set.
 */
package com.peltavio.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class TagSingleton {
    private static TagSingleton ourInstance = new TagSingleton();
    private String mString = "Sam Lee";
    private ArrayList<?> model;
    public HashMap<String, String> parms;

    public static TagSingleton getInstance() {
        // The instance is created eagerly, so this branch only runs if the field is later cleared.
        if(ourInstance==null){
            ourInstance = new TagSingleton();
        }
        return ourInstance;
    }

    private TagSingleton() {
    }

    public String getString() {
        return mString;
    }
    public void setString(String s) {
        mString = s;
    }
    public ArrayList<?> getArraylist() {
        return model;
    }
    public void setArraylist(ArrayList<?> l) {
        model = l;
    }
    public HashMap<String, String> getParam() {
        return parms;
    }
    public void setParam(HashMap<String, String> params) {
        parms = params;
    }
}
