package stubserver;

/**
 * Stand-in for the app's own server (pages under /wechat/, API under /apis/).
 */
final class AppApi {

    private AppApi() {
    }

    static void register(StubServer server) {
        // the services page that the web tab loads, and any page of the same site
        server.route("GET", "/wechat/.*", (exchange, path) -> StubServer.send(exchange, 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>办事服务</title></head>"
                        + "<body><h1>办事服务</h1><p>" + exchange.getRequestURI().getPath() + "</p></body></html>"));
    }
}
