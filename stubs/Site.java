// Stand-in for the web site that NetSpeed reads: an HTTP server on 127.0.0.1 that sends
// blocks of bytes, pause ms apart, until the reader hangs up.
package com.ralreza.myinternetspeed.mynetspeed;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.locks.LockSupport;

public class Site {

    /** Starts the server on a free port and gives its address. */
    public static String start(int pause) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            byte[] page = new byte[1000];
            while (true) {
                exchange.getResponseBody().write(page);
                exchange.getResponseBody().flush();
                LockSupport.parkNanos(pause * 1000000L);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
