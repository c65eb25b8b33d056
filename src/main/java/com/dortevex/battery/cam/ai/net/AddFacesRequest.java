/*
 * Builds the multipart parts for adding a face entry: refresh() turns up to four slot-indexed face
 * files and their features into file parts plus one JSON "body" part, and getBody() and getFiles()
 * hand these out. Set the public fields, then call refresh(), then read the getters. Before the
 * first refresh(), getBody() returns null and getFiles() returns an empty list.
 */
package com.dortevex.battery.cam.ai.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortevex.battery.cam.ai.model.UpTokenData;
import com.dortevex.cambase.network.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddFacesRequest extends BaseRequest {
    public String nick_name;
    public int ai_group_id;
    /**
     * features, faces and upTokenDatas are parallel arrays indexed by slot. refresh() loops to
     * faces.length and reads features at the same index, so features must be at least as long as
     * faces.
     */
    public String[] features= new String[4];
    public File[] faces = new File[4];
    public UpTokenData[] upTokenDatas = new UpTokenData[4];
    public int notification;
    private List<MultipartBody.Part> parts = new ArrayList<>();
    private MultipartBody.Part body = null;

    public MultipartBody.Part getBody() {
        return body;
    }

    public AddFacesRequest(String url) {
        super(url);
    }

    public List<MultipartBody.Part> getFiles() {
        return parts;
    }

    /**
     * Clears parts first so that a repeated call rebuilds the list instead of appending to it.
     */
    public void refresh() {
        parts.clear();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < faces.length; i++) {
            File file = faces[i];

            String feature = features[i];

            if (file != null && file.exists()) {
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                MultipartBody.Part fileParts = MultipartBody.Part.createFormData("files[]",
                        file.getName() + i, fileRequestBody);
                parts.add(fileParts);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("feature",feature);
                jsonObject.addProperty("position",i);
                jsonArray.add(jsonObject);

            }
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nick_name",nick_name);
        jsonObject.addProperty("ai_group_id",ai_group_id);
        // When no slot has an existing file, the features key is left out entirely rather than
        // sent as an empty array.
        if (jsonArray.size()>0){
            jsonObject.add("features",jsonArray);
        }

        jsonObject.addProperty("notification",notification);
        body = MultipartBody.Part.createFormData("body", jsonObject.toString());
    }
}
