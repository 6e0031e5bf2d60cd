// Stand-in for the news API server that can't be had: its items (read from the data file) and the answers computed from them.
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The data file is one JSON object with the arrays news, homeBanners, banners, flashes, topics
 * (each with items), users, holdings, collections and the object apiData; see
 * stubs/newsapi-sample.json. Answers have the shape of the app's beans: msg ("" when all is well,
 * else why the answer is empty) and data (or result for apiData). Holdings, users and passwords
 * change in memory only.
 */
final class NewsStore {

    static final int PAGE_SIZE = 10;

    /**
     * Flashes are grouped by their day in this zone.
     */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final List<JsonObject> news;
    private final List<JsonObject> homeBanners;
    private final List<JsonObject> banners;
    private final List<JsonObject> flashes;
    private final List<JsonObject> topics;
    private final List<JsonObject> users;
    private final List<JsonObject> holdings;
    private final List<JsonObject> collections;
    private final JsonObject dataSets;

    private NewsStore(JsonObject root) {
        news = items(root, "news");
        homeBanners = items(root, "homeBanners");
        banners = items(root, "banners");
        flashes = items(root, "flashes");
        topics = items(root, "topics");
        users = items(root, "users");
        holdings = items(root, "holdings");
        collections = items(root, "collections");
        dataSets = root.has("apiData") ? root.getAsJsonObject("apiData") : new JsonObject();
    }

    static NewsStore load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new NewsStore(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    // ---- news

    /**
     * page, channel: the channel's news, newest (time yyyy-MM-dd) first, 10 a page.
     */
    JsonObject newsList(NewsApiServer.Params params) {
        int page = params.requirePage("page");
        String channel = params.require("channel");
        List<JsonObject> found = newest(filter(news, n -> channel.equals(str(n, "channel"))), "time");
        JsonArray data = new JsonArray();
        for (JsonObject item : page(found, page, PAGE_SIZE)) {
            data.add(copy(item, "id", "title", "time", "img", "content", "view"));
        }
        return answer(data, found.isEmpty() ? "这个栏目还没有新闻" : data.isEmpty() ? "没有更多新闻了" : "");
    }

    /**
     * id: the article's HTML (title, date and body).
     */
    JsonObject newsContent(NewsApiServer.Params params) {
        JsonObject item = find(news, "id", params.require("id"));
        if (item == null) {
            return answer(new JsonPrimitive(""), "没有找到这篇文章");
        }
        String html = "<h3>" + escape(str(item, "title")) + "</h3>\n"
                + "<p>" + escape(str(item, "time")) + "</p>\n"
                + body(item);
        return answer(new JsonPrimitive(html), "");
    }

    JsonObject homeBanner(NewsApiServer.Params params) {
        JsonArray data = new JsonArray();
        for (JsonObject item : homeBanners) {
            data.add(copy(item, "banner"));
        }
        return answer(data, data.isEmpty() ? "暂无轮播图" : "");
    }

    /**
     * The news of channel "education", newest first; their ids open as articles.
     */
    JsonObject educationBanner(NewsApiServer.Params params) {
        JsonArray data = new JsonArray();
        for (JsonObject item : newest(filter(news, n -> "education".equals(str(n, "channel"))), "time")) {
            data.add(copy(item, "id", "type", "title", "content"));
        }
        return answer(data, data.isEmpty() ? "暂无投资教育内容" : "");
    }

    // ---- banners of a centre

    /**
     * center, state: the centre's banners; an empty state means any state.
     */
    JsonObject bannerList(NewsApiServer.Params params) {
        String center = params.require("center");
        String state = params.require("state");
        JsonArray data = new JsonArray();
        for (JsonObject item : banners) {
            if (center.equals(str(item, "center")) && (state.isEmpty() || state.equals(str(item, "state")))) {
                data.add(copy(item, "title", "img", "url"));
            }
        }
        return answer(data, data.isEmpty() ? "暂无轮播图" : "");
    }

    /**
     * url: the HTML of the banner with that url.
     */
    JsonObject bannerContent(NewsApiServer.Params params) {
        JsonObject item = find(banners, "url", params.require("url"));
        if (item == null) {
            return answer(new JsonPrimitive(""), "没有找到这张轮播图的内容");
        }
        return answer(new JsonPrimitive(body(item)), "");
    }

    // ---- news flashes

    /**
     * bottom_id: "1" for the newest page, else the previous page's bottom_id (flashes with a
     * smaller id). 10 a page, newest (highest id) first, grouped by day; the answer's bottom_id
     * is the id of the page's last flash, or 0 when no older flash is left.
     */
    JsonObject flashList(NewsApiServer.Params params) {
        int cursor = params.requireInt("bottom_id");
        List<JsonObject> sorted = new ArrayList<>(flashes);
        sorted.sort(Comparator.comparingLong((JsonObject f) -> lng(f, "id")).reversed());
        List<JsonObject> older = cursor == 1 ? sorted : filter(sorted, f -> lng(f, "id") < cursor);
        List<JsonObject> shown = older.subList(0, Math.min(PAGE_SIZE, older.size()));

        JsonArray list = new JsonArray();
        LocalDate day = null;
        JsonArray lives = null;
        for (JsonObject flash : shown) {
            LocalDate flashDay = Instant.ofEpochSecond(lng(flash, "created_at")).atZone(ZONE).toLocalDate();
            if (!flashDay.equals(day)) {
                day = flashDay;
                lives = new JsonArray();
                JsonObject group = new JsonObject();
                group.add("lives", lives);
                list.add(group);
            }
            lives.add(copy(flash, "content", "created_at"));
        }

        JsonObject data = new JsonObject();
        data.addProperty("bottom_id", older.size() > shown.size() ? lng(shown.get(shown.size() - 1), "id") : 0);
        data.add("list", list);
        return answer(data, shown.isEmpty() ? "没有更多快讯了" : "");
    }

    // ---- special topics

    /**
     * page: topics, latest updated first, 10 a page.
     */
    JsonObject topicList(NewsApiServer.Params params) {
        int page = params.requirePage("page");
        JsonArray data = new JsonArray();
        for (JsonObject topic : page(newest(topics, "updated_at"), page, PAGE_SIZE)) {
            data.add(copy(topic, "id", "title", "cover_plan", "updated_at"));
        }
        return answer(data, data.isEmpty() ? "没有更多专题了" : "");
    }

    /**
     * id: the topic's items, newest first.
     */
    JsonObject topicItems(NewsApiServer.Params params) {
        int id = params.requireInt("id");
        JsonObject topic = null;
        for (JsonObject item : topics) {
            if (lng(item, "id") == id) {
                topic = item;
            }
        }
        JsonArray items = new JsonArray();
        if (topic != null) {
            for (JsonObject item : newest(items(topic, "items"), "published_at")) {
                items.add(copy(item, "title", "author_avatar", "published_at", "topic_url"));
            }
        }
        JsonObject list = new JsonObject();
        list.add("data", items);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(data, topic == null ? "没有这个专题" : items.isEmpty() ? "这个专题还没有内容" : "");
    }

    /**
     * url: the HTML of the topic item with that topic_url.
     */
    JsonObject topicContent(NewsApiServer.Params params) {
        String url = params.require("url");
        for (JsonObject topic : topics) {
            JsonObject item = find(items(topic, "items"), "topic_url", url);
            if (item != null) {
                String html = "<h3>" + escape(str(item, "title")) + "</h3>\n" + body(item);
                return answer(new JsonPrimitive(html), "");
            }
        }
        return answer(new JsonPrimitive(""), "没有找到这条专题内容");
    }

    // ---- holdings and collections of a user

    /**
     * user_id, page: the user's holdings, 10 a page.
     */
    JsonObject holdList(NewsApiServer.Params params) {
        String userId = params.require("user_id");
        int page = params.requirePage("page");
        JsonArray data = new JsonArray();
        for (JsonObject item : page(filter(holdings, h -> userId.equals(str(h, "user_id"))), page, PAGE_SIZE)) {
            data.add(copy(item, "id", "name", "code", "entrust_price", "entrust_num", "entrust_type"));
        }
        return answer(data, data.isEmpty() ? "没有更多持仓了" : "");
    }

    /**
     * user_id, id: sells (removes) the user's holding with that id.
     */
    JsonObject sell(NewsApiServer.Params params) {
        String userId = params.require("user_id");
        int id = params.requireInt("id");
        boolean sold = holdings.removeIf(h -> userId.equals(str(h, "user_id")) && lng(h, "id") == id);
        return answer(new JsonPrimitive(sold), sold ? "" : "没有这条持仓");
    }

    /**
     * user_id: sells (removes) all the user's holdings.
     */
    JsonObject sellAll(NewsApiServer.Params params) {
        String userId = params.require("user_id");
        boolean sold = holdings.removeIf(h -> userId.equals(str(h, "user_id")));
        return answer(new JsonPrimitive(sold), sold ? "" : "没有可平仓的持仓");
    }

    /**
     * user_id, page, page_size: the user's collection.
     */
    JsonObject collectionList(NewsApiServer.Params params) {
        String userId = params.require("user_id");
        int page = params.requirePage("page");
        int pageSize = params.requirePage("page_size");
        JsonArray data = new JsonArray();
        for (JsonObject item : page(filter(collections, c -> userId.equals(str(c, "user_id"))), page, pageSize)) {
            data.add(copy(item, "id", "title"));
        }
        return answer(data, data.isEmpty() ? "没有更多收藏了" : "");
    }

    // ---- template data sets

    /**
     * set, key: apiData's entry set. A list set answers the rows of page key (10 a page); a set of
     * pages answers the HTML of the page named key. Both in result.
     */
    JsonObject apiData(NewsApiServer.Params params) {
        String name = params.require("set");
        String key = params.require("key");
        JsonElement set = dataSets.get(name);
        JsonObject answer = new JsonObject();
        if (set == null) {
            answer.addProperty("msg", "没有这组数据");
        } else if (set.isJsonArray()) {
            JsonArray rows = new JsonArray();
            List<JsonElement> all = new ArrayList<>(set.getAsJsonArray().asList());
            for (JsonElement row : page(all, params.requirePage("key"), PAGE_SIZE)) {
                rows.add(row);
            }
            answer.addProperty("msg", rows.isEmpty() ? "没有更多数据了" : "");
            answer.add("result", rows);
        } else if (set.isJsonObject()) {
            JsonElement html = set.getAsJsonObject().get(key);
            answer.addProperty("msg", html == null ? "没有这个页面" : "");
            answer.addProperty("result", html == null ? "" : html.getAsString());
        } else {
            throw new IllegalStateException("data set " + name + " is neither a list nor a set of pages");
        }
        return answer;
    }

    // ---- plain sign-in

    /**
     * name, password: adds a user; data says whether it was done.
     */
    JsonObject register(NewsApiServer.Params params) {
        String name = params.require("name").trim();
        String password = params.require("password");
        if (name.isEmpty() || password.isEmpty()) {
            return answer(new JsonPrimitive(false), "用户名和密码不能为空");
        }
        if (find(users, "name", name) != null) {
            return answer(new JsonPrimitive(false), "这个用户名已被注册");
        }
        long id = 0;
        for (JsonObject user : users) {
            String userId = str(user, "id");
            if (userId.matches("\\d{1,18}")) {
                id = Math.max(id, Long.parseLong(userId));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("name", name);
        user.addProperty("password", password);
        users.add(user);
        return answer(new JsonPrimitive(true), "");
    }

    /**
     * name, password: data is the user (id, name), or null.
     */
    JsonObject login(NewsApiServer.Params params) {
        JsonObject user = find(users, "name", params.require("name").trim());
        if (user == null || !str(user, "password").equals(params.require("password"))) {
            return answer(JsonNull.INSTANCE, "用户名或密码错误");
        }
        return answer(copy(user, "id", "name"), "");
    }

    /**
     * user_id, old_password, new_password: data says whether the password was changed.
     */
    JsonObject changePassword(NewsApiServer.Params params) {
        JsonObject user = find(users, "id", params.require("user_id"));
        String oldPassword = params.require("old_password");
        String newPassword = params.require("new_password");
        if (user == null) {
            return answer(new JsonPrimitive(false), "没有这个用户");
        }
        if (!str(user, "password").equals(oldPassword)) {
            return answer(new JsonPrimitive(false), "原密码错误");
        }
        if (newPassword.isEmpty()) {
            return answer(new JsonPrimitive(false), "新密码不能为空");
        }
        user.addProperty("password", newPassword);
        return answer(new JsonPrimitive(true), "");
    }

    /**
     * user_id: data is the user (id, name), or null.
     */
    JsonObject userInfo(NewsApiServer.Params params) {
        JsonObject user = find(users, "id", params.require("user_id"));
        if (user == null) {
            return answer(JsonNull.INSTANCE, "没有这个用户");
        }
        return answer(copy(user, "id", "name"), "");
    }

    // ---- helpers

    private static JsonObject answer(JsonElement data, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static List<JsonObject> items(JsonObject parent, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (parent.has(name)) {
            for (JsonElement item : parent.getAsJsonArray(name)) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    /**
     * The items sorted by key, highest first; equal keys keep the file's order.
     */
    private static List<JsonObject> newest(List<JsonObject> list, String key) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Comparator<JsonObject> byKey = key.equals("time")
                ? Comparator.comparing((JsonObject item) -> str(item, key))
                : Comparator.comparingLong((JsonObject item) -> lng(item, key));
        sorted.sort(byKey.reversed());
        return sorted;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        long from = (long) (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return list.subList((int) from, (int) Math.min(from + size, list.size()));
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject item : list) {
            if (value.equals(str(item, key))) {
                return item;
            }
        }
        return null;
    }

    /**
     * A new object with the item's values of these keys (keys it lacks are left out).
     */
    private static JsonObject copy(JsonObject item, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (item.has(key)) {
                copy.add(key, item.get(key));
            }
        }
        return copy;
    }

    /**
     * The item's HTML body, or its plain content as a paragraph.
     */
    private static String body(JsonObject item) {
        return item.has("html") ? str(item, "html") : "<p>" + escape(str(item, "content")) + "</p>";
    }

    private static String str(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long lng(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
