/*
 * Part of the app-backend stand-in (see AppBackend): gold coins. Each account has a ledger; its
 * balance and today's task counts are read from it. Coins are earned by the daily check-in (3100,
 * once a day), reward videos (3101, five a day) and shares (3102, once a day), and spent on VIP
 * days (3000-3003; the 1-day trial once a day) while the balance covers the price.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GoldApi {
    /** gainOrLoss 1 earns coins, 2 spends them (and buys vipDays). dailyLimit 0: no limit. */
    private static final class Task {
        final int id;
        final String name;
        final String subhead;
        final int coins;
        final int gainOrLoss;
        final int dailyLimit;
        final int vipDays;

        Task(int id, String name, String subhead, int coins, int gainOrLoss, int dailyLimit, int vipDays) {
            this.id = id;
            this.name = name;
            this.subhead = subhead;
            this.coins = coins;
            this.gainOrLoss = gainOrLoss;
            this.dailyLimit = dailyLimit;
            this.vipDays = vipDays;
        }
    }

    private static final class Entry {
        final Task task;
        final LocalDateTime time;

        Entry(Task task, LocalDateTime time) {
            this.task = task;
            this.time = time;
        }
    }

    private static final List<Task> TASKS = List.of(
            new Task(3100, "每日签到", "每天签到一次，得100金币", 100, 1, 1, 0),
            new Task(3101, "看视频领金币", "每看完一个视频得50金币，每天5次", 50, 1, 5, 0),
            new Task(3102, "分享好友", "每天分享一次，得50金币", 50, 1, 1, 0),
            new Task(3000, "1日会员体验", "150金币兑换1天VIP，每天1次", 150, 2, 1, 1),
            new Task(3001, "30日会员体验", "3000金币兑换30天VIP", 3000, 2, 0, 30),
            new Task(3002, "180日会员体验", "15000金币兑换180天VIP", 15000, 2, 0, 180),
            new Task(3003, "360日会员体验", "28000金币兑换360天VIP", 28000, 2, 0, 360));

    private final AppBackend backend;
    private final Map<AppBackend.Account, List<Entry>> ledgers = new ConcurrentHashMap<>();

    private GoldApi(AppBackend backend) {
        this.backend = backend;
    }

    static void register(AppBackend backend) {
        GoldApi gold = new GoldApi(backend);
        backend.route(AccountApi.API + "api/score/show", call -> AppBackend.ok(gold.show(call.account())));
        backend.route(AccountApi.API + "api/score/update", call -> AppBackend.ok(gold.update(call.account(), call.integer("taskId", 0))));
        backend.route(AccountApi.API + "api/score/detailOrChange", call -> AppBackend.ok(AppBackend.page(
                gold.history(call.account(), call.integer("checkType", 1)), call)));
    }

    private List<Entry> ledger(AppBackend.Account account) {
        return ledgers.computeIfAbsent(account, a -> new ArrayList<>());
    }

    private static int balance(List<Entry> ledger) {
        return ledger.stream().mapToInt(e -> e.task.gainOrLoss == 1 ? e.task.coins : -e.task.coins).sum();
    }

    private int today(List<Entry> ledger, Task task) {
        LocalDate today = backend.now().toLocalDate();
        return (int) ledger.stream().filter(e -> e.task == task && e.time.toLocalDate().equals(today)).count();
    }

    /** The ScoreshowBean shape: balance and every task with today's count. */
    private Map<String, Object> show(AppBackend.Account account) {
        List<Entry> ledger = ledger(account);
        synchronized (ledger) {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Task task : TASKS) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("id", task.id);
                record.put("taskName", task.name);
                record.put("subhead", task.subhead);
                record.put("goldCoin", task.coins);
                record.put("gainOrLoss", task.gainOrLoss);
                record.put("todayCount", today(ledger, task));
                record.put("exchangeCount", (int) ledger.stream().filter(e -> e.task == task).count());
                records.add(record);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userOwnGoldCoin", balance(ledger));
            data.put("records", records);
            return data;
        }
    }

    /** Books one task: refused past its daily limit, or a purchase the balance doesn't cover. */
    private Map<String, Object> update(AppBackend.Account account, int taskId) {
        Task task = TASKS.stream().filter(t -> t.id == taskId).findFirst()
                .orElseThrow(() -> AppBackend.fail(400, "任务不存在"));
        List<Entry> ledger = ledger(account);
        synchronized (ledger) {
            if (task.dailyLimit > 0 && today(ledger, task) >= task.dailyLimit) {
                throw AppBackend.fail(400, "今天次数已用完");
            }
            if (task.gainOrLoss == 2 && balance(ledger) < task.coins) {
                throw AppBackend.fail(400, "金币不足，兑换失败");
            }
            LocalDateTime now = backend.now();
            ledger.add(new Entry(task, now));
            if (task.vipDays > 0) {
                account.addVipDays(now, task.vipDays);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userOwnGoldCoin", balance(ledger));
            data.put("goldCoin", task.coins);
            return data;
        }
    }

    /** The ledger, newest first: checkType 1 every entry, 2 the redemptions only. */
    private List<Map<String, Object>> history(AppBackend.Account account, int checkType) {
        List<Entry> ledger = ledger(account);
        List<Map<String, Object>> records = new ArrayList<>();
        synchronized (ledger) {
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Entry entry = ledger.get(i);
                if (checkType == 2 && entry.task.gainOrLoss != 2) {
                    continue;
                }
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("taskName", entry.task.name);
                record.put("goldCoin", entry.task.coins);
                record.put("gainOrLoss", entry.task.gainOrLoss);
                record.put("createTime", AppBackend.format(entry.time));
                records.add(record);
            }
        }
        return records;
    }
}
