package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: the hot anchors, most fans first, paged (page, limit; 10 a page by default).
 */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/search/hot_anchor", (request, s) -> {
            List<JSONObject> anchors = new ArrayList<JSONObject>();
            synchronized (s.state) {
                for (JSONObject user : s.state.users) {
                    if (user.getBooleanValue("anchor")) {
                        anchors.add(user);
                    }
                }
            }
            anchors.sort((a, b) -> b.getIntValue("fans") - a.getIntValue("fans"));
            int limit = Math.max(1, request.getInt("limit", 10));
            int page = Math.max(1, request.getInt("page", 1));
            int pageTotal = Math.max(1, (anchors.size() + limit - 1) / limit);
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * limit; i < Math.min(anchors.size(), page * limit); i++) {
                JSONObject anchor = new JSONObject(true);
                anchor.put("user_id", anchors.get(i).getString("user_id"));
                anchor.put("nick", anchors.get(i).getString("nick"));
                anchor.put("avatar", anchors.get(i).getString("avatar"));
                list.add(anchor);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return Reply.page(data, page, pageTotal);
        });
    }
}
