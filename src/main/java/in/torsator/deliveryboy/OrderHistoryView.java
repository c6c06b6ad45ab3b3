/*
 * Shows one order or subscription passed as the serializable "orderdata" extra, formatting its
 * fields into the details text according to the "tag" extra. Anything not tagged "subscriptions"
 * is treated as an order, and its line items are fetched with the stored token and listed one per
 * line. When the "flag" extra is 1, the code field and deliver button appear. The button sends the
 * typed code and closes the screen on a "200" reply.
 */
package in.torsator.deliveryboy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.model.OrderData;
import in.torsator.deliveryboy.model.itemData;
import in.torsator.deliveryboy.utils.DataManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of one order or subscription ("tag"), with an order's products. On the accepted stage
 * (flag 1) the customer's verification code delivers it.
 */
public class OrderHistoryView extends AppCompatActivity {

    /**
     * Set from the launching intent in onCreate and read by both the display code and the deliver
     * button.
     */
    OrderData orderData;
    TextView details, products;
    EditText verification_code;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_view);
        details = findViewById(R.id.details);
        products = findViewById(R.id.products);
        verification_code = findViewById(R.id.verification_code);
        Button deliver = findViewById(R.id.deliver);
        sharedPreferences = getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);

        // The caller must put an OrderData under "orderdata"; every branch below calls its
        // getters.
        orderData = (OrderData) getIntent().getSerializableExtra("orderdata");
        // The literal comes first so a missing tag (null) falls to the order branch rather than
        // throwing.
        if ("subscriptions".equals(getIntent().getStringExtra("tag"))) {
            details.setText("Subscription: " + orderData.getSub_id()
                    + "\nCustomer: " + orderData.getCustomer_name() + ", " + orderData.getCustomer_mobile()
                    + "\nProduct: " + orderData.getProduct_name() + " " + orderData.getProduct_size()
                    + "\nQuantity: " + orderData.getQuantity() + " x " + orderData.getPrice()
                    + "\nTotal: " + orderData.getTotal_amount()
                    + "\nType: " + orderData.getSubscription_type()
                    + "\nFrom " + orderData.getStart_date() + " to " + orderData.getEnd_date()
                    + "\nDays: " + orderData.getWeekdays()
                    + "\nDeliver to: " + orderData.getDelivery_address());
        } else {
            details.setText("Order: " + orderData.getOrdr_id()
                    + "\nCustomer: " + orderData.getCustomer_name() + ", " + orderData.getCustomer_mobile()
                    + "\nPick up: " + orderData.getVendor_address()
                    + "\nDeliver to: " + orderData.getDelivery_address()
                    + "\nOrdered: " + orderData.getCreated_on()
                    + "\nScheduled: " + orderData.getSchedule_date()
                    + "\nProducts: " + orderData.getProduct_total()
                    + "\nDelivery charges: " + orderData.getDelivery_charges()
                    + "\nDiscount: " + orderData.getDiscount()
                    + "\nTotal: " + orderData.getGrand_total()
                    + "\nPayment: " + orderData.getPayment_type());
            // Only orders fetch line items; a subscription's single product comes from orderData
            // itself. The token is null when none is stored.
            serviceOrderDetails(sharedPreferences.getString("token", null), orderData.getId());
        }

        // A missing flag reads as 0, so the code field and button keep the layout's visibility, as
        // they do for New (0) and Delivered (2).
        if (getIntent().getIntExtra("flag", 0) == 1) {
            verification_code.setVisibility(View.VISIBLE);
            deliver.setVisibility(View.VISIBLE);
            deliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is read when tapped and trimmed; an empty field is still sent, and
                    // the server's status decides.
                    serviceVerifyDeliveryCode(sharedPreferences.getString("token", null), orderData.getId(), verification_code.getText().toString().trim());
                }
            });
        }
    }

    private void serviceOrderDetails(String token, String order_id) {
        DataManager.getDataManager().orderdetails(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Model model = response.body();
                if (model != null) {
                    String statusCode = model.getStatusCode().trim();
                    // A "200" reply with a null item list leaves the products text untouched,
                    // while an empty list sets it to empty.
                    if (statusCode.equals("200") && model.getItemsData() != null) {
                        StringBuilder lines = new StringBuilder();
                        for (itemData item : model.getItemsData()) {
                            // Each line is name, a space, size, then two spaces, "x" and quantity,
                            // then two spaces and the item total, ending in a newline.
                            lines.append(item.getProduct_name()).append(" ").append(item.getProduct_size())
                                    .append("  x").append(item.getProduct_quantity()).append("  ").append(item.getTotal()).append("\n");
                        }
                        products.setText(lines);
                    } else if (statusCode.equals("400")) {
                        Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }, token, order_id);
    }

    /**
     * Subscriptions also go through here, with orderData.getId() as the id.
     */
    private void serviceVerifyDeliveryCode(String token, String id, String code) {
        DataManager.getDataManager().verifydeliverycode(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Model model = response.body();
                if (model != null) {
                    String statusCode = model.getStatusCode().trim();
                    if (statusCode.equals("200")) {
                        Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        // Closes only on success, so after a "400" the code can be typed again.
                        finish();
                    } else if (statusCode.equals("400")) {
                        Toast.makeText(getApplicationContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }, token, id, code);
    }
}
