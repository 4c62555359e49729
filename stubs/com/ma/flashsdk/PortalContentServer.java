/*
 * Stand-in for the maker's portal content server behind Flash_Constants.FLASH_BASE_URL, which
 * can't be had: it answers getportalcontent/?IDService=<id> with the items that a catalog file
 * (stubs/portal-catalog.properties) holds for that service, and 404 for an unknown service.
 */
package com.ma.flashsdk;

import com.ma.flashsdk.objects.Flash_Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PortalContentServer {

    /**
     * Binds to the host and port that FLASH_BASE_URL names.
     */
    public static HttpServer start(String catalogPath) throws IOException {
        final Properties catalog = new Properties();
        try (Reader reader = new FileReader(catalogPath, StandardCharsets.UTF_8)) {
            catalog.load(reader);
        }
        URI base = URI.create(Flash_Constants.FLASH_BASE_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath() + "getportalcontent/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String items = null;
                String query = exchange.getRequestURI().getQuery();
                for (String param : query == null ? new String[0] : query.split("&")) {
                    if (param.startsWith("IDService=")) {
                        items = catalog.getProperty(param.substring("IDService=".length()));
                    }
                }
                byte[] body = (items == null ? "unknown service" : items).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(items == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/portal-catalog.properties");
    }
}
