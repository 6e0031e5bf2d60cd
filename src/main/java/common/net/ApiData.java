package common.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.vallavo.TemplateBean;

import java.lang.reflect.Type;
import java.util.List;

import shared.app.core.base.model.BaseBean;

/**
 * Answer of the template data endpoint: result is a List of TemplateBean (a list set) or a String (an
 * HTML page).
 */
public class ApiData extends BaseBean {

    @JsonAdapter(ResultAdapter.class)
    private Object result;

    public Object getResult() {
        return result;
    }

    /**
     * Asks for entry key of the data set named set: for a list set key is the page ("1", "2", ...),
     * for a page set it is the page's name.
     */
    public static void post(String key, String set, AbsCallback<ApiData> callback) {
        OkGo.<ApiData>post(ApiUrl.of("api/data"))
                .params("key", key)
                .params("set", set)
                .execute(callback);
    }

    /**
     * A JSON array becomes a List of TemplateBean, a JSON string stays a String.
     */
    public static class ResultAdapter implements JsonDeserializer<Object> {

        private static final Type ROWS = new TypeToken<List<TemplateBean>>() {
        }.getType();

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json.isJsonArray()) {
                return context.deserialize(json, ROWS);
            }
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
                return json.getAsString();
            }
            throw new JsonParseException("result is neither a list nor a string: " + json);
        }
    }
}
