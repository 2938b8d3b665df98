package com.dradaza.gps.directory_navigator.alerts;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Shows the current temperature, relative humidity and wind speed at the coordinates the caller
 * passes, with its location type and address. The request URL is the "weather_url" setting, or
 * the weather service's own when that is unset.
 */
public class WeatherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        ((TextView)findViewById(R.id.locationTypeTextView)).setText(getIntent().getStringExtra("locationType"));
        ((TextView)findViewById(R.id.addressTextView)).setText(getIntent().getStringExtra("address"));
        final TextView weatherTextView = findViewById(R.id.weatherTextView);
        // The setting is a format string: %1$s takes the latitude and %2$s the longitude, so 47.4
        // and 8.5 fill "latitude=47.4&longitude=8.5". Missing extras give 0.0 for both.
        final String url = String.format(
                PreferenceManager.getDefaultSharedPreferences(this).getString("weather_url", getString(R.string.weather_url)),
                getIntent().getDoubleExtra("latitude", 0.0), getIntent().getDoubleExtra("longitude", 0.0));

        // The request runs off the main thread; the answer is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String weather;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter makes next() return the whole body as one token. An
                        // empty body throws NoSuchElementException, which the catch below turns
                        // into the unavailable text.
                        JSONObject current = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("current");
                        weather = getString(R.string.weather_values, current.getDouble("temperature_2m"),
                                current.getDouble("relative_humidity_2m"), current.getDouble("wind_speed_10m"));
                    } finally {
                        // Runs even when reading or parsing fails, so the connection is always
                        // released.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Unreachable service, or an answer without those values.
                    weather = getString(R.string.weather_unavailable);
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables, and weather is assigned in two branches.
                final String shown = weather;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        weatherTextView.setText(shown);
                    }
                });
            }
        }).start();
    }
}
