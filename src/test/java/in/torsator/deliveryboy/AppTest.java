package in.torsator.deliveryboy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import in.torsator.deliveryboy.model.Model;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import shopserver.ShopServer;

/**
 * Runs the app's screens under Robolectric against one server stand-in for the whole test JVM,
 * back at its seed before every test. The tall screen lets every list row lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public abstract class AppTest {
    static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Before DataManager is first used, as it reads the URL once.
            server = new ShopServer(0, Paths.get("stubs/shopserver/seed.json"));
            System.setProperty("deliveryboy.root_url", "http://127.0.0.1:" + server.port() + "/Deliveryboyservices/");
        }
        server.reset();
    }

    /** Pages load 500 ms after they resume: their replies land here, not in the next test. */
    @After
    public void letRepliesLand() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, and with it the server's replies, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static Model call(Consumer<Callback<Model>> request) throws InterruptedException {
        Model[] reply = new Model[1];
        request.accept(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                reply[0] = response.body();
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Types into the log-in screen and taps its button; returns the screen it opens, or null. */
    static Intent logIn(LoginActivity login, String mobile, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The main screen, logged in as the seed's first delivery person. */
    static NavigationActivity mainScreen() throws InterruptedException {
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "9000000001", "ravi123");
        return Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
    }

    /** Picks a bottom item, then a page of the pager: 0 New, 1 Accepted, 2 Delivered. */
    static View page(NavigationActivity main, int item, int flag) throws InterruptedException {
        main.bottomNavigation.setCurrentItem(item);
        main.viewPager.setCurrentItem(flag);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderViewPager && ((OrderViewPager) fragment).flag == flag && !fragment.isDetached()) {
                OrderViewPager page = (OrderViewPager) fragment;
                waitFor(() -> page.progressBar.getVisibility() == View.GONE);
                return page.getView();
            }
        }
        throw new AssertionError("no page " + flag);
    }

    /** Waits until the page lists just these ids, in this order. */
    static void shows(View page, String prefix, String ids) throws InterruptedException {
        waitFor(() -> Arrays.stream(texts(page).split("\n")).filter(line -> line.startsWith(prefix))
                .collect(Collectors.joining("\n")).equals(ids));
    }

    /** The texts of the shown views under view, one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The list row under root that shows text. */
    static View row(View root, String text) {
        View found = find(root, text);
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
