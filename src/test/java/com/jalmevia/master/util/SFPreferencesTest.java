package com.jalmevia.master.util;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SFPreferencesTest
{
    @Test
    public void storedNetworkKeepsItsInfoAndModuleApiParams ()
    {
        Context context = RuntimeEnvironment.getApplication ();
        String config = "{\"nid\":\"259\",\"sso_sign_in_url\":\"http://sso\",\"menu_config\":[]}";
        SFNetwork network = new GsonBuilder ().excludeFieldsWithoutExposeAnnotation ().create ().fromJson (config, SFNetwork.class);
        SFNetworkInfo info = new GsonBuilder ().excludeFieldsWithoutExposeAnnotation ().create ().fromJson (config, SFNetworkInfo.class);
        SFModule module = new GsonBuilder ().create ().fromJson ("{\"module_name\":\"events\"}", SFModule.class);
        module.setApiParams ("{\"list\":\"athletics\"}");
        info.setModules (Collections.singletonList (module));
        network.setNetworkInfo (info);

        SFPreferences.setCurrentNetwork (context, network);

        SFNetwork stored = SFPreferences.getCurrentNetwork (context);
        assertEquals ("259", stored.getNid ());
        assertEquals ("http://sso", stored.getNetworkInfo ().getSsoSignInUrl ());
        assertEquals ("{\"list\":\"athletics\"}", stored.getNetworkInfo ().getModules ().get (0).getApiParams ());
        assertEquals (SFPreferences.getUUID (context), SFPreferences.getUUID (context));
    }
}
