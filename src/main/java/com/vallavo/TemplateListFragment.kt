/*
 * Shows a paged list, fetched through ApiData.post, in a RecyclerView inside a SmartRefreshLayout.
 * onCreateView reads the AAA argument into mNewAAA, and onActivityCreated then calls setupList,
 * which connects the adapter and the refresh and load-more listeners to loadData only when that
 * value is non-empty. lazyLoad starts the first refresh while the adapter is empty. Each request's
 * callback replaces or appends rows, keeps pageIndex in step and closes the matching indicator.
 */
package com.vallavo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.plpness.yjw.investmentinwesternregions.R
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.shared.core.common.util.LogUtil
import app.shared.core.common.util.JsonParser
import app.shared.core.common.util.ToastUtil
import common.net.ApiData

class TemplateListFragment : BaseFragment() {

    /**
     * Belongs to the fragment rather than the view, so its rows outlive a destroyed view; lazyLoad
     * checks its emptiness to decide whether a first load is still needed.
     */
    private val adapter = TemplateAdapter()
    lateinit var mNewAAA: String

    /**
     * Page last requested; the callback decrements it after a failed load-more.
     */
    var pageIndex = 1

    companion object {
        const val AAA = "NewAAA"
    }

    /***************initView******开始*****************/

    fun setupList() {
        // With an empty value nothing is wired, neither adapter nor listeners, and only a log line
        // is written.
        if (mNewAAA.isNotEmpty()) {
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            val list: RecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_listContent)!!
            list.run {
                // Inside run a bare adapter means the RecyclerView's own property, hence the
                // qualified this.
                adapter = this@TemplateListFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_listLoad)!!.run {
                setOnRefreshListener { loadData(false) }
                setOnLoadMoreListener { loadData(true) }
            }
        } else {
            LogUtil.log("${javaClass.name} \t${getString(R.string.data_error_no_data_create_view)}")
        }
    }

    /***************initView******结束*****************/

    /***************initData******开始*****************/

    private fun loadData(loadMore: Boolean) {
        // Refresh restarts at 1 and load-more advances before the request, so from a fresh list
        // two load-mores ask for pages 2 then 3; a failed load-more steps back in onFinish.
        pageIndex = if (loadMore) pageIndex + 1 else 1
        ApiData.post(pageIndex.toString(), "bbb", object : AbsCallback<ApiData>() {
            override fun convertResponse(response: okhttp3.Response?): ApiData {
                return JsonParser.parse(response, ApiData::class.java)!!
            }

            private var success = false

            override fun onSuccess(response: Response<ApiData>?) {
                // Returns before getString, which needs the fragment attached, whenever
                // hostActivity is null.
                if (hostActivity == null) return
                response?.body()?.run {
                    val list = result as List<TemplateBean>
                    // An empty page counts as a failure: success stays false, so a load-more is
                    // rolled back and its indicator closes as failed; the server msg is preferred
                    // over the local text.
                    if (list.isEmpty()) {
                        ToastUtil.show(if (msg.isNotEmpty()) msg else getString(R.string.data_error_no_data))
                    } else {
                        success = true
                        // Refresh replaces everything, so 30 loaded rows followed by a 10-row page
                        // 1 leave 10.
                        if (loadMore) adapter.addData(list) else adapter.setNewData(list)
                    }
                }
            }

            override fun onError(response: Response<ApiData>?) {
                super.onError(response)
                if (hostActivity == null) return
                // The local text is used only when the body or its msg is null; an empty msg is
                // shown as it is.
                val msg = response?.body()?.msg ?: getString(R.string.data_error)
                ToastUtil.show(msg)
            }

            override fun onStart(request: Request<ApiData, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                success = false
            }

            override fun onFinish() {
                super.onFinish()
                // Rolled back before the host check so the counter stays right even when the view
                // is gone; at page 3 a failed load-more asks for 4 and returns to 3.
                if (loadMore && !success) pageIndex--
                if (hostActivity == null) return
                if (loadMore) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_listLoad)!!.finishLoadMore(success)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_listLoad)!!.finishRefresh(success)
                }
            }
        })
    }

    /***************initData******结束*****************/

    /****************系统方法，按顺序调用****************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.include_load_list, container, false).apply {

                // TODO[获取参数，预处理]：在此可以获取传递过来的参数
                arguments?.apply { mNewAAA = getString(AAA) ?: "" }

            }

    // TODO[创建完成，初始化视图，设置监听]：在此可以初始化View
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupList()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // TODO[界面销毁，释放操作]
    }

    // TODO[界面可见，加载数据，加载视图，刷新数据]：ViewPager与fragment搭配使用的生命周期
    override fun lazyLoad() {
        super.lazyLoad()
        if (adapter.data.isEmpty()) {
            // autoRefresh runs the refresh listener from setupList, so the first page arrives
            // through loadData(false).
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_listLoad)!!.autoRefresh()
        }
    }
}
