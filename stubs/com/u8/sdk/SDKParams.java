// Stand-in for the host framework's SDKParams (not part of this SDK): the channel's configuration
// as string key/value pairs.
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {

    private final Map<String, String> values = new HashMap<String, String>();

    public SDKParams() {
    }

    public SDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /** The value, or null when the key is missing. */
    public String getString(String key) {
        return values.get(key);
    }

    /** The value parsed as an int, or 0 when the key is missing or not a number. */
    public int getInt(String key) {
        String value = values.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
