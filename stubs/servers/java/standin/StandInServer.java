/*
 * Stand-in for the servers the app reads that can't be had here, on this machine's loopback:
 *   /diyanet            the Diyanet page's Hijri date (div.ti-hicri), Turkish month names
 *   /turktakvim?dil=en  the TurkTakvim page's Hijri date (div.hicri), English or Bosnian names
 *   /uc                 the app version file
 *   /Locations/LAT,LNG  and /Locations?locality=NAME: the geocoding service, from gazetteer.csv
 * The Hijri date is today's (Umm al-Qura), moved by --hijri-offset days; the version file
 * answers the production version given with --version.
 * Start: java -cp target/test-classes standin.StandInServer [--port 8765] [--hijri-offset 0] [--version 0]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StandInServer {
    static final String[] DIYANET_MONTHS = {"Muharrem", "Safer", "Rebiülevvel", "Rebiülahir", "Cemaziyelevvel",
            "Cemaziyelahir", "Recep", "Şaban", "Ramazan", "Şevval", "Zilkade", "Zilhicce"};
    static final String[] TURKTAKVIM_EN = {"MUHARRAM", "SAFAR", "RABI'AL-AWWAL", "RABI'AL-ÂKHIR", "JAMÂZI'L-AWWAL",
            "JAMÂZI'L-ÂKHIR", "RAJAB", "SHA'BAN", "RAMADÂN", "SHAWWAL", "DHU'L-QA'DA", "DHU'L-HIJJA"};
    static final String[] TURKTAKVIM_BS = {"MUHARREM", "SAFER", "REBÎ'UL-evvel", "REBÎ'UL-Ahr", "CEMÂZIL-EVVEL",
            "CEMÂZIL-ÂHIR", "REDŽEB", "ŠA'BÂN", "RAMEZÂN", "ŠEVVÂL", "ZIL-KA'DE", "ZIL-HİCCE"};

    private final HttpServer server;
    private final int hijriOffset;
    private final int version;
    private final List<String[]> towns = new ArrayList<>();

    public StandInServer(int port, int hijriOffset, int version) throws IOException {
        this.hijriOffset = hijriOffset;
        this.version = version;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("gazetteer.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#")) {
                    towns.add(line.split(",", 4));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Each page holds only the one div with the Hijri date, a much smaller document than the
        // real site's page.
        server.createContext("/diyanet", exchange -> send(exchange, "text/html",
                "<html><body><div class=\"ti-hicri\"><span>" + hijri(DIYANET_MONTHS) + "</span></div></body></html>"));
        server.createContext("/turktakvim", exchange -> send(exchange, "text/html",
                "<html><body><div class=\"hicri\"><span>" + hijri(String.valueOf(exchange.getRequestURI().getQuery()).contains("dil=en")
                        ? TURKTAKVIM_EN : TURKTAKVIM_BS) + "</span></div></body></html>"));
        server.createContext("/uc", exchange -> send(exchange, "application/json", versionFile()));
        server.createContext("/Locations", exchange -> send(exchange, "application/json", geocode(exchange)));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    String hijri(String[] months) {
        HijrahDate date = HijrahDate.now().plus(hijriOffset, java.time.temporal.ChronoUnit.DAYS);
        return date.get(ChronoField.DAY_OF_MONTH) + " " + months[date.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + date.get(ChronoField.YEAR);
    }

    String versionFile() {
        String updated = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        String entry = "{\"version\":" + version + ",\"updated\":\"" + updated + "\"}";
        return "{\"production\":" + entry + ",\"beta\":" + entry + ",\"alpha\":" + entry + "}";
    }

    /** The nearest town within 50 km of a point, or the town of a name; none when nothing fits. */
    String geocode(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String[] found = null;
        // Only rows of gazetteer.csv can be found here, unlike a real geocoding service. A point
        // gets the nearest town within 50 km, and a later row wins a tie because the test is <=. A
        // point 60 km from every town gets the empty result below. HttpServer matches contexts by
        // prefix, so a request such as /Locations/43.86,18.41 reaches this branch.
        if (path.startsWith("/Locations/")) {
            String[] point = path.substring("/Locations/".length()).split(",");
            double lat = Double.parseDouble(point[0]), lng = Double.parseDouble(point[1]);
            double best = 50;
            for (String[] town : towns) {
                double km = distanceKm(lat, lng, Double.parseDouble(town[1]), Double.parseDouble(town[2]));
                if (km <= best) {
                    best = km;
                    found = town;
                }
            }
        } else {
            for (String param : query.split("&")) {
                if (param.startsWith("locality=")) {
                    String name = URLDecoder.decode(param.substring("locality=".length()), StandardCharsets.UTF_8);
                    for (String[] town : towns) {
                        if (town[0].equalsIgnoreCase(name.trim())) {
                            found = town;
                        }
                    }
                }
            }
        }
        if (found == null) {
            return "{\"resourceSets\":[{\"estimatedTotal\":0,\"resources\":[]}]}";
        }
        String coordinates = "[" + found[1] + "," + found[2] + "]";
        return "{\"resourceSets\":[{\"estimatedTotal\":1,\"resources\":[{\"name\":\"" + found[3].replace("\"", "")
                + "\",\"point\":{\"type\":\"Point\",\"coordinates\":" + coordinates + "},\"address\":{\"locality\":\""
                + found[0] + "\",\"formattedAddress\":\"" + found[3].replace("\"", "") + "\"},\"geocodePoints\":[{\"type\":\"Point\",\"coordinates\":"
                + coordinates + "}]}]}]}";
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8765, offset = 0, version = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            int value = Integer.parseInt(args[i + 1]);
            switch (args[i]) {
                case "--port": port = value; break;
                case "--hijri-offset": offset = value; break;
                case "--version": version = value; break;
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        StandInServer server = new StandInServer(port, offset, version);
        System.out.printf(Locale.ROOT, "stand-in servers on http://127.0.0.1:%d%n", server.getPort());
    }
}
