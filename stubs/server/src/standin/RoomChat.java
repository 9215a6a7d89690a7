package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;

/**
 * What the viewer chat does with a frame a viewer sends (API.md §4): a frame from no logged-in
 * user is dropped; a user banned in the room is told so (type 9) and a message with a sensitive
 * word (seed "sensitive_words") is refused with a hint only the sender sees (type 21); anything
 * else goes to the whole room with the frame's own fields, the sender's name and picture from the
 * server's user record, without the session token.
 */
final class RoomChat {

    private final StandInServer mServer;

    RoomChat(StandInServer server) {
        mServer = server;
    }

    void onFrame(WebSocket conn, String room, String frame) {
        JSONObject in;
        try {
            in = JSON.parseObject(frame);
        } catch (RuntimeException e) {
            return;
        }
        if (in == null) {
            return;
        }
        JSONObject user = mServer.state.checkUser(in.getString("user_id"), in.getString("user_verify"));
        if (user == null) {
            return;
        }
        String content = in.getString("content") == null ? "" : in.getString("content");
        synchronized (mServer.state) {
            if (RoomEndpoints.isBanned(mServer.state, room, user.getString("user_id"))) {
                JSONObject refused = RoomEndpoints.message(9, user, room);
                refused.put("content", "你已被禁言");
                conn.send(JSON.toJSONString(refused));
                return;
            }
            for (Object word : mServer.state.table("sensitive_words")) {
                if (content.contains(String.valueOf(word))) {
                    JSONObject refused = RoomEndpoints.message(21, user, room);
                    refused.put("content", "消息含有敏感词，发送失败");
                    conn.send(JSON.toJSONString(refused));
                    return;
                }
            }
        }
        // The frame's fields as sent (a prop's prop_id, prop_name, quantity…), the sender's from the server.
        JSONObject out = new JSONObject(true);
        out.putAll(in);
        out.remove("user_verify");
        out.putAll(RoomEndpoints.message(in.getIntValue("type"), user, room));
        out.put("content", content);
        mServer.broadcast(room, out);
    }
}
