/*
 * Robolectric tests that drive FamousPlacesActivity the way a user does, from the launcher intent
 * through clicks and back presses, and check the screen state and the intents it starts. Actions
 * behind an interstitial are traced through InterstitialAd, which posts its load and its
 * displayed/dismissed callbacks to the main looper, so `idle()` is what lets a gated action go
 * ahead. The weather tests point the "weather_url" preference at a loopback ForecastServer and
 * then wait for WeatherActivity's worker thread to fill in its text.
 */
package com.dradaza.gps.directory_navigator.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import openmeteo.ForecastServer;

@RunWith(RobolectricTestRunner.class)
public class FamousPlacesActivityTest {

    /** The app's start as the launcher makes it, from the manifest's MAIN/LAUNCHER entry. */
    private static ActivityController<FamousPlacesActivity> launcher() {
        // Asserting the launch intent's component fails the whole class if the manifest's launcher
        // entry stops naming FamousPlacesActivity.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FamousPlacesActivity.class.getName(), intent.getComponent().getClassName());
        // Returns an uncreated controller, so each caller picks how far into the lifecycle to go.
        return Robolectric.buildActivity(FamousPlacesActivity.class, intent);
    }

    /** Started and shown, with the first ad loaded. */
    private static FamousPlacesActivity start() {
        return launcher().setup().get();
    }

    private static void click(FamousPlacesActivity activity, int id) {
        // `performClick` returns true only when a click listener is attached, so a button left
        // unwired fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static void idle() {
        // Robolectric's main looper runs posted tasks only when idled, which is how the ad's
        // posted load and dismissal callbacks get to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks an ad-gated action: nothing starts until the ad is dismissed. */
    private static Intent clickPastAd(FamousPlacesActivity activity, int id) {
        click(activity, id);
        // No activity before idling shows that the action waits for the ad rather than starting at
        // once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        // Returns null when the action started nothing, which the missing-maps case relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void pressBack(FamousPlacesActivity activity) {
        // Both the down and the up event are sent, as in a real key press, because Android acts on
        // the back key's up event only after a matching down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String header(FamousPlacesActivity activity) {
        return ((TextView) activity.findViewById(R.id.headerTextView)).getText().toString();
    }

    private static void assertPlaceOpen(FamousPlacesActivity activity, String address, int image) {
        assertEquals(address, header(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placesMenu).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        ImageView selected = activity.findViewById(R.id.famousSelectedImageView);
        // `getCreatedFromResId` shows which drawable resource the selected image was built from.
        assertEquals(image, shadowOf(selected.getDrawable()).getCreatedFromResId());
    }

    private static void assertListShown(FamousPlacesActivity activity) {
        assertEquals("Famous Places", header(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.placesMenu).getVisibility());
    }

    @Test
    public void startShowsTheList() {
        assertListShown(start());
    }

    @Test
    public void pickingAPlaceWithoutAdOpensIt() {
        FamousPlacesActivity activity = start();
        // Zurich opens with no idle, so it is expected not to be ad-gated.
        click(activity, R.id.zurichImageButton);
        assertPlaceOpen(activity, "Zurich, Switzerland", R.drawable.zurich_selected);
    }

    @Test
    public void adGatedPlaceOpensOnceTheAdIsDismissed() {
        FamousPlacesActivity activity = start();
        click(activity, R.id.melbourneImageButton);
        // Melbourne is gated, so the list stays until idling runs the ad's dismissal.
        assertListShown(activity);
        idle();
        assertPlaceOpen(activity, "Melbourne, Australia", R.drawable.melbourne_selected);

        // This controller stops at resume without setup's later steps, giving a screen whose ad is
        // not yet loaded. A gated place is then expected to open at once.
        FamousPlacesActivity noAdYet = launcher().create().start().resume().get();
        click(noAdYet, R.id.berneImageButton);
        assertPlaceOpen(noAdYet, "Bern, Switzerland", R.drawable.berne_selected);
    }

    @Test
    public void factsOpenThePlacesTravelGuideAfterTheAd() {
        FamousPlacesActivity activity = start();
        click(activity, R.id.zurichImageButton);
        Intent zurich = clickPastAd(activity, R.id.facts);
        assertEquals(PlaceDetailsActivity.class.getName(), zurich.getComponent().getClassName());
        assertEquals("https://en.m.wikivoyage.org/wiki/Zurich", zurich.getStringExtra("url"));

        PlaceDetailsActivity details = Robolectric.buildActivity(PlaceDetailsActivity.class, zurich).setup().get();
        // PlaceDetailsActivity's content view holds the WebView as its only child.
        WebView page = (WebView) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://en.m.wikivoyage.org/wiki/Zurich", shadowOf(page).getLastLoadedUrl());

        // Back returns to the list, so the second pick checks that the URL follows the place
        // chosen.
        pressBack(activity);
        click(activity, R.id.viennaImageButton);
        assertEquals("https://en.m.wikivoyage.org/wiki/Vienna", clickPastAd(activity, R.id.facts).getStringExtra("url"));
    }

    @Test
    public void attractionsSearchTheMapsAppAfterTheAd() {
        FamousPlacesActivity activity = start();
        click(activity, R.id.zurichImageButton);
        Intent maps = clickPastAd(activity, R.id.attractions);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // A geo URI at 0,0 with a text query, sent only to the package pinned on the next line.
        assertEquals("geo:0,0?q=Zurich attractions", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        FamousPlacesActivity noMapsApp = start();
        // With activity checking on, Robolectric throws ActivityNotFoundException when no app
        // resolves the intent. The activity is expected to catch it and show a toast, and nothing
        // is recorded as started.
        shadowOf(noMapsApp.getApplication()).checkActivities(true);
        click(noMapsApp, R.id.zurichImageButton);
        assertNull(clickPastAd(noMapsApp, R.id.attractions));
        assertEquals("Maps app is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherGetsThePickedPlace() {
        FamousPlacesActivity activity = start();
        click(activity, R.id.viennaImageButton);
        click(activity, R.id.weatherDetails);
        // Weather is not gated: the intent exists right after the click, with no idle.
        Intent weather = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("Famous Places", weather.getStringExtra("locationType"));
        // A delta of 0 demands the exact stored coordinates.
        assertEquals(48.2205998, weather.getDoubleExtra("latitude", 0), 0);
        assertEquals(16.239978, weather.getDoubleExtra("longitude", 0), 0);
        assertEquals("Vienna, Austria", weather.getStringExtra("address"));
    }

    @Test
    public void backStepsOutOfAPlaceThenTheScreen() {
        FamousPlacesActivity activity = start();
        click(activity, R.id.skarduImageButton);
        pressBack(activity);
        assertListShown(activity);
        // The first back only leaves the place view.
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());

        FamousPlacesActivity other = start();
        click(other, R.id.skarduImageButton);
        ((ViewGroup) other.findViewById(R.id.headerTextView).getParent()).getChildAt(0).performClick();
        // The first child of the header's parent is expected to close the screen directly, even
        // while a place is open.
        assertTrue(other.isFinishing());
    }

    /** Opens the weather screen for a place the way the user does, and waits for its answer. */
    private static WeatherActivity openWeather(int placeButton) throws InterruptedException {
        FamousPlacesActivity activity = start();
        click(activity, placeButton);
        click(activity, R.id.weatherDetails);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView values = weather.findViewById(R.id.weatherTextView);
        // Polls up to 200 × 25 ms = 5 s. The worker's `runOnUiThread` result waits on the main
        // looper until idled, and the loop ends once the text is non-empty.
        for (int i = 0; i < 200 && values.length() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
        return weather;
    }

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherScreenShowsThePlacesReading() throws Exception {
        // The server answers with the nearest reading. For Vienna's 48.2205998, 16.239978 the
        // distance to {48.2, 16.2} is hypot(0.0206, 0.04) ≈ 0.045, against about 7.8 to Zurich's
        // reading, so each place gets its own values.
        ForecastServer service = new ForecastServer(
                new double[] {47.4, 8.5, 11.5, 81, 7.2},
                new double[] {48.2, 16.2, 3.5, 64, 19.8},
                new double[] {-33.8, 150.7, 24.1, 55, 12.0});
        try {
            // `commit()` writes synchronously, so the setting is in place before WeatherActivity
            // reads it in onCreate.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("weather_url", service.url()).commit();

            WeatherActivity zurich = openWeather(R.id.zurichImageButton);
            assertEquals("Famous Places", text(zurich, R.id.locationTypeTextView));
            assertEquals("Zurich, Switzerland", text(zurich, R.id.addressTextView));
            assertEquals("Temperature: 11.5 °C\nRelative humidity: 81.0 %\nWind speed: 7.2 km/h",
                    text(zurich, R.id.weatherTextView));

            WeatherActivity vienna = openWeather(R.id.viennaImageButton);
            assertEquals("Vienna, Austria", text(vienna, R.id.addressTextView));
            assertEquals("Temperature: 3.5 °C\nRelative humidity: 64.0 %\nWind speed: 19.8 km/h",
                    text(vienna, R.id.weatherTextView));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            service.stop();
        }
    }

    @Test
    public void weatherScreenSaysUnavailableWhenNothingAnswers() throws Exception {
        ForecastServer stopped = new ForecastServer(new double[] {47.4, 8.5, 11.5, 81, 7.2});
        // Stopping the server first leaves a URL on a port that no longer answers, so the
        // connection fails and WeatherActivity takes its catch branch.
        stopped.stop();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("weather_url", stopped.url()).commit();

        WeatherActivity zurich = openWeather(R.id.zurichImageButton);
        assertEquals("Weather unavailable", text(zurich, R.id.weatherTextView));
    }
}
