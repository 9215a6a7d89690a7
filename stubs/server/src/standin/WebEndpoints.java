package standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The web pages the app opens in its WebView (WebActivity, the room's WebFragment). Each page talks to the app
 * through the JS bridge "wv" (JsForInvoke with {type, param, callback}, jsContentInvoke for the page's share
 * data) and shows the callbacks' answers. Pages: the hybrid home (opening it takes the app back to its home
 * screen) and phone binding (opens the app's bind screen), the sign-in task web/sign (one sign-in a day per
 * user, counted), the gift centre web/gift_center (the user's balance), the room events page web/room_dyn (a
 * room's anchor when room_id names one), and the level, copyright, agreement, course, discount and welcome texts.
 */
final class WebEndpoints {

    /** The login button of a page that needs the user (the page's script reloads it with the app's user). */
    private static final String LOG_IN = "<p id='login'><button onclick=\"call({type:2,callback:'onLogin'})\">Log in</button></p>";

    private WebEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("hybrid/page/index/", (request, s) -> page("Home", s,
                "<p>Back to the app's home screen.</p>"));
        server.on("hybrid/page/bindPhone/", (request, s) -> page("Bind phone", s,
                "<p>Bind a phone number in the app.</p>"));
        server.on("web/sign", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return page("Sign in", s, "<p id='sign'>Log in to sign in.</p>" + LOG_IN);
            }
            String day = LocalDate.now().toString();
            int days;
            boolean today;
            synchronized (s.state) {
                List<String> signed = signDays(s.state, user);
                today = signed.contains(day);
                if (!today) {
                    JSONObject row = new JSONObject(true);
                    row.put("user_id", user.getString("user_id"));
                    row.put("day", day);
                    s.state.table("signs").add(row);
                }
                days = signed.size() + (today ? 0 : 1);
            }
            return page("Sign in", s, "<p id='sign'>" + (today ? "Already signed in today." : "Signed in today.")
                    + " " + days + " day(s) in all.</p>"
                    + button("Share", share("{title:'Sign-in',content:'" + days + " days',imgurl:'',id:'"
                            + escape(user.getString("user_id")) + "'}", 1)));
        });
        server.on("web/gift_center", (request, s) -> {
            JSONObject user = request.user(s.state);
            String body = user == null
                    ? "<p id='balance'>Log in to see your balance.</p>" + LOG_IN
                    : "<p id='balance'>Balance: " + user.getIntValue("fycoin") + "</p>";
            return page("Gift centre", s, body + button("Charge", "{type:4,callback:'onCharge'}")
                    + button("Share this page", share("{title:'Gift centre',content:'Gifts',imgurl:'',id:'"
                            + s.baseUrl() + "web/gift_center'}", 8))
                    + "<p><a href='" + s.baseUrl() + "hybrid/page/bindPhone/'>Bind phone</a></p>");
        });
        server.on("web/room_dyn", (request, s) -> {
            String id = request.first("room_id", "user_id");
            JSONObject anchor = s.state.findUser("user_id", id);
            if (anchor == null) {
                return page("Room events", s, "<p id='room'>This week's room events.</p>"
                        + button("Go live", "{type:9}") + button("Charge", "{type:4,callback:'onCharge'}"));
            }
            return page("Room", s, "<p id='room'>" + escape(anchor.getString("nick")) + ": "
                    + anchor.getIntValue("fans") + " fans</p>"
                    + button("Watch", "{type:10,param:{room_id:'" + escape(id) + "'}}")
                    + button("Share", share("{title:'" + escape(anchor.getString("nick")) + "',content:'Live now',"
                            + "imgurl:'',id:'" + escape(id) + "'}", 1))
                    + button("Go live", "{type:9}") + button("My earnings", "{type:11}")
                    + button("Game space", "{type:12,param:{game_id:1}}") + button("Service", "{type:7}")
                    + button("Log out", "{type:3}"));
        });
        server.on("wap/about/rankdesc", (request, s) -> page("Levels", s,
                "<p>Watching, chatting and gifts earn experience; a level is reached when the experience "
                        + "meets the next level's mark.</p>"));
        server.on("wap/about/copyright", (request, s) -> page("Copyright", s,
                "<p>Streams belong to their anchors.</p>"));
        server.on("wap/about/agreement", (request, s) -> page("User agreement", s,
                "<p>Be kind in chat; no illegal streams.</p>"));
        server.on("wap/about/course", (request, s) -> page("How to go live", s,
                "<p>Pick a game tag, a line and the picture quality, then start.</p>" + button("Go live", "{type:9}")));
        server.on("wap/about/discount", (request, s) -> page("First charge", s,
                "<p>The first charge brings a bonus.</p>" + button("Charge", "{type:4,callback:'onCharge'}")));
        server.on("wap/about/welcome", (request, s) -> page("Welcome", s,
                "<p>Welcome to live streaming.</p>"));
    }

    /** The days the user signed in on web/sign (the table "signs"). */
    static List<String> signDays(State state, JSONObject user) {
        List<String> days = new ArrayList<String>();
        for (Object o : state.table("signs")) {
            if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                days.add(((JSONObject) o).getString("day"));
            }
        }
        return days;
    }

    private static String share(String param, int type) {
        return "{type:" + type + ",param:" + param + ",callback:'onShare'}";
    }

    private static String button(String label, String call) {
        return "<p><button onclick=\"call(" + call + ")\">" + label + "</button></p>";
    }

    private static Html page(String title, StandInServer s, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title>"
                + "<script>\n"
                + "function call(o){ return window.wv ? wv.JsForInvoke(JSON.stringify(o)) : ''; }\n"
                + "function show(id, t){ document.getElementById(id).textContent = t; }\n"
                + "window.onMethods = function(m){ show('methods', 'bridge: ' + m); };\n"
                + "window.onUser = function(u){ var o = JSON.parse(u); show('user', o.user_nick + ' (' + o.user_id + ')');\n"
                // A page that asks for a login knows the user only from the query: it reloads with the app's user once.
                + "  if (o.user_verify && document.getElementById('login') && location.search.indexOf('user_verify=') < 0)\n"
                + "    location.replace(location.href + (location.search ? '&' : '?') + 'user_id=' + encodeURIComponent(o.user_id)"
                + " + '&user_verify=' + encodeURIComponent(o.user_verify)); };\n"
                + "window.onLogin = function(u){ location.reload(); };\n"
                + "window.onShare = function(){ show('answer', 'shared'); };\n"
                + "window.onCharge = function(){ show('answer', 'back from charge'); };\n"
                + "window.jsAPI = { getShareData: function(){ wv.jsContentInvoke(JSON.stringify({title: document.title,"
                + " content: document.body.innerText.substring(0, 60), imgUrl: '', redirectUrl: location.href}), 6); } };\n"
                + "window.onload = function(){ call({type:0,callback:'onMethods'}); call({type:5,callback:'onUser'}); };\n"
                + "</script></head><body><h3>" + title + "</h3><p id='user'>not logged in</p>" + body
                + "<p id='answer'></p><p id='methods'></p>"
                + "<p><a href='" + s.baseUrl() + "hybrid/page/index/'>Home</a></p></body></html>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;")
                .replace("\"", "&quot;");
    }
}
