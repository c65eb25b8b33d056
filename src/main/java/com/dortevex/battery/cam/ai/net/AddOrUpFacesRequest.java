/*
 * Builds the JSON "body" part for a face entry whose images are referenced by stored paths instead
 * of being sent as files. Each getBody() call builds a fresh part from the current fields, so no
 * refresh step is needed and no file parts are produced.
 */
package com.dortevex.battery.cam.ai.net;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortevex.battery.cam.ai.model.UpTokenData;
import com.dortevex.cambase.network.BaseRequest;

import java.io.File;

import okhttp3.MultipartBody;

public class AddOrUpFacesRequest extends BaseRequest {
    // 大于 0 时才写入请求体
    public int ai_user_id= -1;
    public String nick_name;
    public int ai_group_id;
    public String[] features= new String[4];
    public File[] faces = new File[4];
    public String[] paths = new String[4];
    public UpTokenData[] upTokenDatas = new UpTokenData[4];
    public int notification;

    /**
     * Passes an empty URL to the base request.
     */
    public AddOrUpFacesRequest() {
        super("");
    }

    public MultipartBody.Part getBody() {
        JsonArray jsonArray = new JsonArray();
        // Loops over a fixed four slots, so features and paths must each hold at least four
        // entries.
        for (int i = 0; i < 4; i++) {

            String feature = features[i];
            String path = paths[i];

            // A slot is sent only when both its path and its feature are non-empty. Kept slots
            // keep their own index as position, so positions can skip: paths in slots 0 and 3 give
            // positions 0 and 3.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(feature)) {

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("feature", feature);
                jsonObject.addProperty("path", path);
                jsonObject.addProperty("position", i);
                // from_path set to 1 is the same flag UpdateFaceResquest sets for its path-based
                // entries.
                jsonObject.addProperty("from_path", 1);
                jsonArray.add(jsonObject);

            }
        }
        JsonObject jsonObject = new JsonObject();
        if(ai_user_id>0){
            jsonObject.addProperty("ai_user_id",ai_user_id);
        }
        jsonObject.addProperty("nick_name", nick_name);
        jsonObject.addProperty("ai_group_id", ai_group_id);
        if (jsonArray.size() > 0) {
            jsonObject.add("features", jsonArray);
        }

        jsonObject.addProperty("notification", notification);
       return MultipartBody.Part.createFormData("body", jsonObject.toString());
    }
}
