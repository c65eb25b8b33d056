/*
 * Round-trips DeviceSettingRequest messages through toByteArray and parseFrom. It checks which
 * branch of the request's one-of survives and what its getters return.
 */
package com.dortevex.eufy.doorbell.setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Setting requests carry a JSON payload or a detection mode in their one-of; what MqttPub writes
 * parses back, and a value set later replaces the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingRequestTest {

    @Test
    public void jsonPayloadRoundTrips() throws Exception {
        DeviceSettingRequest request = DeviceSettingRequest.newBuilder().setOpId("op-1")
                .setJson(JsonData.newBuilder().setJsonString("{\"mode\":2}").build()).build();

        DeviceSettingRequest parsed = DeviceSettingRequest.parseFrom(request.toByteArray());

        // The test expects the JSON payload to be the one-of case numbered 24.
        assertEquals(DeviceSettingRequest.ReqDataCase.forNumber(24), parsed.getReqDataCase());
        assertEquals("{\"mode\":2}", parsed.getJson().getJsonString());
        assertEquals("op-1", parsed.getOpId());
        assertEquals(request, parsed);
    }

    @Test
    public void laterCaseReplacesJsonAndUnknownModeStaysReadable() throws Exception {
        // Both setters target the same one-of, so the motion mode set second clears the JSON.
        DeviceSettingRequest request = DeviceSettingRequest.newBuilder()
                .setJson(JsonData.newBuilder().setJsonString("{}"))
                .setMotionDetectionModeValue(7).build();

        DeviceSettingRequest parsed = DeviceSettingRequest.parseFrom(request.toByteArray());

        // An unset one-of branch reads as its default message, whose string is empty.
        assertEquals("", parsed.getJson().getJsonString());
        assertEquals(7, parsed.getMotionDetectionModeValue());
        // The raw value 7 survives parsing, while the enum getter finds no constant for it and
        // gives UNRECOGNIZED.
        assertEquals(MotionDetectionMode.UNRECOGNIZED, parsed.getMotionDetectionMode());
    }
}
