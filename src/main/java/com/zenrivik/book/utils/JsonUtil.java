package com.zenrivik.book.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON arrays of downloaded book files into model lists.
 */
public class JsonUtil {

    /** The JSON array in text, or an empty array when text is empty or not an array. */
    public static JSONArray createJSONArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONArray();
        }
    }

    /** Each element of array as a clazz object (filled by field name). */
    public static <T> List<T> getParamList(JSONArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(JSON.parseObject(array.opt(i).toString(), clazz));
        }
        return list;
    }
}
