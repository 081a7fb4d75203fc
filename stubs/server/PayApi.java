/*
 * Part of the app-backend stand-in (see AppBackend): the VIP / SVIP / upgrade packages, orders by
 * Alipay, WeChat Pay and bank card (a monthly bank subscription), the new-account free VIP gift,
 * order history, refund requests and the bank subscription's cancellation.
 * An order is created unpaid and becomes paid only through "/thunder-api/api/pay/notify", the
 * call a payment provider's server makes once the money has moved; paying adds the package's
 * days to the account's VIP or SVIP time. It holds no payment key and signs nothing.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayApi {
    public static final int ALIPAY = 1, WECHAT = 2, BANK = 3;
    /** Order states as the app's order list reads them. */
    public static final int UNPAID = 0, PAID = 1, REFUND_REVIEW = 4, REFUND_REFUSED = 6;
    /** The new-account gift: claimable once, within this time after the account was made. */
    static final Duration GIFT_OFFER = Duration.ofHours(24);
    static final int GIFT_DAYS = 1;
    /** The monthly special whose Alipay and bank price is 2 yuan off (as the pay sheet shows). */
    static final int MONTHLY_SPECIAL = 40010;
    private static final Map<AppBackend, PayApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    static final class Product {
        final int id, productType, serviceType, serviceDuration;
        final String name, saleText, saleTag;
        final BigDecimal salePrice, originPrice;

        Product(int id, int productType, int serviceType, int days, String name, String salePrice,
                String originPrice, String saleText, String saleTag) {
            this.id = id;
            this.productType = productType;
            this.serviceType = serviceType;
            this.serviceDuration = days;
            this.name = name;
            this.salePrice = new BigDecimal(salePrice);
            this.originPrice = new BigDecimal(originPrice);
            this.saleText = saleText;
            this.saleTag = saleTag;
        }

        Map<String, Object> json() {
            BigDecimal months = BigDecimal.valueOf(Math.max(1, serviceDuration / 30));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("name", name);
            data.put("salePrice", salePrice);
            data.put("originPrice", originPrice);
            data.put("saleMonthPrice", salePrice.divide(months, 2, RoundingMode.HALF_UP));
            data.put("totalSaleContent", "总价¥" + salePrice);
            data.put("discountContent", "立省¥" + originPrice.subtract(salePrice));
            data.put("productType", productType);
            data.put("serviceType", serviceType);
            data.put("serviceDuration", serviceDuration);
            data.put("saleText", saleText);
            data.put("saleTag", saleTag);
            return data;
        }
    }

    public static final class Order {
        public final String number;
        public final int payType;
        public final BigDecimal amount;
        final AppBackend.Account account;
        final Product product;
        final LocalDateTime created;
        public volatile int status = UNPAID;
        LocalDateTime paid;
        String refundReason, refuseReason;
        /** A paid bank subscription stays signed (renews monthly) until it is cancelled. */
        boolean signed;

        Order(String number, AppBackend.Account account, Product product, int payType, LocalDateTime created) {
            this.number = number;
            this.account = account;
            this.product = product;
            this.payType = payType;
            this.created = created;
            boolean special = product.id == MONTHLY_SPECIAL && payType != WECHAT;
            this.amount = special ? product.salePrice.subtract(BigDecimal.valueOf(2)) : product.salePrice;
        }
    }

    static final List<Product> PRODUCTS = List.of(
            new Product(40010, 1, 1, 30, "月度会员", "19.90", "30.00", "限时特惠 支付宝立减2元", "限定特惠"),
            new Product(40011, 1, 1, 90, "季度会员", "49.90", "90.00", "畅享三个月", null),
            new Product(40012, 1, 1, 365, "年度会员", "158.00", "360.00", "全年畅玩", "超值"),
            new Product(40020, 1, 2, 30, "连续包月", "15.00", "30.00", "银行卡自动续费，可随时取消", "包月"),
            new Product(50010, 2, 1, 30, "SVIP月卡", "39.90", "60.00", "专享线路 一个月", null),
            new Product(50011, 2, 1, 90, "SVIP季卡", "99.90", "180.00", "专享线路 三个月", "热卖"),
            new Product(50012, 2, 1, 365, "SVIP年卡", "298.00", "720.00", "专享线路 全年", null),
            new Product(60030, 3, 1, 30, "升级SVIP30天", "20.00", "30.00", "VIP天数转为SVIP", null),
            new Product(60090, 3, 1, 90, "升级SVIP90天", "55.00", "90.00", "VIP天数转为SVIP", null),
            new Product(60180, 3, 1, 180, "升级SVIP180天", "100.00", "180.00", "VIP天数转为SVIP", null));

    private final AppBackend backend;
    private final List<Order> orders = new ArrayList<>();
    private final Set<Integer> giftClaimed = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sequence = new AtomicInteger();
    /** The server's switch for offering WeChat Pay (api/orderManager/isShowWXPay). */
    public volatile boolean weChatPay = true;

    private PayApi(AppBackend backend) {
        this.backend = backend;
    }

    /** This module's state on the given server. */
    public static PayApi of(AppBackend backend) {
        return ALL.get(backend);
    }

    static void register(AppBackend backend) {
        PayApi pay = new PayApi(backend);
        ALL.put(backend, pay);
        String api = AccountApi.API + "api/";
        backend.route(api + "product/list", call -> {
            int type = call.integer("productType", 1);
            List<Object> all = new ArrayList<>();
            PRODUCTS.stream().filter(p -> p.productType == type).forEach(p -> all.add(p.json()));
            return AppBackend.ok(AppBackend.page(all, call));
        });
        backend.route(api + "orderManager/isShowWXPay", call -> AppBackend.ok(pay.weChatPay));
        backend.route(api + "aliPayUnify/order", call -> {
            Order order = pay.create(call.account(), call.integer("productId", 0), ALIPAY);
            // Only this string is built here: out_trade_no, total_amount and subject sit as plain,
            // unencoded query fields, with no sign. Alipay's app-pay order string instead carries
            // them inside a biz_content JSON value, together with a sign over the whole string.
            return AppBackend.ok("app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + order.number
                    + "&total_amount=" + order.amount + "&subject=" + order.product.name);
        });
        backend.route(api + "wxPayUnify/order", call -> {
            if (!pay.weChatPay) {
                throw AppBackend.fail(400, "暂不支持微信支付");
            }
            Order order = pay.create(call.account(), call.integer("productId", 0), WECHAT);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "YOUR_WECHAT_APP_ID");
            data.put("partnerid", "YOUR_WECHAT_MCH_ID");
            // The prepay id is made from the order number here, whereas with WeChat Pay it is
            // issued by WeChat's own order call. This map also has no sign entry, which WeChat's
            // app-pay parameters carry alongside these six.
            data.put("prepayid", "wx" + order.number);
            data.put("packageValue", "Sign=WXPay");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return AppBackend.ok(data);
        });
        backend.route(api + "orderManager/preSubscriptionOrder", call -> {
            AppBackend.Account account = call.account();
            String bankCode = call.string("bankCode");
            if (bankCode == null || bankCode.isEmpty()) {
                throw AppBackend.fail(400, "请选择银行");
            }
            return AppBackend.ok(Map.of("orderNumber", pay.create(account, call.integer("productId", 0), BANK).number));
        });
        backend.route(api + "orderManager/subscriptionPay", call -> {
            Order order = pay.own(call.account(), call.string("orderNumber"));
            if (order.payType != BANK || order.status != UNPAID) {
                throw AppBackend.fail(400, "订单状态不正确");
            }
            return AppBackend.ok(Map.of("orderNumber", order.number));
        });
        backend.route(api + "pay/notify", call -> pay.notifyPaid(call.string("orderNumber"),
                call.string("tradeStatus"), call.string("totalAmount")));
        backend.route(api + "welfare/showUserInfo", call -> {
            if (call.headers.getFirst("token") == null) {
                return AppBackend.ok(null);
            }
            AppBackend.Account account = call.account();
            long ttl = pay.giftSecondsLeft(account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userGainStatus", pay.giftClaimed.contains(account.id) ? 2 : ttl > 0 ? 1 : 0);
            data.put("ttl", Math.max(ttl, 0));
            return AppBackend.ok(data);
        });
        backend.route(api + "welfare/gainMember", call -> {
            AppBackend.Account account = call.account();
            synchronized (pay) {
                if (pay.giftClaimed.contains(account.id)) {
                    throw AppBackend.fail(400, "您已领取过该福利");
                }
                if (pay.giftSecondsLeft(account) <= 0) {
                    throw AppBackend.fail(400, "活动已结束");
                }
                pay.giftClaimed.add(account.id);
                account.addVipDays(backend.now(), GIFT_DAYS);
            }
            return AppBackend.ok(Map.of("vipEndTime", AppBackend.format(account.vipEnd)));
        });
        backend.route(api + "orderManager/list", call -> {
            AppBackend.Account account = call.account();
            List<Object> rows = new ArrayList<>();
            synchronized (pay) {
                for (int i = pay.orders.size() - 1; i >= 0; i--) {
                    Order order = pay.orders.get(i);
                    if (order.account == account) {
                        rows.add(row(order));
                    }
                }
            }
            return AppBackend.ok(AppBackend.page(rows, call));
        });
        backend.route(api + "orderManager/applyRefund", call -> {
            Order order = pay.own(call.account(), call.string("orderNumber"));
            String reason = call.string("refundReason");
            synchronized (pay) {
                if (order.status != PAID) {
                    throw AppBackend.fail(400, "该订单不可退款");
                }
                if (reason == null || reason.trim().isEmpty()) {
                    throw AppBackend.fail(400, "请填写退款原因");
                }
                order.refundReason = reason;
                order.status = REFUND_REVIEW;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 200);
            answer.put("msg", "退款申请已提交");
            return answer;
        });
        backend.route(api + "orderManager/getRefuseReason", call -> {
            Order order = pay.own(call.account(), call.string("orderNumber"));
            if (order.status != REFUND_REFUSED) {
                throw AppBackend.fail(400, "该订单没有驳回记录");
            }
            return AppBackend.ok(Map.of("reason", order.refuseReason));
        });
        backend.route(api + "orderManager/isSubscriptioning", call -> {
            AppBackend.Account account = call.account();
            synchronized (pay) {
                return AppBackend.ok(pay.orders.stream().anyMatch(o -> o.account == account && o.signed));
            }
        });
        backend.route(api + "orderManager/onlyDeleteSign", call -> {
            AppBackend.Account account = call.account();
            List<String> cancelled = new ArrayList<>();
            synchronized (pay) {
                for (Order order : pay.orders) {
                    if (order.account == account && order.signed) {
                        order.signed = false;
                        cancelled.add(order.number);
                    }
                }
            }
            return AppBackend.ok(cancelled);
        });
        // The bank's card-payment page that BankPayWebActivity opens (its host follows the server setting).
        backend.route("/", call -> new AppBackend.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\">"
                + "<title>银行卡支付</title></head><body><h1>银行卡支付</h1><p>请在银行页面完成付款，"
                + "订单在银行通知后生效。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** A new unpaid order; the package must exist, fit the channel and, for an upgrade, the VIP days left. */
    synchronized Order create(AppBackend.Account account, int productId, int payType) {
        Product product = PRODUCTS.stream().filter(p -> p.id == productId).findFirst()
                .orElseThrow(() -> AppBackend.fail(400, "套餐不存在"));
        if ((product.serviceType == 2) != (payType == BANK)) {
            throw AppBackend.fail(400, payType == BANK ? "该套餐不支持银行卡支付" : "该套餐仅支持银行卡支付");
        }
        LocalDateTime now = backend.now();
        if (product.productType == 3) {
            LocalDateTime from = account.svipEnd != null && account.svipEnd.isAfter(now) ? account.svipEnd : now;
            long days = account.vipEnd == null ? 0 : Duration.between(from, account.vipEnd).toDays();
            if (days < product.serviceDuration) {
                throw AppBackend.fail(400, "可升级的VIP天数不足");
            }
        }
        String number = "LD" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(now)
                + String.format("%04d", sequence.incrementAndGet() % 10000);
        Order order = new Order(number, account, product, payType, now);
        orders.add(order);
        return order;
    }

    /** The payment provider reports an order paid: the first report pays it, repeats change nothing. */
    synchronized Object notifyPaid(String number, String tradeStatus, String totalAmount) {
        Order order = find(number);
        if (order == null) {
            throw AppBackend.fail(404, "订单不存在");
        }
        if (totalAmount == null || new BigDecimal(totalAmount).compareTo(order.amount) != 0) {
            throw AppBackend.fail(400, "金额不符");
        }
        if ("SUCCESS".equals(tradeStatus) && order.status == UNPAID) {
            LocalDateTime now = backend.now();
            order.status = PAID;
            order.paid = now;
            if (order.product.productType == 1) {
                order.account.addVipDays(now, order.product.serviceDuration);
            } else {
                order.account.addSvipDays(now, order.product.serviceDuration);
            }
            order.signed = order.product.serviceType == 2;
        }
        return new AppBackend.Raw("text/plain; charset=utf-8", "success".getBytes(StandardCharsets.UTF_8));
    }

    /** A test's (or support staff's) refusal of a refund request under review. */
    public synchronized void refuse(String number, String reason) {
        Order order = find(number);
        if (order == null || order.status != REFUND_REVIEW) {
            throw new IllegalStateException("no refund under review: " + number);
        }
        order.refuseReason = reason;
        order.status = REFUND_REFUSED;
    }

    /** A new unpaid order for the phone's account, as the app's pay calls make it. */
    public Order order(String phone, int productId, int payType) {
        return create(backend.account(phone), productId, payType);
    }

    /** The phone's orders, oldest first. */
    public synchronized List<Order> orders(String phone) {
        List<Order> list = new ArrayList<>();
        orders.stream().filter(o -> o.account.phone.equals(phone)).forEach(list::add);
        return list;
    }

    private Order find(String number) {
        return orders.stream().filter(o -> o.number.equals(number)).findFirst().orElse(null);
    }

    private synchronized Order own(AppBackend.Account account, String number) {
        Order order = find(String.valueOf(number));
        if (order == null || order.account != account) {
            throw AppBackend.fail(404, "订单不存在");
        }
        return order;
    }

    private long giftSecondsLeft(AppBackend.Account account) {
        return Duration.between(backend.now(), account.created.plus(GIFT_OFFER)).getSeconds();
    }

    private static Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderNumber", order.number);
        row.put("status", order.status);
        row.put("payType", order.payType);
        row.put("refundShowFlag", order.payType != BANK);
        row.put("serviceType", order.product.serviceType);
        row.put("subShowFlag", order.signed);
        row.put("serviceName", order.product.name);
        row.put("payTime", AppBackend.format(order.paid));
        row.put("serviceDuration", order.product.serviceDuration);
        row.put("orderTime", AppBackend.format(order.created));
        row.put("payAmount", order.amount.toPlainString());
        return row;
    }
}
