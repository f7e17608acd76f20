/*
 * Home screen that shows a native ad, a three-column grid of other apps, and a button that opens
 * NewHomeActivity. The app list comes from JSON fetched with Volley when the network is available,
 * and it is cached in the "Apps" preferences under "AppData". populateApps always renders from
 * that cache, so offline launches and failed requests fall back to the last saved list.
 * loadNativeAd replaces the ad in fl_adplaceholder each time one loads, and onDestroy releases the
 * one still held. A first back press only shows a toast, and a second press within 2000 ms exits.
 */
package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AppListAdapter;
import app.ui.model.AppItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.AppUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {
    /**
     * The most recently shown native ad, kept so it can be destroyed when it is replaced or when
     * the screen closes.
     */
    private UnifiedNativeAd nativeAd;
    private SharedPreferences prefs;
    private RecyclerView recyclerView;
    private LinearLayout moreAppButton;
    private AppListAdapter appsAdapter;
    private LinearLayout letsGoButton;
    private List<AppItem> apps;
    /**
     * True for 2000 ms after a first back press. A second press in that window finishes the
     * activity.
     */
    private boolean backPressed = false;

    /**
     * The response replaces the cached "AppData" string. The grid is rebuilt only after commit()
     * reports the write succeeded, so populateApps reads the new text. On an error the cached list is
     * shown.
     */
    private void fetchAppData(String url) {
        // A GET with no request body. Volley delivers both callbacks on the main thread, so
        // populateApps can touch the views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("AppData", json);
                if (edit.commit()) {
                    populateApps();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response Error", " " + error);
                populateApps();
            }
        });
        // The request is queued on the App singleton's queue under the tag "json_obj_req".
        App.getInstance().addToRequestQueue(request, "json_obj_req");
    }

    private void loadNativeAd() {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.google_native_id));
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // destroy() is called on the previous ad before its reference is dropped, just as
                // onDestroy does for the last one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Passing null as the parent inflates the ad layout without attaching it. It is
                // added to the placeholder only after its assets are filled in.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified2, null);
                populateNativeAd(ad, unifiedNativeAdView);
                // removeAllViews keeps at most one ad view in the placeholder.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video creatives start with their sound on.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        adLoaderBuilder.withNativeAdOptions(nativeAdOptionsBuilder.build());
        // A failed load does nothing, so the placeholder keeps its previous content, which is
        // empty on the first load.
        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Parses the cached object's "Apps" array into AppItem values with Gson. An empty string means
     * nothing is cached yet, and the grid is then left without an adapter. A malformed object or a
     * missing "Apps" key throws JSONException, which is logged with the same result. Arrays.asList
     * gives a fixed-size list backed by the parsed array.
     */
    private void populateApps() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Gson jsonMapper = new Gson();
        String appData = this.prefs.getString("AppData", "");
        if (!appData.equals("")) {
            try {
                this.apps = Arrays.asList(jsonMapper.fromJson(new JSONObject(appData).getJSONArray("Apps").toString(), AppItem[].class));
                appsAdapter = new AppListAdapter(this, this.apps, 6);
                this.recyclerView.setAdapter(appsAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView unifiedNativeAdView) {
        // Registers each asset view with the ad view, so the SDK can tie clicks and rendering to
        // them. setNativeAd is called only at the end, after every view is filled.
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(ad.getHeadline());
        // Null optional assets are hidden. INVISIBLE keeps their space in the layout, while the
        // icon uses GONE so that its space collapses.
        if (ad.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(ad.getStore());
        }
        if (ad.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(ad);
        // The impression is recorded by hand right after the ad is bound to its view.
        ad.recordImpression();
    }

    @Override
    public void onBackPressed() {
        if (this.backPressed) {
            finish();
            return;
        }
        this.backPressed = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms. Presses at 0 ms and 1500 ms exit, while presses at 0 ms
        // and 2500 ms show the toast twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_start_lv);
        loadNativeAd();
        // Set before fetchAppData or populateApps can run, since both read or write prefs.
        this.prefs = getSharedPreferences("Apps", MODE_PRIVATE);
        this.letsGoButton = findViewById(R.id.iv_letsgo);
        this.moreAppButton = findViewById(R.id.moreapp);
        this.recyclerView = findViewById(R.id.recyclerView);
        // Three columns, orientation 1 (vertical), not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        this.letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, NewHomeActivity.class));
            }
        });
        // Offline, the grid is filled from the cache at once. Online, it waits for the request and
        // falls back to the cache on an error.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchAppData(AppUtils.appDataUrl);
        } else {
            populateApps();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the last native ad held before the activity goes away.
        UnifiedNativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
    }
}
