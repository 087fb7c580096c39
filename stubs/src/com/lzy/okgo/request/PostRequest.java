// Stand-in for OkGo 3's PostRequest (not served on Maven Central): a url-encoded form, a multipart
// form when files are added, or a JSON body (params then go in the query string).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        List<File> one = new ArrayList<>();
        one.add(file);
        files.put(key, one);
        return this;
    }

    /** Every file goes in its own part named key. */
    public PostRequest<T> addFileParams(String key, List<File> list) {
        if (!files.containsKey(key)) files.put(key, new ArrayList<File>());
        files.get(key).addAll(list);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        if (json != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            return new okhttp3.Request.Builder().url(urlWithParams()).post(body);
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, List<File>> e : files.entrySet())
                for (File f : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    multi.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), f));
                }
            body = multi.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
