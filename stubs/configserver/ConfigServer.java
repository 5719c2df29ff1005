package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's remote config server: answers GET /qrcode/wnsmzsdata?channel=C with the
 * file C.json from its data folder, and 404 for a channel that has no file. Start it with
 * `java stubs/configserver/ConfigServer.java PORT DIR`; port 0 takes a free one, and the first line
 * it prints names the port.
 */
public class ConfigServer {
    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/qrcode/wnsmzsdata", exchange -> {
            String channel = "";
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("channel=")) {
                    channel = param.substring("channel=".length());
                }
            }
            Path file = dir.resolve(channel + ".json");
            int status = Files.isRegularFile(file) ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file)
                    : ("no config for channel " + channel).getBytes(StandardCharsets.UTF_8);
            System.out.println("ConfigServer: channel=" + channel + " -> " + status);
            exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
            // Passing the body size sends a fixed Content-Length rather than a chunked response.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("ConfigServer on port " + server.getAddress().getPort());
    }
}
