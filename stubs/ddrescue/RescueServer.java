// Plain stand-in for the DDRescue server: a small HTTP server on 127.0.0.1 keeping its state in memory.
package ddrescue;

import static com.syterex.rescue.ui.activities.RescueActivity.RESC_STATUS_FINISHED;
import static com.syterex.rescue.ui.activities.RescueActivity.RESC_STATUS_NEW;
import static com.syterex.rescue.ui.activities.RescueActivity.RESC_STATUS_WORKING;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.android.api.JPushInterface;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RescueServer implements HttpHandler {

    private static final Logger LOG = Logger.getLogger(RescueServer.class.getName());

    /** Calls that must carry a current USER_ID / LICENSE_KEY pair. */
    private static final List<String> SESSION_CALLS = Arrays.asList("changeDriverStatus", "getDriverRescueList",
            "detalWithRescOrder", "recordTrack.action", "finshTheRescOrder", "getRecordCount",
            "driverUpdateUserInfo", "updateInsurRecordOrder");

    /** The page both agreement links of the register screen open: its title only. */
    private static final String PROTOCOL_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>用户许可与个人信息保护基本方针</title></head><body><h1>用户许可与个人信息保护基本方针</h1></body></html>";

    /** A driver, with the field names of the app's UserEntity. */
    static class User {
        int USER_ID;
        String phone;
        String nickName;
        String LICENSE_KEY;
        String photoPath;
        String carNumber;
        String shopName;
        String compId;
        String password;
        int isWorking;
        int isStandby;
    }

    /** A rescue order, with the field names of the app's RecieveOrderEntity; transient fields stay here. */
    static class Order {
        int rescId;
        String rescOrderNo;
        String userName;
        String userPhone;
        String carNumber;
        String carBrandName;
        String accdentCoords;
        String accdentPlaceName;
        long createTime;
        int rescStatus;
        String rescTime;
        transient int driverId;
        transient long takenTime;
        transient double mileage;
        transient List<String> track = new ArrayList<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final String address;
    private final JsonArray shops;
    private final JsonArray accidents;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, JsonObject> reports = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private int nextUserId;
    private int nextAccident;

    private RescueServer() throws IOException {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                RescueServer.class.getResourceAsStream("server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        shops = data.getAsJsonArray("shops");
        accidents = data.getAsJsonArray("accidents");
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            User user = gson.fromJson(driver, User.class);
            users.put(user.USER_ID, user);
            nextUserId = Math.max(nextUserId, user.USER_ID + 1);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        address = "127.0.0.1:" + http.getAddress().getPort();
    }

    public static RescueServer start() {
        try {
            RescueServer server = new RescueServer();
            System.setProperty("rescue.server", server.address);
            System.setProperty("rescue.pushServer", server.address);
            server.http.start();
            LOG.info("DDRescue stand-in listening on " + server.address);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("DDRescue stand-in could not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastVerifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /** The stored user as the server would answer it, or null. */
    public synchronized JsonObject user(int userId) {
        User user = users.get(userId);
        return user == null ? null : gson.toJsonTree(user).getAsJsonObject();
    }

    /** The stored order with its mileage (rescMile, km) and track point count, or null. */
    public synchronized JsonObject order(int rescId) {
        Order order = orders.get(rescId);
        if (order == null) {
            return null;
        }
        JsonObject json = orderJson(order, null);
        json.addProperty("trackPoints", order.track.size());
        return json;
    }

    /** The insurance report stored under rescueOrderId (form fields and photo1..photo10), or null. */
    public synchronized JsonObject insuranceReport(String rescueOrderId) {
        return reports.get(rescueOrderId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] photo;
            synchronized (this) {
                photo = photos.get(path);
            }
            if (photo != null) {
                send(exchange, 200, "image/jpeg", photo);
                return;
            }
            if (path.equals("/app/protocol.jsp")) {
                send(exchange, 200, "text/html; charset=utf-8", PROTOCOL_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonObject reply = answer(path.substring(path.lastIndexOf('/') + 1), body, exchange.getRequestURI().getRawQuery());
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "request failed: " + exchange.getRequestURI(), e);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JsonObject answer(String call, JsonObject body, String query) {
        User user = null;
        if (body.has("USER_ID") || SESSION_CALLS.contains(call)) {
            user = body.has("USER_ID") ? users.get(body.get("USER_ID").getAsInt()) : null;
            String key = text(body, "LICENSE_KEY");
            if (user == null || key == null || !key.equals(user.LICENSE_KEY)) {
                return status(16, "LICENSE_KEY 已失效，请重新登录");
            }
        }
        switch (call) {
            case "getVerifyCode.action": {
                String phone = text(body, "PHONE");
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                verifyCodes.put(phone, code);
                // The code is only written to the log and kept for lastVerifyCode; no SMS goes
                // out, although the reply says the code was sent.
                LOG.info("SMS to " + phone + ": 您的验证码是" + code);
                return status(1, "验证码已发送");
            }
            case "driverRegister":
                return register(body);
            case "driverSignIn":
                return signIn(body);
            case "getShopList": {
                JsonObject reply = status(1, "");
                reply.add("RESULT_DATA", shops);
                return reply;
            }
            case "changeDriverStatus": {
                user.isStandby = body.get("operate").getAsInt();
                JsonObject reply = status(1, "");
                reply.addProperty("isStandby", user.isStandby);
                return reply;
            }
            case "pushResc.action":
                return pushOrder(query);
            case "getDriverRescueList":
                return rescueList(user, body);
            case "detalWithRescOrder":
                return takeOrder(user, body);
            case "recordTrack.action":
                return recordTrack(user, body);
            case "finshTheRescOrder":
                return finishOrder(user, body);
            case "getRecordCount":
                return recordCount(user);
            case "driverUpdateUserInfo":
                return updateUser(user, body);
            case "updateInsurRecordOrder": {
                body.remove("LICENSE_KEY");
                reports.put(text(body, "rescueOrderId"), body);
                return status(1, "保存成功");
            }
            default:
                return null;
        }
    }

    private JsonObject register(JsonObject body) {
        String phone = text(body, "phone");
        if (findByPhone(phone) != null) {
            return status(2, "手机号码已被注册");
        }
        String code = text(body, "verifyCode");
        if (code == null || !code.equals(verifyCodes.get(phone))) {
            return status(3, "验证码无效");
        }
        User user = new User();
        user.USER_ID = nextUserId++;
        user.LICENSE_KEY = newKey();
        user.phone = phone;
        user.password = text(body, "password");
        user.carNumber = text(body, "carNumber");
        user.shopName = text(body, "shopName");
        user.compId = text(body, "compId");
        users.put(user.USER_ID, user);
        return userReply(user);
    }

    private JsonObject signIn(JsonObject body) {
        User user = findByPhone(text(body, "phone"));
        if (user == null) {
            return status(5, "用户不存在");
        }
        if (!user.password.equals(text(body, "password"))) {
            return status(6, "密码错误");
        }
        user.LICENSE_KEY = newKey();
        return userReply(user);
    }

    private JsonObject pushOrder(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        int driverId = Integer.parseInt(params.get("userId"));
        if (!users.containsKey(driverId)) {
            return status(0, "司机不存在");
        }
        Order order = gson.fromJson(accidents.get(nextAccident++ % accidents.size()), Order.class);
        order.rescId = orders.size() + 1;
        order.createTime = System.currentTimeMillis();
        order.rescOrderNo = String.format(Locale.US, "%tY%<tm%<td%<tH%<tM%<tS%04d", order.createTime, order.rescId);
        order.rescStatus = RESC_STATUS_NEW;
        order.driverId = driverId;
        orders.put(order.rescId, order);
        boolean delivered = JPushInterface.pushMessage(String.valueOf(driverId),
                "新的救援订单：" + order.accdentPlaceName, "{\"rescId\":" + order.rescId + "}");
        LOG.info("order " + order.rescId + " for driver " + driverId + (delivered ? " pushed" : " not delivered"));
        return status(1, delivered ? "推送成功" : "推送未送达");
    }

    private JsonObject rescueList(User user, JsonObject body) {
        String coordinate = text(body, "coordinate");
        List<Order> own = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.driverId == user.USER_ID) {
                own.add(0, order);
            }
        }
        int pageSize = body.get("pageSize").getAsInt();
        int from = Math.min((Math.max(body.get("pageNo").getAsInt(), 1) - 1) * pageSize, own.size());
        JsonArray page = new JsonArray();
        for (Order order : own.subList(from, Math.min(from + pageSize, own.size()))) {
            page.add(orderJson(order, coordinate));
        }
        JsonObject reply = status(1, "");
        reply.add("RESULT_DATA", page);
        return reply;
    }

    private JsonObject takeOrder(User user, JsonObject body) {
        Order order = orders.get(body.get("rescId").getAsInt());
        if (order == null || order.driverId != user.USER_ID) {
            return status(0, "订单不存在");
        }
        if (order.rescStatus == RESC_STATUS_NEW) {
            order.rescStatus = RESC_STATUS_WORKING;
            order.takenTime = System.currentTimeMillis();
            user.isWorking = 1;
        } else if (order.rescStatus != RESC_STATUS_WORKING) {
            return status(0, "订单已结束");
        }
        JsonObject reply = orderJson(order, text(body, "coordinate"));
        reply.addProperty("STATUS_CODE", 1);
        return reply;
    }

    private JsonObject recordTrack(User user, JsonObject body) {
        Order order = workingOrder(user, body);
        if (order == null) {
            return status(0, "订单不在施救中");
        }
        String coordinate = text(body, "coordinate");
        order.mileage += metres(text(body, "lastCoordinate"), coordinate) / 1000.0;
        order.track.add(coordinate);
        return status(1, "");
    }

    private JsonObject finishOrder(User user, JsonObject body) {
        Order order = workingOrder(user, body);
        if (order == null) {
            return status(0, "订单不在施救中");
        }
        long now = System.currentTimeMillis();
        order.rescStatus = RESC_STATUS_FINISHED;
        order.rescTime = String.valueOf((now - order.takenTime) / 60000);
        user.isWorking = 0;
        JsonObject reply = status(1, "");
        reply.addProperty("coordinate", text(body, "coordinate"));
        reply.addProperty("placeName", text(body, "placeName"));
        reply.addProperty("rescTime", order.rescTime);
        reply.addProperty("rescMileage", km(order.mileage));
        reply.addProperty("rescueEndTime", String.valueOf(now));
        reply.addProperty("status", 1);
        return reply;
    }

    private JsonObject recordCount(User user) {
        double mileage = 0;
        int minutes = 0;
        for (Order order : orders.values()) {
            if (order.driverId == user.USER_ID && order.rescStatus == RESC_STATUS_FINISHED) {
                mileage += order.mileage;
                minutes += Integer.parseInt(order.rescTime);
            }
        }
        JsonObject reply = status(1, "");
        reply.addProperty("count", km(mileage));
        reply.addProperty("rescueTime", String.valueOf(minutes));
        return reply;
    }

    private JsonObject updateUser(User user, JsonObject body) {
        user.phone = text(body, "phone");
        user.nickName = text(body, "sname");
        user.compId = text(body, "compId");
        user.shopName = text(body, "shopName");
        user.password = text(body, "pwd");
        user.carNumber = text(body, "carNumber");
        String photo = text(body, "spath");
        if (photo != null) {
            String path = "/photos/" + user.USER_ID + "-" + (photos.size() + 1) + ".jpg";
            photos.put(path, Base64.getMimeDecoder().decode(photo));
            user.photoPath = "http://" + address + path;
        }
        JsonObject reply = status(1, "修改成功");
        reply.addProperty("spath", user.photoPath);
        return reply;
    }

    /** The order named by rescId when it is this driver's and in rescue, else null. */
    private Order workingOrder(User user, JsonObject body) {
        Order order = orders.get(body.get("rescId").getAsInt());
        return order != null && order.driverId == user.USER_ID && order.rescStatus == RESC_STATUS_WORKING ? order : null;
    }

    private User findByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userReply(User user) {
        JsonObject reply = gson.toJsonTree(user).getAsJsonObject();
        reply.addProperty("STATUS_CODE", 1);
        reply.addProperty("RESULT_MSG", "");
        return reply;
    }

    /** The order's fields, its mileage as rescMile and, with a coordinate, its distance from there. */
    private JsonObject orderJson(Order order, String coordinate) {
        JsonObject json = gson.toJsonTree(order).getAsJsonObject();
        json.addProperty("rescMile", km(order.mileage));
        json.addProperty("distance", (int) Math.round(metres(coordinate, order.accdentCoords)));
        return json;
    }

    private static JsonObject status(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("STATUS_CODE", code);
        reply.addProperty("RESULT_MSG", message);
        return reply;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String km(double km) {
        return String.format(Locale.US, "%.2f", km);
    }

    /** Great-circle distance in metres between two "longitude,latitude" texts; 0 when one has no fix. */
    static double metres(String from, String to) {
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) {
            return 0;
        }
        String[] a = from.split(",");
        String[] b = to.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
