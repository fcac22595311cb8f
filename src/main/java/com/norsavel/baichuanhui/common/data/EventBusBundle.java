/*
 * Each constructor sets the key and at most one payload, and no setters change them afterwards;
 * the getters return the fields as stored.
 */
package com.norsavel.baichuanhui.common.data;

import android.os.Bundle;

/**
 * One EventBus message: a key naming the event plus an optional string, int, boolean or Bundle
 * value.
 */
public class EventBusBundle {

    private String key;
    /**
     * value defaults to "", so calling getValue on a key-only, int, boolean or Bundle event gives
     * empty text; the String constructor can still store null.
     */
    private String value = "";
    private Bundle bundle;
    /**
     * Unset int and boolean payloads read as 0 and false, so they look the same as those values
     * sent on purpose; bundle stays null unless one is given.
     */
    private int valueInt;
    private boolean valueBoolean;

    public EventBusBundle(String key) {
        this.key = key;
    }

    public EventBusBundle(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public EventBusBundle(String key, Bundle bundle) {
        this.key = key;
        this.bundle = bundle;
    }

    public EventBusBundle(String key, int valueInt) {
        this.key = key;
        this.valueInt = valueInt;
    }

    public EventBusBundle(String key, boolean valueBoolean) {
        this.key = key;
        this.valueBoolean = valueBoolean;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getValueInt() {
        return valueInt;
    }

    public boolean isValueBoolean() {
        return valueBoolean;
    }
}
