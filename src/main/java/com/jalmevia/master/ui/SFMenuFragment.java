/*
 * Full-screen dialog that shows the app's modules as an animated grid and opens the matching
 * screen when one is tapped. onAttach keeps the host activity; onCreateView binds the grid, reads
 * the current network, builds the module list from the network or else from the built-in JSON, and
 * then wires the adapter and the enter animation. A tap turns the module's name into a string
 * resource ID, looks that ID up in mGoToMap to pick an activity, and starts it with the module
 * serialized as JSON, while external links instead go out through a link-out URL built from the
 * module URL. Closing, by a tap or by back, plays an exit animation and dismisses the dialog when
 * it ends.
 */
package com.jalmevia.master.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.SFMenuAdapter;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.events.SFEventsActivity;
import com.jalmevia.master.ui.fancam.SFFanCamActivity;
import com.jalmevia.master.ui.fanpoll.SFFanPollActivity;
import com.jalmevia.master.ui.misc.SFLeadersActivity;
import com.jalmevia.master.ui.misc.SFListsActivity;
import com.jalmevia.master.ui.misc.SFOffersActivity;
import com.jalmevia.master.ui.misc.SFPagesActivity;
import com.jalmevia.master.ui.misc.SFQRCodeActivity;
import com.jalmevia.master.ui.misc.SFRewardsActivity;
import com.jalmevia.master.ui.misc.SFRostersActivity;
import com.jalmevia.master.ui.misc.SFSocialFeedActivity;
import com.jalmevia.master.ui.misc.SFWebActivity;
import com.jalmevia.master.ui.settings.SFFaqActivity;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFMenuFragment extends DialogFragment {

    public static final String TAG = "SFMenuFragment";

    /**
     * Set in onAttach, where any Activity host is cast to SFBaseActivity, so a host of another
     * type throws ClassCastException there.
     */
    protected SFBaseActivity mActivity;
    /**
     * Points to this fragment once onCreateView runs; the later resource and string lookups go
     * through it.
     */
    protected DialogFragment mFragment;

    private SFNetwork               mCurrentNetwork;
    /**
     * Filled by setupModules and handed to the adapter, so it must be set before the adapter is
     * built.
     */
    private List<SFModule>          mModules;
    private SFMenuAdapter           mAdapter;

    private Unbinder unbinder;

    @BindView(R.id.menuGridView)    GridView mMenuGridView;

    /**
     * Keys are string resource IDs of module names and values are the activity class each one
     * opens; the map is read-only and built once when the class loads.
     */
    private static final Map<Integer, Class> mGoToMap = initGoToMap();
    private static Map<Integer, Class> initGoToMap() {
        Map<Integer, Class> map = new HashMap<Integer, Class>();
        map.put(R.string.module_name_events,            SFEventsActivity.class);
        map.put(R.string.module_name_rewards,           SFRewardsActivity.class);
        map.put(R.string.module_name_fancam,            SFFanCamActivity.class);
        map.put(R.string.module_name_leaders,           SFLeadersActivity.class);
        map.put(R.string.module_name_offers,            SFOffersActivity.class);
        map.put(R.string.module_name_social_feed,       SFSocialFeedActivity.class);
        map.put(R.string.module_name_fanpoll,           SFFanPollActivity.class);
        map.put(R.string.module_name_account,           SFProfileActivity.class);
        map.put(R.string.module_name_external_link,     SFWebActivity.class);
        map.put(R.string.module_name_rosters,           SFRostersActivity.class);
        map.put(R.string.module_name_pages,             SFPagesActivity.class);
        map.put(R.string.module_name_lists,             SFListsActivity.class);
        map.put(R.string.module_name_faq,               SFFaqActivity.class);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Parsed by setupModules only when the current network supplies no modules; each entry carries
     * at least module_name and module_identifier and is mapped onto SFModule by Gson.
     */
    private String modulesString = "[" +
            "{\"api_params\":{\"list\":\"athletics\"},\"module_name\":\"events\",\"module_identifier\":0}," +
            "{\"module_name\":\"rewards\",\"module_identifier\":1}," +
            "{\"module_name\":\"account\",\"module_identifier\":2}," +
            "{\"module_name\":\"leaders\",\"module_identifier\":3}," +
            "{\"module_name\":\"social_feed\",\"module_identifier\":4}," +
            "{\"module_name\":\"fancam\",\"module_identifier\":5}," +
            "{\"module_name\":\"fanpoll\",\"module_identifier\":6}," +
            "{\"url\":\"fanapp-test-url\",\"module_name\":\"external_link\",\"display_name\":\"Website\",\"imagepath\":\"audio_cutout.png\",\"module_identifier\":7}," +
            "{\"url\":\"http://fanapp.example\",\"module_name\":\"external_link\",\"display_name\":\"Popsicle\",\"imagepath\":\"audio_cutout.png\",\"module_identifier\":8}," +
            "{\"module_name\":\"offers\",\"module_identifier\":9}," +
            "{\"module_name\":\"rosters\",\"module_identifier\":10}," +
            "{\"module_name\":\"lists\",\"module_identifier\":11}," +
            "{\"module_name\":\"pages\",\"module_identifier\":12}]";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is created, so the full-screen theme is applied here
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_FullScreenDialog);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown embedded instead of as a dialog, and then
        // nothing is resized or recolored.
        if (dialog != null) {
            // The window only exists once the dialog does, so it is stretched to fill the screen
            // here in onStart.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialog.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                // LAYOUT_STABLE keeps content insets steady while the window draws the transparent
                // navigation bar.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.mFragment = this;

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to container, since the fragment framework attaches the
        // returned view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_menu, container, false);

        // The Unbinder is kept so onDestroyView can release this view's binding.
        unbinder = ButterKnife.bind(this, view);

        // mActivity comes from onAttach, which runs before this method.
        mCurrentNetwork = SFPreferences.getCurrentNetwork(this.mActivity);

        setupModules();

        mAdapter = new SFMenuAdapter(mActivity, mModules);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_menu_item_enter);
        // Column delay 0 and row delay 0.2 of the animation's duration, so the items enter row
        // after row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .0f, 0.2f);

        mMenuGridView.setLayoutAnimation(controller);
        mMenuGridView.setAdapter(mAdapter);
        mMenuGridView.setOnItemClickListener(mOnItemClickListener);

        return view;
    }

    protected void menuGridItemClicked(SFMenuAdapter adapter, int position) {
        SFModule module = (SFModule) adapter.getItem(position);

        String moduleName = module.getModuleName();

        // A module named events becomes the resource name module_name_events; getIdentifier
        // returns 0 when no such string exists.
        int moduleNameId = mFragment.getResources().getIdentifier("module_name_" + moduleName, "string", mActivity.getPackageName());
        int pluralModuleNameId = 0;
        // Names not ending in s get a second try with s added: if module_name_reward is absent, a
        // module named reward resolves through module_name_rewards to SFRewardsActivity.
        if (!moduleName.endsWith("s")) {
            pluralModuleNameId = mFragment.getResources().getIdentifier("module_name_" + moduleName + "s", "string", mActivity.getPackageName());
        }

        // The exact name wins over the added-s form, and the activity is started before the exit
        // animation closes the menu.
        if (mGoToMap.containsKey(moduleNameId)) {
            startModuleActivity(module, mGoToMap.get(moduleNameId));
            closeMenuDialog();
        } else if (mGoToMap.containsKey(pluralModuleNameId)) {
            startModuleActivity(module, mGoToMap.get(pluralModuleNameId));
            closeMenuDialog();
        } else {
            // An unmatched module leaves the menu open and only shows its display name.
            Toast.makeText(mActivity, module.getDisplayName(), Toast.LENGTH_SHORT).show();
        }

    }

    // Set up the modules in the Menu Fragment.
    private void setupModules() {

        // Each level is null-checked, so any missing level falls back to the built-in list.
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null && mCurrentNetwork.getNetworkInfo().getModules() != null) {
            mModules = mCurrentNetwork.getNetworkInfo().getModules();
        } else {

            // Starts empty; if parsing fails part way, the entries added so far are kept and the
            // exception is only printed.
            mModules = new ArrayList<>();

            try {
                JSONArray menuJSONArray = new JSONArray(modulesString);

                for (int i = 0; i < menuJSONArray.length(); i++) {
                    JSONObject object = menuJSONArray.optJSONObject(i);
                    Gson gson = new GsonBuilder().create();
                    // The element is turned back into text so Gson can map its keys onto SFModule
                    // fields.
                    SFModule module = gson.fromJson(object.toString(), SFModule.class);

                    mModules.add(module);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startModuleActivity(SFModule module, Class finalActivityClass) {
        // External links are recognized by comparing the module name, ignoring case, with the
        // module_name_external_link string, not by the chosen activity class.
        if (module.getModuleName().equalsIgnoreCase(mFragment.getString(R.string.module_name_external_link))) {
            // Without a current network the nid is empty, so the QR branch cannot be taken.
            String nid = (mCurrentNetwork != null) ? mCurrentNetwork.getNid() : "";
            // The display name is lowercased first, so GameDay and GAMEDAY both match.
            if (nid.equalsIgnoreCase("259") && module.getDisplayName().toLowerCase().contains("gameday")) {
                Gson gson = new GsonBuilder().create();
                String extra = gson.toJson(module);

                // Gameday link of this network opens the QR code screen instead of the browser
                Intent intent = new Intent(mActivity, SFQRCodeActivity.class);
                intent.putExtra("EXTRA_MODULE", extra);
                startActivity(intent);
            } else {
                // The module URL is encoded, so its own query and fragment stay in out=.
                String url = "https://api.fanapp.example/7.0.1/link/out?out=" + Uri.encode(module.getUrl());
                Logger.d(url);
                SFUtils.openExternalUrl(mActivity, url);
            }
        } else {
            // Every other module reaches its activity as Gson JSON under EXTRA_MODULE, the same
            // key the QR screen receives.
            Gson gson = new GsonBuilder().create();
            String extra = gson.toJson(module);

            Intent intent = new Intent(mActivity, finalActivityClass);
            intent.putExtra("EXTRA_MODULE", extra);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle state)
    {
        super.onActivityCreated(state);
        // Replace the dialog's key handling so back closes the menu with its exit animation.

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-up of back is consumed; the dialog cancels on key-up, so its
                    // default dismissal never runs, while key-down returns false and passes on.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (event.getAction() == KeyEvent.ACTION_UP){
                            closeMenuDialog();
                            return true;
                        }
                    }
                    // Other keys keep the dialog's normal handling.
                    return false;
                }
            });
        }
    }

    public void closeMenuDialog() {
        Logger.d("onBackPressed");

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_menu_item_exit);
        // Zero column and row delays make all items leave at once.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .0f, 0.0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // getDialog() is read when the animation ends, not when it starts, and is null
                // once an earlier end has dismissed the menu.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The exit controller replaces the enter one, and startLayoutAnimation replays it over the
        // grid's current children.
        mMenuGridView.setLayoutAnimation(controller);
        mMenuGridView.startLayoutAnimation();
    }

    /**
     * Created with the fragment, so it exists before onCreateView attaches it to the grid.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter is read from the grid instead of mAdapter; both are the SFMenuAdapter
            // set in onCreateView.
            menuGridItemClicked((SFMenuAdapter) parent.getAdapter(), position);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView makes a new Unbinder, so each view's binding is released once here.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that is not an Activity leaves mActivity unchanged.
        if (context instanceof Activity) {
            this.mActivity = (SFBaseActivity) context;
        }
    }

    @TargetApi(21)
    public void changeStatusBarColor(@ColorRes int statusBarColorRes, @ColorRes int navigationBarColorRes)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Unlike the host's own method, colors here are resolved against mActivity and applied
            // to the host activity's window.
            Window window = mActivity.getWindow();

            if (window != null)
            {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(mActivity, statusBarColorRes));
                window.setNavigationBarColor(ContextCompat.getColor(mActivity, navigationBarColorRes));
            }
        }
    }
}
