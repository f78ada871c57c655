/*
 * Wraps one shared Gson instance in static helpers that read and write JSON from strings or
 * Readers, by Class or generic Type. The instance lives in a nested holder class, so it is built
 * on first use. The two formatJson helpers re-parse JSON into a tree and pass it to JsonConvertor
 * to format it. They differ in what they return when this fails.
 */
package com.bralazo.zhuawawa.base.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * The result is cast to T without a check, so a wrong T only shows up as a ClassCastException
     * where the value is used.
     */
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    /**
     * The JVM initializes this holder class only when create() first reads gson, which makes
     * creation lazy and done once. A Gson instance can be shared across threads.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    /**
     * 格式化json
     *
     * @param json  json字符串
     * @return  格式化后的json字符串
     */
    public static String formatJson(String json){
        try {
            // If parsing or formatting throws, the exception is swallowed and the original string
            // is returned unchanged.
            JsonElement je = new JsonParser().parse(json);
            json = JsonConvertor.getInstance().toJson(je);
        }catch (Exception e){

        }
        return json;
    }

    /**
     * 格式化json
     *
     * @return  格式化后的json字符串
     */
    public static String formatJson(Object object){
        String json = null;
        try {
            // The object is first serialized with the shared Gson, then re-parsed so it can be
            // formatted.
            JsonElement je = new JsonParser().parse(toJson(object));
            json =JsonConvertor.getInstance().toJson(je);
        }catch (Exception e){
           // On failure this returns the exception message instead of JSON, so callers cannot tell
           // the two apart by type.
           json = e.getMessage();
        }
        return json;
    }
}
