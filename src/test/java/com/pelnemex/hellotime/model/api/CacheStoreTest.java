/*
 * Checks CacheStore's two layers: each instance has its own memory layer, and put also writes to
 * disk, where other instances on the same context find the entry.
 */
package com.pelnemex.hellotime.model.api;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    @Test
    public void diskEntryIsFoundByAnotherStoreAndCopiedIntoItsMemory() {
        new CacheStore(RuntimeEnvironment.getApplication()).put("k", "值");
        CacheStore store = new CacheStore(RuntimeEnvironment.getApplication());

        // A new store's memory is empty, so get falls back to disk and copies the value into
        // memory.
        assertNull(store.getMemory("k"));
        assertEquals("值", store.get("k"));
        assertEquals("值", store.getMemory("k"));
    }

    @Test
    public void diskEntriesExpireAfterThreeMinutesButMemoryEntriesDoNot() {
        CacheStore writer = new CacheStore(RuntimeEnvironment.getApplication());
        writer.put("k", "v");

        // Robolectric's SystemClock.sleep advances the fake clock without waiting. One millisecond
        // short of three minutes the disk entry is still read; at exactly three minutes a fresh
        // store misses it, while the writer still answers from memory.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(3) - 1);
        assertEquals("v", new CacheStore(RuntimeEnvironment.getApplication()).getDisk("k"));

        SystemClock.sleep(1);
        assertNull(new CacheStore(RuntimeEnvironment.getApplication()).get("k"));
        assertEquals("v", writer.get("k"));
    }
}
