/*
 * Checks that SFDataManager matches hearted event paths and discover paths whatever their case,
 * even though the paths contain slashes that Android's org.json escapes when it writes an array.
 */
package com.jalmevia.master.transport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SFDataManagerTest {

    /** Android's org.json writes '/' as "\/" in the array's text; paths with '/' must still match. */
    @Test
    public void pathsWithSlashesMatchWhateverTheirCase() throws Exception {
        SFDataManager dataManager = new SFDataManager(RuntimeEnvironment.getApplication());

        // Hearting toggles: the first call adds /e/1, and the second call, given in upper case,
        // finds that entry and removes it.
        dataManager.heartEvent("/e/1");
        assertTrue(dataManager.isEventHearted("/E/1"));
        dataManager.heartEvent("/E/1");
        assertFalse(dataManager.isEventHearted("/E/1"));

        // Set in upper case and queried in lower case, the reverse of the event check.
        dataManager.setDiscoverHearts(new JSONArray("[\"/O/7\"]"));
        assertTrue(dataManager.isDiscoverHearted("/o/7"));
    }
}
