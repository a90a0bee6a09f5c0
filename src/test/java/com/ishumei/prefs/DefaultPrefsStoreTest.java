package com.ishumei.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.ishumei.core.ContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultPrefsStoreTest {

    @After
    public void clearContext() {
        ContextHolder.context = null;
    }

    @Test
    public void keepsOneValueOnceTheContextIsSet() {
        ContextHolder.context = ApplicationProvider.getApplicationContext();
        assertEquals("", new DefaultPrefsStore().getValue());

        new DefaultPrefsStore().setValue("device-1");
        assertEquals("device-1", new DefaultPrefsStore().getValue());
    }

    @Test
    public void withoutContextReadsNullAndStoresNothing() {
        new DefaultPrefsStore().setValue("device-1");
        assertNull(new DefaultPrefsStore().getValue());

        ContextHolder.context = ApplicationProvider.getApplicationContext();
        assertEquals("", new DefaultPrefsStore().getValue());
    }
}
