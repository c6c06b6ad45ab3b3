package in.torsator.deliveryboy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher and the target of notification taps: opens the log-in screen while no token is
 * stored, else the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("token", null) == null) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, NavigationActivity.class));
        }
        finish();
    }
}
