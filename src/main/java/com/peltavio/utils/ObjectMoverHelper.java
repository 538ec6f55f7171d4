package com.peltavio.utils;

import java.util.HashMap;

/**
 * Process-wide holder that hands objects from one screen to another by key.
 */
public class ObjectMoverHelper {
    private static final HashMap<String, Object> objects = new HashMap<>();

    /**
     * Stores the object under the key, replacing what the key held before.
     */
    public static void addObjectForKey(Object object, String key) {
        objects.put(key, object);
    }

    /**
     * The object stored under the key, or null.
     */
    public static Object getObjectForKey(String key) {
        return objects.get(key);
    }
}
