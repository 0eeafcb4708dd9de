package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the home tab's part of the app's API (not the real server): poster banners (with their pictures),
 * the latest notices, the case count and the visit record, all answered from what it keeps in memory.
 */
final class HomeApi {

    /** A visitor counts as online for this long after a visit. */
    private static final long ONLINE_MS = 5 * 60 * 1000;

    /** Poster banners: title and the colour of the picture served for it. */
    private static final List<Object[]> BANNERS = Arrays.asList(
            new Object[]{"网上办事", new Color(0x1E6FD9)},
            new Object[]{"平安宁夏", new Color(0xD9534F)});
    /** Notices, newest first: title, publish date, page path on the app's site. */
    private static final List<String[]> NOTICES = Arrays.asList(
            new String[]{"关于调整户籍业务网上办理时间的通知", "2024-05-20", "/wechat/notice/3"},
            new String[]{"出入境证件办理预约服务上线", "2024-04-18", "/wechat/notice/2"},
            new String[]{"关于开展电信网络诈骗防范宣传的公告", "2024-03-02", "/wechat/notice/1"});
    /** Cases handled through the app: guid and matter. */
    private static final List<String[]> CASES = Arrays.asList(
            new String[]{"c1", "身份证办理"}, new String[]{"c2", "居住证办理"}, new String[]{"c3", "户口迁移"},
            new String[]{"c4", "驾驶证换证"}, new String[]{"c5", "出入境证件"});
    private static final AtomicInteger VISITS = new AtomicInteger();
    /** Last visit time by visitor (the user token, or the caller's address without one). */
    private static final Map<String, Long> VISITORS = new ConcurrentHashMap<>();

    private HomeApi() {
    }

    static void register(StubServer server) {
        server.route("GET", "/apis/custom/banner/list", (exchange, path) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < BANNERS.size(); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", BANNERS.get(i)[0]);
                item.put("imgUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/apis/custom/banner/img/" + i);
                list.add(item);
            }
            StubServer.json(exchange, StubServer.answer(200, "成功", list));
        });
        server.route("GET", "/apis/custom/banner/img/(\\d+)", (exchange, path) -> {
            int index = Integer.parseInt(path.group(1));
            if (index >= BANNERS.size()) {
                StubServer.send(exchange, 404, "text/plain", "no such banner");
                return;
            }
            StubServer.send(exchange, 200, "image/png", picture((Color) BANNERS.get(index)[1]));
        });
        // the latest notices, page pi of ps entries
        server.route("GET", "/apis/custom/news/type/page-latest", (exchange, path) -> {
            Map<String, String> query = StubServer.query(exchange);
            int ps = Integer.parseInt(query.getOrDefault("ps", "10"));
            int from = Math.min(NOTICES.size(), (Integer.parseInt(query.getOrDefault("pi", "1")) - 1) * ps);
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] notice : NOTICES.subList(from, Math.min(NOTICES.size(), from + ps))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("title", notice[0]);
                item.put("subTitle", notice[1]);
                item.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + notice[2]);
                list.add(item);
            }
            StubServer.json(exchange, StubServer.answer(200, "成功", list));
        });
        server.route("GET", "/apis/custom/member/tsk/count", (exchange, path) ->
                StubServer.json(exchange, StubServer.answer(200, "成功", CASES.size())));
        // records a visit; answers the visits so far and the visitors seen lately
        server.route("POST", "/apis/member/visit", (exchange, path) -> {
            long now = System.currentTimeMillis();
            VISITORS.put(visitor(exchange), now);
            VISITORS.values().removeIf(time -> now - time > ONLINE_MS);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("visitCount", VISITS.incrementAndGet());
            data.put("onlineCount", VISITORS.size());
            StubServer.json(exchange, StubServer.answer(200, "成功", data));
        });
    }

    private static String visitor(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        return token != null ? token : exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** A 2:1 picture of one colour, as PNG. */
    private static byte[] picture(Color color) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
