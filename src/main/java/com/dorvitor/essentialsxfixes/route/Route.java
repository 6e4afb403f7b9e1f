package com.dorvitor.essentialsxfixes.route;

/**
 * Where a command goes.
 */
public enum Route {
    /**
     * Send through the Essentials command.
     */
    ESSENTIALS,
    /**
     * Keep the extended behavior.
     */
    EXTENDED
}
