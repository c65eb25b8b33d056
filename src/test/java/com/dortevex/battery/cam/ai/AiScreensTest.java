package com.dortevex.battery.cam.ai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.ai.ui.AIActivity;
import com.dortevex.battery.cam.settings.StationSettingsTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The smart-detection screen counts the trusted faces that the owner keeps in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AiScreensTest {

    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        StationSettingsTest.acceptClicks();
        cloud = CloudSession.start();
        SimplePassportData account = cloud.signIn("owner@home.test", "Secret123");
        for (String name : new String[]{"Ann", "Ben"}) {
            JsonObject face = new JsonObject();
            face.addProperty("ai_user_id", name.hashCode());
            face.addProperty("user_id", account.user_id);
            face.addProperty("ai_group_id", 1);
            face.addProperty("nick_name", name);
            face.add("faces", new JsonArray());
            cloud.server.add("faces", face);
        }
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void smartDetectionShowsHowManyFacesAreTrusted() {
        Activity host = Robolectric.setupActivity(Activity.class);
        AIActivity.start(host);
        AIActivity ai = cloud.open(AIActivity.class);
        TextView count = ai.findViewById(R.id.activity_ai_txt_trusted_peopl_num);
        CloudSession.waitFor(() -> "(2)".equals(count.getText().toString()));
        assertEquals("(2)", count.getText().toString());
    }
}
