package com.ishumei.core;

import android.content.Context;

/**
 * Holds the Context that the stores read; the stores' caller sets it.
 */
public final class ContextHolder {

    public static Context context;
}
