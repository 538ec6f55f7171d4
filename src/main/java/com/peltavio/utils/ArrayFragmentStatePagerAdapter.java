package com.peltavio.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * FragmentStatePagerAdapter with one page per list entry; subclasses make each page's fragment
 * from its entry in getFragment.
 */
public abstract class ArrayFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    private final ArrayList<T> data;

    public ArrayFragmentStatePagerAdapter(FragmentManager fragmentManager, ArrayList<T> data) {
        super(fragmentManager);
        this.data = data;
    }

    public abstract Fragment getFragment(T data, int position);

    @Override
    public Fragment getItem(int position) {
        return getFragment(data.get(position), position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Appends a page at the end.
     */
    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }
}
