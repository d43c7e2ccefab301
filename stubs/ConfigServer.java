/*
 * A small working replacement for the config server behind ConfigSDK.root, which can't be had
 * here. Run it with java:
 *
 *     java stubs/ConfigServer.java PORT FOLDER
 *
 * It listens on 127.0.0.1:PORT and answers GET /api/gamemodsdk?pkg=NAME with the file NAME.json
 * from FOLDER, and 404 where there is none.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path folder = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/gamemodsdk", exchange -> answer(exchange, folder));
        server.start();
        System.out.println("Config server on http://127.0.0.1:" + port + "/api/gamemodsdk?pkg=, serving " + folder.toAbsolutePath());
    }

    private static void answer(HttpExchange exchange, Path folder) throws IOException {
        String name = null;
        String query = exchange.getRequestURI().getQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("pkg=")) {
                name = parameter.substring("pkg=".length());
            }
        }
        Path file = name == null || name.contains("/") ? null : folder.resolve(name + ".json");
        boolean found = exchange.getRequestMethod().equals("GET") && file != null && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
