/*
 * Part of the app-backend stand-in (see AppBackend): feedback (kept, see AppBackend.feedback()),
 * picture uploads (the upload host /saas-api/: stored and served back under the URL it answers),
 * the speed lines (one of them, 99999, for SVIP members), and the speed-test ends that
 * VelocityActivity measures against: a download body, an upload sink and the jitter address "/"
 * (the site's root page, which PayApi serves).
 */
package server;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ToolApi {
    /** The size of the speed-test download. */
    static final int DOWNLOAD_BYTES = 8 * 1024 * 1024;
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    /** The lines the server offers: id, name, connection config. */
    private static final String[][] LINES = {
            {"1", "自动选择", "auto"},
            {"2", "中国香港", "hk.line.example:443"},
            {"3", "日本东京", "jp.line.example:443"},
            {"4", "新加坡", "sg.line.example:443"},
            {"99999", "SVIP专属线路", "svip.line.example:443"}};

    private ToolApi() {
    }

    static void register(AppBackend backend) {
        backend.route(AccountApi.API + "api/feedback/submit", call -> {
            AppBackend.Account account = call.account();
            String content = call.string("feedbackContent");
            if (content == null || content.trim().isEmpty()) {
                throw AppBackend.fail(400, "请输入反馈内容");
            }
            Map<String, String> feedback = new LinkedHashMap<>();
            feedback.put("phone", account.phone);
            feedback.put("feedbackType", call.string("feedbackType"));
            feedback.put("feedbackContent", content);
            feedback.put("contactInformation", call.string("contactInformation"));
            feedback.put("picUrl", call.string("picUrl"));
            feedback.put("createTime", AppBackend.format(backend.now()));
            backend.feedback.add(feedback);
            return AppBackend.ok("提交成功");
        });
        backend.route("/saas-api/oss/upload", call -> {
            String contentType = call.headers.getFirst("Content-Type");
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) {
                throw AppBackend.fail(400, "not a multipart upload");
            }
            String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "");
            // ISO-8859-1 maps every byte to one char, so the file's bytes survive the split.
            String body = new String(call.raw, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                    continue;
                }
                Matcher name = FILENAME.matcher(part.substring(0, head));
                String fileName = name.find() ? name.group(1) : "file";
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String path = "/saas-api/oss/files/" + UUID.randomUUID().toString().replace("-", "") + ext;
                String type = URLConnection.guessContentTypeFromName(fileName);
                AppBackend.Raw file = new AppBackend.Raw(type == null ? "application/octet-stream" : type, bytes);
                backend.route(path, get -> file);
                return AppBackend.ok(backend.url() + path);
            }
            throw AppBackend.fail(400, "no file");
        });
        backend.route(AccountApi.API + "api/routeLink/list", call -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (String[] line : LINES) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("id", Integer.parseInt(line[0]));
                record.put("country", line[1]);
                record.put("picAddr", null);
                record.put("config", line[2]);
                record.put("delayTime", 0);
                records.add(record);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", records.size());
            page.put("records", records);
            return AppBackend.ok(page);
        });
        backend.route("/acc3e03db851411db08f5198189eab63.apk", call ->
                new AppBackend.Raw("application/vnd.android.package-archive", new byte[DOWNLOAD_BYTES]));
        backend.route(AccountApi.API + "api/stream/speedTest", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("received", call.raw.length);
            return AppBackend.ok(data);
        });
    }
}
