package com.peltavio.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHandler {
    private static FragmentHandler ourInstance = new FragmentHandler();

    public static FragmentHandler getInstance() {
        return ourInstance;
    }

    private FragmentHandler() {
    }

    public void loadFragment(FragmentManager fragmentManager, int addToBackStack, int containerId, Class<? extends Fragment> fragmentClass) {
        loadFragment(fragmentManager, addToBackStack, containerId, fragmentClass, null);
    }

    /**
     * Replaces the container's content with a new instance of the class, the bundle being its
     * arguments. addToBackStack 1 puts the transaction on the back stack, so Back returns to the
     * previous fragment; 0 does not.
     */
    public void loadFragment(FragmentManager fragmentManager, int addToBackStack, int containerId, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragmentClass, bundle);
        if (addToBackStack == 1) {
            transaction.addToBackStack(fragmentClass.getSimpleName());
        }
        transaction.commit();
    }
}
