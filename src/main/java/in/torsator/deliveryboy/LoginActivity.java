/*
 * Sends the typed mobile and password through DataManager's login call and waits for the reply
 * asynchronously. On a "200" status it saves the returned token, opens NavigationActivity and
 * closes itself. A "400" status shows the server's message, a transport failure shows a connection
 * toast, and in both cases the form stays open.
 */
package in.torsator.deliveryboy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.utils.DataManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with mobile and password and stores the token that every screen reads from
 * TORSATOR_DELIVERY_BOY / token.
 */
public class LoginActivity extends AppCompatActivity {

    EditText mobile, password;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        // The file name and mode must match the ones SplashActivity and the other screens use, or
        // they would not see the saved token.
        sharedPreferences = getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FCM token can be had without the Firebase project's config, which the
                // project does not hold, so an empty one is sent.
                serviceLogin(mobile.getText().toString().trim(), password.getText().toString(), "");
            }
        });
    }

    /**
     * Returns at once; Retrofit later delivers either onResponse or onFailure on the main thread.
     */
    private void serviceLogin(String mobile, String password, String firebase_token) {
        DataManager.getDataManager().login(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Model model = response.body();
                if (model != null) {
                    // The outcome travels inside the body, so an HTTP success can still carry
                    // "400". Trimming lets padded codes match. Any code other than "200" or "400",
                    // or a null body, leaves the screen unchanged.
                    String statusCode = model.getStatusCode().trim();
                    if (statusCode.equals("200")) {
                        // commit() writes synchronously, so the token is stored before
                        // NavigationActivity starts and its screens read it.
                        sharedPreferences.edit().putString("token", model.getProfileData().getToken()).commit();
                        startActivity(new Intent(LoginActivity.this, NavigationActivity.class));
                        // Removes the log-in screen from the back stack, so Back from the main
                        // screen does not return here.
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
        }, mobile, password, firebase_token);
    }
}
