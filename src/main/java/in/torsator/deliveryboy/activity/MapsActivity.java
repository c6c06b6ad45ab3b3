/*
 * Waits for the layout's map fragment, then geocodes the delivery address of the OrderData from
 * the "orderdata" extra. It drops a marker titled with the customer's name at the first match and
 * centres the camera there at zoom 15.
 */
package in.torsator.deliveryboy.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.torsator.deliveryboy.R;
import in.torsator.deliveryboy.model.OrderData;

import java.io.IOException;
import java.util.List;

/**
 * Marks the delivery address of the order or subscription in "orderdata" on a map.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    OrderData orderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        orderData = (OrderData) getIntent().getSerializableExtra("orderdata");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later on the main thread; orderData is already set by then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // The lookup runs synchronously inside the callback and asks for at most one result.
            List<Address> addresses = new Geocoder(this).getFromLocationName(orderData.getDelivery_address(), 1);
            // With no match, the map keeps its default view and gets no marker.
            if (addresses != null && !addresses.isEmpty()) {
                LatLng latLng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                googleMap.addMarker(new MarkerOptions().position(latLng).title(orderData.getCustomer_name()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
