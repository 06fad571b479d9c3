/*
 * Reads the bundled config.json on launch and builds an SFNetwork with an attached SFNetworkInfo
 * and menu modules. It saves that network to preferences and then always opens MainActivity and
 * finishes. Gson, limited to @Expose fields, maps the plain fields, while org.json handles what
 * needs special treatment. Each menu_config entry's api_params object is kept as raw JSON text,
 * and for network id 259 the first URL in gameday_array.meta.ads is stored. A JSONException skips
 * saving but still opens MainActivity.
 */
package com.jalmevia.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;
import com.jalmevia.master.util.SFPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mContext = this;

		//--------------------------------------------------------------------------
		// Load Bundled Network Configuration
		//--------------------------------------------------------------------------

		String config_string = loadConfigFromJSON(mContext);

		// A null or empty config saves nothing, and MainActivity still starts.
		if(config_string != null && config_string.length() > 0){

			try {
				JSONObject configObject = new JSONObject(config_string);

				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				// The same string is parsed twice, once into each type, and each type picks up
				// only its own exposed fields.
				SFNetwork currentNetwork = gson.fromJson(config_string, SFNetwork.class);
				SFNetworkInfo networkInfo = gson.fromJson(config_string, SFNetworkInfo.class);

				if( ! configObject.isNull("menu_config")) {

					List<SFModule> modules = new ArrayList<>();

					JSONArray menuJson = configObject.optJSONArray("menu_config");

					for (int i = 0; i < menuJson.length(); i++) {

						JSONObject item = menuJson.optJSONObject(i);

						// optString(i) yields the entry's JSON text, which Gson maps. api_params
						// is then set separately as a string.
						SFModule module = gson.fromJson(menuJson.optString(i), SFModule.class);

						// The instanceof test is false for null, so an api_params holding a
						// string, number or array is not copied.
						if( ! item.isNull("api_params") && item.optJSONObject("api_params") instanceof JSONObject) {

							module.setApiParams(item.optJSONObject("api_params").toString());

						}

						modules.add(module);
					}

					networkInfo.setModules(modules);
				}

				currentNetwork.setNetworkInfo(networkInfo);

				// Gameday-specific logic.
				if(currentNetwork.getNid().equalsIgnoreCase("259") && configObject.has("gameday_array") && ! configObject.isNull("gameday_array")) {
					JSONObject gameday_array = configObject.optJSONObject("gameday_array");
					JSONArray adUrl = gameday_array.optJSONObject("meta").optJSONArray("ads");

					if (adUrl != null && adUrl.length() > 0) {
						currentNetwork.setGamedayAd(adUrl.optString(0));
					}
				}


				// These preference writes happen only when parsing finished without a
				// JSONException.
				SFPreferences.setCurrentNetwork(mContext, currentNetwork);
				SFPreferences.setShouldInstallNetwork(mContext, true);
				SFPreferences.setAppType(mContext, 1);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Reached on every path, including a missing config or a parse failure.
		Intent intent = new Intent(this, com.jalmevia.master.MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 *  Configuration files bundled in the assets directory will be read from here.
	 * @param context - Application context
	 * @return - Configuration JSON bundled with the app
	 */

	public static String loadConfigFromJSON(Context context) {
		String json = null;

		try {
			InputStream is = context.getAssets().open("config.json");
			// The buffer is sized by available() and filled with a single read before being
			// decoded as UTF-8. Any IOException makes the method return null.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}

		return json;
	}
}
