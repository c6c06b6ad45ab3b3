package in.torsator.deliveryboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: does the host's part. It launches SplashActivity against the server
 * that -Ddeliveryboy.root_url names and opens each screen the app starts; on the log-in screen it
 * types -Dmobile and -Dpassword and taps the button. It prints the texts of the screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = screen instanceof LoginActivity && System.getProperty("mobile") != null
                    ? AppTest.logIn((LoginActivity) screen, System.getProperty("mobile"), System.getProperty("password", ""))
                    : shadowOf(screen).getNextStartedActivity();
        }
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        System.out.println("\n" + screen.getClass().getSimpleName() + "\n" + AppTest.texts(screen.getWindow().getDecorView())
                + (ShadowToast.getLatestToast() != null ? "Toast: " + ShadowToast.getTextOfLatestToast() + "\n" : ""));
    }
}
