package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Start-up and config: the config file (Paths.HOST) handing out the stand-in's own base URLs, the
 * old API's start picture, the version record (old and new API) with its apk, and what the app
 * reports about the device.
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("mbinitcnf.json", (request, s) -> {
            String base = s.baseUrl();
            JSONObject host = new JSONObject(true);
            host.put("newapi", base);
            host.put("api", base);
            host.put("danmu", s.socketIoUrl());
            host.put("www", base);
            host.put("m", base);
            host.put("img", base);
            host.put("app", base);
            host.put("pic_android", s.state.seed.getJSONObject("app").getString("start_pic"));
            JSONObject reply = Reply.ok(host);
            reply.put("status", 1);
            return reply;
        });
        // BASEPATH_2 (and BASEPATH_3): the old API, c = controller, a = action.
        server.on("mobile/b-1.0.8/index.php", (request, s) -> {
            JSONObject app = s.state.seed.getJSONObject("app");
            String call = request.get("c") + "/" + request.get("a");
            if ("index/start".equals(call)) {
                JSONObject data = new JSONObject(true);
                data.put("start_pic", app.getString("start_pic"));
                return Reply.old(data);
            }
            if ("channel/get".equals(call)) {
                return Reply.old(version(s));
            }
            return Reply.fail(101, "unknown call " + call);
        });
        // Paths.UPLOAD_VERSION: the same version record for UploadManager, new API.
        server.on("api/channel/info", (request, s) -> Reply.ok(version(s)));
        // The apk the record points to: app.apk_size bytes, served under upload/ like other files.
        JSONObject app = server.state.seed.getJSONObject("app");
        byte[] apk = new byte[app.getIntValue("apk_size")];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.state.files.put(app.getString("apk"), apk);
        server.on("api/setting/set_device_token", (request, s) -> {
            if (!request.has("device_token")) {
                return Reply.fail(101, "device_token missing");
            }
            record(request, s, "device_tokens");
            return Reply.ok("");
        });
        server.on("api/equipment/add", (request, s) -> {
            record(request, s, "devices");
            return Reply.ok("");
        });
        server.on("api/log/video", (request, s) -> {
            record(request, s, "video_logs");
            return Reply.ok("");
        });
    }

    /** The current version: code, upgrade (0 optional, else forced), apk address, description. */
    private static JSONObject version(StandInServer s) {
        JSONObject app = s.state.seed.getJSONObject("app");
        JSONObject data = new JSONObject(true);
        data.put("version_code", app.getIntValue("version_code"));
        data.put("upgrade", app.getIntValue("upgrade"));
        data.put("url", s.baseUrl() + "upload/" + app.getString("apk"));
        data.put("desc", app.getString("desc"));
        data.put("start_pic", app.getString("start_pic"));
        return data;
    }

    private static void record(Request request, StandInServer s, String table) {
        JSONObject row = new JSONObject(true);
        row.putAll(request.params);
        row.remove("user_verify");
        synchronized (s.state) {
            s.state.table(table).add(row);
        }
    }
}
