/*
 * Fakes the pay endpoints on GameServer from static data; tests steer the answers through the
 * public static fields. A payment is accepted only when the sent amount "b" is within 0.005 of the
 * price "p" minus the chosen coupon's discount. Coupons are refused for platform coins ("mdq") and
 * for prices below their threshold. Each accepted order goes into the shared map, which pay and
 * checkOrder reach only under the class lock. An order is marked paid only when the code is 11, or
 * 1 with empty app and H5 parts, so default Alipay and H5 orders always check as unpaid.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Routes of the game server stand-in for the pay screen (ChargeActivity, DeductionDialog); see GameServer. */
public final class PayRoutes {
    /** When set, getPayWay answers this code (no pay ways). */
    public static String payWayCode;
    /** When set, pay answers this code with the app and H5 parts below (null: empty) instead of its own. */
    public static Integer payCode;
    public static String payApp, payH5;

    /** The stand-in's coupons: cid, pay at least, minus. */
    private static final int[][] coupons = {{1, 6, 1}, {2, 30, 5}, {3, 98, 15}};
    private static final Map<String, Boolean> orders = new HashMap<>();  // order id -> paid

    static void register(GameServer server) {
        server.handle("/sdkapicoupon/PayBillionv5/getPayWay", PayRoutes::payWays);
        server.handle("/sdkapicoupon/Commonpayv5/coupon_list", PayRoutes::couponList);
        server.handle("/sdkapicoupon/Commonpayv5/pre_pay", PayRoutes::prePay);
        server.handle("/sdkapicoupon/Commonpayv6/pay", PayRoutes::pay);
        server.handle("/sdkapicoupon/PayBillionv5/checkorder", PayRoutes::checkOrder);
        server.handle("/sdkapicoupon/h5pay", r -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head><body>"
                + "<p>order " + r.params.getOrDefault("orderid", "").replaceAll("\\W", "") + ": the stand-in takes no payment</p></body></html>");
    }

    private static String payWays(GameServer.Request r) {
        double money = number(r.params.get("money"));
        String user = r.params.getOrDefault("username", "");
        JsonArray ways = new JsonArray();
        if (payWayCode != null) return payWays(payWayCode, "暂无可用支付方式", ways, null);
        if (money <= 0 || user.isEmpty()) return payWays("0", "参数错误", ways, null);
        ways.add(way("zfb", "支付宝", money));
        ways.add(way("wx", "微信支付", money));
        JsonObject coins = way("mdq", "平台币", money);
        coins.addProperty("yue", "0.00"); // the stand-in sells no platform coins
        ways.add(coins);
        return payWays("1", "success", ways, amount(money));
    }

    private static String payWays(String code, String msg, JsonArray ways, JsonObject coupon) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", ways);
        o.add("coupondata", coupon);
        return o.toString();
    }

    /** The coupons that the amount reaches; platform coins take none. */
    private static String couponList(GameServer.Request r) {
        double money = number(r.params.get("p"));
        JsonArray list = new JsonArray();
        for (int[] c : coupons) {
            if (couponMinus(String.valueOf(c[0]), r.params.get("z"), money) >= 0) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("cid", c[0]);
                coupon.addProperty("pay_money", String.valueOf(c[1]));
                coupon.addProperty("coupon_money", String.valueOf(c[2]));
                list.add(coupon);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", list);
        return o.toString();
    }

    private static String prePay(GameServer.Request r) {
        double money = number(r.params.get("p"));
        double minus = couponMinus(r.params.get("cid"), r.params.get("z"), money);
        if (money <= 0 || minus < 0) return GameServer.answer(0, "抵扣券不可用", null);
        return GameServer.answer(1, "success", amount(money - minus));
    }

    private static synchronized String pay(GameServer.Request r) {
        String order = r.params.getOrDefault("x", ""), user = r.params.getOrDefault("c", "");
        double amount = number(r.params.get("b")), money = number(r.params.get("p"));
        double expected = money - couponMinus(r.params.get("cid"), r.params.get("z"), money);
        int code;
        String app = "", h5 = "";
        if (order.isEmpty() || user.isEmpty() || amount <= 0 || Math.abs(amount - expected) > 0.005) {
            return GameServer.answer(0, "订单参数错误", null);
        } else if (payCode != null) {
            code = payCode;
            app = payApp == null ? "" : payApp;
            h5 = payH5 == null ? "" : payH5;
        } else if ("mdq".equals(r.params.get("z"))) {
            return GameServer.answer(0, "平台币余额不足", null);
        } else if ("zfb".equals(r.params.get("z"))) {
            code = 1;
            app = "out_trade_no=" + order + "&total_amount=" + money(amount) + "&subject=" + r.params.getOrDefault("l", "");
        } else {
            code = 1;
            h5 = "https://" + r.host + "/sdkapicoupon/h5pay?orderid=" + order;
        }
        orders.put(order, code == 11 || code == 1 && app.isEmpty() && h5.isEmpty());
        JsonObject data = new JsonObject();
        data.addProperty("app", app);
        data.addProperty("h5", h5);
        data.addProperty("refer", "https://" + r.host);
        return GameServer.answer(code, code == 1 || code == 11 ? "下单成功" : "下单失败", data);
    }

    private static synchronized String checkOrder(GameServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("z", orders.getOrDefault(r.params.getOrDefault("orderid", ""), false) ? 1 : 0);
        return o.toString();
    }

    /** What coupon cid takes off the amount ("0": nothing); -1 when it can't be used here. */
    private static double couponMinus(String cid, String payType, double money) {
        if ("0".equals(cid)) return 0;
        for (int[] c : coupons) {
            if (String.valueOf(c[0]).equals(cid) && !"mdq".equals(payType) && money >= c[1]) return c[2];
        }
        return -1;
    }

    private static JsonObject way(String type, String name, double money) {
        JsonObject way = amount(money);
        way.addProperty("paytype", type);
        way.addProperty("name", name);
        way.addProperty("icon", ""); // the stand-in serves no pictures
        way.addProperty("yue", "");
        way.addProperty("money_str", "¥" + money(money));
        way.addProperty("discount", "无折扣");
        return way;
    }

    private static JsonObject amount(double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", money(amount));
        o.addProperty("amount_str", "¥" + money(amount));
        return o;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
