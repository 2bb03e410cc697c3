/* Stand-in for the channel API server and its media host http://media.example/, on 127.0.0.1. It sets the JVM's
   http.proxyHost/http.proxyPort to itself, so that the app's http://media.example/... requests arrive here.
   It looks channels and users up in the data it is given (channels.json: the app's key, users, channels).
   POST /app/foot/index_pro19_v6.php?case=get_valid_link_revision&app=<package>&tag=-1<channel id>&token=<token>
   with the form fields username and channel_id answers:
   - 400 when a field is missing or empty;
   - {"success":0,"msg":"..."} for an unknown channel;
   - {"success":1,"msg":{}}, no channel, for an unknown user;
   - else {"success":1,"msg":{"channel":[{pk_id, channel_name, img, cat_id, cat_name, country, link_to_play,
     http_stream, http_stream2, http_stream3, rtmp_stream1..3, chrome_cast_link1..3}]}}, each link encoded as the
     app decodes it: Base64 of the link XOR the key (the transform of the native Crypt stand-in).
   GET /live/<id>/<n>.m3u8 gives an #EXTM3U playlist of a channel that is not "offline"; /app/foot/our_ad.png the
   ad image; anything else 404. */
package example.media;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    public static final String DATA = "stubs/api/channels.json";
    private static final String HOST = "http://media.example";
    public final JSONObject data;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public ApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        final byte[] adImage = Files.readAllBytes(Paths.get("stubs/api/our_ad.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = new byte[0];
            int status = 404;
            try {
                String[] live = path.split("/");
                if (path.equals("/app/foot/index_pro19_v6.php") && String.valueOf(exchange.getRequestURI().getQuery()).startsWith("case=get_valid_link_revision")) {
                    Map<String, String> form = new HashMap<>();
                    for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                        String[] pair = field.split("=", 2);
                        form.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                    }
                    JSONObject answer = answer(form.getOrDefault("username", ""), form.getOrDefault("channel_id", ""));
                    status = answer == null ? 400 : 200;
                    body = answer == null ? body : answer.toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/app/foot/our_ad.png")) {
                    status = 200;
                    body = adImage;
                } else if (path.matches("/live/[^/]+/[123]\\.m3u8") && find(live[2]) != null && !find(live[2]).optBoolean("offline")) {
                    status = 200;
                    body = ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + live[3].replace(".m3u8", ".ts") + "\n").getBytes(StandardCharsets.UTF_8);
                }
            } catch (JSONException e) {
                status = 500;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private JSONObject find(String id) throws JSONException {
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("pk_id").equals(id)) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    // null: the request is refused.
    private JSONObject answer(String username, String id) throws JSONException {
        if (username.isEmpty() || id.isEmpty()) {
            return null;
        }
        JSONObject found = find(id);
        if (found == null) {
            return new JSONObject().put("success", 0).put("msg", "No channel");
        }
        if (!data.getJSONArray("users").toString().contains(JSONObject.quote(username))) {
            return new JSONObject().put("success", 1).put("msg", new JSONObject());
        }
        JSONObject channel = new JSONObject(found.toString());
        channel.remove("offline");
        channel.put("img", HOST + "/img/" + id + ".png").put("link_to_play", "1");
        for (int n = 1; n <= 3; n++) {
            channel.put(n == 1 ? "http_stream" : "http_stream" + n, encode(HOST + "/live/" + id + "/" + n + ".m3u8"));
            channel.put("rtmp_stream" + n, encode("rtmp://media.example/live/" + id + "/" + n));
            channel.put("chrome_cast_link" + n, encode(HOST + "/cast/" + id + "/" + n + ".mp4"));
        }
        return new JSONObject().put("success", 1).put("msg", new JSONObject().put("channel", new JSONArray().put(channel)));
    }

    private String encode(String link) throws JSONException {
        byte[] bytes = link.getBytes(StandardCharsets.UTF_8), key = data.getString("key").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    public void stop() {
        server.stop(0);
    }
}
