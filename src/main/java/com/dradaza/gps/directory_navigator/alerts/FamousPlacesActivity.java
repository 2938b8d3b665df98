/*
 * Shows a grid of twelve famous places and, once one is tapped, a detail menu for it with three
 * actions: a travel-guide page, an attractions search in a maps app and a weather screen. Tapping
 * a place stores its number, coordinates and display address in fields, swaps the grid for the
 * menu and sets the header. The three actions later read those fields. A single shared
 * interstitial ad object sits in front of six of the place buttons and of the guide and
 * attractions actions. When an ad is ready, the tapped action runs only after the ad is dismissed;
 * otherwise it runs at once and a new ad load starts. The back key first returns from the menu to
 * the grid and only closes the screen when the grid is already showing.
 */
package com.dradaza.gps.directory_navigator.alerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * A single screen with two modes: the place grid inside scrollView, and placesMenu for the
 * selected place. placeSelected records which mode is showing, so every handler that switches mode
 * must set it along with the view visibilities.
 */
public class FamousPlacesActivity extends AppCompatActivity {

    /**
     * 0 means the grid is showing and no place is chosen; 1 to 12 follow the order of the place
     * buttons, from Melbourne = 1 to Skardu = 12. The facts and attractions handlers use the same
     * numbers to pick their page or query, and onBackPressed tests for 0.
     */
    private int placeSelected=0;
    /**
     * Coordinates of the last selected place, handed to the weather screen. They stay at 0.0 until
     * a place is tapped and are not reset when the user goes back to the grid.
     */
    private double latitude=0.0,longitude=0.0;
    /**
     * Display name of the selected place. It is shown in the header and passed to the weather
     * screen, and stays empty until a place is tapped.
     */
    private String address="";
    private TextView headerTextView;

    /**
     * scrollView holds the place grid and placesMenu the actions for the chosen place. Every
     * handler makes one of them visible and the other hidden.
     */
    private ScrollView scrollView;
    private ConstraintLayout placesMenu;
    private ImageButton melbourneImageButton, zurichImageButton, munichImageButton, viennaImageButton, aucklandImageButton;
    private ImageButton vancouverImageButton, sydneyImageButton, berneImageButton, dubaiImageButton, amsterdamImageButton;
    private ImageButton mumbaiImageButton, skarduImageButton;
    /**
     * famousSelectedImageView shows the picture of the chosen place; facts, attractions and
     * weatherDetails are the image views that act as the menu's three actions.
     */
    private ImageView famousSelectedImageView, facts, attractions, weatherDetails;

    /**
     * The one ad object shared by all gated handlers. facebookRequestInterstitialAd replaces it
     * after each use, so handlers must read the field at click time rather than keep their own
     * reference.
     */
    private InterstitialAd facebookInterstitialAd;


    /**
     * Each call destroys the previous ad object, replaces the field with a new one and starts
     * loading it. Until that load finishes, isAdLoaded() on the new object is false, so the clicks
     * in between take the no-ad branch.
     */
    private void facebookRequestInterstitialAd(){
        // The first call, from onCreate, finds the field still null, so it only creates and loads.
        if(facebookInterstitialAd!=null)
            facebookInterstitialAd.destroy();
        // The ad unit id comes from a string resource, so it can be changed without touching this
        // code.
        facebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_ad_id));
        facebookInterstitialAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_famous_places);


        //request interstitial ad on start
        facebookRequestInterstitialAd();


        headerTextView=findViewById(R.id.headerTextView);
        // This same string is restored by onBackPressed when the user returns to the grid.
        headerTextView.setText("Famous Places");

        //binding all buttons
        placesMenu = findViewById(R.id.placesMenu);
        attractions = findViewById(R.id.attractions);
        weatherDetails = findViewById(R.id.weatherDetails) ;


        scrollView = findViewById(R.id.scrollView);
        facts = findViewById(R.id.facts);

        melbourneImageButton = findViewById(R.id.melbourneImageButton) ;
        zurichImageButton = findViewById(R.id.zurichImageButton) ;
        munichImageButton = findViewById(R.id.munichImageButton) ;
        viennaImageButton = findViewById(R.id.viennaImageButton) ;
        aucklandImageButton = findViewById(R.id.aucklandImageButton) ;
        vancouverImageButton = findViewById(R.id.vancouverImageButton) ;
        sydneyImageButton = findViewById(R.id.sydneyImageButton) ;
        berneImageButton = findViewById(R.id.berneImageButton) ;
        dubaiImageButton = findViewById(R.id.dubaiImageButton) ;
        amsterdamImageButton = findViewById(R.id.amsterdamImageButton) ;
        mumbaiImageButton = findViewById(R.id.mumbaiImageButton) ;
        skarduImageButton = findViewById(R.id.skarduImageButton) ;


        //Setting listener to all buttons
        famousSelectedImageView = findViewById(R.id.famousSelectedImageView);

        // Melbourne is ad-gated (placeSelected 1). With an ad ready, the ad is shown and the
        // selection waits for the dismissal callback. Without one, a new ad load is started and
        // the selection is applied straight away. Either way the end state is the same:
        // placeSelected = 1, the grid hidden, the menu shown and the header reading the address.
        melbourneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        // Runs when the user closes the ad. It first loads a fresh ad for the next
                        // gated tap, then performs the same selection the no-ad branch does, so
                        // the place view appears only after the ad is gone.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            placeSelected=1;
                            // The grid is hidden before the menu is shown, so the two views never
                            // show together once this callback returns.
                            scrollView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.melbourne_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            // Negative latitude is south of the equator. These values go unchanged
                            // to the weather screen as doubles.
                            latitude = -37.9712371;
                            longitude = 144.4927127;
                            address = "Melbourne, Australia";
                            headerTextView.setText(address);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    // Same selection steps as the dismissal callback, run at once. Any change to a
                    // place's data has to be made in both branches so that both paths keep the
                    // same result.
                    placeSelected = 1;
                    scrollView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.melbourne_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = -37.9712371;
                    longitude = 144.4927127;
                    address = "Melbourne, Australia";
                    headerTextView.setText(address);

                }
            }
        });


        // Zurich is not ad-gated: each tap applies selection 2 directly, with no ad request and no
        // change to the shared ad object.
        zurichImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeSelected=2;
                scrollView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.zurich_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 47.3774337;
                longitude = 8.4666755;
                address = "Zurich, Switzerland";
                headerTextView.setText(address);
            }
        });


        // Munich uses the same ad-gated pattern as Melbourne, with selection 3. The selection
        // steps are duplicated in the dismissal callback and in the no-ad branch.
        munichImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            placeSelected=3;
                            // Deferred until dismissal, so while the ad is on screen the grid is
                            // still the visible mode and placeSelected keeps its earlier value.
                            scrollView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.munich_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 48.1548895;
                            longitude = 11.4717963;
                            address = "Munich, Germany";
                            headerTextView.setText(address);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    placeSelected = 3;
                    scrollView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.munich_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 48.1548895;
                    longitude = 11.4717963;
                    address = "Munich, Germany";
                    headerTextView.setText(address);
                }
            }
        });


        // Vienna applies selection 4 directly, without any ad.
        viennaImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeSelected=4;
                scrollView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.vienna_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 48.2205998;
                longitude = 16.239978;
                address = "Vienna, Austria";
                headerTextView.setText(address);

            }
        });


        // Auckland follows the ad-gated pattern with selection 5. Its negative latitude puts it
        // south of the equator, like Melbourne and Sydney.
        aucklandImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            placeSelected=5;
                            scrollView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.auckland_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = -36.8629409;
                            longitude = 174.725386;
                            address = "Auckland, New Zealand";
                            headerTextView.setText(address);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    placeSelected = 5;
                    scrollView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.auckland_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = -36.8629409;
                    longitude = 174.725386;
                    address = "Auckland, New Zealand";
                    headerTextView.setText(address);
                }
            }
        });


        // Vancouver applies selection 6 directly. The drawable name is spelled as it appears in
        // the resources and must match it exactly.
        vancouverImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeSelected=6;
                scrollView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.vancover_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 49.2577143;
                longitude = -123.1939434;
                address = "Vancouver BC, Canada";
                headerTextView.setText(address);
            }
        });


        // Sydney applies selection 7 directly, without any ad.
        sydneyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeSelected=7;
                scrollView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.sydney_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = -33.847927;
                longitude = 150.6517914;
                address = "Sydney, Australia";
                headerTextView.setText(address);
            }
        });


        // Bern is ad-gated with selection 8. The address says "Bern", while the facts handler
        // later maps 8 to a guide page titled Berne.
        berneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            placeSelected=8;
                            scrollView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.berne_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 46.9546646;
                            longitude = 7.3598507;
                            address = "Bern, Switzerland";
                            headerTextView.setText(address);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    placeSelected = 8;
                    scrollView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.berne_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 46.9546646;
                    longitude = 7.3598507;
                    address = "Bern, Switzerland";
                    headerTextView.setText(address);
                }


            }
        });


        // Dubai is ad-gated with selection 9; both branches set identical coordinates and address.
        dubaiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            placeSelected=9;
                            scrollView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.dubai_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 25.0750853;
                            longitude = 54.9475601;
                            address = "Dubai, United Arab Emirates";
                            headerTextView.setText(address);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    placeSelected = 9;
                    scrollView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.dubai_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 25.0750853;
                    longitude = 54.9475601;
                    address = "Dubai, United Arab Emirates";
                    headerTextView.setText(address);
                }
            }
        });


        // Amsterdam is ad-gated with selection 10; both branches set identical coordinates and
        // address.
        amsterdamImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            placeSelected=10;
                            scrollView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.amsterdam_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 52.3546274;
                            longitude = 4.8285838;
                            address = "Amsterdam, Netherlands";
                            headerTextView.setText(address);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    placeSelected = 10;
                    scrollView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.amsterdam_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 52.3546274;
                    longitude = 4.8285838;
                    address = "Amsterdam, Netherlands";
                    headerTextView.setText(address);
                }
            }
        });


        // Mumbai applies selection 11 directly, without any ad.
        mumbaiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeSelected=11;
                scrollView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.mumbai_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 19.0821978;
                longitude = 72.7411013;
                address = "Mumbai Maharashtra, India";
                headerTextView.setText(address);
            }
        });


        // Skardu applies selection 12 directly; it is the last index the facts and attractions
        // chains handle.
        skarduImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeSelected=12;
                scrollView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.skardu_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 35.3290103;
                longitude = 75.4225213;
                address = "Skardu, Pakistan";
                headerTextView.setText(address);
            }
        });


        // Opens the guide page for the selected place. The intent is built and its url chosen
        // before the ad check, so both the dismissal callback and the no-ad branch start the very
        // same intent.
        facts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the anonymous ad listener below can capture it and start it
                // later, after the ad closes.
                final Intent intent = new Intent(FamousPlacesActivity.this, PlaceDetailsActivity.class);

                // Maps placeSelected to a page for that place. For example, a value of 8 after
                // tapping Bern picks the Berne page. Any value outside 1 to 12, including 0, adds
                // no url extra at all, so the details screen gets the intent without one.
                if(placeSelected==1)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Melbourne");
                else if(placeSelected==2)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Zurich");
                else if(placeSelected==3)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Munich");
                else if(placeSelected==4)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Vienna");
                else if(placeSelected==5)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Auckland");
                else if(placeSelected==6)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Vancouver");
                else if(placeSelected==7)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Sydney");
                else if(placeSelected==8)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Berne");
                else if(placeSelected==9)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Dubai");
                else if(placeSelected==10)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Amsterdam");
                else if(placeSelected==11)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Mumbai");
                else if(placeSelected==12)
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Skardu");



                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        // The details screen opens only after the ad is closed, and a new ad is
                        // requested first so the next gated tap can use it.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            startActivity(intent);

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {
                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();
                    // Without a ready ad, a new load is started and the details screen opens at
                    // once.
                    startActivity(intent);
                }



            }
        });


        // Runs a maps search for the selected place's attractions, behind the same ad gate as the
        // guide action. Unlike facts, the query is chosen inside each branch, so the mapping is
        // written twice and both copies must stay in step.
        attractions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //requesting ad on every click
                if(facebookInterstitialAd.isAdLoaded()){
                    //show loaded ad
                    facebookInterstitialAd.show();

                    //perform listener
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        // After the ad is closed, a fresh ad is requested and then the query for
                        // the current placeSelected is run. placeSelected is read at dismissal
                        // time, not at tap time.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            //request ad on close
                            facebookRequestInterstitialAd();

                            //performs click event after dismissing ad
                            if(placeSelected==1)
                                openAttractions("Melbourne attractions");
                            else if(placeSelected==2)
                                openAttractions("Zurich attractions");
                            else if(placeSelected==3)
                                openAttractions("Munich attractions");
                            else if(placeSelected==4)
                                openAttractions("Vienna attractions");
                            else if(placeSelected==5)
                                openAttractions("Auckland attractions");
                            else if(placeSelected==6)
                                openAttractions("Vancouver attractions");
                            else if(placeSelected==7)
                                openAttractions("Sydney attractions");
                            else if(placeSelected==8)
                                openAttractions("Bern attractions");
                            else if(placeSelected==9)
                                openAttractions("Dubai attractions");
                            else if(placeSelected==10)
                                openAttractions("Amsterdam attractions");
                            else if(placeSelected==11)
                                openAttractions("Mumbai attractions");
                            else if(placeSelected==12)
                                openAttractions("Skardu attractions");

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else {

                    //performs click event without showing ad as ad is not loaded
                    facebookRequestInterstitialAd();

                    // Same number-to-query mapping as the dismissal callback. With placeSelected 0
                    // no branch matches and nothing opens, though a new ad load has already
                    // started.
                    if(placeSelected==1)
                        openAttractions("Melbourne attractions");
                    else if(placeSelected==2)
                        openAttractions("Zurich attractions");
                    else if(placeSelected==3)
                        openAttractions("Munich attractions");
                    else if(placeSelected==4)
                        openAttractions("Vienna attractions");
                    else if(placeSelected==5)
                        openAttractions("Auckland attractions");
                    else if(placeSelected==6)
                        openAttractions("Vancouver attractions");
                    else if(placeSelected==7)
                        openAttractions("Sydney attractions");
                    else if(placeSelected==8)
                        openAttractions("Bern attractions");
                    else if(placeSelected==9)
                        openAttractions("Dubai attractions");
                    else if(placeSelected==10)
                        openAttractions("Amsterdam attractions");
                    else if(placeSelected==11)
                        openAttractions("Mumbai attractions");
                    else if(placeSelected==12)
                        openAttractions("Skardu attractions");
                }
            }
        });

        // Opens the weather screen with no ad gate. It passes a fixed location type plus the
        // stored coordinates and address, so before any place is tapped it sends 0.0, 0.0 and an
        // empty address.
        weatherDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FamousPlacesActivity.this,WeatherActivity.class);
                intent.putExtra("locationType","Famous Places");
                // putExtra with a double stores the value as a double extra, so the receiver has
                // to read it as a double for the value to come through.
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("address",address);
                startActivity(intent);
            }
        });

    }


    /**
     * Asks the maps app to search for the query text and shows a short toast when no activity can
     * handle the request.
     */
    private void openAttractions(String query)
    {
        // A geo URI with position 0,0 and a q parameter asks for a search by text rather than a
        // point. For example, "Bern attractions" becomes geo:0,0?q=Bern attractions, with the text
        // appended exactly as given.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q="+query);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // This limits the intent to the maps app. If that app is missing, the user is told so.
        mapIntent.setPackage("com.google.android.apps.maps");
        // startActivity throws ActivityNotFoundException when no activity matches, which with the
        // package set means that maps app is absent.
        try {
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Maps app is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two-level back handling: from the place menu it returns to the grid, and only from the grid
     * does it close the screen.
     */
    @Override
    public void onBackPressed(){

        // 0 means the grid is already showing, so the normal back behaviour runs and finishes the
        // screen.
        if(placeSelected==0)
            super.onBackPressed();
        else{
            // Resetting to 0 makes the next back press close the screen. The coordinates and
            // address keep their last values until another place is tapped.
            placeSelected=0;
            // GONE, unlike the INVISIBLE used for the grid, also removes the menu from layout
            // while the grid is showing.
            placesMenu.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // Restores the same header text that onCreate sets.
            headerTextView.setText("Famous Places");
        }
    }


    /**
     * Releases the current ad object before the activity is torn down. The field is set in
     * onCreate, so it is non-null here.
     */
    @Override
    protected void onDestroy(){
        facebookInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Closes the screen right away, whichever mode is showing. Its public void signature with a
     * View parameter matches a click handler named in a layout.
     */
    public void back(View view){
        finish();
    }
}
