// Stand-in for the web site that NetSpeed reads: an HTTP server on 127.0.0.1 that sends
// bytes until the reader hangs up.
package com.ralreza.myinternetspeed.mynetspeed;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class Site {

    /** Starts the server on a free port and gives its address. */
    public static String start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            byte[] page = new byte[65536];
            while (true) exchange.getResponseBody().write(page);
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
