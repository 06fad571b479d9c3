/*
 * Lets the user search the available networks and pick one to switch to. The list first shows
 * every available network (empty search), and the keyboard's search action runs the search again
 * with the typed text. A tap stores the chosen network as the current one, marks it to be
 * installed and returns an Intent, on which the settings screen logs the user out. Back or up
 * returns no Intent, so nothing changes.
 */
package com.jalmevia.master.ui.network;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFNetworksAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFNetworksActivity extends SFBaseActivity {

    @BindView(R.id.networkSearchEditText)
    EditText mSearchEditText;

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;

    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    /**
     * Result of the latest successful search, replaced whole by each response; null until the
     * first one returns.
     */
    private List<SFNetwork> mNetworks;

    private SFNetworksAdapter mAdapter;

    /**
     * Item taps go, with their section and their position inside that section, to
     * networkListItemClicked; taps on section headers are ignored.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener =
            new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int section, int position, long id) {
            // The adapter is taken from the tapped list rather than mAdapter, so the item is
            // looked up in the adapter the tap actually hit.
            SFNetworksAdapter adapter = (SFNetworksAdapter) parent.getAdapter();
            networkListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view,
                int section, long id) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networks);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP paints the brand colour over the spinner's drawn pixels only, so its shape
        // stays and only its colour changes.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(mSearchEditText);
                    // The text goes out untrimmed; an empty field sends the same empty search as
                    // the first load.
                    searchNetworks(mSearchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        searchNetworks("");
    }

    protected void queryAdapterView() {
        // A new adapter on every search, so an empty answer shows an empty list.
        mAdapter = new SFNetworksAdapter(mActivity, mNetworks);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    protected void networkListItemClicked(SFNetworksAdapter adapter, int section, int position) {
        // getItem expects the section and the position within it, exactly as the pinned-header
        // listener reports them.
        SFNetwork network = (SFNetwork) adapter.getItem(section, position);

        // The chosen network becomes the current one; its full config arrives with the next login.
        SFPreferences.setCurrentNetwork(mContext, network);
        SFPreferences.setShouldInstallNetwork(mContext, true);

        // The settings screen acts only on a result that carries an Intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void searchNetworks(String search) {

        // Fades the list out and the spinner in; both callbacks below end with
        // showProgress(false), so the list returns whatever the outcome.
        showProgress(true);

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).searchNetworks(search, "Android", "0");
        // enqueue sends the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, which is why they may update views directly.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {

                    try {

                        JSONObject myObject = new JSONObject(response.body().string());
                        JSONArray dataArray = myObject.optJSONArray("data");
                        // The body holds an array of arrays, and only the first inner array is
                        // read: {"data":[[{…},{…}]]} yields two networks, while {"data":[]} yields
                        // an empty list. A body without "data" makes optJSONArray return null, and
                        // the resulting exception lands in the catch below.
                        JSONArray data = dataArray.length() > 0 ? dataArray.optJSONArray(0) : new JSONArray();

                        // Network and its info are read from the same object, as the bundled
                        // config is read at start-up.
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        List<SFNetwork> networks = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            // optString turns each element back into its JSON text, which is then
                            // parsed once as the network and once as its info.
                            String networkJson = data.optString(i);
                            SFNetwork network = gson.fromJson(networkJson, SFNetwork.class);
                            network.setNetworkInfo(gson.fromJson(networkJson, SFNetworkInfo.class));
                            networks.add(network);
                        }
                        // Assigned only after the whole array has parsed, so an exception part-way
                        // keeps the previous list and adapter on screen.
                        mNetworks = networks;
                        queryAdapterView();

                    } catch (Exception e){
                        // Parse errors are only printed; control still reaches showProgress(false)
                        // below.
                        e.printStackTrace();
                    }

                } else {

                    int statusCode = response.code();
                    // Any non-2xx status only raises a toast; the list keeps what it last showed.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();

                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                showProgress(false);
            }
        });
    }

    /**
     * Cross-fades the list and the spinner container over the platform's short animation time.
     * Visibility is set at once and again when the fade ends. Each view has a single animator
     * whose listener is replaced on every call, so a quick second call decides the final state.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and a null
     * Intent.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
