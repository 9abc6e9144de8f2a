package com.selrivik.face.util;

/**
 * The reply of the /api routes: a code, a message and, for most, the data.
 */
public class Result {

    private final int code;

    private final String msg;

    private final Object data;

    public Result(int code, String msg) {
        this(code, msg, null);
    }

    public Result(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
