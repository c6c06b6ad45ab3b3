/*
 * Checks the start-up path. SplashActivity opens log-in when no token is stored in the app's
 * shared preferences and opens the main screen when one is. Log-in either shows the server's error
 * message or stores the token the server returns.
 */
package in.torsator.deliveryboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);

    @Test
    public void splashOpensLogInWithoutTokenAndTheMainScreenWithOne() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // commit writes synchronously, so the next SplashActivity already sees the token. The test
        // expects any stored value to lead to the main screen.
        prefs.edit().putString("token", "stored").commit();
        splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(NavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInShowsTheServersMessageOrStoresTheToken() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // logIn gives the intent started after tapping the button. A wrong password is expected to
        // start none, so this gives null.
        assertNull(logIn(login, "9000000001", "wrong"));
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("token", null));

        // The seeded password succeeds, and the server returns a fresh token that must be saved.
        assertEquals(NavigationActivity.class.getName(), logIn(login, "9000000001", "ravi123").getComponent().getClassName());
        assertNotNull(prefs.getString("token", null));
    }
}
