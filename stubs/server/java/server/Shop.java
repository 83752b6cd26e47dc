// Backend stand-in: accounts, carts, orders, payments, coupons and pages kept in memory, seeded from data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Shop {
    private static final String[] SHOW = {"", "未上传凭证", "已上传凭证,待审核", "凭证审核不通过", "审核通过,待出库"};
    private static final String[] MODE = {"", "送货到家", "物流到仓", "仓库自取"};
    private static final String[] PAY = {"待审核", "审核通过", "审核不通过"};

    private final BackendServer srv;
    private final JSONObject d;
    private final Map<String, JSONObject> users = new LinkedHashMap<>(), houses = new LinkedHashMap<>(), goods = new HashMap<>(),
            spikeGoods = new LinkedHashMap<>(), newGoods = new HashMap<>(), coupons = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, String> chosen = new HashMap<>(), editing = new HashMap<>();
    private final List<JSONObject> payments = new ArrayList<>(), reservations = new ArrayList<>();
    private final ValueFilter absolute;
    private Map<String, String> q;
    private Map<String, byte[]> up;

    static class Fail extends RuntimeException {
        final Object obj;

        Fail(String msg, Object obj) {
            super(msg);
            this.obj = obj;
        }

        Fail(String msg) {
            this(msg, new JSONObject());
        }
    }

    Shop(BackendServer srv, JSONObject d) {
        this.srv = srv;
        this.d = d;
        // Paths ("/files/..", "/static/..", "/upload/..") in url, img and avatar fields go out as absolute URLs.
        absolute = (o, k, v) -> (k.endsWith("url") || k.equals("img") || k.equals("avatar")) && String.valueOf(v).startsWith("/") ? srv.url() + v : v;
        for (JSONObject u : list(d, "users")) users.put(u.getString("id"), u);
        for (JSONObject h : list(d, "houses")) {
            houses.put(h.getString("id"), h);
            for (JSONObject c : list(h, "cates")) {
                for (JSONObject g : list(c, "products")) {
                    g.put("ha", h.get("id"));
                    g.put("ha_cate", c.get("id"));
                    goods.put(g.getString("id"), withUrl(g));
                }
            }
        }
        for (JSONObject g : list(d.getJSONObject("spike"), "goods")) spikeGoods.put(g.getString("id"), withUrl(g));
        for (JSONObject c : list(d, "new_goods")) for (JSONObject g : list(c, "products")) newGoods.put(g.getString("id"), withUrl(g));
        for (JSONObject c : list(d, "coupons")) coupons.put(c.getString("id"), c);
        int i = 0;
        for (JSONObject n : list(d, "news")) n.put("url", "/static/news.html?id=" + ++i);
        for (JSONObject p : list(d, "pushes")) {
            String t = p.getString("type"), id = p.getString("id");
            p.put("url", "3".equals(t) ? "/static/order.html?wo_id=" + p.get("wo_id") + "&push_id=" + id
                    : "4".equals(t) ? "/static/kefu.html?push_id=" + id : "/static/push.html?id=" + id);
        }
        for (JSONObject s : list(d, "orders")) {
            boolean spike = s.getBooleanValue("spike");
            JSONObject o = create(s.getString("uid"), s.getString("ha_id"), spike, s.getString("datetime"));
            place(o, totals(lines(s.getString("items"), spike ? null : s.getString("ha_id")), null), "", s.getString("goods_mode"));
            o.put("status", s.getIntValue("status"));
            o.put("isShowBtn", s.getString("isShowBtn"));
        }
        for (JSONObject p : list(d, "payments")) pay(p);
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object x : o.getJSONArray(key)) l.add((JSONObject) x);
        return l;
    }

    private static JSONObject json(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    private static JSONObject withUrl(JSONObject g) {
        g.put("url", "/static/goods.html?id=" + g.get("id"));
        return g;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String p(String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private int num(String key) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            throw new Fail("参数" + key + "有误");
        }
    }

    // Page n (from 1) of ten.
    private List<Object> page(List<?> l) {
        int from = (Math.max(1, p("page").isEmpty() ? 1 : num("page")) - 1) * 10;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(l.size(), from + 10)));
    }

    // The user's records, newest first.
    private static List<JSONObject> mine(Iterable<JSONObject> all, JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : all) if (x.get("uid").equals(u.get("id"))) l.add(0, x);
        return l;
    }

    private JSONObject user() {
        JSONObject u = users.get(p("uid"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private JSONObject house() {
        JSONObject h = houses.get(p("ha_id"));
        if (h == null) throw new Fail("仓库不存在");
        return h;
    }

    private Map<String, Integer> cart(JSONObject u) {
        return carts.computeIfAbsent(u.getString("id"), k -> new LinkedHashMap<>());
    }

    synchronized String api(String name, Map<String, String> q, Map<String, byte[]> up) {
        this.q = q;
        this.up = up;
        JSONObject r;
        try {
            Object obj = call(name);
            if (obj == null) return null;
            r = json("code", "200", "msg", "成功", "obj", obj);
        } catch (Fail e) {
            r = json("code", "400", "msg", e.getMessage(), "obj", e.obj);
        }
        return JSON.toJSONString(r, absolute, SerializerFeature.DisableCircularReferenceDetect);
    }

    private Object call(String name) {
        JSONArray a = new JSONArray();
        List<JSONObject> l = new ArrayList<>();
        switch (name) {
            case "login": return login();
            case "house_list":
                for (JSONObject h : houses.values()) a.add(json("id", h.get("id"), "name", h.get("name"), "area", h.get("area")));
                return a;
            case "upgrade": {
                JSONObject v = d.getJSONObject("upgrade");
                boolean need = compare(p("version"), v.getString("version")) < 0;
                return json("need_upgrade", need ? "1" : "0", "force_upgrade", need && "1".equals(v.getString("force")) ? "1" : "0", "url", v.get("url"));
            }
            case "index_top": return d.getJSONObject("home");
            case "news_list":
                for (JSONObject n : list(d, "news")) {
                    if (n.getString("category").equals(p("category"))) l.add(json("title", n.get("title"), "date", n.get("date"), "img", n.get("img"), "url", n.get("url")));
                }
                return page(l);
            case "warehouse_cart": {
                Map<String, Integer> c = cart(user());
                for (JSONObject cate : list(house(), "cates")) {
                    JSONArray ps = new JSONArray();
                    int sum = 0;
                    for (JSONObject g : list(cate, "products")) {
                        JSONObject x = g.clone();
                        x.put("count", c.getOrDefault(g.getString("id"), 0));
                        sum += x.getIntValue("count");
                        ps.add(x);
                    }
                    a.add(json("title", cate.get("title"), "count", sum, "products", ps));
                }
                return a;
            }
            case "add_cart": {
                Map<String, Integer> c = cart(user());
                JSONObject g = goods.get(p("p_id"));
                int n = num("count"), stock = g == null ? 0 : g.getIntValue("stock");
                if (g == null || !g.get("ha").equals(house().get("id"))) throw new Fail("该仓库没有这个商品");
                if (n < 0) throw new Fail("商品数量有误");
                if (stock > 0 && n > stock) throw new Fail("库存不足，" + g.getString("title") + "最多可订" + stock + "件");
                if (n == 0) c.remove(g.getString("id"));
                else c.put(g.getString("id"), n);
                return json("p_id", g.get("id"), "count", n, "price", g.get("price"));
            }
            case "clear_cart": {
                JSONObject u = user();
                u.put("ha", house().get("id"));
                cart(u).clear();
                return new JSONObject();
            }
            case "warehouse_preorder": {
                JSONObject u = user();
                return preview(u, totals(lines(p("orders"), house().getString("id")), chosenCoupon(u)));
            }
            case "warehouse_order": return warehouseOrder();
            case "user_order":
                for (JSONObject o : mine(orders.values(), user())) {
                    if (inTab(o.getIntValue("status"), num("type"))) l.add(json("status_title", title(o)).fluentPutAll(o));
                }
                return page(l);
            case "order_update": {
                JSONObject u = user(), o = editable(u, p("wo_id"));
                editing.put(u.getString("id"), o.getString("wo_id"));
                boolean spike = o.getBooleanValue("spike");
                if (!spike) {
                    Map<String, Integer> c = cart(u);
                    c.keySet().removeIf(id -> goods.get(id).get("ha").equals(o.get("ha_id")));
                    for (JSONObject x : list(o, "products")) c.put(x.getString("id"), x.getIntValue("number"));
                }
                return json("order_type", spike ? "2" : "1");
            }
            case "franchisee_info": return franchisee();
            case "payment_no":
                user();
                return house().getJSONArray("accounts");
            case "add_payment": return addPayment();
            case "user_payment":
                for (JSONObject x : mine(payments, user())) if (inTab(x.getIntValue("status"), num("type"))) l.add(x);
                return page(l);
            case "spike":
                user();
                return json("spike", spike());
            case "spike_commodity":
                house();
                for (JSONObject g : spikeGoods.values()) a.add(g.clone().fluentPut("count", 0));
                return a;
            case "spike_preorder":
                running();
                return preview(user(), totals(lines(p("orders"), null), null));
            case "spike_order": {
                running();
                JSONObject u = user(), t = totals(lines(p("orders"), null), null), o = orders.get(editing.get(u.getString("id")));
                if (o != null && o.getBooleanValue("spike") && modifiable(o)) editing.remove(u.getString("id"));
                else o = create(u.getString("id"), u.getString("ha"), true, now());
                return place(o, t, p("remark"), p("goods_mode"));
            }
            case "new_goods_list": {
                user();
                house();
                for (JSONObject c : list(d, "new_goods")) {
                    JSONArray ps = new JSONArray();
                    for (JSONObject g : list(c, "products")) ps.add(g.clone().fluentPut("count", 0));
                    a.add(json("title", c.get("title"), "count", 0, "products", ps));
                }
                return a;
            }
            case "newpuct_order": {
                JSONObject u = user(), h = house(), g = newGoods.get(p("np_id"));
                if (g == null) throw new Fail("新品不存在");
                if (num("total") < 1) throw new Fail("预定数量至少为1");
                JSONObject r = json("id", String.valueOf(reservations.size() + 1), "uid", u.get("id"), "ha_id", h.get("id"), "np_id", g.get("id"), "total", num("total"), "time", now());
                reservations.add(r);
                return r;
            }
            case "lottery_user": {
                boolean valid = "1".equals(p("is_valid"));
                for (JSONObject c : mine(coupons.values(), user())) {
                    if (usable(c) == valid) a.add(0, c.clone().fluentPut("is_expired", !valid && "0".equals(c.getString("used")) ? "1" : "0"));
                }
                return a;
            }
            case "lottery_coupon": {
                JSONObject u = user(), c = coupons.get(p("uc_id"));
                String why = c == null || !c.get("uid").equals(u.get("id")) ? "优惠券不存在" : "1".equals(c.getString("used")) ? "优惠券已使用"
                        : !usable(c) ? "优惠券已过期" : "";
                if (why.isEmpty()) chosen.put(u.getString("id"), c.getString("id"));
                return json("is_valid", why.isEmpty() ? "1" : "0", "reason", why);
            }
            case "push_list": return page(mine(list(d, "pushes"), user()));
            case "contact_list":
                user();
                return d.getJSONArray("contacts");
            case "material":
                for (JSONObject m : list(d, "materials")) l.add(json("id", m.get("id"), "title", m.get("title"), "img", m.get("img"), "type", m.get("type")));
                return page(l);
            case "doc_list":
                for (JSONObject m : list(d, "materials")) if (m.getString("id").equals(p("p_id"))) return m.getJSONArray("files");
                throw new Fail("素材不存在");
            case "set_password": {
                JSONObject u = user();
                if (!u.getString("password").equals(p("old_password"))) throw new Fail("原密码错误");
                if (p("new_password").isEmpty()) throw new Fail("请输入新密码");
                u.put("password", p("new_password"));
                u.put("session_key", UUID.randomUUID().toString().replace("-", ""));
                return new JSONObject();
            }
            case "update_phone": {
                JSONObject u = user();
                if (p("shop_phone").isEmpty()) throw new Fail("请输入手机号");
                u.put("shop_phone", p("shop_phone"));
                return json("shop_phone", p("shop_phone"));
            }
            case "update_img": {
                JSONObject u = user();
                if (up.get("img") == null) throw new Fail("请选择头像图片");
                u.put("avatar", srv.save(up.get("img"), p("img")));
                return json("img_url", u.get("avatar"));
            }
            default: return null;
        }
    }

    private Object login() {
        JSONObject u = null;
        for (JSONObject x : users.values()) if (x.getString("account").equals(p("account"))) u = x;
        if (u == null) throw new Fail("账号不存在", json("errno", "1", "errmsg", "账号不存在"));
        if (!u.getString("password").equals(p("password"))) throw new Fail("密码错误", json("errno", "2", "errmsg", "密码错误"));
        if (!houses.containsKey(p("ha_id"))) throw new Fail("请选择仓库", json("errno", "3", "errmsg", "仓库不存在"));
        u.put("ha", p("ha_id"));
        u.put("session_key", UUID.randomUUID().toString().replace("-", ""));
        return json("id", u.get("id"), "f_name", u.get("f_name"), "session_key", u.get("session_key"), "kefu_url", "/static/kefu.html",
                "push_alias", "wmy_" + u.get("id"), "avatar", u.get("avatar"), "ha_id", u.get("ha"), "shop_phone", u.get("shop_phone"));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] s, int i) {
        return i < s.length && s[i].trim().matches("\\d{1,9}") ? Integer.parseInt(s[i].trim()) : 0;
    }

    // Checks the [{id, number}] text against a warehouse's goods (or the flash-sale goods when ha is null) and prices it.
    private JSONArray lines(String text, String ha) {
        JSONArray in, out = new JSONArray();
        try {
            in = JSON.parseArray(text);
        } catch (RuntimeException e) {
            throw new Fail("订单数据有误");
        }
        for (int i = 0; in != null && i < in.size(); i++) {
            JSONObject x = in.getJSONObject(i), g = (ha == null ? spikeGoods : goods).get(x.getString("id"));
            int n = x.getIntValue("number"), limit = g == null ? 0 : ha == null ? g.getIntValue("upper_limit") : g.getIntValue("stock");
            if (g == null || ha != null && !ha.equals(g.getString("ha"))) throw new Fail("商品不存在或不属于该仓库");
            if (n <= 0) throw new Fail("商品数量有误");
            if (limit > 0 && n > limit) throw new Fail(g.getString("title") + (ha == null ? "超出限购数量" + limit + "件" : "库存不足，最多可订" + limit + "件"));
            out.add(json("id", g.get("id"), "title", g.get("title"), "price", g.get("price"), "number", String.valueOf(n)));
        }
        if (out.isEmpty()) throw new Fail("请添加商品");
        return out;
    }

    // Totals of priced lines, less the coupon when its threshold is reached; "uc" names the coupon applied.
    private static JSONObject totals(JSONArray lines, JSONObject coupon) {
        double t = 0;
        int n = 0;
        for (int i = 0; i < lines.size(); i++) {
            t += lines.getJSONObject(i).getDoubleValue("price") * lines.getJSONObject(i).getIntValue("number");
            n += lines.getJSONObject(i).getIntValue("number");
        }
        boolean use = coupon != null && t >= coupon.getDoubleValue("threshold");
        double c = use ? Math.min(t, coupon.getDoubleValue("remit")) : 0;
        return json("total_number", String.valueOf(n), "total_money", money(t), "coupon_money", money(c), "final_money", money(t - c),
                "orders", lines, "uc", use ? coupon.getString("id") : "");
    }

    private static JSONObject preview(JSONObject u, JSONObject t) {
        t.remove("uc");
        return t.fluentPut("address", u.get("address")).fluentPut("phone", u.get("phone")).fluentPut("hide_order_mode", "0");
    }

    private static boolean usable(JSONObject c) {
        return "0".equals(c.getString("used")) && c.getString("expire_time").compareTo(LocalDate.now().toString()) >= 0;
    }

    private JSONObject chosenCoupon(JSONObject u) {
        JSONObject c = coupons.get(chosen.get(u.getString("id")));
        return c != null && usable(c) ? c : null;
    }

    private JSONObject create(String uid, String ha, boolean spike, String time) {
        String wo = String.valueOf(1001 + orders.size()), no = "WMY" + time.substring(0, 10).replace("-", "") + wo;
        JSONObject o = json("wo_id", wo, "o_id", no, "m_id", no, "status", 0, "isShowBtn", "1", "datetime", time, "uid", uid, "ha_id", ha,
                "spike", spike, "url", "/static/order.html?wo_id=" + wo);
        orders.put(wo, o);
        return o;
    }

    private JSONObject place(JSONObject o, JSONObject t, String remark, String mode) {
        o.putAll(json("products", t.get("orders"), "total_money", t.get("total_money"), "coupon_money", t.get("coupon_money"),
                "money", t.get("final_money"), "remark", remark, "goods_mode", mode, "uc", t.get("uc")));
        JSONObject c = coupons.get(t.getString("uc"));
        if (c != null) {
            c.put("used", "1");
            chosen.remove(o.getString("uid"));
        }
        return json("url", o.get("url"));
    }

    private void release(JSONObject o) {
        JSONObject c = coupons.get(o.getString("uc"));
        if (c != null) c.put("used", "0");
        o.put("uc", "");
    }

    private static boolean modifiable(JSONObject o) {
        return "1".equals(o.getString("isShowBtn")) || "2".equals(o.getString("isShowBtn"));
    }

    private JSONObject editable(JSONObject u, String wo) {
        JSONObject o = orders.get(wo);
        if (o == null || !o.get("uid").equals(u.get("id"))) throw new Fail("订单不存在");
        if (!modifiable(o)) throw new Fail("该订单已审核，不能修改");
        return o;
    }

    private Object warehouseOrder() {
        JSONObject u = user();
        String ha = house().getString("id"), wo = p("wo_id");
        JSONArray ls = lines(p("orders"), ha);
        JSONObject o;
        if (wo.isEmpty()) {
            o = create(u.getString("id"), ha, false, now());
        } else {
            o = editable(u, wo);
            if (o.getBooleanValue("spike")) throw new Fail("秒杀订单请在限时秒杀中修改");
            release(o);
            o.put("ha_id", ha);
            editing.remove(u.getString("id"));
        }
        cart(u).keySet().removeIf(id -> goods.get(id).get("ha").equals(ha));
        return place(o, totals(ls, chosenCoupon(u)), p("remark"), p("goods_mode"));
    }

    // Order status: 0 awaiting review (tab 1), 1 approved, 2 rejected, 3 done (tab 2), 4 cancelled (only under 全部). Payments use 0..2.
    private static boolean inTab(int status, int type) {
        return type == 0 || type == 1 && status == 0 || type == 2 && status >= 1 && status <= 3;
    }

    private static String title(JSONObject o) {
        int show = o.getIntValue("isShowBtn");
        return show == 5 ? (o.getIntValue("status") == 4 ? "已取消" : "已完成") : SHOW[show];
    }

    // Spend is the money of approved and done orders; the level is the last whose "min" it reaches.
    private double spend(JSONObject u) {
        double s = 0;
        for (JSONObject o : mine(orders.values(), u)) if (o.getIntValue("status") % 2 == 1) s += o.getDoubleValue("money");
        return s;
    }

    private int level(double spend) {
        JSONArray l = d.getJSONArray("levels");
        int i = 0;
        while (i + 1 < l.size() && spend >= l.getJSONObject(i + 1).getDoubleValue("min")) i++;
        return i;
    }

    private Object franchisee() {
        JSONObject u = user();
        JSONArray levels = d.getJSONArray("levels");
        double spend = spend(u);
        int lv = level(spend), no = 0, yes = 0;
        List<JSONObject> all = mine(orders.values(), u);
        for (JSONObject o : all) {
            if (inTab(o.getIntValue("status"), 1)) no++;
            if (inTab(o.getIntValue("status"), 2)) yes++;
        }
        boolean top = lv + 1 >= levels.size();
        double from = levels.getJSONObject(lv).getDoubleValue("min"), to = top ? spend : levels.getJSONObject(lv + 1).getDoubleValue("min");
        return json("avatar", u.get("avatar"), "franchisee_no", u.get("franchisee_no"), "money", u.get("money"), "level", String.valueOf(lv),
                "amount", money(spend), "next_amount", money(to - spend), "left_rate", String.valueOf(top ? 100 : (int) ((spend - from) * 100 / (to - from))),
                "order_total", String.valueOf(all.size()), "order_unreviewed", String.valueOf(no), "order_audited", String.valueOf(yes),
                "username", u.get("username"), "address", u.get("address"), "phone", u.get("phone"));
    }

    private Object addPayment() {
        JSONObject u = user(), h = house(), acc = null;
        for (JSONObject a : list(h, "accounts")) if (a.getString("recv_no").equals(p("recv_no"))) acc = a;
        if (acc == null) throw new Fail("请选择收款账户");
        if (!p("pay_money").matches("\\d+(\\.\\d+)?") || Double.parseDouble(p("pay_money")) <= 0) throw new Fail("请输入正确的付款金额");
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 3; i++) if (up.get("pay_img" + i) != null) imgs.add(srv.save(up.get("pay_img" + i), p("pay_img" + i)));
        if (imgs.isEmpty()) throw new Fail("请上传付款凭证");
        JSONObject o = orders.get(p("wo_id"));
        if (!p("wo_id").isEmpty() && (o == null || !o.get("uid").equals(u.get("id")))) throw new Fail("订单不存在");
        if (o != null && o.getIntValue("isShowBtn") <= 3) o.fluentPut("isShowBtn", "2").put("status", 0);
        return pay(json("uid", u.get("id"), "ha_id", h.get("id"), "wo_id", p("wo_id"), "o_id", p("o_id"), "pay_money", money(Double.parseDouble(p("pay_money"))),
                "pay_name", p("pay_name"), "pay_remark", p("pay_remark"), "imgs", imgs, "add_time", now(), "status", 0).fluentPutAll(acc));
    }

    private JSONObject pay(JSONObject x) {
        String id = String.valueOf(payments.size() + 1);
        JSONObject o = orders.get(x.getString("wo_id"));
        if (o != null) x.put("o_id", o.get("o_id"));
        payments.add(x.fluentPut("id", id).fluentPut("url", "/static/payment.html?id=" + id));
        return json("id", id, "url", x.get("url"));
    }

    // This month's sale: "0" before its day, "1" on the day until it ends (counting down to the start, then to the end), "2" after.
    private JSONObject spike() {
        JSONObject s = d.getJSONObject("spike");
        LocalDate today = LocalDate.now(), day = today.withDayOfMonth(Math.min(s.getIntValue("day"), today.lengthOfMonth()));
        long now = System.currentTimeMillis() / 1000, start = epoch(day, s.getString("start_time")), end = epoch(day, s.getString("end_time"));
        String status = now >= end ? "2" : today.isBefore(day) ? "0" : "1";
        return json("day", s.get("day"), "fl_title", s.get("fl_title"), "start_time", s.get("start_time"), "end_time", s.get("end_time"), "status", status,
                "countdown_timestamp", now < start ? start : 0L, "countdown", now < start ? start - now : now < end ? end - now : 0L);
    }

    // Flash-sale goods are sold only between start_time and end_time on the sale's day.
    private void running() {
        JSONObject s = spike();
        if ("2".equals(s.getString("status"))) throw new Fail("秒杀已结束");
        if ("0".equals(s.getString("status")) || s.getLongValue("countdown_timestamp") > 0) throw new Fail("秒杀未开始");
    }

    private static long epoch(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // ---- pages (GET) ----

    private static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(Object title, Object body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String row(String label, Object value) {
        return "<p>" + label + esc(value) + "</p>";
    }

    private String link(String path, String text) {
        return "<p><a href=\"" + esc(srv.url() + path) + "\">" + esc(text) + "</a></p>";
    }

    private String img(Object path) {
        return "<img src=\"" + esc(srv.url() + path) + "\">";
    }

    // A page from data.json "pages": its first line is the title, the others paragraphs.
    private String text(String key, Object more) {
        JSONArray a = d.getJSONObject("pages").getJSONArray(key);
        StringBuilder b = new StringBuilder();
        for (int i = 1; i < a.size(); i++) b.append(row("", a.get(i)));
        return html(a.get(0), b.append(more));
    }

    private static JSONObject byId(Collection<JSONObject> l, String id) {
        for (JSONObject x : l) if (x.getString("id").equals(id)) return x;
        return null;
    }

    synchronized String page(String path, Map<String, String> q) {
        this.q = q;
        JSONObject x = byId(list(d, "pushes"), p("push_id")), o = orders.get(p("wo_id")), u = users.get(p("uid"));
        if (x != null) x.put("is_read", "1");
        StringBuilder b = new StringBuilder();
        switch (path) {
            case "/static/service.html": return text("service", "");
            case "/static/privacy.html": return text("privacy", "");
            case "/api/about_detail": return text("about", "");
            case "/static/download.html": return html("下载新版本", row("最新版本：", d.getJSONObject("upgrade").get("version")));
            case "/static/news.html": {
                List<JSONObject> news = list(d, "news");
                int i = p("id").matches("\\d{1,4}") ? Integer.parseInt(p("id")) : 0;
                if (i < 1 || i > news.size()) return null;
                JSONObject n = news.get(i - 1);
                return html(n.get("title"), row("", n.get("date")) + img(n.get("img")) + row("", n.getOrDefault("text", "")));
            }
            case "/static/goods.html": {
                JSONObject g = goods.getOrDefault(p("id"), spikeGoods.getOrDefault(p("id"), newGoods.get(p("id"))));
                if (g == null) return null;
                return html(g.get("title"), img(g.get("img")) + row("价格：¥", g.get("price")) + row("规格：", g.get("specification"))
                        + (g.containsKey("stock") ? row("库存：", g.get("stock")) : ""));
            }
            case "/static/order.html": {
                if (o == null) return null;
                b.append(row("订单编号：", o.get("m_id"))).append(row("状态：", title(o))).append(row("下单时间：", o.get("datetime")));
                for (JSONObject l : list(o, "products")) b.append(row("", l.get("title") + "　¥" + l.get("price") + " x" + l.get("number")));
                b.append(row("合计：¥", o.get("total_money") + "　优惠：¥" + o.get("coupon_money") + "　应付：¥" + o.get("money")))
                        .append(row("配送方式：", MODE[Math.max(0, Math.min(3, o.getIntValue("goods_mode")))])).append(row("备注：", o.get("remark")));
                for (JSONObject y : payments) if (y.get("wo_id").equals(o.get("wo_id"))) b.append(link("/static/payment.html?id=" + y.get("id"), "付款凭证 ¥" + y.get("pay_money")));
                if (modifiable(o)) b.append(link("/static/order_cancel?wo_id=" + o.get("wo_id"), "取消订单"));
                return html("订单详情", b);
            }
            case "/static/order_cancel": {
                if (o == null) return null;
                boolean ok = modifiable(o);
                if (ok) {
                    o.fluentPut("status", 4).put("isShowBtn", "5");
                    release(o);
                    editing.values().remove(o.getString("wo_id"));
                }
                return html(ok ? "订单已取消" : "该订单不能取消", link("/static/order.html?wo_id=" + o.get("wo_id"), "返回订单"));
            }
            case "/static/payment.html":
                for (JSONObject y : payments) {
                    if (y.get("id").equals(p("id")) || !p("wo_id").isEmpty() && y.get("wo_id").equals(p("wo_id")) || !p("o_id").isEmpty() && y.get("o_id").equals(p("o_id"))) {
                        b.append(row("收款账户：", y.get("recv_no") + "(" + y.get("recv_bank") + "-" + y.get("recv_name") + ")")).append(row("付款金额：¥", y.get("pay_money")))
                                .append(row("付款人：", y.get("pay_name"))).append(row("备注：", y.get("pay_remark"))).append(row("提交时间：", y.get("add_time")))
                                .append(row("状态：", PAY[y.getIntValue("status")]));
                        for (Object i : y.getJSONArray("imgs")) b.append(img(i));
                    }
                }
                return html("付款信息", b.length() == 0 ? row("", "暂无付款信息") : b);
            case "/static/push.html":
                x = byId(list(d, "pushes"), p("id"));
                if (x == null) return null;
                x.put("is_read", "1");
                return html(x.get("title"), row("", x.get("datetime")) + row("", x.get("description")));
            case "/static/kefu.html":
                for (JSONObject c : list(d, "contacts")) {
                    b.append("<p>").append(esc(c.get("department") + "：" + c.get("name"))).append(" <a href=\"tel:").append(esc(c.get("tel"))).append("\">")
                            .append(esc(c.get("tel"))).append("</a></p>");
                }
                return text("kefu", b);
            case "/static/lottery_draw":
                if (u == null) return null;
                b.append(draw(u));
                // then the lottery page itself
            case "/static/lottery.html": {
                if (u == null) return null;
                b.append(row("剩余抽奖次数：", u.getIntValue("draws")));
                if (u.getIntValue("draws") > 0) b.append(link("/static/lottery_draw?uid=" + u.get("id"), "立即抽奖"));
                for (JSONObject prize : list(d, "prizes")) b.append(row("奖品：", prize.get("desc")));
                return html("幸运抽奖", b);
            }
            case "/static/level.html": {
                if (u == null) return null;
                double spend = spend(u);
                JSONArray l = d.getJSONArray("levels");
                b.append(row("累计订货：¥", money(spend)));
                for (int i = 0; i < l.size(); i++) b.append(row(i == level(spend) ? "当前 " : "", l.getJSONObject(i).get("title") + "：累计满¥" + l.getJSONObject(i).get("min")));
                return html("会员等级", b);
            }
            default: return null;
        }
    }

    // A draw gives the next prize of the pool as the user's coupon for 30 days, while draws remain.
    private String draw(JSONObject u) {
        if (u.getIntValue("draws") < 1) return row("", "抽奖次数已用完");
        JSONArray pool = d.getJSONArray("prizes");
        String id = String.valueOf(coupons.size() + 1);
        JSONObject prize = pool.getJSONObject(u.getIntValue("drawn") % pool.size()).clone().fluentPutAll(
                json("id", id, "uid", u.get("id"), "expire_time", LocalDate.now().plusDays(30).toString(), "used", "0"));
        coupons.put(id, prize);
        u.put("draws", u.getIntValue("draws") - 1);
        u.put("drawn", u.getIntValue("drawn") + 1);
        return row("恭喜获得：", prize.get("desc"));
    }
}
