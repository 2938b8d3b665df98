// Stand-in for Open-Meteo's forecast API, which can't be reached here: an HTTP server on loopback
// that takes the same current-weather request (/v1/forecast?latitude=..&longitude=..&current=..)
// and answers with the "current" temperature_2m, relative_humidity_2m and wind_speed_10m of the
// reading nearest the requested coordinates. It holds no readings of its own: whoever starts it
// hands them in, and points the app's "weather_url" setting at url().
package openmeteo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ForecastServer {
    private final HttpServer server;
    private final double[][] readings;

    /**
     * Starts on a free loopback port. Each reading is {latitude, longitude, temperature_2m,
     * relative_humidity_2m, wind_speed_10m}.
     */
    public ForecastServer(double[]... readings) throws IOException {
        this.readings = readings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/forecast", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The request URL for the "weather_url" setting, with the coordinates as %1$s and %2$s. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort()
                + "/v1/forecast?latitude=%1$s&longitude=%2$s&current=temperature_2m,relative_humidity_2m,wind_speed_10m";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        double latitude = Double.parseDouble(query.get("latitude"));
        double longitude = Double.parseDouble(query.get("longitude"));
        double[] nearest = readings[0];
        for (double[] reading : readings) {
            if (distance(reading, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = reading;
            }
        }
        // Always answers these three values, whatever the "current" parameter asks for, unlike
        // Open-Meteo, which returns only the requested variables.
        byte[] body = ("{\"latitude\":" + nearest[0] + ",\"longitude\":" + nearest[1]
                + ",\"current\":{\"temperature_2m\":" + nearest[2] + ",\"relative_humidity_2m\":" + nearest[3]
                + ",\"wind_speed_10m\":" + nearest[4] + "}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static double distance(double[] reading, double latitude, double longitude) {
        return Math.hypot(reading[0] - latitude, reading[1] - longitude);
    }
}
