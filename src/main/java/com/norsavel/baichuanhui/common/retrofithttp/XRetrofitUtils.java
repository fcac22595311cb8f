/*
 * Every request object sends through one Retrofit service, which api() builds on first use and
 * keeps in a static field for the rest of the process. The three senders differ only in how they
 * encode the builder's params, the optional bean and the login token. Each then hands its call to
 * enqueue, which sorts out the HTTP outcome, and from there to handleAnswer, which reads the
 * code/msg/data envelope. Listener calls and toasts are posted to the main looper through one
 * Handler, and every request ends in exactly one listener call.
 */
package com.norsavel.baichuanhui.common.retrofithttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.norsavel.baichuanhui.common.data.CommonString;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One server call. Build it with Builder (url absolute, or relative to CommonUrl.BASE_URL), then
 * send it as a form (AsynPost), as a JSON body (AsynPostByBean) or as a file upload (update).
 * The saved token goes along as "token" while logged in. The server answers
 * {"code": 1|0, "msg": "...", "data": ...}; the listener hears, on the main thread:
 * code 1 → onSuccess(data as text: JSON of an object/array, or the plain string);
 * other codes → onNoData(msg), msg toasted; bad HTTP status or unreadable answer → onServerError;
 * no connection → onNetWorkError.
 */
public class XRetrofitUtils {

    /**
     * Content type of the JSON body that AsynPostByBean builds.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bound to the main looper, so listener calls and toasts run on the main thread whichever
     * thread the Retrofit callback arrives on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Shared by every instance once api() has created it; only api() writes it.
     */
    private static HttpMethod httpMethod;

    private final String url;
    private final Map<String, String> params;
    private final Object objectParams;

    /**
     * The params map is the builder's own map, not a copy, so entries added to the same builder
     * after build() still reach this request.
     */
    private XRetrofitUtils(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.objectParams = builder.objectParams;
    }

    /**
     * synchronized so that two first calls at once cannot build two clients; the 15 s connect, 30
     * s read and 60 s write limits apply to every request.
     */
    private static synchronized HttpMethod api() {
        if (httpMethod == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            httpMethod = new Retrofit.Builder()
                    .baseUrl(CommonUrl.BASE_URL)
                    .client(client)
                    .build()
                    .create(HttpMethod.class);
        }
        return httpMethod;
    }

    /** Sends the object's fields and the params as form fields. */
    public void AsynPost(OnResultListener listener) {
        // Insertion order puts bean fields first and params after, so a param replaces a bean
        // field of the same key. Non-string values go as their JSON text, e.g. an int field 3
        // becomes "3"; null values are left out.
        Map<String, String> form = new LinkedHashMap<>();
        if (objectParams != null) {
            for (Map.Entry<String, Object> e : beanToJson(objectParams).entrySet()) {
                if (e.getValue() != null) {
                    Object v = e.getValue();
                    form.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            }
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.put(e.getKey(), e.getValue());
            }
        }
        String token = token();
        // The token is added only when neither the bean nor the params already carry a "token"
        // key, so a caller's own value wins.
        if (token != null && !form.containsKey("token")) {
            form.put("token", token);
        }
        Logger.i("POST " + url + " " + form);
        enqueue(api().postMethod(url, form), listener);
    }

    /** Sends the object (setObjectParams) with the params merged over it as one JSON body. */
    public void AsynPostByBean(OnResultListener listener) {
        // Params always go in as strings and replace fields of the same key, e.g. bean {"page":1}
        // plus param page "2" gives "page":"2".
        JSONObject body = objectParams == null ? new JSONObject() : beanToJson(objectParams);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.put(e.getKey(), e.getValue());
            }
        }
        String token = token();
        if (token != null && !body.containsKey("token")) {
            body.put("token", token);
        }
        String text = body.toJSONString();
        Logger.i("POST " + url + " " + text);
        // The JSON body goes through the same service method as the multipart upload.
        enqueue(api().uploadFileOrImage(url, RequestBody.create(JSON_TYPE, text)), listener);
    }

    /** Uploads the file as the multipart part partName, with the params (and token) as fields. */
    public void update(File file, String partName, OnResultListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Takes the part's type from the file extension, e.g. "a.png" gives image/png; an unknown
        // extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        builder.addFormDataPart(partName, file.getName(),
                RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        String token = token();
        // Checked against params, since the multipart builder cannot be searched for a part it
        // already holds.
        if (token != null && !params.containsKey("token")) {
            builder.addFormDataPart("token", token);
        }
        Logger.i("UPLOAD " + url + " " + file);
        enqueue(api().uploadFileOrImage(url, builder.build()), listener);
    }

    /**
     * Null means no token is sent, either because the login flag is false or because the saved
     * token is empty. AppSetting.getString gives "" for a missing key, so isEmpty never meets null
     * here.
     */
    private static String token() {
        if (!AppSetting.getBoolean(CommonString.USER_IS_LOGIN)) {
            return null;
        }
        String token = AppSetting.getString(CommonString.USER_TOKEN);
        return token.isEmpty() ? null : token;
    }

    /**
     * A bean or map converts to a JSONObject; any other result becomes an empty object and so adds
     * no fields.
     */
    private static JSONObject beanToJson(Object bean) {
        Object json = JSON.toJSON(bean);
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    /**
     * A non-2xx status or a missing body is a server error whose toast carries the status code,
     * e.g. ERROR_TIP followed by 404. A body that fails to read counts as a network error, and a
     * readable body goes on to handleAnswer.
     */
    private void enqueue(Call<ResponseBody> call, final OnResultListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Logger.e(url + " HTTP " + response.code());
                    serverError(listener, CommonString.ERROR_TIP + response.code());
                    return;
                }
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    networkError(listener);
                    return;
                }
                handleAnswer(text, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(url + " failed: " + t);
                // IOException covers timeouts and refused or lost connections, which become
                // network errors; any other throwable is reported as a server error.
                if (t instanceof IOException) {
                    networkError(listener);
                } else {
                    serverError(listener, CommonString.ERROR_TIP);
                }
            }
        });
    }

    private void handleAnswer(String text, final OnResultListener listener) {
        Logger.i(url + " -> " + text);
        JSONObject answer = null;
        try {
            // OrderedField keeps the key order of data objects, so the text given to onSuccess
            // lists fields as the server sent them. Malformed text throws, is logged and then
            // falls into the server-error branch below.
            answer = JSON.parseObject(text, Feature.OrderedField);
        } catch (RuntimeException e) {
            Logger.e(CommonString.ERROR_TIP_DETIAL + ": " + e);
        }
        if (answer == null || !answer.containsKey("code")) {
            serverError(listener, CommonString.ERROR_TIP);
            return;
        }
        // The code is read as text, so both 1 and "1" count as success; any other value, including
        // null, goes to onNoData.
        String code = answer.getString("code");
        if ("1".equals(code)) {
            Object data = answer.get("data");
            // A missing data becomes "", a string passes unchanged, and an object or array is
            // serialised again, e.g. {"id":7} gives the text {"id":7}.
            final String dataText = data == null ? ""
                    : data instanceof String ? (String) data : JSON.toJSONString(data);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(dataText);
                }
            });
        } else {
            // A missing msg becomes ""; an empty msg is not toasted, but onNoData is still called.
            final String msg = answer.getString("msg") == null ? "" : answer.getString("msg");
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!msg.isEmpty()) {
                        ToastUtils.showMessage(msg);
                    }
                    listener.onNoData(msg);
                }
            });
        }
    }

    /**
     * Toasts the tip first, then calls onServerError inside the same posted task.
     */
    private static void serverError(final OnResultListener listener, final String tip) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMessage(tip);
                listener.onServerError();
            }
        });
    }

    /**
     * Shows a fixed connection-failure toast, then calls onNetWorkError.
     */
    private static void networkError(final OnResultListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMessage("网络连接失败，请检查网络后重试");
                listener.onNetWorkError();
            }
        });
    }

    /**
     * build() may be called more than once; every result shares this builder's params map.
     */
    public static class Builder {
        private String url = "";
        private final Map<String, String> params = new LinkedHashMap<>();
        private Object objectParams;

        public Builder setUrl(String url) {
            // Null is stored as "", so url is never null.
            this.url = url == null ? "" : url;
            return this;
        }

        public Builder setParams(String key, String value) {
            // A repeated key replaces the earlier value in place; a null value is kept here but
            // skipped when sending.
            params.put(key, value);
            return this;
        }

        public Builder setObjectParams(Object objectParams) {
            this.objectParams = objectParams;
            return this;
        }

        public XRetrofitUtils build() {
            return new XRetrofitUtils(this);
        }
    }

    public interface OnResultListener {
        void onNetWorkError();

        void onSuccess(String data);

        void onNoData(String data);

        void onServerError();
    }
}
