/*
 * Holds the DAOs for one session. The constructor copies the master's browsing-history config,
 * gives the copy its own identity scope of the requested type and registers a DAO built on it.
 * clear empties only that cache and leaves the table untouched.
 */
package com.greendao;

import com.valnerix.yjw.investmentinwesternregions.entity.table.BrowsingHistoryTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig browsingHistoryTableDaoConfig;

    private final BrowsingHistoryTableDao browsingHistoryTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If the DAO class was never registered, get returns null and this line throws.
        browsingHistoryTableDaoConfig = daoConfigMap.get(BrowsingHistoryTableDao.class).clone();
        browsingHistoryTableDaoConfig.initIdentityScope(type);

        browsingHistoryTableDao = new BrowsingHistoryTableDao(browsingHistoryTableDaoConfig, this);

        registerDao(BrowsingHistoryTable.class, browsingHistoryTableDao);
    }

    public void clear() {
        browsingHistoryTableDaoConfig.clearIdentityScope();
    }

    public BrowsingHistoryTableDao getBrowsingHistoryTableDao() {
        return browsingHistoryTableDao;
    }

}
