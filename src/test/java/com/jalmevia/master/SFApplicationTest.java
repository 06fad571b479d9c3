package com.jalmevia.master;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SFApplicationTest
{
    @Test
    public void processStartsWithTheSessionAndDataManagers ()
    {
        assertTrue (RuntimeEnvironment.getApplication () instanceof SFApplication);
        assertNotNull (SFApplication.getSessionManager ());
        assertNotNull (SFApplication.getDataManager ());
    }
}
