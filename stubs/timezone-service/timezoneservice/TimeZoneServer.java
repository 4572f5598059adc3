// Working replacement of the Google Time Zone web service, which cannot be reached from here: an
// HTTP server on this machine's loopback that answers the service's JSON (status, rawOffset,
// dstOffset, timeZoneId, timeZoneName) for any location. The zone comes from timeshape's map of
// zones, the offsets and the long name from java.time at the asked timestamp.
// Start it alone: see README; point the app at it with -Dtimezone.service.url=<the URL it prints>.
package timezoneservice;

import com.sun.net.httpserver.HttpServer;

import net.iakovlev.timeshape.TimeZoneEngine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneRules;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class TimeZoneServer {

    public static final String PATH = "/maps/api/timezone/json";

    private static TimeZoneEngine engine;

    /** Starts the server on the loopback port given (0 takes a free one); returns its URL. */
    public static synchronized String start(int port) throws IOException {
        if (engine == null) {
            engine = TimeZoneEngine.initialize();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    static String answer(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        double lat, lon;
        long timestamp;
        try {
            String[] location = params.get("location").split(",");
            lat = Double.parseDouble(location[0]);
            lon = Double.parseDouble(location[1]);
            timestamp = Long.parseLong(params.get("timestamp"));
        } catch (RuntimeException e) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
        Optional<ZoneId> zone = engine.query(lat, lon);
        if (zone.isEmpty()) {
            return "{\"status\":\"ZERO_RESULTS\"}";
        }
        Instant instant = Instant.ofEpochSecond(timestamp);
        ZoneRules rules = zone.get().getRules();
        String name = DateTimeFormatter.ofPattern("zzzz", Locale.US).format(instant.atZone(zone.get()));
        return String.format(Locale.US,
                "{\"dstOffset\":%d,\"rawOffset\":%d,\"status\":\"OK\",\"timeZoneId\":\"%s\",\"timeZoneName\":\"%s\"}",
                rules.getDaylightSavings(instant).getSeconds(), rules.getStandardOffset(instant).getTotalSeconds(),
                zone.get().getId(), name);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }
}
