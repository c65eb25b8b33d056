/*
 * Wraps a face-recognition HTTP API behind one shared client. A lazily created singleton holds the
 * credentials and a Retrofit-built APIService, and each public method turns its arguments into
 * multipart parts, builds a Call and runs it. setRetrofit must run before any request method,
 * because it creates the service they all use. Each request method picks its mode from the
 * listener: null runs the call through sync, and anything else enqueues it through async and
 * returns null. Both modes read the body only for HTTP 200 and turn any other status into a short
 * status string.
 */
package mobile.ReadFace.net;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mobile.ReadFace.YMUtil;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class NetFaceTrack {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that a thread skipping
     * the synchronized block still sees a fully constructed object.
     */
    static volatile NetFaceTrack instance;

    public static final String MEDIA_TYPE_TEXT = "text/plain";
    public static final String MEDIA_TYPE_IMAGE = "image/*";
    public static final String MEDIA_TYPE_JSON = "application/json;charset=utf-8";
    public static final String MEDIA_TYPE_FORM = "multipart/form-data";
    public static final String ASYNC = "async";
    /**
     * Used only for the log file part in upload_error_loc, which sends the file as raw bytes
     * rather than as an image.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Both credentials stay null when the instance comes from the no-argument getInstance, until
     * setApiSecret fills them in; every request sends them.
     */
    private String api_id;
    private String api_secret;
    private Retrofit retrofit;
    /**
     * Stays null until setRetrofit runs, so a request method called earlier has no service to
     * build its Call from.
     */
    public APIService service;

    private NetFaceTrack() {
    }

    //为每个请求添加 Accept: application/json 请求头
    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any Accept value already on the request instead of adding a second
            // one, so each request carries exactly one Accept header.
            return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
        }
    };

    //异步请求
    private void async(Call<ResponseBody> call, final ApiListener listener) {
        if (listener == null) {
            YMUtil.i("listener not be null");
            return;
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // The error text joins the cause and the message with a colon, so a throwable with
                // no cause gives a string starting with "null:".
                listener.onError(t.getCause() + ":" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Only 200 counts as success. Any other status, including other 2xx codes,
                    // reaches onCompleted as text such as "code = 404  Not Found". onError is
                    // reached from onFailure or when handling the response throws.
                    if (response.code() == 200) {
                        listener.onCompleted(response.body().string());
                    } else {
                        listener.onCompleted("code = " + response.code() + "  " + response.message());
                    }
                } catch (Exception e) {
                    // If reading the body throws, the exception is printed and passed to onError.
                    e.printStackTrace();
                    listener.onError(e.getCause() + ":" + e.getMessage());
                }
            }
        });
    }


    //双层检查
    public static NetFaceTrack getInstance() {
        if (instance == null) {
            synchronized (NetFaceTrack.class) {
                if (instance == null) {
                    instance = new NetFaceTrack();
                }
            }
        }
        return instance;
    }

    /**
     * If an instance already exists, both arguments are ignored and the existing credentials are
     * kept; only setApiSecret changes them after that.
     */
    public static NetFaceTrack getInstance(String api_id, String api_secret) {
        if (instance == null) {
            synchronized (NetFaceTrack.class) {
                if (instance == null) {
                    // The object is filled in through a local variable and only then published to
                    // the volatile field, so another thread can never see an instance whose
                    // credentials are still unset.
                    final NetFaceTrack created = new NetFaceTrack();
                    created.api_id = api_id;
                    created.api_secret = api_secret;
                    instance = created;
                }
            }
        }
        return instance;
    }

    //所有接口必须key
    private Map<String, RequestBody> getNomalMap() {
        final Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        map.put("api_id", RequestBody.create(MediaType.parse(MEDIA_TYPE_TEXT), api_id));
        map.put("api_secret", RequestBody.create(MediaType.parse(MEDIA_TYPE_TEXT), api_secret));
        return map;
    }

    //获取service
    private APIService getService() {
        return service;
    }

    /**
     * Gives a business value the same text/plain tagging as the credentials in getNomalMap, so all
     * parts of a map-based request match.
     */
    private RequestBody sealBody(String value) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_TEXT), value);
    }

    //同步请求
    private String sync(Call<ResponseBody> call) {
        final retrofit2.Response<ResponseBody> response;
        try {
            response = call.execute();
            if (response.code() == 200) {
                return response.body().string();
            } else {
                return "code = " + response.code() + "  " + response.message();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    //设备接入*

    public String deviceLive(String device_id, String device_name, String url, String lon, String lat, ApiListener apiListener) {
        // Parts created with a null media type are sent without a Content-Type header, unlike the
        // text/plain parts the map-based methods build; the seven parts must stay in the order the
        // APIService method declares them.
        final Call<ResponseBody> call = getService().deviceLive(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, device_id),
                RequestBody.create(null, device_name),
                RequestBody.create(null, url),
                RequestBody.create(null, lon),
                RequestBody.create(null, lat));
        // A null listener selects synchronous mode and the response text is returned here; any
        // other listener selects asynchronous mode.
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人脸检测*
    public String faceDetaction(File file, String returnType, ApiListener apiListener) {
        // The image is sent under the form field "file" with its own file name, while the one-face
        // methods below use "pic".
        final RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_IMAGE), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        final Call<ResponseBody> call = getService().faceDetection(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, returnType),
                RequestBody.create(null, "true"),
                body
        );
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //获取授权
    public String faceGetAuthorize(ApiListener apiListener) {
        // Sends only a fixed account string and no api_id or api_secret, unlike the other
        // requests.
        final Call<ResponseBody> call = getService().face_get_authorized("admin@mail.example");
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人脸置比对
    public String faceIdentification(String face_id, String group_id, ApiListener apiListener) {
        // The two credential parts from getNomalMap plus face_id and group_id go out as one map of
        // named parts.
        final Map<String, RequestBody> map = getNomalMap();
        map.put("face_id", sealBody(face_id));
        map.put("group_id", sealBody(group_id));
        final Call<ResponseBody> call = getService().faceIdentification(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //创建离线关注者ID
    public String faceLoseCreate(String person_id, String name, ApiListener apiListener) {
        final Call<ResponseBody> call = getService().loserCreate(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, person_id),
                RequestBody.create(null, name)
        );
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }


    //人脸一把检测（只包含业务参数，可使用异步或者同步）*
    public String faceOneDetaction(File file, String device_id, String returnType, ApiListener apiListener) {
        final RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_IMAGE), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("pic", file.getName(), fileBody);
        // The two numeric strings are fixed and passed by position, so their place among the parts
        // has to match the parameter order of faceDetection_one_detection.
        final Call<ResponseBody> call = getService().faceDetection_one_detection(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, "0.56"),
                RequestBody.create(null, "0.9"),
                RequestBody.create(null, device_id),
                RequestBody.create(null, returnType),
                body
        );
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人脸一把检测（只包含业务参数，可使用异步或者同步）*
    public String faceOneDetaction1(File file, String device_id, String returnType, ApiListener apiListener) {
        final RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_IMAGE), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("pic", file.getName(), fileBody);
        // Same upload as faceOneDetaction, but device_id comes before the fixed numbers here and
        // the first number differs, so this argument order belongs to faceDetection_one_detection1
        // and must not be swapped with the other method's.
        final Call<ResponseBody> call = getService().faceDetection_one_detection1(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, device_id),
                RequestBody.create(null, "0.68"),
                RequestBody.create(null, "0.9"),
                RequestBody.create(null, returnType),
                body
        );
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }


    //人脸比对《1比1》
    public String faceVerificationFace(String face_id, String face_id2, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("face_id", sealBody(face_id));
        map.put("face_id2", sealBody(face_id2));
        // Shares the faceVerification endpoint with faceVerificationPerson; only the second key
        // differs, face_id2 here against person_id there.
        final Call<ResponseBody> call = getService().faceVerification(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人脸比对《1比多》
    public String faceVerificationPerson(String face_id, String person_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("face_id", sealBody(face_id));
        map.put("person_id", sealBody(person_id));
        // The same endpoint as faceVerificationFace; sending person_id instead of face_id2 is the
        // only difference between the two requests.
        final Call<ResponseBody> call = getService().faceVerification(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //《多张照片检测》(只包含业务参数，可使用异步或者同步)
    public String facesDetection(File[] file_list, String device_id, String returnType, ApiListener apiListener) {
        // One part per file, all under the repeated field name "pics[]"; an empty array yields no
        // file parts, but the request is still sent.
        final MultipartBody.Part[] body = new MultipartBody.Part[file_list.length];
        for (int i = 0; i < file_list.length; i++) {
            final RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_FORM), file_list[i]);
            body[i] = MultipartBody.Part.createFormData("pics[]", file_list[i].getName(), fileBody);
        }
        final Call<ResponseBody> call = getService().faceDetection_multi_detection(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, "0.68"),
                RequestBody.create(null, "0.9"),
                RequestBody.create(null, device_id),
                RequestBody.create(null, returnType),
                body
        );
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //《多张照片检测》(只包含业务参数，可使用异步或者同步)
    public String facesDetection1(File[] file_list, String device_id, String returnType, ApiListener apiListener) {
        final MultipartBody.Part[] body = new MultipartBody.Part[file_list.length];
        for (int i = 0; i < file_list.length; i++) {
            final RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_FORM), file_list[i]);
            body[i] = MultipartBody.Part.createFormData("pics[]", file_list[i].getName(), fileBody);
        }
        // Like facesDetection, but device_id comes before the fixed numbers and the first number
        // is "0.6", so the order must match faceDetection_multi_detection1.
        final Call<ResponseBody> call = getService().faceDetection_multi_detection1(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, device_id),
                RequestBody.create(null, "0.6"),
                RequestBody.create(null, "0.9"),
                RequestBody.create(null, returnType),
                body
        );
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人员入组
    public String groupsAddPerson(String group_id, String person_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("group_id", sealBody(group_id));
        map.put("person_id", sealBody(person_id));
        // Map-based requests like this one need api_id and api_secret set first, because
        // getNomalMap turns both into request parts.
        final Call<ResponseBody> call = getService().groupsAddPerson(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //组创建
    public String groupsCreate(String group_id, String name, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("group_id", sealBody(group_id));
        map.put("name", sealBody(name));
        final Call<ResponseBody> call = getService().groupsCreate(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //组删除
    public String groupsDelete(String group_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("group_id", sealBody(group_id));
        // Sends only the credentials and group_id; the endpoint is chosen by the APIService
        // method, not by any key in the map.
        final Call<ResponseBody> call = getService().groupsDelete(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //组清空
    public String groupsEmpty(String group_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("group_id", sealBody(group_id));
        // Same map as groupsDelete; only the APIService method, and so the endpoint, differs.
        final Call<ResponseBody> call = getService().groupsEmpty(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //删除组里的人员
    public String groupsRemovePerson(String group_id, String person_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("group_id", sealBody(group_id));
        map.put("person_id", sealBody(person_id));
        final Call<ResponseBody> call = getService().groupsRemovePerson(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人员新增人脸
    public String peopleAddFace(String person_id, String face_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("person_id", sealBody(person_id));
        map.put("face_id", sealBody(face_id));
        // person_id and face_id go in the same map as the credentials; a map key is overwritten if
        // a caller's name matches one already there.
        final Call<ResponseBody> call = getService().peopleAddFace(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人员创建
    public String peopleCreate(String face_id, String name, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("face_id", sealBody(face_id));
        map.put("name", sealBody(name));
        final Call<ResponseBody> call = getService().peopleCreate(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人员删除
    public String peopleDelete(String person_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("person_id", sealBody(person_id));
        // Sends the credentials and person_id only; peopleEmpty below builds the same map for a
        // different endpoint.
        final Call<ResponseBody> call = getService().peopleDelete(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //人员清空
    public String peopleEmpty(String person_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("person_id", sealBody(person_id));
        final Call<ResponseBody> call = getService().peopleEmpty(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    //删除人员脸
    public String peopleRemoveFace(String person_id, String face_id, ApiListener apiListener) {
        final Map<String, RequestBody> map = getNomalMap();
        map.put("person_id", sealBody(person_id));
        map.put("face_id", sealBody(face_id));
        final Call<ResponseBody> call = getService().peopleRemoveFace(map);
        if (apiListener == null)
            return sync(call);
        else {
            async(call, apiListener);
            return null;
        }
    }

    /**
     * Writes to the shared instance rather than to this object, so getInstance must have created
     * it first; the new values apply to every request built afterwards.
     */
    public void setApiSecret(String api_id, String api_secret) {
        instance.api_id = api_id;
        instance.api_secret = api_secret;
    }

    /**
     * Each call builds a new client and service and replaces the old ones; URL is passed to
     * Retrofit as the base URL that every APIService path is resolved against.
     */
    public void setRetrofit(String URL) {
        //超过写入，读取，和连接的时间时，则抛出 SocketTimeoutException
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Write, read and connect each time out after 5000 ms, after which the call fails: sync
        // returns null, and async reports the error through onError.
        httpClientBuilder
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .connectTimeout(5000, TimeUnit.MILLISECONDS).build();
        httpClientBuilder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        this.retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .client(httpClientBuilder.build())
                .build();
        this.service = retrofit.create(APIService.class);//通过动态代理产生接口实例，并保存在service变量里
    }

    public String upload_error_loc(File file, String device_id, ApiListener apiListener) {

        // The log is sent as application/octet-stream under the form field "log", together with
        // the credentials and device_id.
        RequestBody requestBody = RequestBody.create(MEDIA_OBJECT_STREAM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("log", file.getName(), requestBody);

        Call<ResponseBody> call = getService().upload_error_log(
                RequestBody.create(null, api_id),
                RequestBody.create(null, api_secret),
                RequestBody.create(null, device_id),
                body
        );

        // The same mode choice as the other request methods applies: a null listener blocks and
        // returns the text, and a non-null one returns null at once.
        if (apiListener == null) {
            return sync(call);
        } else {
            async(call, apiListener);
            return null;
        }
    }
}
