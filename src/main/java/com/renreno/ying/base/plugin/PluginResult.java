/*
 * Pairs an integer code with an untyped message object. Both can be changed after construction,
 * and the class itself gives no meaning to any code.
 */
package com.renreno.ying.base.plugin;

public class PluginResult {
    private int code;
    private Object rawMessage;

    public PluginResult(int code, Object rawMessage) {
        this.code = code;
        this.rawMessage = rawMessage;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getRawMessage() {
        return rawMessage;
    }

    public void setRawMessage(Object rawMessage) {
        this.rawMessage = rawMessage;
    }
}
