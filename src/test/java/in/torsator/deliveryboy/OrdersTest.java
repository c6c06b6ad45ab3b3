/*
 * Drives the order screens under Robolectric: logs in through the real form, reads the Home frame
 * and the pager pages as flattened text, and taps buttons inside list rows. The checks follow
 * seeded orders and subscriptions between stages. Home lists the new orders, and accepting moves a
 * row only to the Accepted page of its own kind. Page lists are compared by id prefix and order.
 * One test stops the server to check the failure toast and that a screen destroyed before its
 * reply does not crash.
 */
package in.torsator.deliveryboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import in.torsator.deliveryboy.utils.DataManager;

import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class OrdersTest extends AppTest {

    @Test
    public void homeListsTheNewOrdersAndAcceptingOneMovesItToAccepted() throws Exception {
        NavigationActivity main = mainScreen();
        View home = main.findViewById(R.id.frame);
        // The list fills only after the reply arrives, so the test waits before asserting.
        waitFor(() -> texts(home).contains("ORD1002"));
        assertTrue(texts(home).contains("ORD1001"));

        // row climbs from the id text to its RecyclerView row, so the Accept tapped belongs to
        // that order.
        row(home, "ORD1001").findViewById(R.id.accept).performClick();
        waitFor(() -> !texts(home).contains("ORD1001"));
        assertEquals("Order Accepted", ShadowToast.getTextOfLatestToast());
        // Item 1 is Orders and flag 1 its Accepted page; the accepted order now leads the three
        // already accepted.
        shows(page(main, 1, 1), "ORD", "ORD1001\nORD1003\nORD1004\nORD1005");
    }

    @Test
    public void homeShowsNoDataForAnEmptyListAndTheToastWithoutServer() throws Exception {
        String token = call(cb -> DataManager.getDataManager().login(cb, "9000000002", "suresh123", "")).getProfileData().getToken();
        // These calls, made as another account, leave the first account's Home with no new orders.
        call(cb -> DataManager.getDataManager().updateorderstatus(cb, token, "1", "1"));
        call(cb -> DataManager.getDataManager().updateorderstatus(cb, token, "2", "1"));
        NavigationActivity main = mainScreen();
        waitFor(() -> texts(main.findViewById(R.id.frame)).contains("No data"));

        int port = server.port();
        // With the server down, a fresh main screen's load fails and must show the connection
        // toast.
        server.stop();
        try {
            Robolectric.setupActivity(NavigationActivity.class);
            waitFor(() -> "Check Internet Connection!. Please Try Again".equals(ShadowToast.getTextOfLatestToast()));

            // Left before the failure arrives: it must not crash the app.
            ActivityController<NavigationActivity> left = Robolectric.buildActivity(NavigationActivity.class).create().start();
            // The spinner is kept so it can be checked after its activity is destroyed.
            View spinner = left.get().findViewById(R.id.frame).findViewById(R.id.progressbar);
            left.stop().destroy();
            // Passing shows the failure callback still ran and hid the spinner after the screen
            // was gone.
            waitFor(() -> spinner.getVisibility() == View.GONE);
        } finally {
            // Recreated on the same port because DataManager keeps the URL it read first; the next
            // test's reset reseeds it.
            server = new ShopServer(port, Paths.get("stubs/shopserver/seed.json"));
        }
    }

    @Test
    public void acceptingTwoRowsBeforeEitherReplyTakesBoth() throws Exception {
        NavigationActivity main = mainScreen();
        View home = main.findViewById(R.id.frame);
        waitFor(() -> texts(home).contains("ORD1002"));
        acceptBoth(home, "ORD1001", "ORD1002");
        // Item 2 page 0 is the New subscriptions page.
        acceptBoth(page(main, 2, 0), "SUB2001", "SUB2002");
        shows(page(main, 2, 1), "SUB", "SUB2001\nSUB2002\nSUB2003");
        shows(page(main, 1, 1), "ORD", "ORD1001\nORD1002\nORD1003\nORD1004\nORD1005");
    }

    /** Taps first's Accept, then second's once the first reply waits on the main looper. */
    private static void acceptBoth(View list, String first, String second) throws InterruptedException {
        View secondAccept = row(list, second).findViewById(R.id.accept);
        row(list, first).findViewById(R.id.accept).performClick();
        // Polls up to 1000 times 5 ms until the first reply is queued on the main looper. The
        // second tap then lands while the first result is still pending.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        secondAccept.performClick();
        // Both rows must leave the list, so neither accept was lost.
        waitFor(() -> !texts(list).contains(first) && !texts(list).contains(second));
    }

    @Test
    public void ordersAndSubscriptionsPagesListTheirStages() throws Exception {
        NavigationActivity main = mainScreen();
        shows(page(main, 1, 1), "ORD", "ORD1003\nORD1004\nORD1005");
        shows(page(main, 1, 2), "ORD", "ORD1006\nORD1007");
        shows(page(main, 2, 0), "SUB", "SUB2001\nSUB2002");
        shows(page(main, 2, 1), "SUB", "SUB2003");
        shows(page(main, 2, 2), "SUB", "SUB2004");
    }

    @Test
    public void acceptingASubscriptionMovesItAndNoOrder() throws Exception {
        NavigationActivity main = mainScreen();
        View fresh = page(main, 2, 0);
        row(fresh, "SUB2001").findViewById(R.id.accept).performClick();
        waitFor(() -> !texts(fresh).contains("SUB2001"));
        shows(page(main, 2, 1), "SUB", "SUB2001\nSUB2003");
        shows(page(main, 1, 1), "ORD", "ORD1003\nORD1004\nORD1005");
        // A subscription accept leaves both order pages unchanged.
        shows(page(main, 1, 0), "ORD", "ORD1001\nORD1002");
    }

    @Test
    public void callOpensTheDialerWithTheCustomersNumber() throws Exception {
        NavigationActivity main = mainScreen();
        row(page(main, 1, 1), "ORD1003").findViewById(R.id.call_ft).performClick();
        // The tap starts an ACTION_DIAL intent, which opens the dialer without placing the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries the customer mobile stored for that order.
        assertEquals("tel:9800000003", dial.getDataString());
    }
}
