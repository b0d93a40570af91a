package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the lottery API (its server can't be had here), on 127.0.0.1. Answers
 * GET /lottery/?api=period with period.json and GET /lottery/?api=sheet&date=D with sheet-D.json
 * from its data folder, and 404 for anything it has no file for. The port is the system property
 * lottery.port (8765 by default), the folder lottery.data (stubs/lottery).
 */
public final class LotteryServer {

    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/lottery/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String api = null;
                String date = null;
                String query = exchange.getRequestURI().getQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("api=")) api = pair.substring(4);
                    if (pair.startsWith("date=")) date = pair.substring(5);
                }
                File file = null;
                if ("period".equals(api)) {
                    file = new File(dataDir, "period.json");
                } else if ("sheet".equals(api) && date != null && date.matches("[\\w-]+")) {
                    file = new File(dataDir, "sheet-" + date + ".json");
                }
                boolean found = "GET".equals(exchange.getRequestMethod()) && file != null && file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=UTF-8" : "text/plain");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("lottery.port", 8765);
        start(port, new File(System.getProperty("lottery.data", "stubs/lottery")));
        System.out.println("Lottery server on http://127.0.0.1:" + port + "/lottery/");
    }
}
