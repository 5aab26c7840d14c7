package com.welrilia.jrforster.cart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.support.TestServerRule;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/**
 * Signs a customer in against the stand-in server, stores what the login stores, and opens
 * MainActivity, the screen the program shows after login.
 */
final class CustomerSession {

    private CustomerSession() {
    }

    static MainActivity open(TestServerRule server, String email) throws Exception {
        String base = server.store().baseUrl();
        JsonObject login = JsonParser.parseString(call(base + "/api/login", null,
                "userName=" + email + "&password=secret1&grantType=password", false)).getAsJsonObject();
        String token = login.get("access_token").getAsString();
        int customerId = login.get("CustomerID").getAsInt();
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceHandler.writeString(ctx, PreferenceHandler.TOKEN, token);
        PreferenceHandler.writeInteger(ctx, PreferenceHandler.USER_ID, login.get("UserID").getAsInt());
        PreferenceHandler.writeInteger(ctx, PreferenceHandler.CUSTOMER_ID, customerId);
        PreferenceHandler.writeString(ctx, PreferenceHandler.USER_TYPE, login.get("Role").getAsString());
        PreferenceHandler.writeBoolean(ctx, "IS_PARENT", false);
        PreferenceHandler.writeBoolean(ctx, "IS_LOGIN", true);
        Gson gson = new Gson();
        Utilities.getInstance(ctx).writeObjectOnSharedPreference("PEOPLE_PREFERENCES",
                gson.fromJson(call(base + "/api/getAllFeatures", token, null, false), AllFeaturesResponse.class), PreferenceHandler.KEY_FEATURE);
        Utilities.getInstance(ctx).writeObjectOnSharedPreference("PEOPLE_PREFERENCES",
                gson.fromJson(call(base + "/api/getCustomerFeature", token, "{\"CustomerID\":" + customerId + "}", true), GetCustomerFeatureResponse.class),
                PreferenceHandler.KEY_CUSTOMER_FAETURE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Opens a side-menu entry by its position, as a tap on that row does. */
    static void sideMenu(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.frag_side_menu_listView);
        list.performItemClick(null, position, position);
        settle();
    }

    /** Lets the network calls finish and their callbacks (and short delays) run on the main thread. */
    static void settle() {
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private static String call(String url, String token, String body, boolean json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
