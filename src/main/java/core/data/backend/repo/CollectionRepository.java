package core.data.backend.repo;

import com.backstage.entity.bean.one.collection.Collection1AllBean;

import java.util.ArrayList;
import java.util.List;

import app.data.source.LocalInfoUtil;
import common.net.ApiClient;

/**
 * The signed-in user's collection. Synchronous: call from a worker thread.
 */
public class CollectionRepository {

    private final LocalInfoUtil localInfo;

    public CollectionRepository(LocalInfoUtil localInfo) {
        this.localInfo = localInfo;
    }

    /**
     * One page (from 1) of pageSize items; empty on an error or past the last page.
     */
    public List<Collection1AllBean.DataBean> loadPage(int page, int pageSize) {
        Collection1AllBean bean = ApiClient.post("api/collection/list", Collection1AllBean.class,
                "user_id", localInfo.getUserId(),
                "page", String.valueOf(page),
                "page_size", String.valueOf(pageSize));
        return bean == null ? new ArrayList<>() : bean.getData();
    }
}
