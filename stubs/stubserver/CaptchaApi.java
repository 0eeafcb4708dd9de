package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app server's picture captcha (under /apis/base/captcha): a PNG of a random 4-digit code drawn
 * with java.awt (headless, digits drawn as strokes so no font is needed), the code kept per key the app sends.
 * The latest code is printed and can be read with GET /stub/captcha.
 */
public final class CaptchaApi {

    /** Segments a..g of each digit as a 7-segment display draws it. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc",
            "abcdefg", "abcdfg"};
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile String latest;

    private CaptchaApi() {
    }

    static void register(StubServer server) {
        System.setProperty("java.awt.headless", "true");
        server.route("POST", "/apis/base/captcha/([^/]+)", (exchange, path) -> {
            String code = String.format("%04d", RANDOM.nextInt(10_000));
            CODES.put(path.group(1), code);
            latest = code;
            System.out.println("captcha " + path.group(1) + ": " + code);
            StubServer.json(exchange, StubServer.answer(200, "成功", Base64.getEncoder().encodeToString(png(code))));
        });
        server.route("POST", "/apis/base/captcha/verify/([^/]+)/([^/]+)", (exchange, path) -> {
            boolean ok = check(path.group(1), path.group(2), false);
            StubServer.json(exchange, StubServer.answer(ok ? 200 : 400, ok ? "验证通过" : "图形验证码错误", null));
        });
        server.route("GET", "/stub/captcha", (exchange, path) ->
                StubServer.send(exchange, latest == null ? 404 : 200, "text/plain", latest == null ? "" : latest));
    }

    /** Whether code is the captcha of key; useUp drops the captcha when it is right. */
    public static boolean check(String key, String code, boolean useUp) {
        if (key == null || code == null || !code.equals(CODES.get(key))) {
            return false;
        }
        if (useUp) {
            CODES.remove(key);
        }
        return true;
    }

    private static byte[] png(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            int x = 10 + i * 22 + RANDOM.nextInt(4);
            int y = 6 + RANDOM.nextInt(4);
            int w = 14;
            int h = 26;
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), 80 + RANDOM.nextInt(120)));
            for (char s : SEGMENTS[code.charAt(i) - '0'].toCharArray()) {
                switch (s) {
                    case 'a': g.drawLine(x, y, x + w, y); break;
                    case 'b': g.drawLine(x + w, y, x + w, y + h / 2); break;
                    case 'c': g.drawLine(x + w, y + h / 2, x + w, y + h); break;
                    case 'd': g.drawLine(x, y + h, x + w, y + h); break;
                    case 'e': g.drawLine(x, y + h / 2, x, y + h); break;
                    case 'f': g.drawLine(x, y, x, y + h / 2); break;
                    default: g.drawLine(x, y + h / 2, x + w, y + h / 2); break;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
