/*
 * Stand-in for the ad SDK's ad server (com.gt.sdk), which can't be had: a plain JDK HTTP server on
 * a free port of 127.0.0.1. It decodes the SDK's protobuf requests with the SDK's own messages and
 * answers them:
 * POST /config (SdkConfigRequest -> SdkConfigResponse: load URL, timeouts, log URL);
 * POST /bid (BidRequest -> BidResponse: one ad per imp whose placement serves its ad type, none
 * otherwise); GET /img/WxH.png (PNG creatives it draws itself); GET /track (tracking hits, kept
 * with their macros filled); POST /log (the SDK's event points); GET /landing (a landing page).
 * Placements: splash-1 (type 1), interstitial-1 (2), native-1 (4); more with placement().
 */
package server;

import com.gt.sdk.base.models.config.SdkConfigRequest;
import com.gt.sdk.base.models.config.SdkConfigResponse;
import com.gt.sdk.base.models.config.SplashConfig;
import com.gt.sdk.base.models.rtb.AdSetting;
import com.gt.sdk.base.models.rtb.Bid;
import com.gt.sdk.base.models.rtb.BidRequest;
import com.gt.sdk.base.models.rtb.BidResponse;
import com.gt.sdk.base.models.rtb.Image;
import com.gt.sdk.base.models.rtb.Imp;
import com.gt.sdk.base.models.rtb.Tracking;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Keeps every decoded request, tracking hit and event point for tests to read; tests may change
 * placements, timeouts, bid delay and answer statuses while it runs.
 */
public class AdServer {
    public static final String[] EVENTS = {"show", "click", "skip", "close", "win", "loss"};

    private final HttpServer http;
    private final Map<String, Integer> placements = new ConcurrentHashMap<>();
    private final List<SdkConfigRequest> configRequests = new CopyOnWriteArrayList<>();
    private final List<BidRequest> bidRequests = new CopyOnWriteArrayList<>();
    private final List<String> trackingHits = new CopyOnWriteArrayList<>();
    private final List<String> points = new CopyOnWriteArrayList<>();
    private final AtomicInteger ads = new AtomicInteger();
    private volatile int loadTimeoutMs = 3000;
    private volatile long bidDelayMs;
    private volatile int trackingStatus = 200;
    private volatile int imageStatus = 200;
    private volatile boolean brokenImages;

    private AdServer() throws IOException {
        // Port 0 lets the system pick a free port; url() reads the bound one back, so it is known
        // only after construction.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        placements.put("splash-1", 1);
        placements.put("interstitial-1", 2);
        placements.put("native-1", 4);
        http.createContext("/config", this::config);
        http.createContext("/bid", this::bid);
        http.createContext("/img/", this::image);
        http.createContext("/track", ex -> {
            trackingHits.add(ex.getRequestURI().toString());
            reply(ex, trackingStatus, "text/plain", "tracked".getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/log", ex -> {
            points.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(ex, 200, "text/plain", new byte[0]);
        });
        http.createContext("/landing", ex -> reply(ex, 200, "text/html",
                "<html><body><h1>Landing page</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    public static AdServer start() throws IOException {
        AdServer server = new AdServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String configUrl() {
        return url() + "/config";
    }

    public void placement(String id, int adType) {
        placements.put(id, adType);
    }

    public void setLoadTimeoutMs(int ms) {
        loadTimeoutMs = ms;
    }

    public void setBidDelayMs(long ms) {
        bidDelayMs = ms;
    }

    public void setTrackingStatus(int status) {
        trackingStatus = status;
    }

    /** The status of the creative answers (404: the download fails). */
    public void setImageStatus(int status) {
        imageStatus = status;
    }

    /** Creatives answer with bytes that are no image. */
    public void setBrokenImages(boolean broken) {
        brokenImages = broken;
    }

    public List<SdkConfigRequest> configRequests() {
        return configRequests;
    }

    public List<BidRequest> bidRequests() {
        return bidRequests;
    }

    /** Path and query of each tracking hit, macros as the SDK filled them. */
    public List<String> trackingHits() {
        return trackingHits;
    }

    /** The JSON of each event point the SDK sent. */
    public List<String> points() {
        return points;
    }

    private void config(HttpExchange ex) throws IOException {
        configRequests.add(SdkConfigRequest.ADAPTER.decode(ex.getRequestBody().readAllBytes()));
        SdkConfigResponse response = new SdkConfigResponse(url() + "/bid", new SplashConfig(0, loadTimeoutMs),
                loadTimeoutMs, loadTimeoutMs, url() + "/log");
        reply(ex, 200, "application/octet-stream", response.encode());
    }

    private void bid(HttpExchange ex) throws IOException {
        BidRequest request = BidRequest.ADAPTER.decode(ex.getRequestBody().readAllBytes());
        bidRequests.add(request);
        try {
            // Holds each bid answer back by bidDelayMs; zero by default.
            Thread.sleep(bidDelayMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<Bid> bids = new ArrayList<>();
        for (Imp imp : request.imp) {
            // An imp whose tagid is unknown maps to null and gets no bid, as does one whose
            // ad_type differs from its placement's.
            if (imp.ad_type != null && imp.ad_type.equals(placements.get(imp.tagid))) {
                bids.add(ad(imp.ad_type));
            }
        }
        reply(ex, 200, "application/octet-stream", new BidResponse(request.id, bids).encode());
    }

    private Bid ad(int adType) {
        int n = ads.incrementAndGet();
        String size = adType == 1 ? "720x1280" : adType == 2 ? "600x600" : "690x388";
        String[] wh = size.split("x");
        List<Tracking> trackings = new ArrayList<>();
        for (String event : EVENTS) {
            String macros = event.equals("click") ? "&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__" : "";
            trackings.add(new Tracking(event, Collections.singletonList(
                    url() + "/track?ev=" + event + "&ad=" + n + "&ts=__TS__&price=__PRICE__&req=__REQ_ID__" + macros)));
        }
        // The counter is shared by all requests, so the first ad is ad-1 at price 101, the second
        // ad-2 at 102.
        return new Bid.Builder().id("ad-" + n).price(100 + n).creative_type(1).title("Ad " + n).desc("Ad " + n + " description")
                .icon_url(url() + "/img/64x64.png").cta_text("Open").ad_source_logo(url() + "/img/48x24.png")
                .images(Arrays.asList(new Image(url() + "/img/" + size + ".png", Integer.valueOf(wh[0]), Integer.valueOf(wh[1]))))
                .trackings(trackings).adSetting(new AdSetting.Builder().build()).interaction_type(1).pattern_type(1)
                .click_url(url() + "/landing?ad=" + n).build();
    }

    /** A PNG of one colour, its size taken from the path (/img/WxH.png). */
    private void image(HttpExchange ex) throws IOException {
        String[] wh = ex.getRequestURI().getPath().replaceAll(".*/|\\.png$", "").split("x");
        int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
        // Checked after the size is parsed; with brokenImages the text answer still carries
        // imageStatus, 200 by default.
        if (imageStatus != 200 || brokenImages) {
            reply(ex, imageStatus, "text/plain", "no image here".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each row starts with filter byte 0 (none) and then three bytes per pixel, matching
        // colour type 2 at bit depth 8 in IHDR.
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) 0x1e;
            row[2 + x * 3] = (byte) (0x60 + (w % 0x80));
            row[3 + x * 3] = (byte) 0xd0;
        }
        try (DeflaterOutputStream out = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                out.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        reply(ex, 200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
