/*
 * Shows one page of a delivery person's work: a list of orders or subscriptions at one stage,
 * fetched from the server and shown in a RecyclerView. The fragment arguments choose the page.
 * "title" selects orders or subscriptions, and "flag" selects the stage, which the rows label New
 * (0), Accepted (1) or Delivered. onCreateView reads the arguments and binds the views. onResume
 * then calls setUserVisibleHint, which waits 500 ms and calls one of six DataManager fetches with
 * the saved token. Each reply toggles the progress bar, the no-data text and the list, and
 * installs a fresh MyOrdersAdpter. That adapter's accept button goes through
 * serviceUpdateOrderStatus, which removes the row once the server confirms.
 */
package in.torsator.deliveryboy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.torsator.deliveryboy.activity.MapsActivity;
import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.model.OrderData;
import in.torsator.deliveryboy.utils.DataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one page, so tag and flag must hold a page choice before onResume triggers a
 * load. A tag other than "orders" or "subscriptions", or a flag outside 0 to 2, starts no fetch
 * and leaves the progress bar showing.
 */
public class OrderViewPager extends Fragment {
    int toolbarColorResId = 1;
    View view;
    private String payment_status;
    /**
     * Replaced by every successful fetch. serviceUpdateOrderStatus notifies whichever adapter is
     * current when its reply arrives.
     */
    MyOrdersAdpter adpter;
    RecyclerView vendor_recyclerview;
    private String token;

    /**
     * Set only in onResume and never cleared. A visibility hint that arrives before onResume
     * therefore starts no fetch, so the callbacks always find progressBar, no_data and the
     * RecyclerView already bound.
     */
    private boolean isVisible;
    SharedPreferences sharedPreferences;
    /**
     * After a fetch this is the same list object the adapter displays, not a copy.
     */
    ArrayList<OrderData> orderData;
    ArrayList<OrderData> subscribedata;
    ProgressBar progressBar;
    TextView no_data;
    /**
     * Read from the "flag" argument, or 0 when there are no arguments. It picks the endpoint here
     * and the row layout in MyViewHolder.
     */
    int flag = 0;
    /**
     * Read from the "title" argument. It picks the orders or subscriptions endpoints, the row
     * fields bound in onBindViewHolder and the status-update call.
     */
    String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vendor_view_pager, container, false);
        vendor_recyclerview = view.findViewById(R.id.vendor_recyclerview);
        progressBar = view.findViewById(R.id.progressbar);
        no_data = view.findViewById(R.id.no_data);
        // The spinner stays visible until a fetch callback hides it. A status code other than
        // "200" or "400" never hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            tag = getArguments().getString("title");
            payment_status = getArguments().getString("payment_status");
            flag = getArguments().getInt("flag");

        }
        // The preference file name and the "token" key must match where the login token is stored.
        // If no token is stored, null is passed to every request.
        sharedPreferences = getActivity().getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", null);

        // Without a layout manager the RecyclerView lays out no rows, even after an adapter is
        // set.
        vendor_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }
    private void doYourUpdate() {
        setUserVisibleHint(true);

    }
    /**
     * onResume runs on first display and on each return to the fragment, for example back from
     * MapsActivity or OrderHistoryView. Each return refetches the list and replaces the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        setUserVisibleHint(true);


    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: the hint alone can arrive before the views exist, and
        // isVisible alone would load pages that are not on screen.
        if (isVisibleToUser && isVisible) {
            // load the list matching this page's flag and tag once the page is shown
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                // The flag chooses the stage and the tag chooses the endpoint. For example, flag 1
                // with tag "subscriptions" calls serviceongoingsubscriptions. The token is re-read
                // from preferences at each load.
                if(flag==0){
                    if(tag.equals("orders")){
                        serviceNewrequest(  sharedPreferences.getString("token", null));

                    }else if(tag.equals("subscriptions")){
                        servicenewsubscriptions(sharedPreferences.getString("token", null));
                    }

                }else if(flag==1){
                    if(tag.equals("orders")){
                        serviceOngoindorders( sharedPreferences.getString("token", null));

                    }else if(tag.equals("subscriptions")){
                        serviceongoingsubscriptions(sharedPreferences.getString("token", null));
                    }

                }else if(flag==2){

                    if(tag.equals("orders")){
                        serviceAlldeliveredorders(sharedPreferences.getString("token", null));

                    }else if(tag.equals("subscriptions")){
                        servicealldeliveredsubscriptions(sharedPreferences.getString("token", null));
                    }
                }



                }
            },500);

        }


    }

    /**
     * Requests the new orders. Reply status "400" or a null body shows the no-data text. Status
     * "200" with at least one order installs a new adapter over that list, and "200" with an empty
     * list shows no-data.
     */
    private void serviceNewrequest( String token){
        try {
            DataManager.getDataManager().neworders(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    // Retrofit gives a null body for non-2xx HTTP replies. That is shown as an
                    // empty list.
                    Model model = response.body();
                    if (model != null) {
                        // This is the status string inside the JSON body, separate from the HTTP
                        // code. trim lets padded values such as " 200" still match.
                        String status = model.getStatusCode().trim();
                        if (status.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (status.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            if( model.getOrdersData().size()>0 ){
                                // orderData and the adapter share this list, so a later removal
                                // through the adapter also shows in orderData.
                                orderData=model.getOrdersData();
                                adpter = new MyOrdersAdpter(getActivity(),model.getOrdersData());
                                vendor_recyclerview.setAdapter(adpter);

                            }else{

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

                    // Retrofit on Android delivers this callback on the main thread, so the views
                    // can be changed directly. The getActivity check skips the toast when the
                    // fragment has already left its activity.
                    progressBar.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Follows serviceNewrequest's flow but reads getSubscriptionData. A null list shows no-data. A
     * non-null empty list installs an adapter with zero rows and keeps no-data hidden.
     */
    private void servicenewsubscriptions( String token){
        try {
            DataManager.getDataManager().newsubscriptions(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String status = model.getStatusCode().trim();
                        if (status.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (status.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            if( model.getSubscriptionData()!=null ){
                                orderData=model.getSubscriptionData();
                                adpter = new MyOrdersAdpter(getActivity(),model.getSubscriptionData());
                                vendor_recyclerview.setAdapter(adpter);

                            }else{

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
                    // After a network failure this page hides the no-data text, so only the toast
                    // and an empty area remain.
                    no_data.setVisibility(View.GONE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the accepted (ongoing) orders. Unlike the new-order fetch, it also shows or hides the
     * RecyclerView itself, and it treats both a null list and an empty list as no data.
     */
    private void serviceOngoindorders( String token){
        try {
            DataManager.getDataManager().ongoingders(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String status = model.getStatusCode().trim();
                        if (status.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (status.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            if( model.getOrdersData()!=null && model.getOrdersData().size()>0){
                                orderData=model.getOrdersData();
                                adpter = new MyOrdersAdpter(getActivity(),model.getOrdersData());
                                vendor_recyclerview.setAdapter(adpter);
                                // The empty branch below hides the list. It has to be made visible
                                // again here, or a later refetch that returns rows would keep them
                                // hidden.
                                vendor_recyclerview.setVisibility(View.VISIBLE);

                            }else{

                                progressBar.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                // Hiding the list keeps rows from an earlier adapter off screen
                                // while the no-data text shows.
                                vendor_recyclerview.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // A null body leaves the RecyclerView as the last fetch left it. Only the
                        // spinner and the no-data text change.
                        progressBar.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {

                    progressBar.setVisibility(View.GONE);
                    no_data.setVisibility(View.GONE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the ongoing subscriptions, with the same null, empty and visibility handling as
     * serviceOngoindorders.
     */
    private void serviceongoingsubscriptions( String token){
        try {
            DataManager.getDataManager().ongoingsubscriptions(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String status = model.getStatusCode().trim();
                        if (status.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (status.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            if( model.getSubscriptionData()!=null && model.getSubscriptionData().size()>0){
                                orderData=model.getSubscriptionData();
                                // orderData was just set to the subscription list, so the adapter
                                // and orderData share one list object.
                                adpter = new MyOrdersAdpter(getActivity(),orderData);
                                vendor_recyclerview.setAdapter(adpter);
                                vendor_recyclerview.setVisibility(View.VISIBLE);

                            }else{

                                progressBar.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                vendor_recyclerview.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {
                    // Here a failure shows the no-data text along with the toast.
                    progressBar.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the delivered orders. It handles the reply like serviceOngoindorders, so the rows open
     * OrderHistoryView with flag 2.
     */
    private void serviceAlldeliveredorders( String token){
        try {
            DataManager.getDataManager().alldeliveredorders(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String status = model.getStatusCode().trim();
                        if (status.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (status.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            if( model.getOrdersData()!=null && model.getOrdersData().size()>0){
                                orderData=model.getOrdersData();
                                adpter = new MyOrdersAdpter(getActivity(),model.getOrdersData());
                                vendor_recyclerview.setAdapter(adpter);
                                vendor_recyclerview.setVisibility(View.VISIBLE);

                            }else{

                                progressBar.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                vendor_recyclerview.setVisibility(View.GONE);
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
                    no_data.setVisibility(View.GONE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the delivered subscriptions. It handles the reply like the other ongoing and delivered
     * fetches, with getSubscriptionData as the row source.
     */
    private void servicealldeliveredsubscriptions( String token){
        try {
            DataManager.getDataManager().alldeliveredsubscriptions(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    if (model != null) {
                        String status = model.getStatusCode().trim();
                        if (status.equals("400")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else if (status.equals("200")) {
                            progressBar.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            if( model.getSubscriptionData()!=null && model.getSubscriptionData().size()>0){
                                orderData=model.getSubscriptionData();
                                adpter = new MyOrdersAdpter(getActivity(),model.getSubscriptionData());
                                vendor_recyclerview.setAdapter(adpter);
                                vendor_recyclerview.setVisibility(View.VISIBLE);

                            }else{

                                progressBar.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                vendor_recyclerview.setVisibility(View.GONE);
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
                    no_data.setVisibility(View.GONE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the accept button with order_status "1". On a "200" reply it removes the order
     * that stood at position when the button was tapped from ordersData, wherever it stands by then.
     * ordersData is the adapter's own list object, so the removal shows on screen after the notify.
     * The toast text does not depend on order_status.
     */
    private void serviceUpdateOrderStatus(String token,String order_id,String order_status,final int position,final ArrayList<OrderData> ordersData){
        final OrderData order = ordersData.get(position);
        try {
            Callback<Model> callback = new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    // A null body or any status other than "200" does nothing here, so the row
                    // stays in the list with no message.
                    if (model != null) {
                        String status = model.getStatusCode().trim();
                        if (status.equals("200")) {


                            if (getActivity() != null) Toast.makeText(getActivity(), "Order Accepted", Toast.LENGTH_SHORT).show();


                            // remove(Object) drops the first element equal to order. If the order
                            // is no longer in the list, the list is left unchanged.
                            ordersData.remove(order);
                            // Refreshes the fragment's current adapter. That adapter shows this
                            // list unless a newer fetch has replaced it.
                            adpter.notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {

                    if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
                }
            };
            // The id selects a subscription on the subscriptions pages, an order elsewhere.
            if (tag.equals("subscriptions")) {
                DataManager.getDataManager().updatesubscriptionstatus(callback, token, order_id, order_status);
            } else {
                DataManager.getDataManager().updateorderstatus(callback, token, order_id, order_status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//orders and subscriptions adapter
    public class MyOrdersAdpter extends RecyclerView.Adapter<MyOrdersAdpter.MyViewHolder> {
        /**
         * Used to inflate rows and as the source Context for the activity intents.
         */
        Context mContext;

        /**
         * Holds the caller's list by reference. serviceUpdateOrderStatus removes entries from this
         * same object.
         */
        ArrayList<OrderData> ordersData;
        View itemView;

        public MyOrdersAdpter(Context mContext, ArrayList<OrderData> ordersData) {
            this.mContext = mContext;
            this.ordersData = ordersData;

        }

        @Override
        public int getItemCount() {
            // Each list element is one row, so removing an element and notifying shortens the list
            // by one.
            return ordersData.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The last inflated row is kept in itemView, but each holder keeps its own view
            // reference.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.delivery_item_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // Current date fromat
            // Dates come in as year-month-day and are shown as day-month-year, with both patterns
            // defined here.
            SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy");

            // Subscriptions show their start date, sub id and total amount. Orders show their
            // schedule date, order id and grand total.
            if(tag.equals("subscriptions")) {
                Date created_on = null;
                Date shedule_date = null;

                // parse(String) reads from the start of the text and ignores anything after the
                // date, so a value with a trailing time still parses to that day.
                try {
                    created_on = sdf.parse(ordersData.get(position).getCreated_on());
                    shedule_date = sdf.parse(ordersData.get(position).getStart_date());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.myorder_adapter_orderdate.setText(sd.format(created_on));
                holder.myorder_adapter_scheduledate.setText(sd.format(shedule_date));
                holder.myorders_orderid.setText(ordersData.get(position).getSub_id());
                holder.myorder_adapter_totalamount.setText(ordersData.get(position).getTotal_amount());

            }else{

                Date created_on = null;
                Date shedule_date = null;

                try {
                    created_on = sdf.parse(ordersData.get(position).getCreated_on());
                    shedule_date = sdf.parse(ordersData.get(position).getSchedule_date());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.myorder_adapter_orderdate.setText(sd.format(created_on));
                holder.myorder_adapter_scheduledate.setText(sd.format(shedule_date));
                holder.myorders_orderid.setText(ordersData.get(position).getOrdr_id());
                holder.myorder_adapter_totalamount.setText(ordersData.get(position).getGrand_total());
            }

            // These three fields are bound the same way for orders and subscriptions.
            holder.myorder_adapter_c_name.setText(ordersData.get(position).getCustomer_name());

            holder.myorders_pickup.setText(ordersData.get(position).getVendor_address());
            holder.myorders_deliveryaddress.setText(ordersData.get(position).getDelivery_address());

            // Each listener captures the position from bind time and reads ordersData at that
            // index when it is clicked.
            holder.call_ft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in. It places no
                    // call, so it needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ordersData.get(position).getCustomer_mobile()));
                    startActivity(intent);
                }
            });

            holder.location_ft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map screen receives the whole OrderData and the tag. This extra compiles
                    // only because OrderData is Parcelable or Serializable.
                    startActivity(new Intent(mContext, MapsActivity.class)
                            .putExtra("orderdata",ordersData.get(position))
                            .putExtra("tag", tag));

                }
            });
            // The active bell icon shows only when the ring-bell status trims to "1". A null or
            // any other value shows the off icon. Both branches set an icon because recycled
            // holders keep the previous row's image.
            if (ordersData.get(position).getRingbell_status() != null && ordersData.get(position).getRingbell_status().trim().equals("1")) {
                holder.bell_active.setImageResource(R.drawable.ic_baseline_notifications_active_24);
            }else{
                holder.bell_active.setImageResource(R.drawable.ic_baseline_notifications_off_24);
            }
         holder.accept.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // Order status "1" marks the item accepted. The id is a subscription id or an
                 // order id depending on the tag.
                 serviceUpdateOrderStatus(sharedPreferences.getString("token", null),ordersData.get(position).getId(),"1",position,
                       ordersData);

                 // Both notifications run at once, before the server replies, and the list has not
                 // changed yet. The row only disappears when a "200" reply removes the order.
                 notifyItemRemoved(position);
                 notifyDataSetChanged();


             }
         });


            // Tapping the row opens OrderHistoryView with the item, the stage flag and the tag, so
            // the detail screen knows which page it came from.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(mContext, OrderHistoryView.class)
                            .putExtra("orderdata", ordersData.get(position)).putExtra("flag", flag)
                            .putExtra("tag",tag));

                }
            });


        }

        /**
         * A holder's layout depends on flag at the time the holder is created. Since flag is fixed
         * for a page, every row on a page looks the same.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView status, myorder_adapter_scheduledate;
            public TextView myorders_orderid, myorder_adapter_totalamount, myorder_adapter_orderdate;
            private LinearLayout status_layout;
            private Button accept, reject;
            public TextView myorders_pickup, myorders_deliveryaddress, myorder_adapter_c_name;
            private FloatingActionButton call_ft, location_ft;
            ImageView bell_active;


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
                myorder_adapter_c_name = view.findViewById(R.id.myorder_adapter_c_name);
                bell_active = view.findViewById(R.id.bell_active);
                myorder_adapter_scheduledate=view.findViewById(R.id.myorder_adapter_scheduledate);
                // Stage 0 shows the accept/reject bar and hides the call and map buttons. Stage 1
                // shows call and map. Any other flag shows neither and labels the row Delivered.
                if (flag == 0) {
                    status_layout.setVisibility(View.VISIBLE);
                    call_ft.setVisibility(View.GONE);
                    location_ft.setVisibility(View.GONE);
                    status.setText("New");
                } else if (flag == 1) {
                    status_layout.setVisibility(View.GONE);
                    call_ft.setVisibility(View.VISIBLE);
                    location_ft.setVisibility(View.VISIBLE);
                    status.setText("Accepted");
                } else {
                    status_layout.setVisibility(View.GONE);
                    call_ft.setVisibility(View.GONE);
                    location_ft.setVisibility(View.GONE);
                    status.setText("Delivered");
                }

            }
        }
    }

}
