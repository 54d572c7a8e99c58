package com.app.hunterapp.api.response;

import java.util.HashMap;

/**
 * The app server's answer: code 1 means success, any other code comes with a message to show.
 */
public class ApiResponse {
    /**
     * 1 means success. 0 also stands for an answer that had no code.
     */
    public int code;
    public String message;
    /**
     * Extra parsed parts by name, such as "assets".
     */
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The value the answer holds under key, or null.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
