/*
 * Base for the request classes. Each subclass builds a payload, calls one of the protected GET,
 * POST or multipart upload helpers, and gets the reply in its own onResponse or onFailure. Every
 * helper works through one lazily created HttpManager per object, starts the call on it and then
 * broadcasts a show-loading signal. The shared httpListener forwards each reply to the subclass
 * and only afterwards broadcasts the dismiss signal. The manager's parseResponse override reads
 * the server's status/results/error envelope, and static Gson helpers turn text into beans or
 * lists.
 */
package com.app.tophr.biz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.library.http.HttpManager;
import com.app.library.http.OnHttpListener;
import com.app.library.http.Response;
import com.app.library.utils.LogUtil;
import com.app.tophr.app.App;
import com.app.tophr.bean.Banner;
import com.app.tophr.utils.UpdateManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有网络请求操作类的基类.<br/>
 */
public abstract class HttpBiz extends BaseBiz {
    /**
     * Created on first use by getHttpManager and reused for every later call on this object, so
     * each helper adds its headers to this same instance.
     */
    private HttpManager mHttpManager;

    /**
     * 是否显示加载页
     */
    private boolean mIsShowLoading = true;

    /**
     * 网络请求结果回调
     */
    private OnHttpListener httpListener = new OnHttpListener() {

        // The subclass handler runs first, and the dismiss broadcast is sent only after it
        // returns.
        @Override
        public void onResponse(final String response, final int responseCode,
                final int requestCode) {
            HttpBiz.this.onResponse(response, requestCode);
            dismissProgressDialog(App.getInstance());
        }

        // Failures follow the same order: the subclass sees the error text and code before the
        // dismiss broadcast.
        @Override
        public void onFailure(final String response, final int responseCode,
                final int requestCode) {
            HttpBiz.this.onFailure(response, responseCode, requestCode);
            dismissProgressDialog(App.getInstance());
        }
    };
    public static final String TAG = "HttpBiz";

    /**
     * The two token headers are added only when a token code exists. The args are handed to the
     * manager together with the templated path; LeaveMessgaeBiz passes them in the order of its
     * {id}, {time} and {pageSize} placeholders.
     */
    protected final void doGet(final String path, Object... args) {
        if (!TextUtils.isEmpty(getCurrentTokenCode())) {
            getHttpManager().addHeader("TokenCode",
                    getCurrentTokenCode());
            getHttpManager().addHeader("TokenInfo",
                    getCurrentTokenInfo());
        }
        getHttpManager().doGet(getRawPathUrl(path), args);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Used only by doGet. doPost and both doUpload overloads build the same prefix inline.
     */
    private String getRawPathUrl(String path) {
        return "http://server.example/" + path;
    }

    /**
     * 网络请求方法<br/>
     * 
     * @param path 请求路径
     * @param jsonObject 请求参数
     */
    protected final void doPost(final String path, JSONObject jsonObject) {

        // A null body becomes an empty JSON object, so the manager always gets an object to send.
        JSONObject jsonObject1 = null;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        } else {
            jsonObject1 = jsonObject;
        }
        String urlPath = "http://server.example/" + path;
        getHttpManager().addHeader("Accept",
                "application/json");
        getHttpManager().addHeader("Content-Type",
                "application/json");
        // Here the key header carries the token code, while doOInPost and doOAPost send the token
        // info under the same header name.
        getHttpManager().addHeader("key",
                getCurrentTokenCode());
        // The app's version code from UpdateManager, sent as a decimal string.
        getHttpManager().addHeader("version",String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(urlPath, jsonObject1);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Same as doPost except for four things: the base URL is HttpConstants.O_IN_BASE_URL, the key
     * header holds token info, a null body is handled by reassigning the parameter, and the full
     * URL is logged after the call starts.
     */
    protected final void doOInPost(String path, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().addHeader("Accept",
                "application/json");
        getHttpManager().addHeader("Content-Type",
                "application/json");
        getHttpManager().addHeader("key",
                getCurrentTokenInfo());
        getHttpManager().addHeader("version",String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(urlPath, jsonObject);
        showLoadingProgressDialog(App.getInstance());
        Log.e("请求地址",urlPath);
    }

    /**
     * Same as doOInPost, but on HttpConstants.OA_BASE_URL and without the URL log.
     */
    protected final void doOAPost(String path, JSONObject jsonObject) {
        JSONObject jsonObject1 = null;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        } else {
            jsonObject1 = jsonObject;
        }
        String urlPath = HttpConstants.OA_BASE_URL + path;
        getHttpManager().addHeader("Accept",
                "application/json");
        getHttpManager().addHeader("Content-Type",
                "application/json");
        getHttpManager().addHeader("key",
                getCurrentTokenInfo());
        getHttpManager().addHeader("version",String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(urlPath, jsonObject1);
        showLoadingProgressDialog(App.getInstance());
    }

    private HttpManager getHttpManager() {
        if (mHttpManager == null) {
            // The override reads the envelope. For example, {"status":100,"results":[...]} leaves
            // data holding the results text and isResponseOk true. {"status":0,"error":"x"} leaves
            // data as the whole body and sets error to "x".
            mHttpManager = new HttpManager(httpListener) {

                @Override
                public Response parseResponse(Response response)
                        throws JSONException {
                    JSONObject jsonBean = new JSONObject(response.data);
                    String strError = null;
                    // A reply with no status, or a null status, makes parseResponse throw
                    // JSONException.
                    if (jsonBean.isNull("status")) {
                        throw new JSONException("error to parse!");
                    }
                    int responseCode = jsonBean.getInt("status");
                    // responseCode is set to 200 for every parsed envelope, success or not, so the
                    // server's status value is not passed on as the code.
                    response.responseCode = 200;
                    if (CODE_SUCCESS == responseCode) {
                        // getString turns an array or object value into its JSON text. A missing
                        // results field throws JSONException.
                        String result = jsonBean.getString("results");
                        response.isResponseOk = true;
                        response.data = result;
                    } else {
                        // A missing or null error field leaves error as an empty string rather
                        // than null.
                        if (!jsonBean.isNull("error")) {
                            strError = jsonBean.getString("error");
                            response.error = strError;
                        } else {
                            response.error = "";
                        }
                    }
                    return response;
                }
            };
        }
        return mHttpManager;
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param filePaths 上传文件路径
     * @param fieldName 上传文件字段
     */
    protected final void doUpload(String path, List<String> filePaths,
            String fieldName) {
        // Every file is added under the same fieldName with no index. Of all the uploads, only
        // this one adds no key part, so the token travels only in the headers.
        MultipartEntity builder = new MultipartEntity();
        for (String path2 : filePaths) {
            File file = new File(path2);
            FileBody fileBody = new FileBody(file);
            builder.addPart(fieldName, fileBody);
        }

        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = "http://server.example/" + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param filePaths 上传文件路径
     * @param fieldName 上传文件字段
     */
    protected final void doHeadUpload(String path, List<String> filePaths,
            String fieldName) {
        // Same shape as the three-argument doUpload, but it adds a key text part with the token
        // code and posts to O_IN_BASE_URL.
        MultipartEntity builder = new MultipartEntity();
        for (String path2 : filePaths) {
            File file = new File(path2);
            FileBody fileBody = new FileBody(file);
            builder.addPart(fieldName, fileBody);
        }
        // UTF-8 is always supported by the Java platform, so this catch should not fire. If it
        // did, the upload would still be sent without the key part.
        try {
            StringBody contentStringBody = new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8"));
            builder.addPart("key", contentStringBody);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    protected final void doOinReleaseUpload(String path, List<Banner> images,
            String fieldName) {
        MultipartEntity builder = new MultipartEntity();
        int nn = 0;
        // Entries with a null x2 are skipped, and nn counts only the files actually added, so the
        // indices stay contiguous. For example, entries with x2 set, null, then set produce
        // fieldName[0] and fieldName[1].
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).x2 != null) {
                File file = new File(images.get(i).x2);
                FileBody fileBody = new FileBody(file);
                builder.addPart(fieldName + "[" + nn + "]", fileBody);
                nn++;
            }

        }
        try {
            StringBody contentStringBody = new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8"));
            builder.addPart("key", contentStringBody);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param images 上传图片
     * @param fieldName 上传图片字段
     */
    protected final void doOinUpload(String path, List<String> images,
            String fieldName) {
        // Uses BROWSER_COMPATIBLE mode with an explicit UTF-8 charset, while the other uploads use
        // the default constructor.
        MultipartEntity builder = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName("UTF-8"));

        FileBody fileBody = null;
        // The indices follow list positions directly because every entry is sent. Each file's name
        // and length are logged as it is added.
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i));
            fileBody = new FileBody(file);
            builder.addPart(fieldName + "[" + i + "]", fileBody);
            Log.e("tag", fileBody.getFilename() + fileBody.getContentLength());
        }
        try {
            StringBody contentStringBody = new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8"));
            builder.addPart("key", contentStringBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // getContentLength reports the total multipart size before sending.
        Log.e("tag", "上传图片尺寸" + builder.getContentLength());
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param goodsId 商品id
     * @param images 上传图片
     * @param fieldName 上传图片字段
     */
    protected final void doOinSaveUpload(String path, String goodsId,
            List<Banner> images, String fieldName) {
        MultipartEntity builder = new MultipartEntity();
        // ii indexes new files (entries with x2 set) and iiii indexes kept image ids. The two
        // advance independently, and one entry can add to both.
        int ii = 0;
        int iiii = 0;
        // For entries {x2=a}, {id=7} and {x2=b, id=9}, the body holds fieldName[0]=a, img_id[0]=7,
        // fieldName[1]=b and img_id[1]=9.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).x2 != null) {
                File file = new File(images.get(i).x2);
                FileBody fileBody = new FileBody(file);
                builder.addPart(fieldName + "[" + ii + "]", fileBody);
                ii++;
            }
            if (images.get(i).id != null) {
                // A failure while building one id part skips only that id, and iiii does not
                // advance.
                try {
                    builder.addPart(
                            "img_id" + "[" + iiii + "]",
                            new StringBody(images.get(i).id, Charset
                                    .forName("UTF-8")));
                    iiii++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        try {
            StringBody contentStringBody = new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8"));
            builder.addPart("key", contentStringBody);
            // goods_id shares a try with key, so if building the key part failed, goods_id would
            // be left out too.
            builder.addPart("goods_id", new StringBody(
                    goodsId, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param storeId 店铺、公司或新闻的id
     * @param images 上传图片
     * @param fieldName 上传图片字段
     * @param type 1:店铺 2:公司 3:新闻
     */
    protected final void doOinSaveStoreUpload(String path, String storeId,
            List<Banner> images, String fieldName, int type) {
        // Builds the same image and img_id parts as doOinSaveUpload. Only the name of the id field
        // changes, and it depends on type.
        MultipartEntity builder = new MultipartEntity();
        int ii = 0;
        int iiii = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).x2 != null) {
                File file = new File(images.get(i).x2);
                FileBody fileBody = new FileBody(file);
                builder.addPart(fieldName + "[" + ii + "]", fileBody);
                ii++;
            }
            if (images.get(i).id != null) {
                try {
                    builder.addPart(
                            "img_id" + "[" + iiii + "]",
                            new StringBody(images.get(i).id, Charset
                                    .forName("UTF-8")));
                    iiii++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        try {
            StringBody contentStringBody = new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8"));
            builder.addPart("key", contentStringBody);
            // Any type other than 1, 2 or 3 sends no id part, and storeId is then ignored.
            switch (type) {
            case 1:
                builder.addPart("store_id", new StringBody(storeId,
                        Charset.forName("UTF-8")));
                break;
            case 2:
                builder.addPart("company_id", new StringBody(
                        storeId, Charset.forName("UTF-8")));
                break;

            case 3:
                builder.addPart("news_id", new StringBody(storeId,
                        Charset.forName("UTF-8")));
                break;

            default:
                break;
            }

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param filePaths 上传图片路径
     * @param albumId 相册id
     */
    protected final void doAlbumUpload(String path, List<String> filePaths,
            String albumId) {
        MultipartEntity builder = new MultipartEntity();
        // The file loop and both text parts share one try. An encoding error stops at that point,
        // and the upload is still sent with the parts added so far.
        try {
            for (String path2 : filePaths) {
                File file = new File(path2);
                FileBody fileBody = new FileBody(file);
                // Every file goes under the single name photo, without an index.
                builder.addPart("photo", fileBody);
            }
            StringBody contentStringBody = new StringBody(albumId,
                    Charset.forName("UTF-8"));
            builder.addPart("album_id", contentStringBody);
            builder.addPart("key", new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param filePath 第一个文件路径
     * @param fieldName 第一个文件字段
     * @param filePath2 第二个文件路径
     * @param fieldName2 第二个文件字段
     */
    protected final void doVedioUpload(String path, String filePath,
            String fieldName, String filePath2, String fieldName2) {
        // Exactly two files are sent. Neither path may be null, because the File constructor
        // throws NullPointerException on a null path.
        MultipartEntity builder = new MultipartEntity();
        try {
            File file = new File(filePath);
            FileBody fileBody = new FileBody(file);
            builder.addPart(fieldName, fileBody);
            File file2 = new File(filePath2);
            FileBody fileBody2 = new FileBody(file2);
            builder.addPart(fieldName2, fileBody2);
            builder.addPart("key", new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传文件<br/>
     * 
     * @param path 上传路径
     * @param filePaths 上传文件路径
     * @param fieldName 上传文件字段
     * @param type 未使用
     */
    protected final void doUpload(String path, List<String> filePaths,
            String fieldName, String type) {
        // type is never read. The body holds the files under fieldName plus a key part with the
        // token code, posted to the same base as doPost.
        MultipartEntity builder = new MultipartEntity();
        for (String path2 : filePaths) {
            File file = new File(path2);
            FileBody fileBody = new FileBody(file);
            builder.addPart(fieldName, fileBody);
        }
        try {
            builder.addPart("key", new StringBody(
                    getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode",
                getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo",
                getCurrentTokenInfo());
        String urlPath = "http://server.example/" + path;
        getHttpManager().doUpload(urlPath, builder);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Show and dismiss differ only in the state extra they send.
     */
    private void showLoadingProgressDialog(Context context) {
        sendBroadcast(context, true);
    }

    private void dismissProgressDialog(Context context) {
        sendBroadcast(context, false);
    }

    /**
     * With loading turned off, neither broadcast is sent. The action is the app's package name
     * plus .broadcast; state is true for show and false for dismiss.
     */
    private void sendBroadcast(Context context, Boolean state) {
        if (!mIsShowLoading) {
            return;
        }
        try {
            // If the app's own package info cannot be found, the broadcast is skipped and only the
            // message is logged.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(info.packageName + ".broadcast");
            intent.putExtra("intent",
                    36864);
            intent.putExtra("state", state);
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 是否显示等待dialog <code></code>
     * 
     * @param isShowLoading the mIsShowLoading to set
     */
    public void isShowLoading(boolean isShowLoading) {
        // The flag is read each time a broadcast is sent. Turning it off between a request and its
        // reply therefore suppresses the dismiss as well as later shows.
        mIsShowLoading = isShowLoading;
    }

    /**
     * 添加requestCode <code></code>
     * 
     */
    public void addRequestCode(int requestCode) {
        // Forwarded to the cached manager, which is created here if needed.
        getHttpManager().addRequestCode(requestCode);
    }

    /**
     * Returns null when the text is not valid JSON for clazz. Gson also returns null for empty
     * input.
     */
    protected static <T> T parse(String result, Class<T> clazz) {
        T bean = null;
        try {
            bean = new Gson().fromJson(result, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.error(clazz, e.getMessage());
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    protected static <T> List<T> parseList(String json, Type type) {
        List<T> list = new ArrayList<T>();
        try {
            list = (List<T>) new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * Uses a fresh Gson for each call, as parse and parseList do.
     */
    protected static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    protected void setConnectionTime(int time) {
        getHttpManager().setConnectionTime(time);
    }

    /**
     * Compared with the status field in parseResponse; HttpStatus.SUCC is 100.
     */
    public static final int CODE_SUCCESS = HttpStatus.SUCC;

    /**
     * Called through httpListener with the manager's reply text, before the dismiss broadcast.
     */
    public abstract void onResponse(String response, int requestCode);

    /**
     * Also called before the dismiss broadcast, with the code and text the manager reports.
     */
    public abstract void onFailure(String response, int ResponseCode,
            int requestCode);

}
