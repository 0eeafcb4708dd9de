package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app server's registration after a third-party login (under /apis/custom): the SMS code for
 * it (after a right picture captcha) and the phone account, made in the login server's account store
 * (LoginApi) with the initial password that the app tells the user; a phone that has an account is refused.
 */
final class RegisterApi {

    private RegisterApi() {
    }

    static void register(StubServer server) {
        server.route("POST", "/apis/custom/SMS/reg", (exchange, path) -> {
            Map<String, Object> body = StubServer.jsonBody(exchange);
            String phone = String.valueOf(body.get("phone"));
            if (!CaptchaApi.check(str(body.get("verCodeKey")), str(body.get("verCode")), true)) {
                StubServer.json(exchange, StubServer.answer(400, "图形验证码错误", null));
            } else if (LoginApi.hasAccount(phone)) {
                StubServer.json(exchange, StubServer.answer(400, "该手机号已注册", null));
            } else {
                StubServer.sendSms(phone);
                StubServer.json(exchange, StubServer.answer(200, "发送成功", null));
            }
        });
        server.route("POST", "/apis/custom/member/ali/reg", (exchange, path) -> {
            Map<String, Object> body = StubServer.jsonBody(exchange);
            String phone = String.valueOf(body.get("acountId"));
            if (LoginApi.hasAccount(phone)) {
                StubServer.json(exchange, StubServer.answer(400, "该手机号已注册", null));
                return;
            }
            if (!StubServer.checkSms(phone, str(body.get("smscode")))) {
                StubServer.json(exchange, StubServer.answer(400, "短信验证码错误", null));
                return;
            }
            // the initial password that the app tells the user: the phone's last six digits
            String password = phone.length() > 6 ? phone.substring(phone.length() - 6) : phone;
            String token = LoginApi.register(phone, password,
                    String.valueOf(body.get("province")) + body.get("city") + body.get("area"));
            if (token == null) {
                StubServer.json(exchange, StubServer.answer(400, "该手机号已注册", null));
                return;
            }
            Map<String, Object> user = new LinkedHashMap<>(MineApi.user(token));
            user.put("password", password);
            user.put("token", token);
            StubServer.json(exchange, StubServer.answer(200, "注册成功", user));
        });
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
