/*
 * Parses a JSON string into popup settings: a style number and two buttons, each with a name and a
 * click action. getSetting is the only builder and fills plain public fields, so callers read them
 * directly.
 */
package com.dortevex.battery.cam.main.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class OperationSetting {
    public int popup_style;
    public BtnAction btnAction;
    public BtnCancel btnCancel;

    public static class BtnAction{
        public String action_name;
        public String action_click;
    }

    public static class BtnCancel{
        public String action_name;
        public String action_click;
    }

    public static OperationSetting getSetting(String jsonStr){
        OperationSetting setting = null;
        // Null or empty input returns null; any other input returns a setting with both button
        // objects present, even when the JSON lacks them.
        if (!TextUtils.isEmpty(jsonStr)) {
            setting = new OperationSetting();
            setting.btnAction = new BtnAction();
            setting.btnCancel = new BtnCancel();
            // A parse failure is dropped, and the returned setting holds whatever was set before
            // it; text that isn't JSON gives popup_style 0 and null button fields.
            try {
                JSONObject content = new JSONObject(jsonStr);
                setting.popup_style = content.optInt("popup_style");
                JSONObject btnact = content.optJSONObject("btn_action");
                // A missing btn_action object leaves both fields null, while a present object
                // missing a key gets an empty string from optString.
                if (btnact != null) {
                    setting.btnAction.action_click = btnact.optString("action_click");
                    setting.btnAction.action_name = btnact.optString("action_name");
                }
                JSONObject btncancel = content.optJSONObject("btn_cancel");
                if (btncancel != null) {
                    setting.btnCancel.action_click = btncancel.optString("action_click");
                    setting.btnCancel.action_name = btncancel.optString("action_name");
                }
            }catch (Exception e){

            }
        }
        return setting;
    }
}
