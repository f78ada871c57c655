// Stand-in for the naturs logger (com.github.naturs.logger, not served): messages go through the log
// converter to every added adapter, which writes them to android.util.Log.
package com.github.naturs.logger;

import android.util.Log;

import com.github.naturs.logger.android.adapter.AndroidLogAdapter;
import com.github.naturs.logger.android.strategy.converter.AndroidLogConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Logger {

    private static final List<AndroidLogAdapter> ADAPTERS = new ArrayList<>();
    private static AndroidLogConverter converter = new AndroidLogConverter();

    private Logger() {
    }

    public static synchronized void addLogAdapter(AndroidLogAdapter adapter) {
        if (adapter != null) ADAPTERS.add(adapter);
    }

    public static synchronized void setLogConverter(AndroidLogConverter logConverter) {
        if (logConverter != null) converter = logConverter;
    }

    public static void d(Object message) {
        print(Log.DEBUG, converter.convert(message));
    }

    /** JSON text is printed indented; other text is printed as an error saying it is not JSON. */
    public static void json(String json) {
        String text = json == null ? "" : json.trim();
        try {
            if (text.startsWith("{")) {
                print(Log.DEBUG, new JSONObject(text).toString(2));
                return;
            }
            if (text.startsWith("[")) {
                print(Log.DEBUG, new JSONArray(text).toString(2));
                return;
            }
        } catch (JSONException e) {
            // falls through to the error line
        }
        print(Log.ERROR, "Invalid Json: " + json);
    }

    private static synchronized void print(int priority, String message) {
        for (AndroidLogAdapter adapter : ADAPTERS) {
            adapter.log(priority, message);
        }
    }
}
