/*
 * Stand-in for the tagview library's OnTagClickListener (me.kaede.tagview): hears a tap on a tag.
 */
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
