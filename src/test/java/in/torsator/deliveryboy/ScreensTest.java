/*
 * Drives the app's screens under Robolectric against the seeded ShopServer held in the server
 * field, using AppTest's helpers to find rows, read texts and wait for asynchronous loads.
 * Robolectric only records an activity start, so each test builds the next screen itself from the
 * intent taken from the current one. The tests cover a new order's details, delivery by the
 * customer's code, the map button, the pick-up flow and a server error. The last test swaps the
 * shared server for a failing one and must put a fresh seeded server back on the same port.
 */
package in.torsator.deliveryboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import in.torsator.deliveryboy.activity.MapsActivity;
import in.torsator.deliveryboy.model.OrderData;

import java.net.InetSocketAddress;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class ScreensTest extends AppTest {

    @Test
    public void aNewOrderShowsItsFieldsAndProducts() throws Exception {
        NavigationActivity main = mainScreen();
        View home = main.findViewById(R.id.frame);
        waitFor(() -> texts(home).contains("ORD1001"));
        row(home, "ORD1001").performClick();
        OrderHistoryView details = Robolectric.buildActivity(OrderHistoryView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Each product line is expected to hold name and size, x with the quantity, then the
        // amount, joined by two spaces.
        waitFor(() -> texts(details.products).contains("Basmati Rice 1kg  x2  240"));
        assertTrue(texts(details.details).contains("Order: ORD1001\nCustomer: Meena R, 9800000001"));
        // The order is still new and not accepted by this person, so no delivery button is
        // expected.
        assertEquals(View.GONE, details.findViewById(R.id.deliver).getVisibility());
    }

    @Test
    public void theCustomersCodeDeliversAnAcceptedOrderOrSubscription() throws Exception {
        NavigationActivity main = mainScreen();
        // Each case holds the tab kind (1 for orders, 2 for subscriptions), the id prefix, the
        // item to deliver, its correct code, and the ids page 2 must then list.
        String[][] cases = {{"1", "ORD", "ORD1003", "2468", "ORD1003\nORD1006\nORD1007"}, {"2", "SUB", "SUB2003", "3690", "SUB2003\nSUB2004"}};
        for (String[] item : cases) {
            int kind = Integer.parseInt(item[0]);
            row(page(main, kind, 1), item[2]).performClick();
            OrderHistoryView details = Robolectric.buildActivity(OrderHistoryView.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertTrue(texts(details.details).contains(item[2]));
            EditText code = details.findViewById(R.id.verification_code);
            // A wrong code comes first. The server answers Invalid verification code, which must
            // appear as a toast while the screen stays open.
            code.setText("0000");
            details.findViewById(R.id.deliver).performClick();
            waitFor(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
            code.setText(item[3]);
            details.findViewById(R.id.deliver).performClick();
            // With the right code the server sets the item's status to 2 and answers Delivered,
            // and the screen is expected to finish.
            waitFor(details::isFinishing);
            assertEquals("Delivered", ShadowToast.getTextOfLatestToast());
            shows(page(main, kind, 2), item[1], item[4]);
        }
    }

    @Test
    public void theLocationButtonOpensTheMapWithThatOrder() throws Exception {
        NavigationActivity main = mainScreen();
        row(page(main, 1, 1), "ORD1004").findViewById(R.id.location_ft).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        assertEquals("ORD1004", ((OrderData) intent.getSerializableExtra("orderdata")).getOrdr_id());
        Fragment map = maps.getSupportFragmentManager().findFragmentById(R.id.map);
        // The map fragment is expected to show a message naming Google Play services instead of a
        // map, since Robolectric provides no Play services.
        assertTrue(texts(map.getView()).contains("Google Play services"));
    }

    @Test
    public void pickUpListsWhatToCollectFromEachVendorAndMarksItTaken() throws Exception {
        NavigationActivity main = mainScreen();
        main.bottomNavigation.setCurrentItem(3);
        OrderListActivity pickup = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View container = pickup.findViewById(R.id.container);
        // Rows come from the server's stock list, one per product, size and date, with the
        // quantities of this person's accepted orders summed.
        waitFor(() -> texts(container).contains("Toor Dal  1kg  x3\n2026-12-17\nSugar  1kg  x1\n2026-12-17"));
        assertTrue(texts(pickup.findViewById(R.id.category_recyclerview)).equals("Groceries\nMilk\n"));
        assertEquals("Anna Stores\n", texts(pickup.spinner));

        pickup.findViewById(R.id.products_taken).performClick();
        // The server marks each matching order as taken and reports how many there were.
        waitFor(() -> "Products taken from 2 orders".equals(ShadowToast.getTextOfLatestToast()));
        pickup.spinner.setSelection(1);
        waitFor(() -> texts(container).contains("Sunflower Oil  1l  x2"));
        // Scrolling the first category back into view binds it again; the chosen vendor stays.
        RecyclerView categories = pickup.findViewById(R.id.category_recyclerview);
        categories.getAdapter().bindViewHolder(categories.findViewHolderForAdapterPosition(0), 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        pickup.spinner.setSelection(0);
        // The first vendor's orders are now marked taken, so nothing is left to collect and the
        // list shows No data.
        waitFor(() -> texts(container).contains("No data"));

        row(pickup.findViewById(R.id.category_recyclerview), "Milk").performClick();
        waitFor(() -> pickup.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, pickup.vendor_layout.getVisibility());

        pickup.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(NavigationActivity.class.getName(), shadowOf(pickup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pickup.isFinishing());
    }

    @Test
    public void pickUpStopsItsSpinnerWhenTheServerAnswersAnError() throws Exception {
        NavigationActivity main = mainScreen();
        main.bottomNavigation.setCurrentItem(3);
        OrderListActivity pickup = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(pickup.findViewById(R.id.container)).contains("Toor Dal"));

        // The failing server reuses the port so the app's base URL still reaches it. Stopping the
        // seeded server first frees that port.
        int port = server.port();
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with length -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            row(pickup.findViewById(R.id.category_recyclerview), "Milk").performClick();
            waitFor(() -> pickup.progressBar.getVisibility() == View.GONE);
        } finally {
            failing.stop(0);
            // A new seeded server goes back on the same port, so code run after this test finds
            // the seed's state instead of a stopped server.
            server = new ShopServer(port, Paths.get("stubs/shopserver/seed.json"));
        }
    }
}
