package services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-ins for the four HTTP services the app calls (StationsService, RouteService,
 * HistoryService, AddressService), each an HTTP server on a free port of 127.0.0.1, and sends the
 * app's own https requests to them without changing the URLs written in the code:
 *
 *   https://gasprices.example/stations      to StationsService
 *   https://api.fuelprices.example/route    to RouteService
 *   https://api.fuelprices.example/history  to HistoryService
 *   https://api.fuelmap.example/address     to AddressService
 *
 * This is done by a URL stream handler for https, installed once per JVM: it opens a plain http
 * connection to the matching local server for those hosts and paths, and the JVM's own https
 * connection for every other URL. The ports are kept in system properties
 * (services.port.stations and so on), so the servers and the handler serve the whole JVM even when
 * this class is loaded again by another class loader (one per Robolectric sandbox).
 */
public final class StubServices {

    private static final String PORT_PROPERTY = "services.port.";
    private static final String INSTALLED_PROPERTY = "services.handler.installed";

    /** host, path prefix, service name. */
    private static final String[][] ROUTES = {
            {"gasprices.example", StationsService.PATH, "stations"},
            {"api.fuelprices.example", RouteService.PATH, "route"},
            {"api.fuelprices.example", HistoryService.PATH, "history"},
            {"api.fuelmap.example", AddressService.PATH, "address"},
    };

    private StubServices() {
    }

    /**
     * Starts the four servers and installs the https handler, both once per JVM; later calls do
     * nothing. The data files are read from stubs/data under the working directory.
     */
    public static synchronized void start() {
        if (System.getProperty(PORT_PROPERTY + "stations") == null) {
            startServers();
        }
        if (System.getProperty(INSTALLED_PROPERTY) == null) {
            installHandler();
        }
    }

    private static void startServers() {
        final List<HttpServer> servers = new ArrayList<>();
        final IOException[] failure = new IOException[1];
        // A server's dispatcher thread takes the daemon state of the thread that starts it; a
        // daemon one lets the JVM end without stopping the servers.
        Thread starter = new Thread(() -> {
            try {
                servers.add(StationsService.create());
                servers.add(RouteService.create());
                servers.add(HistoryService.create());
                servers.add(AddressService.create());
                for (HttpServer server : servers) {
                    server.start();
                }
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "stub-services-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            for (HttpServer server : servers) {
                server.stop(0);
            }
            throw new UncheckedIOException(failure[0]);
        }
        String[] names = {"stations", "route", "history", "address"};
        for (int i = 0; i < names.length; i++) {
            System.setProperty(PORT_PROPERTY + names[i], String.valueOf(servers.get(i).getAddress().getPort()));
        }
    }

    private static void installHandler() {
        final URL httpsDefault;
        final URL httpDefault;
        try {
            // Made before the factory is set, these keep the JVM's own handlers; a URL built
            // against one of them as context gets its handler.
            httpsDefault = new URL("https://localhost/");
            httpDefault = new URL("http://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        try {
            URL.setURLStreamHandlerFactory(protocol ->
                    "https".equalsIgnoreCase(protocol) ? new LocalHttpsHandler(httpsDefault, httpDefault) : null);
        } catch (Error e) {
            // Another factory is already set in this JVM; it cannot be replaced.
            throw new IllegalStateException("a URL stream handler factory is already set", e);
        }
        System.setProperty(INSTALLED_PROPERTY, "true");
    }

    /** The local port of the service that answers url, or null when it is no service's URL. */
    private static String localPort(URL url) {
        String host = url.getHost();
        String path = url.getPath();
        for (String[] route : ROUTES) {
            if (route[0].equalsIgnoreCase(host) && (path.equals(route[1]) || path.startsWith(route[1] + "/"))) {
                return System.getProperty(PORT_PROPERTY + route[2]);
            }
        }
        return null;
    }

    /** https: the services' URLs to the local servers over http, every other URL as usual. */
    private static final class LocalHttpsHandler extends URLStreamHandler {
        private final URL httpsDefault;
        private final URL httpDefault;

        LocalHttpsHandler(URL httpsDefault, URL httpDefault) {
            this.httpsDefault = httpsDefault;
            this.httpDefault = httpDefault;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return openConnection(url, null);
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            String port = localPort(url);
            if (port != null) {
                URL local = new URL(httpDefault, "http://127.0.0.1:" + port + url.getFile());
                return local.openConnection(Proxy.NO_PROXY);
            }
            URL real = new URL(httpsDefault, url.toExternalForm());
            return proxy == null ? real.openConnection() : real.openConnection(proxy);
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }
    }
}
