package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own API behind the mine tab: the app user of a login token (made from the login account
 * at its first call), the portrait, the appraise count, the latest app version, feedback and the real-person
 * authentication. Everything lives in memory.
 */
public final class MineApi {
    /** The app's users by phone: guid, acountId, realName, idNum, authStatus (0 none, 1 in review, 2 passed). */
    private static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> PORTRAITS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> COMMENTS = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> SUGGESTIONS = new CopyOnWriteArrayList<>();
    /** The latest published version of the app. */
    private static final Map<String, Object> VERSION = Map.of("v_code", 2, "v_name", "1.1",
            "app_content", "修复已知问题", "apk_url", "/apis/custom/apphub/app/nxpolice.apk");

    private MineApi() {
    }

    static void register(StubServer server) {
        server.route("GET", "/apis/member/szf/user", (exchange, path) -> {
            Map<String, Object> user = user(exchange.getRequestHeaders().getFirst("Authorization"));
            StubServer.json(exchange, user == null ? StubServer.answer(401, "登录已失效，请重新登录", null)
                    : StubServer.answer(200, "成功", user));
        });
        server.route("GET", "/apis/member/portrait/att", (exchange, path) -> {
            Map<String, Object> user = user(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] portrait = user == null ? null : PORTRAITS.get((String) user.get("guid"));
            StubServer.send(exchange, portrait == null ? 404 : 200, "image/jpeg", portrait == null ? new byte[0] : portrait);
        });
        server.route("GET", "/apis/custom/comments/count/([^/]+)/0", (exchange, path) ->
                StubServer.json(exchange, StubServer.answer(200, "成功", COMMENTS.getOrDefault(path.group(1), 0))));
        server.route("GET", "/apis/custom/apphub/app/version", (exchange, path) ->
                StubServer.json(exchange, StubServer.answer(200, "成功", VERSION)));
        server.route("POST", "/apis/custom/apphub/suggest", (exchange, path) -> {
            Map<String, Object> body = StubServer.jsonBody(exchange);
            String content = (String) body.get("jycontent");
            if (!CaptchaApi.check((String) body.get("validateId"), (String) body.get("validateCode"), true)) {
                StubServer.json(exchange, StubServer.answer(400, "图形验证码不正确", null));
            } else if (content == null || content.trim().isEmpty()) {
                StubServer.json(exchange, StubServer.answer(400, "反馈内容不能为空", null));
            } else {
                SUGGESTIONS.add(body);
                StubServer.json(exchange, StubServer.answer(200, "提交成功，感谢您的反馈", null));
            }
        });
        server.route("POST", "/apis/custom/member/srrz", (exchange, path) -> {
            Map<String, Object> body = StubServer.jsonBody(exchange);
            Map<String, Object> user = null;
            for (Map<String, Object> u : USERS.values()) {
                if (u.get("guid").equals(body.get("guid"))) {
                    user = u;
                }
            }
            byte[] face = decode((String) body.get("faceImage"));
            if (user == null) {
                StubServer.json(exchange, StubServer.answer(400, "用户不存在", null));
            } else if (!"0".equals(body.get("code")) || face == null) {
                StubServer.json(exchange, StubServer.answer(400, "人脸识别未通过，请重新认证", null));
            } else {
                PORTRAITS.put((String) user.get("guid"), face);
                user.put("authStatus", "1");
                StubServer.json(exchange, StubServer.answer(200, "已提交，请等待审核", user));
            }
        });
    }

    /** Records a comment on the user's business (the appraise count counts them). */
    public static void comment(String guid) {
        COMMENTS.merge(guid, 1, Integer::sum);
    }

    /** The feedback received so far. */
    public static List<Map<String, Object>> suggestions() {
        return SUGGESTIONS;
    }

    /** The app user of a login token, or null for an unknown token. */
    static Map<String, Object> user(String token) {
        String[] account = LoginApi.user(token);
        if (account == null) {
            return null;
        }
        Map<String, Object> user = USERS.computeIfAbsent(account[0], phone -> {
            Map<String, Object> created = new ConcurrentHashMap<>();
            created.put("guid", UUID.randomUUID().toString().replace("-", ""));
            created.put("acountId", phone);
            created.put("authStatus", "0");
            return created;
        });
        if (account[1] != null) {
            user.put("realName", account[1]);
            user.put("idNum", account[2]);
        }
        return user;
    }

    /** The bytes of a Base64 picture, or null when it is no picture. */
    private static byte[] decode(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return ImageIO.read(new ByteArrayInputStream(bytes)) == null ? null : bytes;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
