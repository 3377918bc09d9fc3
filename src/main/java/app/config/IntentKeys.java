package app.config;

import app.ble.protocol.ProtocolKeys;

/**
 * Paths the settings screen works on.
 */
public final class IntentKeys {

    /** Directory of the data cached from the network, sized and emptied by "clear cache". */
    public static final String netCachePath = ProtocolKeys.netCacheDirPath;

    private IntentKeys() {
    }
}
