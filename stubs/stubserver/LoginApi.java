package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the login library's server (com.nx.nxapp.libLogin: API under /nxzw/, agreement page under /last/).
 * A request marked isEncode carries encStr = DES3(DES3(json) + salt), the salt being the one handed out with its
 * uuid; the server decrypts it with the stand-in key of stubs/native/signatureChecker.c and encrypts its private
 * answers (user info, legal persons, ID-card reading) the same way. Answers: {"retCode":"200","retMsg":..,"result":..}.
 * Accounts (also those of the app's registration after a third-party login, RegisterApi), tokens, salts and
 * authentications live in memory; SMS codes go through StubServer.sendSms / checkSms.
 * Real checks only: SMS codes, passwords (their SHA-256), the check digits of ID numbers and of unified social credit
 * codes. Who a person is can't be had here: a name is taken as given, and an ID-card photo that decodes is "read" as
 * the identity the account already proved.
 */
final class LoginApi {

    /** the same test key as stubs/native/signatureChecker.c hands to the app */
    private static final byte[] KEY = "StandInTestKey-Des3-2024".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, String> SALTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** phones whose reset code was checked on its own (the new password follows without the code) */
    private static final Set<String> RESET_CHECKED = ConcurrentHashMap.newKeySet();

    private LoginApi() {
    }

    private static final class Account {
        final String phone;
        String password;
        String custName;
        String certNo;
        String certType;
        String certTypeCode;
        String level;
        String area;
        String chosenLegal;
        final List<Map<String, String>> legals = new ArrayList<>();

        Account(String phone) {
            this.phone = phone;
        }
    }

    private static final class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (decrypted when encoded), its uuid and the account of its token. */
    private static final class Call {
        Map<String, String> params = new LinkedHashMap<>();
        String uuid;
        String token;
        Account account;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        String decoded(String key) {
            return URLDecoder.decode(get(key), StandardCharsets.UTF_8);
        }
    }

    private interface Endpoint {
        Object answer(Call call) throws Refused;
    }

    static void register(StubServer server) {
        on(server, "GET", "/nxzw/api/salt", false, call -> {
            StringBuilder salt = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                salt.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(32)));
            }
            String uuid = UUID.randomUUID().toString();
            SALTS.put(uuid, salt.toString());
            return map("uuid", uuid, "salt", salt.toString());
        });
        on(server, "POST", "/nxzw/output/api/idenstatus", false, call -> {
            Account a = ACCOUNTS.get(call.get("mobileNo"));
            return map("personIdenStatus", a == null ? "-1" : a.level == null ? "0" : "1",
                    "legalIdenStatus", a == null ? "-1" : a.legals.isEmpty() ? "0" : "1",
                    "personIdenLevel", a == null || a.level == null ? "" : a.level);
        });
        on(server, "POST", "/nxzw/output/api/registVerifyCode", false, call -> {
            String phone = call.get("mobileNo");
            if (!phone.matches("1\\d{10}")) {
                throw new Refused("10002", "手机号格式不正确");
            }
            if (ACCOUNTS.containsKey(phone)) {
                throw new Refused("12001", "该手机号已注册");
            }
            StubServer.sendSms(phone);
            return "验证码已发送";
        });
        on(server, "POST", "/nxzw/output/api/appregister", false, call -> {
            String phone = call.decoded("mobileNo");
            if (ACCOUNTS.containsKey(phone)) {
                throw new Refused("12001", "该手机号已注册");
            }
            checkSms(phone, call.get("verifyCode"));
            Account a = new Account(phone);
            ACCOUNTS.put(phone, a);
            return map("Authorization", newToken(a), "isCode", "0", "isSecurityCode", "0");
        });
        on(server, "POST", "/nxzw/output/api/loginverifycode", false, call -> {
            StubServer.sendSms(account(call.get("mobileNo")).phone);
            return "验证码已发送";
        });
        on(server, "POST", "/nxzw/output/api/loginforapp", false, call -> {
            Account a = account(call.get("mobileNo"));
            if ("0".equals(call.get("loginType"))) {
                if (a.password == null || !a.password.equals(call.get("userCode"))) {
                    throw new Refused("12003", "手机号或密码错误");
                }
            } else if ("1".equals(call.get("loginType"))) {
                checkSms(a.phone, call.get("userCode"));
            } else {
                throw new Refused("10004", "不支持的登录方式");
            }
            List<Map<String, String>> legals = "2".equals(call.get("userCodeType")) ? a.legals : new ArrayList<>();
            return map("Authorization", newToken(a), "isCode", "0", "isSecurityCode", "0", "legalPersonInfoList", legals);
        });
        on(server, "POST", "/nxzw/output/api/userInfo", true, call -> encrypt(map("phoneNo", call.account.phone,
                "custName", call.account.custName, "certNo", call.account.certNo, "certType", call.account.certType,
                "certTypeCode", call.account.certTypeCode, "personCertificationLevel", call.account.level), call.uuid));
        on(server, "POST", "/nxzw/output/api/sendVCForCode", false, call -> {
            StubServer.sendSms(account(call.get("mobileNo")).phone);
            return "验证码已发送";
        });
        on(server, "POST", "/nxzw/output/api/checkVerifyCode", false, call -> {
            checkSms(account(call.get("mobileNo")).phone, call.get("verifyCode"));
            RESET_CHECKED.add(call.get("mobileNo"));
            return "验证通过";
        });
        on(server, "POST", "/nxzw/output/api/forgotUserCode", false, call -> {
            Account a = account(call.get("mobileNo"));
            if (!RESET_CHECKED.remove(a.phone)) {
                checkSms(a.phone, call.get("verifyCode"));
            }
            a.password = call.get("userCode");
            return "密码设置成功";
        });
        on(server, "POST", "/nxzw/output/api/myInfo/sendVerifyCode", true, call -> {
            StubServer.sendSms(call.account.phone);
            return "验证码已发送";
        });
        on(server, "POST", "/nxzw/output/api/myInfo/setMyPassword", true, call -> {
            checkSms(call.account.phone, call.get("verifyCode"));
            call.account.password = call.get("userCode");
            return "密码设置成功";
        });
        on(server, "POST", "/nxzw/personal/myInfo/updateMyPassword", true, call -> {
            if (call.account.password == null || !call.account.password.equals(call.get("oldUserCode"))) {
                throw new Refused("12005", "原密码错误");
            }
            call.account.password = call.get("userCode");
            return "密码修改成功";
        });
        on(server, "POST", "/nxzw/app/logout", true, call -> {
            TOKENS.remove(call.token);
            return "退出成功";
        });
        on(server, "POST", "/nxzw/output/api/idenLevel3", true, call -> {
            if (call.decoded("custName").isEmpty() || !idNumberValid(call.get("certNo"))) {
                throw new Refused("13001", "姓名或身份证号码不正确");
            }
            return prove(call.account, call.decoded("custName"), call.get("certNo"), call.decoded("idTypeName"), "111");
        });
        on(server, "POST", "/nxzw/output/api/immiCheck", true, call -> {
            if (call.decoded("name").isEmpty() || !call.get("idNumber").matches("[A-Za-z0-9]{6,20}")) {
                throw new Refused("13001", "姓名或证件号码不正确");
            }
            return prove(call.account, call.decoded("name"), call.get("idNumber"), call.decoded("idTypeName"), call.get("idType"));
        });
        on(server, "POST", "/nxzw/output/api/idenLegalWithFour", true, call -> {
            Account a = call.account;
            if (a.level == null || !call.get("personCertNo").equals(a.certNo)) {
                throw new Refused("14001", "法人证件信息与个人实名信息不一致");
            }
            if (call.decoded("entName").isEmpty() || !creditCodeValid(call.get("uniCode"))
                    || !call.get("entType").matches("C0[123]")) {
                throw new Refused("14003", "企业名称、统一社会信用代码或法人类型不正确");
            }
            a.legals.removeIf(legal -> legal.get("certificateSno").equals(call.get("uniCode")));
            a.legals.add(map("id", String.valueOf(a.legals.size() + 1), "corpName", call.decoded("entName"),
                    "entName", call.decoded("entName"), "certificateSno", call.get("uniCode"), "uniCode", call.get("uniCode"),
                    "corpType", call.get("entType"), "legalName", a.custName, "personName", a.custName,
                    "legalCertNo", a.certNo, "personCertNo", a.certNo, "legalCertType", a.certTypeCode, "userId", a.phone));
            return "法人认证成功";
        });
        on(server, "POST", "/nxzw/output/api/queryLegalPersonAuthList", true,
                call -> encrypt(map("resultData", call.account.legals), call.uuid));
        on(server, "POST", "/nxzw/output/api/selectedCertificateSno", true, call -> {
            for (Map<String, String> legal : call.account.legals) {
                if (legal.get("certificateSno").equals(call.get("certificateSno"))) {
                    call.account.chosenLegal = call.get("certificateSno");
                    return "选择成功";
                }
            }
            throw new Refused("14002", "未找到该企业的认证信息");
        });
        on(server, "POST", "/nxzw/personal/getCertInfo", true, call -> {
            if (!isPicture(call.get("imgfront")) || !isPicture(call.get("imgback"))) {
                throw new Refused("15001", "未识别到身份证照片");
            }
            if (call.account.certNo == null) {
                throw new Refused("15002", "未能识别证件信息，请手动填写");
            }
            return encrypt(map("custName", call.account.custName, "certNo", call.account.certNo), call.uuid);
        });
        on(server, "GET", "/nxzw/api/credTypeList", false, call -> map("credTypeList", List.of(
                map("id", 1, "credTypeCode", "111", "credTypeName", "居民身份证"),
                map("id", 2, "credTypeCode", "516", "credTypeName", "港澳居民来往内地通行证"),
                map("id", 3, "credTypeCode", "511", "credTypeName", "台湾居民来往大陆通行证"),
                map("id", 4, "credTypeCode", "553", "credTypeName", "外国人永久居留身份证"),
                map("id", 5, "credTypeCode", "414", "credTypeName", "普通护照"))));
        // Only four countries are listed, far fewer than a full country list.
        on(server, "GET", "/nxzw/api/getCountryList", false, call -> map("countryList", List.of(
                map("id", 1, "countryCode", "CHN", "countryNameCn", "中国", "countryNameEn", "CHINA"),
                map("id", 2, "countryCode", "USA", "countryNameCn", "美国", "countryNameEn", "UNITED STATES"),
                map("id", 3, "countryCode", "GBR", "countryNameCn", "英国", "countryNameEn", "UNITED KINGDOM"),
                map("id", 4, "countryCode", "JPN", "countryNameCn", "日本", "countryNameEn", "JAPAN"))));
        // the agreement pages (user agreement and privacy policy, told apart by the URL fragment)
        server.route("GET", "/last/.*", (exchange, path) -> StubServer.send(exchange, 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议与隐私政策</title></head>"
                        + "<body><h1 id=\"Agreement\">用户服务协议</h1><h1 id=\"RigisterAgreement\">用户隐私政策</h1></body></html>"));
    }

    private static void on(StubServer server, String method, String path, boolean needsLogin, Endpoint endpoint) {
        server.route(method, path, (exchange, matcher) -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object result = endpoint.answer(call(exchange, needsLogin));
                reply.put("retCode", "200");
                reply.put("retMsg", "成功");
                reply.put("result", result);
            } catch (Refused refused) {
                reply.put("retCode", refused.code);
                reply.put("retMsg", refused.getMessage());
                reply.put("result", new LinkedHashMap<>());
            }
            StubServer.json(exchange, reply);
        });
    }

    /** The account of a login token for the app's own API: phone, name, ID number; null for an unknown token. */
    static String[] user(String token) {
        String phone = token == null ? null : TOKENS.get(token);
        Account a = phone == null ? null : ACCOUNTS.get(phone);
        return a == null ? null : new String[]{a.phone, a.custName, a.certNo};
    }

    static boolean hasAccount(String phone) {
        return ACCOUNTS.containsKey(phone);
    }

    /**
     * Makes the account of another registration (the app's, after a third-party login) with its password and area;
     * answers its login token, or null when the phone has an account already.
     */
    static String register(String phone, String password, String area) {
        Account a = new Account(phone);
        a.password = sha256(password);
        a.area = area;
        return ACCOUNTS.putIfAbsent(phone, a) == null ? newToken(a) : null;
    }

    /** A password as the app sends it: its SHA-256 in lower-case hex. */
    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Call call(HttpExchange exchange, boolean needsLogin) throws IOException, Refused {
        Call call = new Call();
        Map<String, Object> body = StubServer.jsonBody(exchange);
        call.uuid = (String) body.get("uuid");
        String encStr = (String) body.get("encStr");
        if ("true".equals(body.get("isEncode")) && encStr != null && !encStr.isEmpty()) {
            String salt = salt(call.uuid);
            String once = des(Cipher.DECRYPT_MODE, encStr);
            if (!once.endsWith(salt)) {
                throw new Refused("10001", "请求校验失败");
            }
            body = GSON.fromJson(des(Cipher.DECRYPT_MODE, once.substring(0, once.length() - salt.length())),
                    new TypeToken<Map<String, Object>>() { }.getType());
        }
        for (Map.Entry<String, Object> entry : body.entrySet()) {
            call.params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        call.token = exchange.getRequestHeaders().getFirst("Authorization");
        String phone = call.token == null ? null : TOKENS.get(call.token);
        call.account = phone == null ? null : ACCOUNTS.get(phone);
        if (needsLogin && call.account == null) {
            throw new Refused("40001", "登录已失效，请重新登录");
        }
        return call;
    }

    private static String salt(String uuid) throws Refused {
        String salt = uuid == null ? null : SALTS.get(uuid);
        if (salt == null) {
            throw new Refused("10001", "请求校验失败");
        }
        return salt;
    }

    private static String des(int mode, String text) throws Refused {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("10001", "请求校验失败");
        }
    }

    /** A private answer, encrypted for the uuid's salt the way the app decodes it. */
    private static String encrypt(Object value, String uuid) throws Refused {
        return des(Cipher.ENCRYPT_MODE, des(Cipher.ENCRYPT_MODE, GSON.toJson(value)) + salt(uuid));
    }

    private static Account account(String phone) throws Refused {
        Account a = ACCOUNTS.get(phone);
        if (a == null) {
            throw new Refused("12002", "该用户不存在");
        }
        return a;
    }

    private static void checkSms(String phone, String code) throws Refused {
        if (!StubServer.checkSms(phone, code)) {
            throw new Refused("10003", "验证码错误");
        }
    }

    private static String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, a.phone);
        return token;
    }

    private static String prove(Account a, String name, String certNo, String certType, String certTypeCode) {
        a.custName = name;
        a.certNo = certNo;
        a.certType = certType;
        a.certTypeCode = certTypeCode;
        a.level = "L3";
        return "实名认证成功";
    }

    /** An 18-character resident ID number with its check character (GB 11643). */
    private static boolean idNumberValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** An 18-character unified social credit code with its check character (GB 32100). */
    private static boolean creditCodeValid(String code) {
        String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        int[] weights = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        code = code.toUpperCase();
        if (code.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 18; i++) {
            if (chars.indexOf(code.charAt(i)) < 0) {
                return false;
            }
        }
        for (int i = 0; i < 17; i++) {
            sum += chars.indexOf(code.charAt(i)) * weights[i];
        }
        return chars.charAt((31 - sum % 31) % 31) == code.charAt(17);
    }

    private static boolean isPicture(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64))) != null;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            @SuppressWarnings("unchecked")
            V value = (V) keysAndValues[i + 1];
            map.put((String) keysAndValues[i], value);
        }
        return map;
    }
}
