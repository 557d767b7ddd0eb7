/*
 * Stand-in for the maker's web server, which can't be had. It serves the files under
 * stubs/web/files by the request's path, whatever the host, and 404 for the rest. The editor
 * reaches it as its HTTP proxy, with no change to the URLs in its code:
 *     java stubs/web/WebServer.java 8080        (from the project's root)
 *     java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8080 -jar ../../target/LpkMapEditor.jar
 */
package web;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class WebServer {

    /**
     * Serves the files under root on this machine's port (0: any free port).
     */
    public static HttpServer start(int port, File root) throws IOException {
        final String rootPath = root.getCanonicalPath() + File.separator;
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            final File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile() && file.getCanonicalPath().startsWith(rootPath)) {
                final byte[] body = Files.readAllBytes(file.toPath());
                final String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type != null)
                    exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, new File("stubs/web/files"));
        System.out.println("Web stand-in on localhost:" + port);
    }
}
