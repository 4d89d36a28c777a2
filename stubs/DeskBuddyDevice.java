// A plain stand-in for the DeskBuddy desk device, which is hardware and is not rebuilt here.
// It speaks the device's HTTP protocol on this machine so that the app has something to control:
//   GET /status                   the device's state as the app's StatusResponse JSON
//   GET /cmd?cmd=NAME&value=N     applies one command; an unknown name answers 400
// It keeps the page, accent, eye shape, Pomodoro (counting down in real time while running) and
// media state. Weather, WiFi, heap and battery are fixed readings: it has no sensors.
// Run: java stubs/DeskBuddyDevice.java 8080
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DeskBuddyDevice {
    static final String[] ACCENT_NAMES = {"Cyan", "Magenta", "Green", "Blue", "Orange", "Red", "Yellow", "Purple"};
    static final String[] ACCENT_HEX = {"#00ffff", "#ff00ff", "#00ff00", "#0072ff", "#ff8000", "#ff0000", "#ffff00", "#9c27b0"};
    static final int WORK_SECONDS = 25 * 60;
    static final int BREAK_SECONDS = 5 * 60;

    final long startedAt = System.currentTimeMillis();
    int page = 0;
    int accentIdx = 0;
    boolean roundEye = false;
    boolean mediaPlaying = false;
    int volume = 50;
    boolean pomoActive = false;
    boolean pomoWork = true;
    int pomoSessions = 0;
    int pomoRemaining = WORK_SECONDS;
    long pomoTickedAt = System.currentTimeMillis();

    /** Counts the running Pomodoro down to now; at zero the phase flips and the timer stops. */
    void tick() {
        long now = System.currentTimeMillis();
        if (pomoActive) {
            int elapsed = (int) ((now - pomoTickedAt) / 1000);
            pomoTickedAt += elapsed * 1000L;
            pomoRemaining -= elapsed;
            if (pomoRemaining <= 0) {
                if (pomoWork) pomoSessions++;
                pomoWork = !pomoWork;
                pomoRemaining = pomoWork ? WORK_SECONDS : BREAK_SECONDS;
                pomoActive = false;
            }
        } else {
            pomoTickedAt = now;
        }
    }

    synchronized String status() {
        tick();
        long minutes = (System.currentTimeMillis() - startedAt) / 60_000;
        return "{\"page\":" + page + ",\"accentIdx\":" + accentIdx
                + ",\"accentHex\":\"" + ACCENT_HEX[accentIdx] + "\",\"accentName\":\"" + ACCENT_NAMES[accentIdx] + "\""
                + ",\"roundEye\":" + roundEye + ",\"pomoActive\":" + pomoActive + ",\"pomoWork\":" + pomoWork
                + ",\"pomoRemM\":" + pomoRemaining / 60 + ",\"pomoRemS\":" + pomoRemaining % 60 + ",\"pomoSess\":" + pomoSessions
                + ",\"wTemp\":21,\"wMain\":\"Clear\",\"wHum\":45,\"wWind\":3,\"wFeel\":20,\"ldrValue\":512,\"motionDetected\":false"
                + ",\"wifi\":true,\"rssi\":-58,\"heapUsedPct\":37,\"uptime\":\"" + minutes / 60 + "h " + minutes % 60 + "m\""
                + ",\"batteryPercent\":-1}";
    }

    /** Applies one command; false for a name the device does not know or a value out of range. */
    synchronized boolean apply(String cmd, int value) {
        tick();
        switch (cmd) {
            case "page": page = value; return true;
            case "accent":
                if (value < 0 || value >= ACCENT_HEX.length) return false;
                accentIdx = value;
                return true;
            case "eyemode": roundEye = value == 1; return true;
            case "pomo_toggle": pomoActive = !pomoActive; return true;
            case "pomo_reset":
                pomoActive = false;
                pomoRemaining = pomoWork ? WORK_SECONDS : BREAK_SECONDS;
                pomoSessions = 0;
                return true;
            case "ble_play":
                mediaPlaying = !mediaPlaying;
                if (mediaPlaying) page = 6;
                return true;
            case "ble_prev": case "ble_next": return true;
            case "ble_vup": volume = Math.min(100, volume + 5); return true;
            case "ble_vdown": volume = Math.max(0, volume - 5); return true;
            default: return false;
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    static void answer(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DeskBuddyDevice device = new DeskBuddyDevice();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/status", exchange -> answer(exchange, 200, "application/json", device.status()));
        server.createContext("/cmd", exchange -> {
            Map<String, String> params = query(exchange);
            String cmd = params.getOrDefault("cmd", "");
            int value;
            try {
                value = Integer.parseInt(params.getOrDefault("value", "0"));
            } catch (NumberFormatException e) {
                answer(exchange, 400, "text/plain", "bad value\n");
                return;
            }
            if (device.apply(cmd, value)) answer(exchange, 200, "text/plain", "OK\n");
            else answer(exchange, 400, "text/plain", "unknown command " + cmd + "\n");
        });
        server.start();
        System.out.println("DeskBuddy stand-in listening on 127.0.0.1:" + port);
    }
}
