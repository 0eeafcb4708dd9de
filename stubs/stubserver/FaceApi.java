package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the face compare service (not the real one): member/qrcode/iDCardRecognition takes the guid of the
 * check and the captured photo (multipart part "photoData"). A photo that decodes as an image passes, anything else
 * fails; the answer is the app's {"code","msg","data"} form with the guid as data on success.
 */
final class FaceApi {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private FaceApi() {
    }

    static void register(StubServer server) {
        server.route("POST", "/apis/member/qrcode/iDCardRecognition", (exchange, path) -> {
            Map<String, byte[]> parts = multipart(exchange);
            byte[] guid = parts.get("guid");
            String id = guid == null ? "" : new String(guid, StandardCharsets.UTF_8).trim();
            if (id.isEmpty()) {
                StubServer.json(exchange, StubServer.answer(400, "缺少核验编号", null));
            } else if (image(parts.get("photoData")) == null) {
                StubServer.json(exchange, StubServer.answer(500, "照片无法识别，请重新采集", null));
            } else {
                StubServer.json(exchange, StubServer.answer(200, "比对成功", Collections.singletonList(id)));
            }
        });
    }

    private static BufferedImage image(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** The parts of a multipart/form-data body by name (bytes kept as sent). */
    static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String body = new String(StubServer.bodyBytes(exchange), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (name.find()) {
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
