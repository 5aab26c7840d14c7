package com.welrilia.jrforster.repws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.fragment.SalesRepPantryListFragment;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class RepWorkspaceTest {

    @Rule
    public TestServerRule server = new TestServerRule();

    /** Logs in as the rep, searches customers and opens Corner Cafe's workspace. */
    private HomeActivity openWorkspace() {
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        Intent intent = LoginFlow.loginToMain("rep@example.com", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        LoginFlow.waitFor(() -> home.findViewById(R.id.txtSearchCustomer) != null);
        home.findViewById(R.id.txtSearchCustomer).performClick();
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.activity_main_container_frame), "Corner Cafe") != null);
        View row = rowWithText(home.findViewById(R.id.activity_main_container_frame), "Corner Cafe");
        row.findViewById(R.id.txtOrderPlace).performClick();
        LoginFlow.waitFor(() -> productRows(home) > 0);
        return home;
    }

    static Fragment workspace(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
    }

    static int productRows(HomeActivity home) {
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The RecyclerView row (a direct child) holding a TextView with this text. */
    static View rowWithText(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (findText(rv.getChildAt(i), text) != null) {
                    return rv.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingACustomerOpensTheWorkspaceWithItsThreePanes() {
        HomeActivity home = openWorkspace();
        assertTrue(workspace(home) instanceof SalesRepPantryListFragment);
        assertEquals("Corner Cafe", ((TextView) home.findViewById(R.id.txtCustomerName)).getText().toString());
        assertEquals("Weekly Order", ((TextView) home.findViewById(R.id.txtPantryName)).getText().toString());
        assertEquals(4, productRows(home));
        assertTrue(home.findViewById(R.id.txtCommentLine).isShown());
    }
}
