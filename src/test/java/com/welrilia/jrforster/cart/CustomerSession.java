package com.welrilia.jrforster.cart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;

import java.time.Duration;

/**
 * Signs a customer in through the login screen and opens MainActivity as the login flow does;
 * helpers to open side-menu entries and to let network replies arrive.
 */
final class CustomerSession {

    private CustomerSession() {
    }

    private static TestServerRule server;

    static MainActivity open(TestServerRule server, String email) {
        CustomerSession.server = server;
        MainActivity activity = LoginFlow.mainAs(email, "secret1");
        settle();
        return activity;
    }

    /** Opens a side-menu entry by its position, as a tap on that row does. */
    static void sideMenu(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.frag_side_menu_listView);
        list.performItemClick(null, position, position);
        settle();
    }

    /**
     * Lets the network calls finish and their callbacks (and short delays) run on the main thread,
     * until the server has answered everything and the screen asks for nothing more.
     */
    static void settle() {
        LoginFlow.waitFor(() -> {
            for (int i = 0; i < 12; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return server.server().isQuiet(300);
        });
    }
}
