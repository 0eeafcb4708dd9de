package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the lip-reading service (ai-cloud-facego-lip), not the real one: getlabel hands out a fresh random
 * label with a token; recognition can't read lips, so it passes a non-empty video sent with the last label and
 * its token, and fails any other request.
 */
final class LipApi {
    private static final String BASE = "/ai-cloud-facego-lip/lipreading/";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The last label handed out and its token. */
    private static String lastLabel;
    private static String lastToken;

    private LipApi() {
    }

    static void register(StubServer server) {
        server.route("POST", BASE + "getlabel", (exchange, path) -> {
            Map<String, Object> request = StubServer.jsonBody(exchange);
            int len = Integer.parseInt(String.valueOf(request.getOrDefault("len", "4")));
            StringBuilder label = new StringBuilder();
            for (int i = 0; i < len; i++) {
                label.append(RANDOM.nextInt(10));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (LipApi.class) {
                lastLabel = label.toString();
                lastToken = UUID.randomUUID().toString().replace("-", "");
                answer.put("label", lastLabel);
                answer.put("token", lastToken);
            }
            StubServer.json(exchange, answer);
        });

        server.route("POST", BASE + "recognition", (exchange, path) -> {
            Map<String, Object> request = StubServer.jsonBody(exchange);
            Object video = request.get("video");
            byte[] bytes = video == null ? new byte[0] : Base64.getMimeDecoder().decode(String.valueOf(video));
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (LipApi.class) {
                if (lastLabel == null || !lastLabel.equals(request.get("label")) || !lastToken.equals(request.get("token"))) {
                    answer.put("code", "1001");
                    answer.put("errorInfo", "口令已失效");
                } else if (bytes.length == 0) {
                    answer.put("code", "1002");
                    answer.put("errorInfo", "视频为空");
                } else {
                    answer.put("code", "0");
                    answer.put("errorInfo", "识别通过");
                    answer.put("faceImage", Base64.getEncoder().encodeToString(faceImage()));
                }
                // a label is good for one recognition
                lastLabel = null;
            }
            StubServer.json(exchange, answer);
        });
    }

    /** The face picture of a passed check: a small grey PNG (the stand-in finds no face in the video). */
    private static byte[] faceImage() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
