package com.ishumei.prefs;

/**
 * A store that keeps one string value.
 */
public abstract class ValueStore {

    public abstract String getValue();

    public abstract void setValue(String value);
}
