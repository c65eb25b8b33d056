/*
 * Builds the multipart parts for updating a face entry, mixing newly uploaded files and already
 * stored paths across four slots. refresh() fills the file part list and the JSON body part from
 * the public fields. getBody() and getFiles() only return what the last refresh() built, so
 * getBody() is null before the first call.
 */
package com.dortevex.battery.cam.ai.net;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortevex.cambase.network.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateFaceResquest extends BaseRequest {
    public int ai_user_id;
    public String nick_name;
    public int ai_group_id;
    public String[] features= new String[4];
    public File[] faces = new File[4];
    public String[] paths = new String[4];
    public int notification;
    private List<MultipartBody.Part> parts = new ArrayList<>();
    private MultipartBody.Part body = null;

    public MultipartBody.Part getBody() {
        return body;
    }

    public List<MultipartBody.Part> getFiles() {
        return parts;
    }

    public UpdateFaceResquest(String url) {
        super(url);
    }

    public void refresh() {
        parts.clear();
        JsonArray jsonArray = new JsonArray();
        // Loops over a fixed four slots, so features, faces and paths each need at least four
        // entries.
        for (int i = 0; i < 4; i++) {

            String feature = features[i];
            File file = faces[i];
            String path = paths[i];

            // A non-empty path wins over a file. The slot is then sent by path and any file in it
            // is ignored; only when the path is empty is the file checked and uploaded.
            if (TextUtils.isEmpty(path)) {
                if (file != null && file.exists()) {
                    RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                            file);
                    // The slot index is appended to the name, so face.jpg in slot 0 is sent as
                    // face.jpg0.
                    MultipartBody.Part fileParts = MultipartBody.Part.createFormData("files[]",
                            file.getName() + i, fileRequestBody);

                    parts.add(fileParts);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("feature", feature);
                    jsonObject.addProperty("position", i);
                    jsonArray.add(jsonObject);

                }
            } else {

                // Path entries add no file part, so getFiles() can hold fewer parts than there are
                // feature entries. For example, a file in slot 0 and a path in slot 2 give one
                // part and two features.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("feature", feature);
                jsonObject.addProperty("position", i);
                jsonObject.addProperty("from_path", 1);
                jsonObject.addProperty("path", paths[i]);
                jsonArray.add(jsonObject);

            }
        }
        JsonObject jsonObject = new JsonObject();
        // ai_user_id is always written here, unlike AddOrUpFacesRequest, which omits it when it is
        // not positive.
        jsonObject.addProperty("ai_user_id",ai_user_id);
        jsonObject.addProperty("nick_name", nick_name);
        jsonObject.addProperty("ai_group_id", ai_group_id);
        // Leaves features out when no slot qualified.
        if (jsonArray.size() > 0) {
            jsonObject.add("features", jsonArray);
        }

        jsonObject.addProperty("notification", notification);
        body = MultipartBody.Part.createFormData("body", jsonObject.toString());
    }
}
