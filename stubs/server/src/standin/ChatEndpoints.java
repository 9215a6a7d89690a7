package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * The chat address: api/chat/danmu gives the viewer WebSocket of a room (room_id) for the
 * logged-in user, or for a guest without one.
 */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/chat/danmu", (request, s) -> {
            if (!request.has("room_id")) {
                return Reply.fail(101, "room_id missing");
            }
            JSONObject user = request.user(s.state);
            JSONObject data = new JSONObject(true);
            data.put("wsurl", s.chatUrl(request.get("room_id"), user == null ? "" : user.getString("user_id")));
            return Reply.ok(data);
        });
    }
}
