/*
 * Calls RegistrationTask's doInBackground directly on the test thread and checks that it stores a
 * non-empty registration id in Preferences, stores the installed package's versionCode next to it,
 * and reports that id in its result string.
 */
package com.norvolin.tv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class RegistrationTaskTest {

    @Test
    public void registrationStoresItsIdWithTheAppVersion() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final String result = new RegistrationTask(new GcmPushManager(app)).doInBackground();

        final String id = Preferences.getString(PushConstants.PROPERTY_REG_ID, "");
        assertFalse(id.isEmpty());
        assertEquals("Device registered, registration ID=" + id, result);
        // The -1 default makes a missing stored version fail the comparison instead of matching
        // some real versionCode.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
                Preferences.getInt(PushConstants.PROPERTY_APP_VERSION, -1));
    }
}
