// Stand-in for the app's own ASMX web service: a local HTTP server over data.json, changes kept in memory.
package webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Answers the web service endpoints under one base address, matched by the last two path
 * segments (service.asmx/Method). Requests are handled one at a time on the server's thread.
 */
public class WebService {
    private static String base;
    private static JSONObject data;
    private static ChatService chat;
    /** Payments started by pay_jieyou, by order id. */
    private static final Map<String, JSONObject> payments = new HashMap<>();
    /** Payment state of processes from the UpdateProcessInfo_ToPay_* calls, by process id. */
    private static final Map<String, JSONObject> processes = new HashMap<>();

    /**
     * Starts the server once (later calls return the same base), sets the system property
     * "ef.base" and returns the base address "http://127.0.0.1:port/".
     */
    public static synchronized String start() {
        if (base == null) {
            try {
                data = JSON.parseObject(resource("data.json"));
                chat = new ChatService(data);
                HttpServer server = HttpServer.create(
                        new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        String body = answer(key(exchange.getRequestURI().toString()),
                                readForm(exchange.getRequestBody()));
                        byte[] bytes = (body == null ? "unknown method" : body)
                                .getBytes(StandardCharsets.UTF_8);
                        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                        // An unknown method gets 404 and the text "unknown method" here; an ASMX
                        // service answers such a request with HTTP 500 and an error message.
                        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                        OutputStream out = exchange.getResponseBody();
                        out.write(bytes);
                        out.close();
                    }
                });
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("ef.base", base);
        return base;
    }

    /** The last two path segments, so a double slash in the path does not matter. */
    private static String key(String uri) {
        int q = uri.indexOf('?');
        String[] parts = (q < 0 ? uri : uri.substring(0, q)).split("/");
        return parts.length < 2 ? uri : parts[parts.length - 2] + "/" + parts[parts.length - 1];
    }

    private static String resource(String name) {
        try (InputStream in = WebService.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    /** One double quote each side, unescaped, as the callers strip them. */
    static String wrap(String text) {
        return "\"" + text + "\"";
    }

    /** The answer body, or null for an unknown endpoint. */
    private static String answer(String key, Map<String, String> f) {
        switch (key) {
            case "efwebservice_msg.asmx/checkversion_engineer_read":
                JSONObject version = new JSONObject(true);
                version.putAll(data.getJSONObject("version"));
                if (!version.getString("apkUrl").startsWith("http")) {
                    version.put("apkUrl", base + version.getString("apkUrl"));
                }
                return wrap(version.toJSONString());
            case "efwebservice_msg.asmx/Update_Token":
                return wrap(chat.updateToken(f.get("userid"), f.get("username"), f.get("photo")));
            case "efwebservice_user.asmx/Get_Engineer":
                return wrap(engineers(f).toJSONString());
            case "efwebservice_sales.asmx/Execute_Base":
                return wrap(executeBase(f));
            case "efwebservice_pay.asmx/pay_jieyou":
                return pay(f);
            case "efwebservice_dispath.asmx/UpdateProcessInfo_ToPay_ID2":
            case "efwebservice_dispath.asmx/UpdateProcessInfo_ToPay_Err":
            case "efwebservice_dispath.asmx/UpdateProcessInfo_ToPay_Access":
                if (isEmpty(f.get("id"))) {
                    return wrap("流程编号为空");
                }
                JSONObject record = new JSONObject(new HashMap<String, Object>(f));
                record.put("state", key.substring(key.lastIndexOf('_') + 1));
                processes.put(f.get("id"), record);
                return wrap("ok");
            default:
                if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(data.getJSONObject("version").getString("apkUrl"))) {
                    return resource("client_v2.apk");
                }
                return key.startsWith("efwebservice_im.asmx/")
                        ? chat.answer(key.substring(key.indexOf('/') + 1), f) : null;
        }
    }

    /** Engineers fitting service_name and brand_name (empty matches all), nearest first. */
    private static JSONArray engineers(Map<String, String> f) {
        String service = f.get("service_name");
        String brand = f.get("brand_name");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : data.getJSONArray("engineers")) {
            JSONObject e = (JSONObject) o;
            if ((isEmpty(service) || service.equals(e.getString("service_name")))
                    && (isEmpty(brand) || brand.equals(e.getString("brand_name")))) {
                found.add(e);
            }
        }
        try {
            final double lat = Double.parseDouble(f.get("lat"));
            final double lng = Double.parseDouble(f.get("lng"));
            final double cos = Math.cos(Math.toRadians(lat));
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(distance(a), distance(b));
                }

                private double distance(JSONObject e) {
                    double dy = Double.parseDouble(e.getString("lat")) - lat;
                    double dx = (Double.parseDouble(e.getString("lng")) - lng) * cos;
                    return dx * dx + dy * dy;
                }
            });
        } catch (NumberFormatException | NullPointerException e) {
            // no usable position: data order
        }
        JSONArray result = new JSONArray();
        for (JSONObject e : found) {
            JSONObject out = new JSONObject(true);
            for (String name : new String[]{"id", "name", "company_name", "phone", "lat", "lng"}) {
                out.put(name, e.getString(name));
            }
            result.add(out);
        }
        return result;
    }

    /** Only order/FindById_DataSet: the order (with its payment state) or an empty Table. */
    private static String executeBase(Map<String, String> f) {
        if (!"order".equals(f.get("tablename")) || !"FindById_DataSet".equals(f.get("commandname"))) {
            return "不支持的操作";
        }
        JSONArray table = new JSONArray();
        JSONObject order = findOrder(f.get("objparm1"));
        if (order != null) {
            JSONObject row = new JSONObject(true);
            row.put("orderid", order.getString("orderid"));
            row.put("totalmoney", order.get("totalmoney"));
            JSONObject payment = payments.get(order.getString("orderid"));
            row.put("paystate", payment == null ? "unpaid" : payment.getString("state"));
            row.put("paytype", payment == null ? "" : payment.getString("paytype"));
            table.add(row);
        }
        JSONObject obj = new JSONObject();
        obj.put("Table", table);
        JSONObject d = new JSONObject();
        d.put("obj", obj);
        JSONObject result = new JSONObject();
        result.put("data", d);
        return result.toJSONString();
    }

    private static JSONObject findOrder(String id) {
        for (Object o : data.getJSONArray("orders")) {
            if (((JSONObject) o).getString("orderid").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Starts a payment of a known order: a WeChat prepay object (unquoted names, starting "{appid")
     * or an Alipay answer starting "{\"status" whose Body is the order string.
     */
    private static String pay(Map<String, String> f) {
        JSONObject order = findOrder(f.get("order_id"));
        String paytype = f.get("paytype");
        if (order == null) {
            return wrap("订单不存在");
        }
        if (!"微信".equals(paytype) && !"支付宝".equals(paytype)) {
            return wrap("不支持的支付方式");
        }
        String orderId = order.getString("orderid");
        String amount = String.format(Locale.US, "%.2f", order.getDoubleValue("totalmoney"));
        JSONObject payment = new JSONObject();
        payment.put("paytype", paytype);
        payment.put("total_fee", amount);
        // A payment's state is only ever "paying" here; WeChat Pay and Alipay confirm payment by
        // asynchronous notifications to the merchant, and no endpoint here receives them.
        payment.put("state", "paying");
        payments.put(orderId, payment);

        TreeMap<String, String> p = new TreeMap<>();
        if ("微信".equals(paytype)) {
            JSONObject wx = data.getJSONObject("wx");
            p.put("appid", wx.getString("appid"));
            p.put("mch_id", wx.getString("mch_id"));
            // WeChat Pay issues prepay ids through its unified order API; here one is made from
            // "wx", the local time to the second and 18 random hex characters.
            p.put("prepay_id", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + random().substring(0, 18));
            p.put("nonce_str", random());
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String sign = md5(join(p, false) + "&key=" + wx.getString("key"));
            payment.put("prepay_id", p.get("prepay_id"));
            return "{appid:\"" + p.get("appid") + "\",mch_id:\"" + p.get("mch_id")
                    + "\",prepay_id:\"" + p.get("prepay_id") + "\",nonce_str:\"" + p.get("nonce_str")
                    + "\",timestamp:\"" + p.get("timestamp") + "\",sign:\"" + sign + "\"}";
        }
        p.put("app_id", data.getJSONObject("ali").getString("app_id"));
        p.put("method", "alipay.trade.app.pay");
        p.put("charset", "utf-8");
        p.put("out_trade_no", orderId);
        p.put("total_amount", amount);
        p.put("subject", isEmpty(f.get("order_type")) ? "订单" + orderId : f.get("order_type"));
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Alipay signs app payment strings with the merchant's RSA key and names a sign_type; here
        // the sign is an unkeyed MD5 of the unencoded pairs, and out_trade_no, total_amount and
        // subject stand at top level, not inside biz_content.
        String orderString = join(p, true) + "&sign=" + md5(join(p, false));
        JSONObject result = new JSONObject(true);
        result.put("status", "ok");
        result.put("Body", orderString);
        return result.toJSONString();
    }

    /** key=value pairs in key order joined with '&', values url-encoded if asked. */
    private static String join(TreeMap<String, String> p, boolean encode) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 32 random hex characters. */
    static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
