/*
 * Stand-in for the shop's server behind DataManager.ROOT_URL, which can't be had here. It answers
 * every path of utils/API under /Deliveryboyservices/ with the JSON of model.Model, keeps its
 * state in memory, seeded from seed.json beside this file, and computes every answer from that
 * state. OTPs and new passwords, which the shop sends by SMS, are printed on the console.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=shopserver.ShopServer -Dexec.args=8080
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

public class ShopServer implements HttpHandler {

    /** The calls that send no token. */
    private static final List<String> OPEN = Arrays.asList("checkpincode", "sendotp", "resendOTP", "registration", "login", "forgotpassword", "versionCheck");

    private final Path seed;
    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private JsonObject state;

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(Integer.parseInt(args[0]), Paths.get("stubs/shopserver/seed.json"));
        System.out.println("Serving http://127.0.0.1:" + server.port() + "/Deliveryboyservices/");
    }

    /** Serves on port, 0 for a free one. */
    public ShopServer(int port, Path seed) throws IOException {
        this.seed = seed;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Deliveryboyservices/", this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed's state: every change, token and OTP is dropped. */
    public synchronized void reset() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        otps.clear();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).trim();
        Map<String, String> form = new HashMap<>();
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining());
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject me = tokens.get(form.get("token"));
        JsonObject reply = me == null && !OPEN.contains(name) ? reply("400", "Invalid token, please log in again") : answer(name, form, me);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject answer(String name, Map<String, String> form, JsonObject me) {
        String mobile = form.get("mobile");
        JsonObject person = find("deliveryboys", "mobile", mobile);
        JsonObject reply = reply("200", "Success");
        switch (name) {
            case "checkpincode":
                JsonObject pincode = find("pincodes", "pincode", form.get("pincode"));
                if (pincode == null) {
                    return reply("400", "We do not deliver to this pincode yet");
                }
                reply.addProperty("districtData", text(pincode, "district"));
                return reply;
            case "sendotp":
            case "resendOTP":
                if (person != null) {
                    return reply("400", "This mobile number is already registered");
                }
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(mobile, otp);
                System.out.println("OTP for " + mobile + ": " + otp);
                return reply("200", "OTP sent to " + mobile);
            case "registration":
                if (form.get("otp") == null || !form.get("otp").equals(otps.get(mobile))) {
                    return reply("400", "Invalid OTP");
                }
                otps.remove(mobile);
                person = new JsonObject();
                person.addProperty("id", String.valueOf(table("deliveryboys").size() + 1));
                for (String key : new String[]{"name", "mobile", "pincode", "district", "city", "address", "password"}) {
                    person.addProperty(key, form.get(key));
                }
                person.addProperty("image", form.get("imagename"));
                person.addProperty("driving_licence", form.get("driving_licencename"));
                person.addProperty("work_status", "0");
                table("deliveryboys").add(person);
                return logIn(person);
            case "login":
                if (person == null || !text(person, "password").equals(form.get("password"))) {
                    return reply("400", "Invalid mobile number or password");
                }
                return logIn(person);
            case "forgotpassword":
                if (person == null) {
                    return reply("400", "This mobile number is not registered");
                }
                String password = String.format("%06d", random.nextInt(1000000));
                person.addProperty("password", password);
                System.out.println("New password for " + mobile + ": " + password);
                return reply("200", "A new password has been sent to your mobile");
            case "changepassword":
                if (form.get("newpassword") == null || form.get("newpassword").isEmpty()) {
                    return reply("400", "Enter a new password");
                }
                me.addProperty("password", form.get("newpassword"));
                return reply("200", "Password changed");
            case "profile":
                for (String key : new String[]{"name", "shop_name", "mobile", "pincode", "district", "city", "address"}) {
                    if (form.containsKey(key)) {
                        me.addProperty(key, form.get(key));
                    }
                }
                return profile(me, "Profile updated");
            case "workstatus":
                me.addProperty("work_status", form.get("status"));
                return profile(me, "Work status updated");
            case "checkworkstatus":
                return profile(me, "Work status");
            case "neworders":
                reply.add("ordersData", select("orders", "0", null));
                return reply;
            case "newsubscriptions":
                reply.add("subscriptionData", select("subscriptions", "0", null));
                return reply;
            case "ongoingders":
                reply.add("ordersData", select("orders", "1", me));
                return reply;
            case "ongoingsubscriptions":
                reply.add("subscriptionData", select("subscriptions", "1", me));
                return reply;
            case "alldeliveredorders":
                reply.add("ordersData", select("orders", "2", me));
                return reply;
            case "alldeliveredsubscriptions":
                reply.add("subscriptionData", select("subscriptions", "2", me));
                return reply;
            case "orderdetails":
                JsonObject order = find("orders", "id", form.get("order_id"));
                if (order == null) {
                    return reply("400", "No such order");
                }
                JsonArray orderData = new JsonArray();
                orderData.add(order);
                reply.add("orderData", orderData);
                reply.add("itemsData", order.get("items"));
                return reply;
            case "updateorderstatus":
                return accept("orders", form, me);
            case "updatesubscriptionstatus":
                return accept("subscriptions", form, me);
            case "verifydeliverycode":
                for (String kind : new String[]{"orders", "subscriptions"}) {
                    for (JsonElement item : select(kind, "1", me)) {
                        if (text(item, "id").equals(form.get("id"))) {
                            if (!text(item, "verification_code").equals(form.get("verification_code"))) {
                                return reply("400", "Invalid verification code");
                            }
                            item.getAsJsonObject().addProperty("status", "2");
                            item.getAsJsonObject().addProperty("updated_on", LocalDate.now().toString());
                            return reply("200", "Delivered");
                        }
                    }
                }
                return reply("400", "No accepted delivery with this id");
            case "payouts":
                JsonArray payOuts = new JsonArray();
                BigDecimal paid = BigDecimal.ZERO;
                String lastPaid = "0", lastDate = "";
                for (JsonElement payout : table("payouts")) {
                    if (text(payout, "deliveryboy_id").equals(text(me, "id"))) {
                        payOuts.add(payout);
                        paid = paid.add(new BigDecimal(text(payout, "paid_amount")));
                        if (text(payout, "created_on").compareTo(lastDate) > 0) {
                            lastDate = text(payout, "created_on");
                            lastPaid = text(payout, "paid_amount");
                        }
                    }
                }
                JsonArray delivered = select("orders", "2", me);
                BigDecimal earning = BigDecimal.ZERO;
                for (JsonElement item : delivered) {
                    earning = earning.add(new BigDecimal(text(item, "delivery_charges")));
                }
                reply.add("payOuts", payOuts);
                reply.addProperty("lastPaid", lastPaid);
                reply.addProperty("totalOrders", String.valueOf(delivered.size()));
                reply.addProperty("totalEarning", earning.toPlainString());
                reply.addProperty("amountDue", earning.subtract(paid).toPlainString());
                return reply;
            case "totaldeliveredordersandsubscriptions":
                reply.addProperty("totalorders", String.valueOf(deliveredBetween("orders", form, me)));
                reply.addProperty("totalsubscriptions", String.valueOf(deliveredBetween("subscriptions", form, me)));
                return reply;
            case "versionCheck":
                reply.add("versionCode", state.get("versionCode"));
                return reply;
            case "categorieslist":
                reply.add("categoryData", table("categories"));
                return reply;
            case "vendorslist":
                JsonArray vendors = new JsonArray();
                for (JsonElement vendor : table("vendors")) {
                    if (toCollect(form.get("cat_id"), text(vendor, "vendor_id"), me).size() > 0) {
                        vendors.add(vendor);
                    }
                }
                reply.add("vendorsData", vendors);
                return reply;
            case "acceptedproductslist":
                Map<String, JsonObject> stock = new LinkedHashMap<>();
                for (JsonElement collect : toCollect(form.get("cat_id"), form.get("vendor_id"), me)) {
                    for (JsonElement item : collect.getAsJsonObject().getAsJsonArray("items")) {
                        String key = text(item, "product_name") + "|" + text(item, "product_size") + "|" + text(collect, "schedule_date");
                        JsonObject row = stock.get(key);
                        if (row == null) {
                            row = new JsonObject();
                            row.addProperty("product_name", text(item, "product_name"));
                            row.addProperty("product_size", text(item, "product_size"));
                            row.addProperty("date", text(collect, "schedule_date"));
                            row.addProperty("total_quantity", "0");
                            stock.put(key, row);
                        }
                        row.addProperty("total_quantity", String.valueOf(Integer.parseInt(text(row, "total_quantity")) + Integer.parseInt(text(item, "product_quantity"))));
                    }
                }
                JsonArray stockData = new JsonArray();
                stock.values().forEach(stockData::add);
                reply.add("stockData", stockData);
                return reply;
            case "updateproductstakenorderstatus":
                JsonArray taken = toCollect(form.get("cat_id"), form.get("vendor_id"), me);
                if (taken.size() == 0) {
                    return reply("400", "Nothing to collect from this vendor");
                }
                for (JsonElement collect : taken) {
                    collect.getAsJsonObject().addProperty("products_taken_status", "1");
                }
                return reply("200", "Products taken from " + taken.size() + " orders");
            default:
                return reply("400", "Unknown service " + name);
        }
    }

    private JsonObject reply(String statusCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", statusCode);
        reply.addProperty("message", message);
        return reply;
    }

    private JsonObject logIn(JsonObject person) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, person);
        person.addProperty("token", token);
        return profile(person, "Welcome " + text(person, "name"));
    }

    private JsonObject profile(JsonObject person, String message) {
        JsonObject profileData = person.deepCopy();
        profileData.remove("password");
        JsonObject reply = reply("200", message);
        reply.add("profileData", profileData);
        return reply;
    }

    /** A new order or subscription ("0") becomes this person's ("1"). */
    private JsonObject accept(String kind, Map<String, String> form, JsonObject me) {
        JsonObject item = find(kind, "id", form.get("id"));
        if (item == null) {
            return reply("400", "No such item");
        }
        if (!"1".equals(form.get("status")) || !text(item, "status").equals("0")) {
            return reply("400", "Already taken");
        }
        item.addProperty("status", "1");
        item.addProperty("deliveryboy_id", text(me, "id"));
        return reply("200", "Accepted");
    }

    private int deliveredBetween(String kind, Map<String, String> form, JsonObject me) {
        int count = 0;
        for (JsonElement item : select(kind, "2", me)) {
            String day = text(item, "updated_on").substring(0, 10);
            if (day.compareTo(form.get("from_date")) >= 0 && day.compareTo(form.get("to_date")) <= 0) {
                count++;
            }
        }
        return count;
    }

    /** This person's accepted orders in the category whose products are still at the vendor. */
    private JsonArray toCollect(String cat_id, String vendor_id, JsonObject me) {
        JsonArray orders = new JsonArray();
        for (JsonElement order : select("orders", "1", me)) {
            if (text(order, "cat_id").equals(cat_id) && text(order, "vendor_id").equals(vendor_id) && text(order, "products_taken_status").equals("0")) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The items of kind in status; with a person, only that person's. */
    private JsonArray select(String kind, String status, JsonObject me) {
        JsonArray items = new JsonArray();
        for (JsonElement item : table(kind)) {
            if (text(item, "status").equals(status) && (me == null || text(item, "deliveryboy_id").equals(text(me, "id")))) {
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) {
            if (text(row, key).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    private static String text(JsonElement row, String key) {
        JsonElement value = row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
