/*
 * Turns RequestModel objects into HTTP calls through one shared OkHttpClient and hands results
 * back as ResponseModel objects or error codes. sendRequest picks get or post, and both end in
 * requestImpl. That method enqueues the call, parses the reply with Gson into a response class
 * found by a naming rule, and maps the server return code to onSuccess, onFailed or a login
 * prompt. Request fields are read by reflection from fields marked with the Request annotation.
 * downloadFile streams a GET body to disk, with progress reports and a cancel flag shared with
 * APPUpgradeUtil. Every callback is posted through a main-looper Handler, so listeners run on the
 * UI thread while the network work runs on OkHttp's threads.
 */
package com.jalberen.jdb.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * <p>
 *  网络请求
 */

public class NetworkUtils {

    /**
     * 读取超时时间
     */
    private static final int READ_TIMEOUT = 40;
    /**
     * 连接超时时间
     */
    private static final int CONNECTION_TIMEOUT = 10;
    /**
     * 写入超时时间
     */
    private static final int WRITE_TIMEOUT = 20;
    private final String REQUEST_DATA = "data";
    private final String RESPONSE_DATA = "expdata";
    /**
     * Built once in the constructor, so every request shares the same cookie jar, connection pool,
     * timeouts and TLS setup.
     */
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper; each callback to OnResponse or OnDownloadListener is posted
     * through it instead of running on OkHttp's background thread.
     */
    private Handler mainHandler;
    private final String REQUEST_SIGN = "entsign";
    public static final String REQUEST_KEY = "entkey";
    public static final String RESPONSE_KEY = "expkey";
    /**
     * 报文加密的密码因子
     */
    public static String encryptFactor = "";
    /**
     * 报文解密的密码因子
     */
    private static String decryptFactor = "";

    /**
     * Holder idiom: the JVM creates the instance when SingletonHolder is first loaded, so the
     * constructor runs once. The constructor reads JDBApplication.getContext(), so the first call
     * must happen after that context is available.
     */
    public static NetworkUtils getInstance() {
        return NetworkUtils.SingletonHolder.instance;
    }

    // 静态内部类
    private static class SingletonHolder {
        private static final NetworkUtils instance = new NetworkUtils();
    }

    private NetworkUtils() {
        /**
         * 忽略https证书校验,创建一个不校验证书链的信任管理者
         */
        X509TrustManager xtm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {

            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {

                return new X509Certificate[0];
            }
        };

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // 主机名验证
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                // Hostname checking is delegated to OkHttp's standard verifier, so the server name
                // must still match its certificate.
                return OkHostnameVerifier.INSTANCE.verify(hostname, sslSession);
            }
        };

        // Level NONE means the interceptor is attached but logs nothing until its level is raised.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Uses no proxy and timeouts of 10 s to connect, 40 s to read and 20 s to write. TLS trust
        // comes from the bundled certificate, so if that asset fails to load, the RuntimeException
        // aborts creation of the singleton.
        okHttpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .sslSocketFactory(getSSLSocketFactory_Certificate(JDBApplication.getContext()))
                .hostnameVerifier(hostnameVerifier)
                .cookieJar(new CookieManager())
                .addInterceptor(loggingInterceptor)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only GET and POST are sent; any other method value sends nothing but is still logged. The
     * logging runs after the call has been enqueued.
     */
    public <T extends ResponseModel> void sendRequest(RequestModel requestModel, final OnResponse<T> onResponse) {

        if (requestModel.getRequestMethod() == RequestModel.RequestMethod.GET) {
            get(requestModel, onResponse);
        } else if (requestModel.getRequestMethod() == RequestModel.RequestMethod.POST) {
            post(requestModel, onResponse);
        }
        LogUtils.d("Send Url : " + requestModel.getUrl());
        LogUtils.d("(" + requestModel.getClass().getSimpleName() + ")" + requestModel.toJson());
    }

    /**
     * GET请求
     *
     * @param requestModel
     * @param onResponse
     */
    @SuppressWarnings("unchecked")
    private void get(RequestModel requestModel, final OnResponse onResponse) {

        // Only annotated, non-Optional fields of the model become query parameters.
        Map<String, Object> paramsMap = getParameterMap(requestModel);
        StringBuilder sb = new StringBuilder(requestModel.getUrl());
        String urlParams = setUrlParams(paramsMap);
        sb.append(urlParams);

        requestImpl(sb.toString(), null, null, onResponse, requestModel.getClass(), requestModel.getRequestType());
    }

    /**
     * POST请求
     *
     * @param requestModel
     * @param onResponse
     */
    @SuppressWarnings("unchecked")
    private void post(RequestModel requestModel, final OnResponse onResponse) {

        // 设置RequestBody
        RequestBody requestBody = SetRequestBody(requestModel);

        // requestBody can be null for an unsupported request type; requestImpl then leaves the
        // builder's default GET method in place.
        requestImpl(requestModel.getUrl(), null, requestBody, onResponse, requestModel.getClass(),
                requestModel.getRequestType());
    }

    /**
     * 创建Request并请求,获取Response后再次获取ResponseModel
     *
     * @param url
     * @param requestBody
     * @param onResponse
     * @param <T>
     */
    private <T extends ResponseModel> void requestImpl(String url, final Headers headers, final RequestBody requestBody, final OnResponse<T> onResponse, final Class classType, final RequestModel.RequestType requestType) {

        // Both callers pass null headers, so only the client's defaults and the cookie jar add
        // headers.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (headers != null) {
            requestBuilder.headers(headers);
        }
        // Without a body the builder keeps its default GET method; with one, the call becomes a
        // POST.
        if (requestBody != null) {
            requestBuilder.post(requestBody);
        }
        Request request = requestBuilder.build();

        // enqueue returns at once; both callback methods run on an OkHttp worker thread, which is
        // why each result is posted to mainHandler.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                // A timeout and any other I/O failure, such as no route or a refused connection,
                // are reported with different codes and messages.
                if (e instanceof SocketTimeoutException) {
                    //判断超时异常
                    mainHandler.post(() -> onResponse.onFailed("SocketTimeOutError", "网络通讯失败，请切换网络后再试"));
                } else {
                    mainHandler.post(() -> onResponse.onFailed("RequestError", "网络请求失败，请切换网络后再试"));
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                try {
                    //根据Request.class获取T的Class
                    Class dataClass = getDataClassByRequestClass(classType);
                    Gson gson = new Gson();
                    // string() reads and consumes the whole body, so the body cannot be read a
                    // second time.
                    String result = response.body().string();
                    LogUtils.d("(" + classType.getSimpleName() + "): " + result);
                    // When no matching response class exists, the reply is only logged and the
                    // caller gets neither onSuccess nor onFailed.
                    if (dataClass != null) {
                        // For TYPE_FILE the raw text is not parsed. It is wrapped as {"data":
                        // result}, so the response class needs a field named "data" to receive it.
                        if (RequestModel.RequestType.TYPE_FILE.equals(requestType)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", result);
                            ResponseModel dataModel = (ResponseModel) gson.fromJson(jsonObject.toString(), dataClass);
                            if (dataModel != null) {
                                mainHandler.post(() -> onResponse.onSuccess((T) dataModel));
                            } else {
                                mainHandler.post(() -> onResponse.onFailed("FileDownloadError", "文件下载异常"));
                            }
                        } else {
                            // Gson returns null for an empty body; null fails both instanceof
                            // checks below and is reported as "99999".
                            ResponseModel dataModel = (ResponseModel) gson.fromJson(result, dataClass);
                            if (dataModel instanceof ResponseModel.AppServerResponseModel) {
                                // Only the return codes "00" and "0000" count as success.
                                if ("00".equals(((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE()) || "0000".equals(((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE())) {
                                    mainHandler.post(() -> onResponse.onSuccess((T) dataModel));
                                } else if ("1004".equals(((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE())) {
                                    // Return code "1004": null code or message fields are replaced
                                    // by "" before logging and reporting.
                                    String returnCode = ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE() == null ? "" : ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE();
                                    String returnCon = ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCON() == null ? "" : ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCON();
                                    Logger.d("服务器返回错误,错误代码" + returnCode + ",错误内容:" + returnCon);

                                    // Runs on the main thread. It clears everything stored by
                                    // SPManager and closes the loading dialog before deciding how
                                    // to notify the user.
                                    mainHandler.post(() -> {
                                        //跳转登录页面
                                        SPManager.removeAll();
                                        DialogUtils.closeLoadingDialog();
                                        BaseActivity topActivity = (BaseActivity) NavigationUtils.getInstance().getCurrentActivity();
                                        // If the top activity opts into relogin, a dialog is shown
                                        // instead of calling onResponse. Navigation to
                                        // LoginActivity and clearing of the back stack happen only
                                        // in the onCancel callback; onConfirm does nothing.
                                        if (topActivity != null && topActivity.isRelogin()) {
                                            DialogUtils.ShowConfirmCancelDialog(topActivity, Utils.getResourceString(topActivity, R.string.dialog_title_text), Utils.getResourceString(topActivity, R.string.user_client_login), "", Utils.getResourceString(topActivity, R.string.dialog_button_confirm), new DialogUtils.DialogCallBack() {
                                                @Override
                                                public void onConfirm() {
                                                }

                                                @Override
                                                public void onCancel() {
                                                    SPManager.removeAll();
                                                    NavigationUtils.getInstance().jumpTo(LoginActivity.class);
                                                    NavigationUtils.getInstance().clear();
                                                }
                                            });
                                        } else {
                                            // The top activity is absent or does not opt into
                                            // relogin, so the caller gets the raw code and message
                                            // through a second post to the same handler.
                                            mainHandler.post(() -> onResponse.onFailed(returnCode, returnCon));
                                        }
                                    });
                                } else {
                                    // Any other return code is a server-side error; nulls become
                                    // "" so onFailed never receives null strings here.
                                    String returnCode = ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE() == null ? "" : ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCODE();
                                    String returnCon = ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCON() == null ? "" : ((ResponseModel.AppServerResponseModel) dataModel).getRETURNCON();
                                    Logger.d("服务器返回错误,错误代码" + returnCode + ",错误内容:" + returnCon);
                                    mainHandler.post(() -> onResponse.onFailed(returnCode, returnCon));
                                }
                            } else if (dataModel instanceof ResponseModel.FileServerResponseModel) {

                            } else {
                                mainHandler.post(() -> onResponse.onFailed("99999", "数据接受错误，请重新登录后重试"));
                            }
                        }
                    }
                } catch (ClassCastException e) {
                    // Raised when the class found by name cannot be cast to ResponseModel, which
                    // means the request and response classes were paired wrongly.
                    e.printStackTrace();
                    Logger.d("类型转换异常，请确认" + classType.getSimpleName() + "在RequestModel和ResponseModel中的对应以及本函数的参数!");
                    mainHandler.post(() -> onResponse.onFailed("ClassCastError", "数据接受错误，请重新登录后重试"));
                } catch (SocketTimeoutException tmeoutException) {
                    // A timeout while string() is reading the body lands here instead of in
                    // onFailure.
                    tmeoutException.printStackTrace();
                    mainHandler.post(() -> onResponse.onFailed("SocketTimeOutError", "网络通讯超时，请切换网络再试"));
                } catch (Exception exception) {
                    // Catches every other failure during parsing, such as malformed JSON, and
                    // reports it as UnknownError.
                    exception.printStackTrace();
                    mainHandler.post(() -> onResponse.onFailed("UnknownError", "应用数据解析异常，请退出再试"));
                }
            }
        });
    }

    /**
     * 根据streamParams拼接get参数
     *
     * @param streamParams
     * @return
     */
    private String setUrlParams(Map<String, Object> streamParams) {

        // Example: {a=1, b=null, c="x y"} yields "?a=1&c=x%20y", with the key order set by the
        // HashMap. Null values are dropped rather than sent as "null".
        String returnParams = "";
        if (streamParams != null) {
            Set<String> keySet = streamParams.keySet();
            for (String key : keySet) {
                if (TextUtils.isEmpty(returnParams)) {
                    returnParams = "?";
                }

                if (streamParams.get(key) != null) { //如果值为空，则参数不写，否则相应的参数传值为"null"
                    returnParams += key + "=" + Uri.encode(streamParams.get(key).toString()) + "&";
                }
            }
            //当returnParams为空的情况
            if (returnParams.length() == 1) {
                // When every value is null, only "?" was written, so the query part is cleared.
                returnParams = "";
            } else {
                // Removes the trailing "&" left after the last pair.
                returnParams = returnParams.substring(0, returnParams.length() - 1);
            }

        }
        Logger.d("get拼装参数== " + returnParams);
        return returnParams;
    }

    /**
     * 根据RequestModel内容编写对应RequestBody
     * 目前已知的有 TYPE_PARAMS TYPE_JSON TYPE_TEXT_HTML
     *
     * @param requestModel
     * @return
     */
    private RequestBody SetRequestBody(RequestModel requestModel) {

        // Stays null for any request type other than the three handled below.
        RequestBody rbody = null;
        switch (requestModel.getRequestType()) {
            case TYPE_PARAMS:
                // Form fields come from the same annotated-field map as GET parameters; null
                // values are skipped and the rest are sent via toString().
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                Map<String, Object> streamParams = getParameterMap(requestModel);
                if (streamParams != null) {
                    Set<String> keySet = streamParams.keySet();
                    for (String key : keySet) {
                        if (streamParams.get(key) != null) {
                            formBodyBuilder.add(key, streamParams.get(key).toString());
                        }
                    }
                }
                rbody = formBodyBuilder.build();
                break;
            case TYPE_JSON:
                // The JSON body is the model's own serialization, not the annotated-field map.
                rbody = RequestBody.create(MediaType.parse("application/json"), requestModel.toJson());
                break;
            case TYPE_TEXT_HTML:
                // The body is the value of the single field marked requestBody, sent as text via
                // toString(); it is null if that field is null or if more than one field is
                // marked.
                Object originObject = getRequestBodyFromModel(requestModel);

                if (originObject != null) {
                    rbody = RequestBody.create(MediaType.parse("text/html"), originObject.toString());
                }
                break;
        }
        // A null body is only logged. The call still goes out, and requestImpl sends it as a GET.
        if (rbody == null) {
            Logger.d("requestBody为空，请确认在requestModel的请求类型为TYPE_PARAMS，TYPE_JSON或TYPE_TEXT_HTML。且为TYPE_TEXT_HTML类型的请求中，只有一个字段的Request注解定义了requestBody（包含父类）。");
        }
        return rbody;
    }


    /**
     * 根据Request.class获取T的Class
     *
     * @param requestClass
     * @return
     */
    private Class getDataClassByRequestClass(Class requestClass) {

        // Naming rule: a request class with simple name "Login" in package p maps to the nested
        // class "p.ResponseModel$Login". Each response class must therefore be nested in
        // ResponseModel, in the same package, under the same simple name.
        if (requestClass != null) {
            String classPath = requestClass.getPackage().getName();
            String requestClassName = requestClass.getSimpleName();
            String responseClassName = classPath + ".ResponseModel$" + requestClassName;
            try {
                return Class.forName(responseClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Logger.d("对应ResponseModel类未找到，是否忘了添加了和" + requestClassName + "对应的ResponseModel类？如果不需要返回结果可忽视该提示。");
            }
        }

        // Null means the reply has no response class; requestImpl then reports nothing to the
        // caller.
        return null;
    }

    /**
     * get请求的参数映射
     *
     * @param requestModel
     * @return
     */
    private Map<String, Object> getParameterMap(RequestModel requestModel) {

        // getFields gives public fields, including inherited ones; getDeclaredFields gives every
        // field of this class only. Public fields declared here appear in both arrays, and
        // non-public superclass fields are never seen.
        Field[] superClassFields = requestModel.getClass().getFields();
        Field[] sonClassFields = requestModel.getClass().getDeclaredFields();

        Field[] fields = new Field[superClassFields.length + sonClassFields.length];
        System.arraycopy(superClassFields, 0, fields, 0, superClassFields.length);
        System.arraycopy(sonClassFields, 0, fields, superClassFields.length, sonClassFields.length);

        Map<String, Object> params = new HashMap<>();
        for (Field field : fields) {
            field.setAccessible(true);
            // Skips fields without the Request annotation and fields whose Optional() is true, so
            // only required annotated fields are collected.
            if (field.getAnnotation(com.jalberen.jdb.annotations.Request.class) == null || field.getAnnotation(com.jalberen.jdb.annotations.Request.class).Optional()) {
                continue;
            }
            try {
                // The key is the Java field name. A field seen twice is simply put again with the
                // same value, and a null value is stored here but filtered out by the callers.
                params.put(field.getName(), field.get(requestModel));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    private Object getRequestBodyFromModel(RequestModel requestModel) {

        Field[] superClassFields = requestModel.getClass().getFields();
        Field[] sonClassFields = requestModel.getClass().getDeclaredFields();

        Field[] fields = new Field[superClassFields.length + sonClassFields.length];
        System.arraycopy(superClassFields, 0, fields, 0, superClassFields.length);
        System.arraycopy(sonClassFields, 0, fields, superClassFields.length, sonClassFields.length);

        Field target = null;
        for (Field field : fields) {
            field.setAccessible(true);
            // Only annotated fields with requestBody() set to true are candidates.
            if (field.getAnnotation(com.jalberen.jdb.annotations.Request.class) == null || !field.getAnnotation(com.jalberen.jdb.annotations.Request.class).requestBody()) {
                continue;
            }
            if (target == null) {
                target = field;
            } else if (!target.equals(field)) {
                Logger.d("RequestModel中只能有一个字段被标记为requestBody");
                return null;
            }
        }
        if (target != null) {
            try {
                return target.get(requestModel);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 响应接口
     *
     * @param <T>
     */
    public interface OnResponse<T> {
        /**
         * Called on the main thread with the parsed model, already cast to the caller's type.
         */
        void onSuccess(T responseModel);

        /**
         * Called on the main thread with either a server return code or one of the fixed local
         * codes such as "RequestError" or "ClassCastError".
         */
        void onFailed(String responseCode, String responseMessage);
    }

    private Call newCall(String url) {
        // Asking for identity encoding keeps the body uncompressed, so contentLength matches the
        // bytes actually read and the progress math stays consistent.
        Request request = new Request.Builder()
                .addHeader("Accept-Encoding", "identity")
                .url(url)
                .get()
                .build();
        return okHttpClient.newCall(request);
    }

    public void downloadFile(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Call call = newCall(url);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                // Creates any missing parent directories; a failure here is not checked before the
                // file is opened.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                // An existing file is replaced with an empty one before writing begins.
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException, caught below and reported through
                    // onDownloadFailed; the empty file already created stays on disk.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; the progress and
                    // success logic below branch on this.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        // APPUpgradeUtil.isCancel is a static flag checked before each chunk of up
                        // to 2048 bytes. On cancel, the call is aborted, the flag is reset for the
                        // next download, and no success callback fires, leaving a partial file.
                        if (APPUpgradeUtil.isCancel) {
                            if (call != null) {
                                call.cancel();
                                APPUpgradeUtil.isCancel = false;
                            }
                            break;
                        } else {
                            fos.write(buf, 0, len);
                            sum += len;
                            //下载中及下载结束更新下载进度（长度未知时无进度）
                            if (total > 0) {
                                // Example: 1024 bytes read of 4096 gives (int)(0.25 × 100) = 25. A
                                // progress event is posted after every chunk.
                                int progress = (int) (sum * 1.0f / total * 100);
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                            // With a known length, success is reported inside the loop as soon as
                            // the byte count reaches the total.
                            if (sum == total) {
                                mainHandler.post(() -> listener.onDownloadSuccess(file));
                            }
                        }
                    }

                    fos.flush();
                    // 长度未知时读完才算下载成功
                    if (total < 0 && !call.isCanceled()) {
                        // With an unknown length, success is reported only after reading to end of
                        // stream, unless the call was cancelled.
                        mainHandler.post(() -> listener.onDownloadSuccess(file));
                    }

                } catch (final Exception e) {
                    // Any read, write or status error goes to the listener on the main thread.
                    mainHandler.post(() -> listener.onDownloadFailed(e));
                } finally {
                    // Both streams are closed even after a failure; errors while closing are
                    // ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

        });
    }

    /**
     * All three methods are called on the main thread via mainHandler.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

    /**
     * Loads every certificate in the asset "jdbapp.cer" into an empty in-memory key store, so only
     * chains that lead to these certificates are trusted, not the system CAs. Any failure is
     * rethrown unchecked.
     */
    public static SSLSocketFactory getSSLSocketFactory_Certificate(Context ctx) {

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null); //keyStore必须调用此方法进行初始化，不管该方法是否传入参数
            //为该keyStore传入证书
            Collection<? extends Certificate> certificates = cf.generateCertificates(ctx.getAssets().open("jdbapp.cer"));

            int indexCert = 0;
            for (Certificate certificate : certificates) {
                // Each certificate gets a distinct alias "0", "1", "2"..., so none overwrites
                // another.
                keyStore.setCertificateEntry(Integer.toString(indexCert), certificate);
                indexCert++;
            }

            //验证服务器证书
            TrustManagerFactory tmfa = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers built from this key store replace the default ones when the
            // SSLContext is initialised.
            tmfa.init(keyStore);

            // No key managers are passed, so no client certificate is offered during the
            // handshake.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmfa.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
