package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's registration after a third-party login (under /apis/custom): the SMS code for
 * it (after a right picture captcha) and the phone account bound to the third-party id, kept in memory; a phone
 * is registered once.
 */
final class RegisterApi {

    /** Accounts by phone. */
    private static final Map<String, Map<String, Object>> ACCOUNTS = new ConcurrentHashMap<>();

    private RegisterApi() {
    }

    static void register(StubServer server) {
        server.route("POST", "/apis/custom/SMS/reg", (exchange, path) -> {
            Map<String, Object> body = StubServer.jsonBody(exchange);
            String phone = String.valueOf(body.get("phone"));
            if (!CaptchaApi.check(str(body.get("verCodeKey")), str(body.get("verCode")), true)) {
                StubServer.json(exchange, StubServer.answer(400, "图形验证码错误", null));
            } else if (ACCOUNTS.containsKey(phone)) {
                StubServer.json(exchange, StubServer.answer(400, "该手机号已注册", null));
            } else {
                StubServer.sendSms(phone);
                StubServer.json(exchange, StubServer.answer(200, "发送成功", null));
            }
        });
        server.route("POST", "/apis/custom/member/ali/reg", (exchange, path) -> {
            Map<String, Object> body = StubServer.jsonBody(exchange);
            String phone = String.valueOf(body.get("acountId"));
            if (ACCOUNTS.containsKey(phone)) {
                StubServer.json(exchange, StubServer.answer(400, "该手机号已注册", null));
                return;
            }
            if (!StubServer.checkSms(phone, str(body.get("smscode")))) {
                StubServer.json(exchange, StubServer.answer(400, "短信验证码错误", null));
                return;
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("guid", UUID.randomUUID().toString().replace("-", ""));
            account.put("acountId", phone);
            // the initial password that the app tells the user: the phone's last six digits
            account.put("password", phone.length() > 6 ? phone.substring(phone.length() - 6) : phone);
            account.put("authStatus", "0");
            account.put("token", UUID.randomUUID().toString());
            account.put("zfbId", body.get("zfbId"));
            account.put("province", body.get("province"));
            account.put("city", body.get("city"));
            account.put("area", body.get("area"));
            if (ACCOUNTS.putIfAbsent(phone, account) != null) {
                StubServer.json(exchange, StubServer.answer(400, "该手机号已注册", null));
            } else {
                StubServer.json(exchange, StubServer.answer(200, "注册成功", account));
            }
        });
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
