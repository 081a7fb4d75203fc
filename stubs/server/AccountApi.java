/*
 * Part of the app-backend stand-in (see AppBackend): SMS codes, login by code or by one-click
 * token, channel and launch reports, VIP info, sign-out, account cancellation, version info with
 * its download, and the agreement pages. "/jverify/loginToken" plays the one-click verification service's server,
 * which hands the device's phone a one-time token (the JVerification stand-in asks it).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps all state in the AppBackend it registers on; codes and one-click tokens are single-use,
 * and sessions last seven days.
 */
final class AccountApi {
    static final String API = "/thunder-api/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] AGREEMENTS = {"user", "用户协议", "privacy", "隐私政策",
            "member", "会员服务协议", "purchase", "购买协议"};

    private AccountApi() {
    }

    static void register(AppBackend backend) {
        backend.route(API + "sendMsg/code", call -> {
            String phone = call.query.get("mobile");
            if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
                throw AppBackend.fail(400, "手机号格式不正确");
            }
            // The code goes to standard output, not by SMS; a second request for the same phone
            // replaces the first code.
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            backend.smsCodes.put(phone, code);
            System.out.println("[sms] to " + phone + ": " + code);
            return AppBackend.ok("发送成功");
        });
        backend.route(API + "api/user/loginOrRegister", call -> {
            String phone = call.string("phoneMobile");
            String code = call.string("code");
            if (phone == null || code == null || !code.equals(backend.smsCodes.get(phone))) {
                throw AppBackend.fail(400, "验证码错误");
            }
            backend.smsCodes.remove(phone);
            return AppBackend.ok(login(backend, phone, call.string("equipmentNo"), call.string("channelType")));
        });
        backend.route("/jverify/loginToken", call -> {
            String token = UUID.randomUUID().toString();
            backend.carrierTokens.put(token, call.string("phone"));
            Map<String, String> data = new LinkedHashMap<>();
            data.put("loginToken", token);
            return data;
        });
        backend.route(API + "api/user/oneKeyLogin", call -> {
            String token = call.string("loginToken");
            // Removing the token makes it single-use; an unknown or reused token gives no phone.
            String phone = token == null ? null : backend.carrierTokens.remove(token);
            if (phone == null) {
                throw AppBackend.fail(400, "一键登录失败，请使用验证码登录");
            }
            return AppBackend.ok(login(backend, phone, call.string("equipmentNo"), call.string("channelType")));
        });
        backend.route(API + "api/user/channelRoute/android", call -> {
            Map<String, String> data = new LinkedHashMap<>();
            // Every caller gets channel 1.
            data.put("channel", "1");
            return AppBackend.ok(data);
        });
        backend.route(API + "api/user/launch/android", call -> {
            Map<String, String> launch = new LinkedHashMap<>();
            launch.put("ua", call.string("ua"));
            launch.put("oaid", call.headers.getFirst("oaid"));
            backend.launches.add(launch);
            return AppBackend.ok(new LinkedHashMap<>());
        });
        backend.route(API + "api/userManager/user/info", call -> AppBackend.ok(vipInfo(backend, call.account())));
        backend.route(API + "api/userManager/logout", call -> {
            call.account();
            backend.sessions.remove(call.headers.getFirst("token"));
            return "退出成功";
        });
        backend.route(API + "api/userManager/user/cancellation", call -> {
            AppBackend.Account account = call.account();
            backend.accounts.remove(account.phone);
            backend.sessions.values().removeIf(session -> session.account == account);
            return AppBackend.ok("注销成功");
        });
        backend.route(API + "api/versionManager/platform", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("renewVersion", backend.latestVersion);
            data.put("downloadLink", backend.url() + API + "download/leidian.apk");
            data.put("renewNotice", Map.of("heading", "发现新版本 " + backend.latestVersion));
            return AppBackend.ok(data);
        });
        backend.route(API + "download/leidian.apk", call -> new AppBackend.Raw("application/vnd.android.package-archive",
                ("leidian " + backend.latestVersion).getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < AGREEMENTS.length; i += 2) {
            String title = AGREEMENTS[i + 1];
            backend.route(API + "agreement/" + AGREEMENTS[i] + ".html", call -> new AppBackend.Raw("text/html; charset=utf-8",
                    ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                            + "</h1><p>请在使用雷电加速器前仔细阅读本" + title + "。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Issues a token for the phone's account (made on its first login); a third device at once is refused. */
    private static Map<String, Object> login(AppBackend backend, String phone, String device, String channel) {
        boolean isNew = !backend.accounts.containsKey(phone);
        AppBackend.Account account = backend.accountFor(phone);
        if (channel != null) {
            account.channel = channel;
        }
        LocalDateTime now = backend.now();
        // Expired sessions are dropped first, so they never count toward the device limit.
        backend.sessions.values().removeIf(session -> !session.expires.isAfter(now));
        // Counts distinct other devices with live sessions: with A and B signed in, C is refused
        // (2) while A gets through (1).
        long otherDevices = backend.sessions.values().stream()
                .filter(session -> session.account == account && !session.device.equals(String.valueOf(device)))
                .map(session -> session.device).distinct().count();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", account.id);
        data.put("userName", phone);
        data.put("phoneNumber", phone);
        // A channel that is not all digits is reported as 0.
        data.put("channel", Integer.parseInt(account.channel.matches("\\d+") ? account.channel : "0"));
        data.put("isNewUser", isNew ? 1 : 0);
        data.put("multiDevicePop", otherDevices >= 2);
        if (otherDevices >= 2) {
            return data;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        LocalDateTime expires = now.plus(Duration.ofDays(7));
        backend.sessions.put(token, new AppBackend.Session(account, String.valueOf(device), expires));
        Map<String, Object> tokenEntity = new LinkedHashMap<>();
        tokenEntity.put("accessToken", token);
        // Seven days is 604800 seconds.
        tokenEntity.put("invalidTime", Duration.between(now, expires).getSeconds());
        tokenEntity.put("tokenType", "bearer");
        tokenEntity.put("userId", String.valueOf(account.id));
        tokenEntity.put("tokenBeanList", List.of());
        data.put("tokenEntity", tokenEntity);
        data.put("vipEndTime", AppBackend.format(account.vipEnd));
        data.put("currentUserStatus", active(backend, account.vipEnd) ? 1 : 0);
        return data;
    }

    /** The VIPEntity shape: status 1 while an end time lies ahead, days left, and whether the account ever had one. */
    static Map<String, Object> vipInfo(AppBackend backend, AppBackend.Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isNewUser", account.vipEnd == null ? 1 : 0);
        data.put("popFlag", false);
        data.put("vipEndTime", AppBackend.format(account.vipEnd));
        data.put("vipStatus", active(backend, account.vipEnd) ? 1 : 0);
        data.put("surplusTime", daysLeft(backend, account.vipEnd));
        data.put("status", account.vipEnd == null ? 0 : 1);
        data.put("userFlag", "2");
        data.put("vipEndTimeSup", AppBackend.format(account.svipEnd));
        data.put("vipStatusSup", active(backend, account.svipEnd) ? 1 : 0);
        data.put("surplusTimeSup", daysLeft(backend, account.svipEnd));
        return data;
    }

    static boolean active(AppBackend backend, LocalDateTime end) {
        return end != null && end.isAfter(backend.now());
    }

    private static int daysLeft(AppBackend backend, LocalDateTime end) {
        // toDays truncates: 36 hours left gives 1.
        return active(backend, end) ? (int) Duration.between(backend.now(), end).toDays() : 0;
    }
}
