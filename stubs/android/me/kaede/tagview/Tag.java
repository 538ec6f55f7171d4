/*
 * Stand-in for the tagview library's Tag (me.kaede.tagview), which no registry serves: the text
 * of one tag and its colours.
 */
package me.kaede.tagview;

public class Tag {
    public String text;
    public int tagTextColor;
    public int layoutColor;

    public Tag(String text) {
        this.text = text;
    }
}
