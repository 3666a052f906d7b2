// Stand-in for the recipe API and the web pages the app reads: a local HTTP server answering from one JSON data file.
package recipesite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves, from the data file (categories, banners, home recipe ids, recipes) and the img folder beside it:
 * the JSON API (recipe-getCategoryList.html, recipe-getRecipeList.html, recipe-getRecipeDetail.html),
 * the home page (/), banner pages (/zt/ID.html), recipe pages (/recipe/ID.html) and images (/img/NAME).
 */
public final class RecipeSite {
    /** The data file used when none is given, relative to the project root. */
    public static final Path DEFAULT_DATA = Paths.get("stubs", "site", "site-data.json");
    public static final int DEFAULT_PORT = 8080;

    private static final Pattern PAGE = Pattern.compile("/(zt|recipe)/([\\w-]+)\\.html");
    private static final Pattern IMAGE = Pattern.compile("/img/([\\w-]+\\.png)");

    private final HttpServer server;
    private final ExecutorService pool;
    private final JSONObject data;
    private final Path imgDir;
    private final String url;

    private RecipeSite(HttpServer server, Path dataFile) throws IOException {
        this.server = server;
        this.data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
        this.imgDir = dataFile.toAbsolutePath().getParent().resolve("img");
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "recipe-site");
            t.setDaemon(true);
            return t;
        });
    }

    /** Starts the site on 127.0.0.1 at port (0 = a free port), answering from dataFile. */
    public static RecipeSite start(int port, Path dataFile) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            RecipeSite site = new RecipeSite(server, dataFile);
            server.createContext("/", site::handle);
            server.setExecutor(site.pool);
            server.start();
            return site;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The site's root address, "http://127.0.0.1:PORT/". */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Arguments: [port] [dataFile]; defaults DEFAULT_PORT and DEFAULT_DATA. Runs until the process ends. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path file = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        System.out.println(start(port, file).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher page = PAGE.matcher(path);
            Matcher img = IMAGE.matcher(path);
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/recipe-getCategoryList.html")) {
                json(ex, status(200, "").fluentPut("Recordset", array("categories")));
            } else if (path.equals("/recipe-getRecipeList.html")) {
                json(ex, recipeList(q));
            } else if (path.equals("/recipe-getRecipeDetail.html")) {
                json(ex, recipeDetail(q.get("id")));
            } else if (img.matches() && Files.isRegularFile(imgDir.resolve(img.group(1)))) {
                send(ex, 200, "image/png", Files.readAllBytes(imgDir.resolve(img.group(1))));
            } else {
                String html = path.equals("/") ? homePage() : !page.matches() ? null
                        : page.group(1).equals("zt") ? bannerPage(page.group(2)) : recipePage(page.group(2));
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            ex.close();
        }
    }

    // ---- API ----

    private JSONObject recipeList(Map<String, String> q) {
        String tag = q.getOrDefault("tags_id", "");
        String keyword = q.getOrDefault("keyword", "");
        int pageNo = number(q.get("pageNo"), 1);
        int pageSize = number(q.get("pageSize"), 20);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : recipes()) {
            boolean tagOk = tag.isEmpty() || r.getJSONArray("tags").stream().anyMatch(t -> String.valueOf(t).equals(tag));
            boolean wordOk = keyword.isEmpty() || r.getString("title").contains(keyword) || r.getString("sintro").contains(keyword);
            if (tagOk && wordOk) {
                hits.add(r);
            }
        }
        // Newest first; "created" is "yyyy-MM-dd HH:mm:ss", so text order is time order.
        hits.sort(Comparator.comparing((JSONObject r) -> r.getString("created")).reversed());
        JSONArray rows = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(hits.size(), pageNo * pageSize); i++) {
            JSONObject r = hits.get(i);
            rows.add(new JSONObject(true).fluentPut("id", r.getString("id")).fluentPut("title", r.getString("title"))
                    .fluentPut("thumb", image(r.getString("thumb"))).fluentPut("sintro", r.getString("sintro"))
                    .fluentPut("viewcount", r.get("viewcount")).fluentPut("likecount", r.get("likecount"))
                    .fluentPut("created", r.getString("created")));
        }
        JSONObject pageData = new JSONObject(true).fluentPut("Page", pageNo)
                .fluentPut("Pages", (hits.size() + pageSize - 1) / pageSize);
        return status(200, "").fluentPut("Recordset", rows).fluentPut("PageData", pageData);
    }

    private JSONObject recipeDetail(String id) {
        JSONObject r = recipe(id);
        if (r == null) {
            return status(404, "菜谱不存在");
        }
        JSONArray foods = new JSONArray();
        for (Object f : r.getJSONArray("foods")) {
            foods.add(new JSONObject(true).fluentPut("foodname", f));
        }
        JSONArray steps = new JSONArray();
        for (JSONObject s : r.getJSONArray("steps").toJavaList(JSONObject.class)) {
            steps.add(new JSONObject(true).fluentPut("msgdesc", s.getString("msgdesc")).fluentPut("images", image(s.getString("image"))));
        }
        JSONObject record = new JSONObject(true);
        for (String key : new String[]{"title", "sintro", "stips", "zz_datetime", "yc_number"}) {
            record.put(key, r.get(key));
        }
        record.put("thumb", image(r.getString("thumb")));
        record.put("foodList", foods);
        record.put("stepList", steps);
        return status(200, "").fluentPut("Record", record);
    }

    // ---- pages ----

    private String homePage() {
        StringBuilder b = new StringBuilder("<div class=\"i_ztw\">");
        for (JSONObject banner : array("banners").toJavaList(JSONObject.class)) {
            b.append("<a href=\"").append(url).append("zt/").append(esc(banner.getString("id"))).append(".html\"><img src=\"")
                    .append(image(banner.getString("image"))).append("\" alt=\"").append(esc(banner.getString("title"))).append("\"></a>");
        }
        b.append("</div><div class=\"cnxh_cplist\">");
        for (Object id : array("home")) {
            JSONObject r = recipe(String.valueOf(id));
            if (r != null) {
                b.append("<a recipe_id=\"").append(esc(r.getString("id"))).append("\" href=\"").append(recipeUrl(r))
                        .append("\"><img src=\"").append(image(r.getString("thumb"))).append("\">")
                        .append(r.containsKey("title") ? "<strong>" + esc(r.getString("title")) + "</strong>" : "").append("</a>");
            }
        }
        return document("天天食谱", b.append("</div>").toString());
    }

    private String bannerPage(String id) {
        JSONObject banner = null;
        for (JSONObject o : array("banners").toJavaList(JSONObject.class)) {
            banner = id.equals(o.getString("id")) ? o : banner;
        }
        if (banner == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<div class=\"zt2018_main\"><div class=\"topimgw\"><img src=\"")
                .append(image(banner.getString("image"))).append("\"></div><div class=\"zttitlew\"><h2>")
                .append(esc(banner.getString("title"))).append("</h2></div><div class=\"ztcontentw\"><p>")
                .append(esc(banner.getString("body"))).append("</p>");
        JSONObject r = recipe(banner.getString("recipe"));
        if (r != null) {
            b.append("<p><a href=\"").append(recipeUrl(r)).append("\">").append(esc(r.getString("title"))).append("</a></p>");
        }
        return document(banner.getString("title"), b.append("</div></div>").toString());
    }

    private String recipePage(String id) {
        JSONObject r = recipe(id);
        if (r == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<div class=\"main\"><div class=\"c_c1\"><h1>").append(esc(r.getString("title")))
                .append("</h1></div><div class=\"c_c2\"><img src=\"").append(image(r.getString("thumb")))
                .append("\"></div><div class=\"c_c3\"><p>").append(esc(r.getString("sintro"))).append("</p><p>耗时：")
                .append(esc(r.getString("zz_datetime"))).append(" 用餐人数：").append(esc(r.getString("yc_number")))
                .append("</p></div><div class=\"c_c5\"><h3>食材</h3><p>")
                .append(esc(String.join("，", r.getJSONArray("foods").toJavaList(String.class))))
                .append("</p></div><div class=\"sc_miniw\">");
        List<JSONObject> steps = r.getJSONArray("steps").toJavaList(JSONObject.class);
        for (int i = 0; i < steps.size(); i++) {
            b.append("<p>").append(i + 1).append(". ").append(esc(steps.get(i).getString("msgdesc"))).append("</p><img src=\"")
                    .append(image(steps.get(i).getString("image"))).append("\">");
        }
        b.append("</div><div class=\"c_c7\"><h3>小贴士</h3><p>").append(esc(r.getString("stips")))
                .append("</p><p><a href=\"").append(url).append("\">更多菜谱</a></p></div></div>");
        return document(r.getString("title"), b.toString());
    }

    // ---- helpers ----

    private List<JSONObject> recipes() {
        return array("recipes").toJavaList(JSONObject.class);
    }

    /** A top-level list of the data file; a missing one counts as empty. */
    private JSONArray array(String key) {
        JSONArray a = data.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private JSONObject recipe(String id) {
        for (JSONObject r : recipes()) {
            if (r.getString("id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    private String recipeUrl(JSONObject r) {
        return url + "recipe/" + esc(r.getString("id")) + ".html";
    }

    private String image(String name) {
        return name == null || name.isEmpty() ? "" : url + "img/" + name;
    }

    private static JSONObject status(int status, String message) {
        return new JSONObject(true).fluentPut("Status", status).fluentPut("Message", message);
    }

    private static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
