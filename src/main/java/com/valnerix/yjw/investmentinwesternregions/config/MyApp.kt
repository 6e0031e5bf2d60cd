/*
 * Builds the app-wide objects in onCreate: the static instance, a greenDAO dev session on
 * investment.db, a ResourceUtil and a UserUtil built over one LocalInfoUtil. Other code reaches
 * them through MyApp.instance, so they exist only after onCreate has run.
 */
package com.valnerix.yjw.investmentinwesternregions.config

import android.app.Application
import app.data.source.LocalInfoUtil
import app.data.source.QuotationDataSource
import app.shared.core.common.util.ResourceUtil
import com.greendao.DaoMaster
import com.greendao.DaoSession
import core.data.backend.repo.CollectionRepository
import core.data.backend.repo.UserRepository

/**
 * The application: holds the database session, the resource helper and the user's data sources.
 */
class MyApp : Application() {

    /**
     * The private setters leave onCreate as the only place these are assigned, and reading one
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var daoSession: DaoSession
        private set
    lateinit var resUtil: ResourceUtil
        private set
    lateinit var userUtil: UserUtil
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        daoSession = DaoMaster.newDevSession(this, "investment.db")
        resUtil = ResourceUtil(this)
        userUtil = UserUtil(LocalInfoUtil(this))
    }

    /**
     * The logged-in user and the data sources that act for them.
     */
    class UserUtil(val localInfo: LocalInfoUtil) {
        /**
         * collectionRepository, quotationDataSource and both login queries share localInfo, while
         * userRepository is built without it.
         */
        val userRepository = UserRepository()
        val collectionRepository = CollectionRepository(localInfo)
        val quotationDataSource = QuotationDataSource(localInfo)

        fun isLoggedIn(): Boolean = localInfo.isLogin()

        fun getUserId(): String? = localInfo.getUserId()
    }

    companion object {
        lateinit var instance: MyApp
            private set
    }
}
