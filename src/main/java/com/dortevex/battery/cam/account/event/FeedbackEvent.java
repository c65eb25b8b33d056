/*
 * Builds a multipart feedback request: the text fields go as one JSON form part named body, and
 * each attached file becomes its own files[] part. Set the fields before calling request(), which
 * reads them at the moment it is called.
 */
package com.dortevex.battery.cam.account.event;

import com.google.gson.JsonObject;
import com.dortevex.battery.cam.account.net.FeedbackRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a feedback message to customer support, with an optional list of attached files.
 */
public class FeedbackEvent extends BaseEvent {

    public int sync = 1;// option
    public long expire = 604800;// option
    public String user_name;
    public String user_email;
    public String subject;
    public String message_content;
    public List<File> files = new ArrayList<>();// option

    public FeedbackRequest request() {
        return new FeedbackRequest(transaction, getBody(), getFiles());
    }

    private MultipartBody.Part getBody() {
        JsonObject jsonObject = new JsonObject();
        // JSON keys match the field names one for one.
        jsonObject.addProperty("sync", sync);
        jsonObject.addProperty("expire", expire);
        jsonObject.addProperty("user_name", user_name);
        jsonObject.addProperty("user_email", user_email);
        jsonObject.addProperty("subject", subject);
        jsonObject.addProperty("message_content", message_content);
        return MultipartBody.Part.createFormData("body", jsonObject.toString());
    }

    public List<MultipartBody.Part> getFiles() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Null entries and paths that no longer exist are skipped, so an empty or all-missing list
        // yields no file parts.
        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }

            RequestBody requestFileCsv = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Each part is named after the file itself, with no index added.
            parts.add(MultipartBody.Part.createFormData("files[]", file.getName(), requestFileCsv));
        }

        return parts;
    }
}
