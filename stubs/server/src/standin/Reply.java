package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer envelope the app reads: {code, msg, data} (new API, success 200), plus status for
 * the old API (success 1) and page / page_total for paged lists. Errors carry the message in data
 * as well, because callers show getErrorData().getData() as text.
 */
public final class Reply {

    private Reply() {
    }

    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("msg", "");
        reply.put("data", data == null ? new JSONObject() : data);
        return reply;
    }

    /** The old API (BASEPATH_2 / BASEPATH_3) judges by status 1. */
    public static JSONObject old(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", 1);
        reply.put("code", 1);
        reply.put("msg", "");
        reply.put("data", data == null ? new JSONObject() : data);
        return reply;
    }

    public static JSONObject page(Object data, int page, int pageTotal) {
        JSONObject reply = ok(data);
        reply.put("page", page);
        reply.put("page_total", pageTotal);
        return reply;
    }

    public static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", msg);
        return reply;
    }
}
