/*
 * Hosts a four-item bottom bar over two content areas: a frame that holds OrdersFragment for Home,
 * and a tab strip with a ViewPager for Orders and Subscriptions. Picking an item calls show, which
 * makes exactly one area visible. It then either replaces the frame's fragment or installs a fresh
 * StagesAdapter keyed by "orders" or "subscriptions". Pickup never becomes the selected item and
 * launches OrderListActivity instead.
 */
package in.torsator.deliveryboy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.material.tabs.TabLayout;

import in.torsator.deliveryboy.fragments.OrdersFragment;

/**
 * The main screen. Home shows the new orders; Orders and Subscriptions show their New, Accepted
 * and Delivered pages; Pickup opens OrderListActivity.
 */
public class NavigationActivity extends AppCompatActivity {

    AHBottomNavigation bottomNavigation;
    View frame;
    TabLayout tabs;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        frame = findViewById(R.id.frame);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.addItem(new AHBottomNavigationItem("Home"));
        bottomNavigation.addItem(new AHBottomNavigationItem("Orders"));
        bottomNavigation.addItem(new AHBottomNavigationItem("Subscriptions"));
        bottomNavigation.addItem(new AHBottomNavigationItem("Pickup"));
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Returning false keeps the previous item highlighted, so the bar still matches
                // the content left behind the launched activity.
                if (position == 3) {
                    startActivity(new Intent(NavigationActivity.this, OrderListActivity.class)
                            .putExtra("title", "Pickup").putExtra("tag", "pickup"));
                    return false;
                }
                // Tapping the current item again does nothing, so its list is not rebuilt.
                if (!wasSelected) {
                    show(position);
                }
                return true;
            }
        });
        bottomNavigation.setCurrentItem(0);
    }

    private void show(int position) {
        boolean home = position == 0;
        // Home shows only the frame; the other items show only the tabs and pager.
        frame.setVisibility(home ? View.VISIBLE : View.GONE);
        tabs.setVisibility(home ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(home ? View.GONE : View.VISIBLE);
        if (home) {
            // A new OrdersFragment each time Home is picked, replacing whatever the frame held.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new OrdersFragment()).commit();
        } else {
            // Position 1 maps to "orders" and position 2, the only other one that reaches here,
            // maps to "subscriptions". A new adapter per switch makes the pager ask for this
            // kind's pages.
            viewPager.setAdapter(new StagesAdapter(position == 1 ? "orders" : "subscriptions"));
            // Must follow setAdapter so the strip takes its three titles from the new adapter.
            tabs.setupWithViewPager(viewPager);
        }
    }

    /**
     * The three OrderViewPager pages of one kind. OrderViewPager loads its list from
     * setUserVisibleHint, so the pager runs with BEHAVIOR_SET_USER_VISIBLE_HINT.
     */
    private class StagesAdapter extends FragmentPagerAdapter {
        /**
         * "orders" or "subscriptions"; it goes to each page as "title" and chooses the id range in
         * getItemId.
         */
        private final String title;

        StagesAdapter(String title) {
            super(getSupportFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // The page index doubles as the stage flag: 0 New, 1 Accepted, 2 Delivered.
            bundle.putInt("flag", position);
            Fragment fragment = new OrderViewPager();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for 0 to 2, which getCount keeps the pager within.
            return new String[]{"New", "Accepted", "Delivered"}[position];
        }

        /**
         * Orders and subscriptions take turns in one pager, so each kind's pages need ids of
         * their own, or the pager would bring back the other kind's fragments.
         */
        @Override
        public long getItemId(int position) {
            // Example: the Accepted page has id 1 for orders and 4 for subscriptions.
            return title.equals("orders") ? position : position + 3;
        }
    }
}
