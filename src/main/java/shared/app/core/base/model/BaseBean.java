package shared.app.core.base.model;

/**
 * What every answer of the news API carries: the server's message.
 */
public class BaseBean {

    private String msg = "";

    /**
     * The server's message; "" when it sent none (never null).
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
