package com.ishumei.prefs;

import com.ishumei.util.StringDecoder;

/**
 * Binds the shared-preferences store to one fixed file and key.
 */
public final class DefaultPrefsStore extends SharedPrefsStore {

    // Preference file and key names are stored encoded
    @Override
    protected final String getPrefsName() {
        // Decoded again on every read and write.
        return StringDecoder.decode("9c9092d18c978a929a96");
    }

    @Override
    protected final String getKey() {
        return StringDecoder.decode("9b9a89969c9a969b");
    }
}
