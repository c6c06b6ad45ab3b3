/*
 * Shows delivery orders through three chained network requests. Categories fill a horizontal
 * RecyclerView, and the highlighted category's vendors fill a spinner. The chosen vendor's
 * accepted products are then handed to a DeliveryOrderlistFragment placed in the container.
 * Binding the first category row starts the vendor request without a tap, and a spinner selection
 * starts the product request. The adapter, the spinner listener and the request methods share
 * state through activity fields: the selected category id, the vendor list, the last stock list,
 * the chosen vendor id and the title. Each request reads the same token from private shared
 * preferences.
 */
package in.torsator.deliveryboy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.torsator.deliveryboy.fragments.DeliveryOrderlistFragment;
import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.model.categoryData;
import in.torsator.deliveryboy.model.stockData;
import in.torsator.deliveryboy.model.vendorsData;
import in.torsator.deliveryboy.utils.DataManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListActivity extends AppCompatActivity {

    RecyclerView category_recyclerview;
    CategoryListAdapter categoryListAdapter;
    /**
     * Category id of the highlighted row. The adapter sets it on bind and on tap, and the spinner
     * listener reads it when it requests products.
     */
    private String selected_cat_id;
    ShimmerFrameLayout shimmer_cat_container;
    Spinner spinner;
    /**
     * Vendor names shown in the spinner, in the same order as vendorsData. It stays null until a
     * vendor list arrives, which is what the spinner listener checks before indexing vendorsData.
     */
    ArrayList<String> arrayList;
    /**
     * Starts as the toolbar text from the intent, then is replaced by the name of the current
     * category and forwarded to each fragment.
     */
    String title;
    ProgressBar progressBar;
    LinearLayout vendor_layout;
    FrameLayout container;
    /**
     * Vendors of the current category; spinner position i maps to element i, so it is replaced
     * together with the spinner adapter.
     */
    ArrayList<vendorsData> vendorsData;
    /**
     * Last product list received; a category tap passes it to the new fragment even before that
     * category's products load.
     */
    ArrayList<stockData> stockData;
    /**
     * Vendor chosen last in the spinner, also passed along on a category tap.
     */
    String vendor_id;
    boolean submitPressed;
    SharedPreferences sharedPreferences;
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        category_recyclerview = findViewById(R.id.category_recyclerview);
        shimmer_cat_container = findViewById(R.id.shimmer_cat_container);
        spinner = findViewById(R.id.vendor_spinner);
        vendor_layout = findViewById(R.id.vendor_layout);
        container = findViewById(R.id.container);
        progressBar = findViewById(R.id.progressbar);
        sharedPreferences = getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);

        Toolbar pToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(pToolbar);


        title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        progressBar.setVisibility(View.VISIBLE);
        // The token may be null if none was stored and is passed on as is. The progress bar shown
        // above is hidden by the category callback on failure, on a null body and on status 400 or
        // 200.
        serviceCategoriesList(sharedPreferences.getString("token", null));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Ignores selections made before any vendor list has loaded. With three vendors,
                // picking position 2 requests products for the third vendor under selected_cat_id
                // and records that vendor's id.
                if (arrayList != null) {
                    serviceacceptedproductslist(sharedPreferences.getString("token", null), selected_cat_id, vendorsData.get(position).getVendor_id());
                    vendor_id = vendorsData.get(position).getVendor_id();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Requests the products accepted for a category and vendor. On status 200 with a stock list,
     * it stores the list and swaps in a new order-list fragment. On 400 it stops the shimmer and
     * shows the server message. Other codes and a null body change nothing.
     */
    private void serviceacceptedproductslist(String token, final String cat_id, final String vendor_id) {

        try {

            DataManager.getDataManager().acceptedproductslist(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {

                    Model model = response.body();

                    if (model != null) {
                        String status_code = model.getStatusCode();

                        if (status_code.equals("400")) {

                            shimmer_cat_container.stopShimmer();
                            shimmer_cat_container.setVisibility(View.GONE);

                            Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (status_code.equals("200")) {

                            try {
                                if (model.getStockData() != null) {
                                    Bundle bundle = new Bundle();
                                    stockData = model.getStockData();
                                    bundle.putSerializable("orderlist", stockData);
                                    bundle.putString("title", title);
                                    bundle.putString("cat_id", cat_id);
                                    bundle.putString("vendor_id", vendor_id);

                                    Fragment fragment = new DeliveryOrderlistFragment();
                                    fragment.setArguments(bundle);
                                    // commitAllowingStateLoss lets the swap go through even if the
                                    // response arrives after the activity has saved its state,
                                    // where commit would throw. Each swap is also pushed on the
                                    // back stack.
                                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {
                    // Failure only stops the shimmer; the fragment already in the container stays.
                    shimmer_cat_container.stopShimmer();
                    shimmer_cat_container.setVisibility(View.GONE);

                }
            }, token, cat_id, vendor_id);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Loads the vendors of a category into the spinner. The category tap hid the vendor row and
     * container beforehand, so they reappear only when status 200 brings at least one vendor. The
     * progress bar is hidden on failure, on a null body and on status 400 or 200.
     */
    private void serviceVendorList(String token, String cat_id) {

        try {

            DataManager.getDataManager().vendorslist(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String status_code = model.getStatusCode();

                        if (status_code.equals("400")) {

                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (status_code.equals("200")) {
                            if (model.getVendorsData() != null && model.getVendorsData().size() > 0) {
                                // arrayList and vendorsData are both assigned before the spinner
                                // gets its adapter, so the spinner listener finds them ready when
                                // a selection arrives.
                                arrayList = new ArrayList<String>();
                                vendor_layout.setVisibility(View.VISIBLE);
                                container.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                                vendorsData = model.getVendorsData();

                                for (int i = 0; i < model.getVendorsData().size(); i++) {
                                    arrayList.add(model.getVendorsData().get(i).getVendor_name());
                                }

                                // Positions in this adapter match positions in vendorsData, which
                                // the spinner listener relies on when it indexes that list.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(OrderListActivity.this, android.R.layout.simple_spinner_item, arrayList);

                                // Drop down layout style - list view with radio button
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                spinner.setAdapter(dataAdapter);
                            }
                            // Also runs when status 200 brings an empty vendor list, hiding the
                            // progress bar while the vendor row and container stay hidden.
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    shimmer_cat_container.stopShimmer();
                    shimmer_cat_container.setVisibility(View.GONE);
                }
            }, token, cat_id);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Fetches the categories once, from onCreate. Only a non-empty list on status 200 stops the
     * shimmer and installs the adapter, whose first bind then starts the vendor request.
     */
    private void serviceCategoriesList(String token) {
        try {

            DataManager.getDataManager().categorieslist(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {

                    Model model = response.body();

                    if (model != null) {
                        String status_code = model.getStatusCode();

                        if (status_code.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            shimmer_cat_container.stopShimmer();
                            shimmer_cat_container.setVisibility(View.GONE);

                            Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (status_code.equals("200")) {
                            progressBar.setVisibility(View.GONE);

                            ArrayList<categoryData> categoryData = model.getCategoryData();

                            if (categoryData != null && categoryData.size() > 0) {
                                shimmer_cat_container.stopShimmer();
                                shimmer_cat_container.setVisibility(View.GONE);

                                // Categories scroll horizontally as a single row of tabs.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderListActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                category_recyclerview.setLayoutManager(linearLayoutManager);
                                categoryListAdapter = new CategoryListAdapter(OrderListActivity.this, categoryData);
                                category_recyclerview.setAdapter(categoryListAdapter);

                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        shimmer_cat_container.stopShimmer();
                        shimmer_cat_container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {

                    shimmer_cat_container.stopShimmer();
                    shimmer_cat_container.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                }
            }, token);


        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow opens NavigationActivity and closes this screen instead of
            // returning to whatever started it.
            Intent intent = new Intent(OrderListActivity.this, NavigationActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once, so the fragments pushed on the back stack are never
        // popped one by one.
        finish();
    }

    /**
     * Adapter for the category row. row_index marks the highlighted row and starts at 0, so the
     * first category is selected when the list first shows.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyviewHolder> {

        Context context;
        int row_index = 0;
        /**
         * Set once the first category's vendors have been requested.
         */
        boolean firstLoaded;
        /**
         * Never empty here, since the adapter is built only for a non-empty list.
         */
        ArrayList<categoryData> categoryData;

        public CategoryListAdapter(Context context, ArrayList<categoryData> categoryData) {
            this.context = context;
            this.categoryData = categoryData;
        }

        @Override
        public MyviewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.cat_adapter, parent, false);

            return new MyviewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final MyviewHolder holder, final int position) {
            holder.nameText.setText(categoryData.get(position).getCategory());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap requests that category's vendors, hides the vendor row and container
                    // until they arrive, and shows the progress bar.
                    selected_cat_id = categoryData.get(position).getId();
                    serviceVendorList(sharedPreferences.getString("token", null), selected_cat_id);
                    vendor_layout.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    Bundle bundle = new Bundle();
                    title = categoryData.get(position).getCategory();
                    // The fragment is built from stockData and vendor_id as they stand. They still
                    // hold the previous vendor's values until the spinner picks a vendor of the
                    // new category. Unlike the fragment from serviceacceptedproductslist, this
                    // bundle also carries status true.
                    bundle.putSerializable("orderlist", stockData);
                    bundle.putString("title", title);
                    bundle.putString("vendor_id", vendor_id);
                    bundle.putString("cat_id", selected_cat_id);
                    bundle.putBoolean("status", true);

                    Fragment fragment = new DeliveryOrderlistFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();


                    // Rebinds every row so only the tapped one keeps the highlight.
                    row_index = position;
                    notifyDataSetChanged();
                }
            });


            // Runs on every bind of the highlighted row. Only the first bind of row 0 requests the
            // vendor list: that loads the first category's vendors without a tap, and a later
            // rebind, as when the row scrolls back into view, keeps the chosen vendor.
            if (row_index == position) {
                // Keeps selected_cat_id in step with the highlighted row each time that row is
                // bound.
                selected_cat_id = categoryData.get(position).getId();
                if (row_index == 0 && !firstLoaded) {
                    firstLoaded = true;
                    title = categoryData.get(row_index).getCategory();
                    serviceVendorList(sharedPreferences.getString("token", null), selected_cat_id);
                    vendor_layout.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                }

                // Highlight styling. The else branch restores the plain look, which is needed
                // because a recycled view may still carry the highlight from another row.
                holder.itemView.setBackground(getResources().getDrawable(R.drawable.button_background));
                holder.nameText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                holder.nameText.setTextColor(getResources().getColor(R.color.colorPrimary));
            }


        }

        @Override
        public int getItemCount() {
            // Safe to size directly, since categoryData is a non-empty list from the category
            // response.
            return categoryData.size();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {

            private TextView nameText;

            public MyviewHolder(final View itemView) {
                super(itemView);

                // Looks up the label once per view, so binds reuse it instead of searching the
                // layout again.
                nameText = itemView.findViewById(R.id.nameText);
            }
        }
    }
}
