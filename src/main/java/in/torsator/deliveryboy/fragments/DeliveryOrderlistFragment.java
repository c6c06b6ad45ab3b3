/*
 * Turns the stockData items from its arguments into a plain text list, one two-line row per
 * product. An absent or empty list hides the list and the button and shows the "no data" text.
 * Otherwise the button sends the stored token with the category and vendor ids from the arguments
 * to updateproductstakenorderstatus. It then toasts the server's message whatever its status,
 * leaving the screen as it is.
 */
package in.torsator.deliveryboy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.torsator.deliveryboy.R;
import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.model.stockData;
import in.torsator.deliveryboy.utils.DataManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products to collect from one vendor in one category ("orderlist", may be null), and the
 * button that marks them taken.
 */
public class DeliveryOrderlistFragment extends Fragment {
    SharedPreferences sharedPreferences;
    /**
     * Copied from the arguments in onCreateView and read later by the click handler; null when no
     * arguments were set.
     */
    String cat_id, vendor_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_orderlist, container, false);
        ListView stock_list = view.findViewById(R.id.stock_list);
        TextView no_data = view.findViewById(R.id.no_data);
        Button products_taken = view.findViewById(R.id.products_taken);
        sharedPreferences = getActivity().getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);

        ArrayList<stockData> orderlist = null;
        if (getArguments() != null) {
            // Unchecked cast: "orderlist" must hold an ArrayList of stockData put there with
            // putSerializable.
            orderlist = (ArrayList<stockData>) getArguments().getSerializable("orderlist");
            cat_id = getArguments().getString("cat_id");
            vendor_id = getArguments().getString("vendor_id");
        }
        // Null arguments, a missing key and an empty list all end in the same "no data" state.
        if (orderlist == null || orderlist.isEmpty()) {
            stock_list.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            products_taken.setVisibility(View.GONE);
        } else {
            ArrayList<String> lines = new ArrayList<String>();
            for (stockData stock : orderlist) {
                // Example row: name, two spaces, size, two spaces, "x" with the total quantity,
                // then the date on its own line.
                lines.add(stock.getProduct_name() + "  " + stock.getProduct_size() + "  x" + stock.getTotal_quantity() + "\n" + stock.getDate());
            }
            // simple_list_item_1 shows each string in one TextView, so the embedded newline makes
            // two-line rows.
            stock_list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines));
            products_taken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceProductsTaken(sharedPreferences.getString("token", null), cat_id, vendor_id);
                }
            });
        }
        return view;
    }

    private void serviceProductsTaken(String token, String cat_id, String vendor_id) {
        DataManager.getDataManager().updateproductstakenorderstatus(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Model model = response.body();
                if (model != null) {
                    // The reply can arrive after the fragment has left its activity, when
                    // getActivity() returns null, so the toast is skipped then.
                    if (getActivity() != null) Toast.makeText(getActivity(), model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // The same null check applies, since failures also arrive asynchronously.
                if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }, token, cat_id, vendor_id);
    }
}
