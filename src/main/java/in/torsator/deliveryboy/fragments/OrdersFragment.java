/*
 * Shows a list of new orders fetched from the server and lets each one be accepted. onCreateView
 * reads the stored token, shows the host activity's bottom navigation and calls serviceNewrequest.
 * The Retrofit callback of that request either fills the RecyclerView through MyOrdersAdpter or
 * shows the no-data text. Each row's accept button calls serviceUpdateOrderStatus with status "1".
 * On a "200" reply, that order is removed from the same list the adapter holds and the list is
 * redrawn. The field adapter is set only after a successful load, and the update callback redraws
 * through it; accept buttons exist only in adapter rows, so accepting can only happen once a list
 * exists.
 */
package in.torsator.deliveryboy.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.torsator.deliveryboy.OrderHistoryView;
import in.torsator.deliveryboy.R;
import in.torsator.deliveryboy.activity.MapsActivity;
import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.model.OrderData;
import in.torsator.deliveryboy.utils.DataManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersFragment extends Fragment {
    ProgressBar progressBar;
    RecyclerView order_recyclerview;
    SharedPreferences sharedPreferences;
    TextView no_data;
    /**
     * Set in serviceNewrequest only when a 200 reply carries at least one order;
     * serviceUpdateOrderStatus redraws the list through it.
     */
    MyOrdersAdpter adapter;
    /**
     * Lives in the host activity's layout, not in this fragment's view, so it is looked up through
     * getActivity() rather than the inflated view.
     */
    private AHBottomNavigation bottomNavigationView;

    /**
     * Passes true to AHBottomNavigation so the restore or hide is animated; must run only after
     * onCreateView has looked up bottomNavigationView.
     */
    public void showOrHideBottomNavigation(boolean show) {
        if (show) {
            bottomNavigationView.restoreBottomNavigation(true);
        } else {
            bottomNavigationView.hideBottomNavigation(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendor_view_pager, container, false);
        bottomNavigationView = getActivity().findViewById(R.id.bottom_navigation);
        showOrHideBottomNavigation(true);
        order_recyclerview = view.findViewById(R.id.vendor_recyclerview);
        progressBar = view.findViewById(R.id.progressbar);
        no_data = view.findViewById(R.id.no_data);
        order_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The token comes from the app's private preferences; if no "token" key is stored, null is
        // passed on to the request unchanged.
        sharedPreferences = getActivity().getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        // The request runs asynchronously, so the view is returned before any data arrives and the
        // callbacks update it later.
        serviceNewrequest(token);
        return view;
    }

    /**
     * Loads new orders for token and picks one of three outcomes: the list, the no-data text, or,
     * for a status code other than "200" or "400", no change at all, with the progress bar left as
     * it is.
     */
    private void serviceNewrequest(String token) {
        try {
            DataManager.getDataManager().neworders(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    // A null body (an HTTP error) is shown as an empty list.
                    if (model != null) {
                        // Surrounding whitespace is dropped before comparing, so a code sent as "
                        // 200 " still matches "200".
                        String statusCode = model.getStatusCode().trim();
                        if (statusCode.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (statusCode.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            // A 200 reply with an empty list ends the same way as a 400: progress
                            // hidden and no-data text shown.
                            if (model.getOrdersData().size() > 0) {
                                // The adapter keeps this same ArrayList, so later removals in
                                // serviceUpdateOrderStatus change what it shows.
                                adapter = new MyOrdersAdpter(getActivity(), model.getOrdersData());
                                order_recyclerview.setAdapter(adapter);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    // The activity may be gone by the time the request fails, so the toast is
                    // shown only while one is attached.
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends the new status for order id. On "200" it removes the order that stood at index position
     * from ordersData and redraws the list. position must be the index the row had when it was
     * clicked; other rows may have left the list by the time the reply arrives.
     */
    private void serviceUpdateOrderStatus(String token, String id, String status, int position, ArrayList<OrderData> ordersData) {
        // The order object is taken now, before the request, and later removed by reference rather
        // than by index, so rows that shift while the reply is pending do not change which entry
        // is removed.
        OrderData order = ordersData.get(position);
        try {
            DataManager.getDataManager().updateorderstatus(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String statusCode = model.getStatusCode().trim();
                        // Only a "200" reply changes anything; other codes and a null body leave
                        // the list and screen as they are, without a message.
                        if (statusCode.equals("200")) {
                            if (getActivity() != null) Toast.makeText(getActivity(), "Order Accepted", Toast.LENGTH_SHORT).show();
                            ordersData.remove(order);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {
                    if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token, id, status);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Binds each OrderData in ordersData to a delivery_item_layout row; it holds the fragment's
     * list by reference, so changes to that list show after a notify call.
     */
    public class MyOrdersAdpter extends RecyclerView.Adapter<MyOrdersAdpter.MyViewHolder> {
        Context mContext;
        ArrayList<OrderData> ordersData;

        /**
         * Holds the most recently inflated row only; each holder keeps its own row in
         * holder.itemView, which the row click handler uses.
         */
        View itemView;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView status, myorders_orderid, myorder_adapter_totalamount, myorder_adapter_orderdate, myorders_pickup, myorders_deliveryaddress;
            private FloatingActionButton call_ft, location_ft;
            private Button accept, reject;
            private LinearLayout status_layout;

            public MyViewHolder(View view) {
                super(view);
                call_ft = view.findViewById(R.id.call_ft);
                location_ft = view.findViewById(R.id.location_ft);
                status = view.findViewById(R.id.status);
                myorders_orderid = view.findViewById(R.id.myorders_orderid);
                myorder_adapter_totalamount = view.findViewById(R.id.myorder_adapter_totalamount);
                myorder_adapter_orderdate = view.findViewById(R.id.myorder_adapter_orderdate);
                status_layout = view.findViewById(R.id.status_layout);
                accept = view.findViewById(R.id.accept);
                reject = view.findViewById(R.id.reject);
                myorders_pickup = view.findViewById(R.id.myorders_pickup);
                myorders_deliveryaddress = view.findViewById(R.id.myorders_deliveryaddress);
                // Every row is set up as a new order: the status block shows the text "New" and
                // the call and map buttons are hidden, so their listeners below take effect only
                // if those buttons are shown again.
                status_layout.setVisibility(View.VISIBLE);
                call_ft.setVisibility(View.GONE);
                location_ft.setVisibility(View.GONE);
                status.setText("New");
            }
        }


        public MyOrdersAdpter(Context mContext, ArrayList<OrderData> ordersData) {
            this.mContext = mContext;
            this.ordersData = ordersData;

        }

        @Override
        public int getItemCount() {
            return ordersData.size();
        }

        @Override
        public MyOrdersAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.delivery_item_layout, parent, false);
            return new MyOrdersAdpter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyOrdersAdpter.MyViewHolder holder, final int position) {
            holder.myorder_adapter_orderdate.setText(ordersData.get(position).getSchedule_date());
            holder.myorders_orderid.setText(ordersData.get(position).getOrdr_id());
            holder.myorder_adapter_totalamount.setText(ordersData.get(position).getGrand_total());
            holder.myorders_pickup.setText(ordersData.get(position).getVendor_address());
            holder.myorders_deliveryaddress.setText(ordersData.get(position).getDelivery_address());
            holder.call_ft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + ordersData.get(position).getCustomer_mobile()));
                    startActivity(callIntent);

                }
            });
            holder.location_ft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole OrderData goes along as the "orderdata" extra, which requires the
                    // model classes to be Serializable.
                    startActivity(new Intent(mContext, MapsActivity.class).putExtra("orderdata", ordersData.get(position)).putExtra("tag", "orders"));
                }
            });
            holder.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "1" is the value sent for accepting, matching the "Order Accepted"
                    // toast shown on success.
                    serviceUpdateOrderStatus(sharedPreferences.getString("token", null), ordersData.get(position).getId(), "1", position, ordersData);
                    // The list is not changed here, so these calls redraw it with the row still
                    // present; the row only leaves ordersData when the reply in
                    // serviceUpdateOrderStatus is "200".
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                }
            });

            // Tapping elsewhere on the row opens OrderHistoryView for this order with flag 0 and
            // tag "orders".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, OrderHistoryView.class).putExtra("orderdata", ordersData.get(position)).putExtra("flag", 0).putExtra("tag", "orders"));
                }
            });
        }
    }
}
