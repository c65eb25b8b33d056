/*
 * Checks the main screen against a local back-end. setUp signs an account in, adds one station
 * owned by that account with one camera on it, and builds CamMainActivity as sign-in starts it.
 * Each test reads or taps its views, and tearDown stops the session. Lists that come from the
 * server are waited on with CloudSession.waitFor, and RecyclerView rows are measured and laid out
 * by hand before their children are read.
 */
package com.dortevex.battery.cam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.ui.AboutActivity;
import com.dortevex.battery.cam.account.ui.AccountSettingsActivity;
import com.dortevex.battery.cam.account.ui.NewsActivity;
import com.dortevex.battery.cam.main.ui.ItemCameraView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen that sign-in leads to: its three tabs, the camera tab's device list from the
 * cloud stand-in, and the drawer's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CamMainActivityTest {

    private CloudSession cloud;
    private CamMainActivity main;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        SimplePassportData account = cloud.signIn("owner@home.test", "Secret123");
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", "T8010P0000000001");
        station.addProperty("station_name", "Home");
        // admin_user_id ties the station to the signed-in account, so the station belongs to that
        // user.
        station.addProperty("admin_user_id", account.user_id);
        cloud.server.add("stations", station);
        // The camera is added under the same station serial, so it appears among the account's
        // devices.
        cloud.addCamera("T8010P0000000001", "T8113N0000000001", "Front door");
        // As the login screen starts it.
        main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void mainScreenShowsTheTabsAndTheAccountsCameras() {
        TabLayout tabs = main.findViewById(R.id.main_home_tabLayout);
        assertEquals(3, tabs.getTabCount());

        RecyclerView devices = main.findViewById(R.id.cameraRecyclerView);
        // The adapter may still be null while devices load, so it is checked before its count.
        CloudSession.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 2);
        // Without a real layout pass, the rows exist as children only after the list is measured
        // and laid out; 1080 by 4000 pixels leaves room for each row.
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 4000);
        ItemCameraView row = (ItemCameraView) devices.getChildAt(0);
        assertTrue(CloudSession.texts(row).contains("Front door"));
    }

    @Test
    public void drawerAndToolbarOpenTheAccountScreens() {
        ListView menu = main.findViewById(R.id.main_home_l_list_view);
        // The About entry is the drawer's last item, so its index is the count minus one.
        int about = menu.getAdapter().getCount() - 1;
        CloudSession.tap(menu.getAdapter().getView(about, null, menu));
        // Each tap is followed by open for the screen it should start, in the order the taps
        // happen.
        cloud.open(AboutActivity.class);

        CloudSession.tap(main.findViewById(R.id.main_home_l_user_icon));
        cloud.open(AccountSettingsActivity.class);
        CloudSession.tap(main.findViewById(R.id.rl_message));
        cloud.open(NewsActivity.class);
    }

    @Test
    public void tappingATabTurnsThePager() {
        ((TabLayout) main.findViewById(R.id.main_home_tabLayout)).getTabAt(2).select();
        // Selecting tab 2 must move the pager to page 2, so tab and page indices line up.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_home_viewPager)).getCurrentItem());
    }

    @Test
    public void linkToTheEventsPageOpensOnTheEventsTab() {
        // The page=events query alone picks the events tab, which is pager index 1, in a second
        // main screen built from this link.
        Intent link = new Intent(cloud.app, CamMainActivity.class).setData(Uri.parse("app://main?page=events"));
        CamMainActivity linked = Robolectric.buildActivity(CamMainActivity.class, link).setup().get();
        assertEquals(1, ((ViewPager) linked.findViewById(R.id.main_home_viewPager)).getCurrentItem());
    }
}
