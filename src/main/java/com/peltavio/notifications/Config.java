package com.peltavio.notifications;

import java.util.UUID;

/**
 * Push-notification settings: registeredDeviceToken is the token under which the push service
 * reaches this install. Stand-in: no push service runs here, so the install makes its own token
 * once; on a device Firebase Cloud Messaging hands it over.
 */
public class Config {
    public static String registeredDeviceToken = UUID.randomUUID().toString();
}
