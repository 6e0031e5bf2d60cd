/*
 * Plain row holder for a user-attention record: a Long id plus three strings for the record, the
 * user and the attended user, with TABLE and the three column-name constants kept alongside.
 */
package com.valnerix.yjw.investmentinwesternregions.entity.table;

public class UserAttentionTable {

    //表名
    public static final String TABLE = "UserAttention";

    public static final String ATTENTION_ID = "attentionId";
    public static final String USER_ID = "userId";
    public static final String ATTENTION_USER_ID = "attentionUserId";

    public Long id;
    public String attentionId;
    public String userId;
    public String attentionUserId;

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAttentionId() {
        return this.attentionId;
    }
    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Arguments come in the order userId, attentionId, attentionUserId, which differs from the
     * four-argument constructor; id stays null here.
     */
    public UserAttentionTable(String userId, String attentionId, String attentionUserId) {
        this.userId = userId;
        this.attentionId = attentionId;
        this.attentionUserId = attentionUserId;
    }

    public String getAttentionUserId() {
        return this.attentionUserId;
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    /**
     * Here attentionId comes before userId, so switching constructors without reordering the
     * arguments swaps those two strings.
     */
    public UserAttentionTable(Long id, String attentionId, String userId, String attentionUserId) {
        this.id = id;
        this.attentionId = attentionId;
        this.userId = userId;
        this.attentionUserId = attentionUserId;
    }

    public UserAttentionTable() {
    }
}
