/*
 * Shows HTML fetched through ApiData.post in a WebView under a QMUI top bar, with pull-to-refresh
 * to fetch it again. onCreateView sets the title from resources and reads the AAA argument.
 * onActivityCreated enables JavaScript, sets ContentWebViewClient and connects the back button and
 * the refresh listener. lazyLoad either starts a refresh, whose callback stores the HTML in
 * htmlContent and renders it, or re-renders the stored HTML without a request, so htmlContent is
 * the state the callback and lazyLoad share.
 */
package com.vallavo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.plpness.yjw.investmentinwesternregions.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import app.shared.core.common.util.JsonParser
import app.shared.core.common.util.ToastUtil
import common.net.ApiData
import common.net.ContentWebViewClient

class TemplateTopContentFragment : BaseFragment() {

    /**
     * Filled from the AAA argument, empty when the key is absent; lazyLoad fetches only when it is
     * non-empty.
     */
    lateinit var mNewAAA: String
    private lateinit var mTopTitle: String

    companion object {
        const val AAA = "NewAAA"
    }

    /***************initView******开始*****************/

    private fun setupTopBar() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar)!!.addLeftBackImageButton().setOnClickListener { handleBack() }
        // Reads mTopTitle, which onCreateView sets from a string resource before this runs in
        // onActivityCreated.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar)!!.setTitle(mTopTitle)
    }

    private fun setupRefresh() {
        // Each pull fetches the whole content again; there is no paging.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_webLoad)!!.setOnRefreshListener {
            requestContent()
        }
    }

    /***************initView******结束*****************/

    /***************initData******开始*****************/

    private var htmlContent = ""
    /**
     * A non-empty result is kept in htmlContent and rendered; an empty one leaves the stored HTML
     * and the WebView as they were.
     */
    private fun requestContent() {
        ApiData.post("aa", "aaa", object : AbsCallback<ApiData>() {
            override fun convertResponse(response: okhttp3.Response): ApiData {
                return JsonParser.parse(response, ApiData::class.java)!!
            }

            private var success = false

            override fun onSuccess(response: Response<ApiData>?) {
                if (hostActivity == null) return
                response?.body()?.run {
                    val content = result as String
                    if (content.isNotEmpty()) {
                        htmlContent = content
                        // No base or history URL; the HTML is rendered as UTF-8 text/html.
                        requireView().findViewById<WebView>(R.id.wv_webContent)!!.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
                        success = true
                    } else {
                        success = false
                        ToastUtil.show(R.string.data_error_null)
                    }
                }
            }

            override fun onError(response: Response<ApiData>?) {
                super.onError(response)
                if (hostActivity == null) return
                ToastUtil.show(R.string.data_error)
            }

            override fun onStart(request: Request<ApiData, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                success = false
            }

            override fun onFinish() {
                super.onFinish()
                // With no page to roll back, onFinish only closes the refresh header with the
                // outcome.
                if (hostActivity == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_webLoad)!!.finishRefresh(success)
            }
        })
    }

    /***************initData******结束*****************/

    /****************系统方法，按顺序调用****************/
    // TODO[子类，请在父类中寻找自己想要的方法]：
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.include_top_load_web, container, false).apply {
                // Set before and apart from the arguments block, so the title exists even without
                // arguments.
                this@TemplateTopContentFragment.mTopTitle = getString(R.string.web_content_title)
                // TODO[获取参数，预处理]：在此可以获取传递过来的参数
                arguments?.apply { mNewAAA = getString(AAA) ?: "" }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TODO[视图，重叠存在]：在此初始化View重叠绘制问题
    }

    // TODO[创建完成，初始化视图，设置监听]：在此可以初始化View
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Configured here, before setupRefresh connects any loading, so later loadDataWithBaseURL
        // calls run with JavaScript on and ContentWebViewClient in place.
        requireView().findViewById<WebView>(R.id.wv_webContent)!!.settings.run {
            javaScriptEnabled = true
        }
        requireView().findViewById<WebView>(R.id.wv_webContent)!!.webViewClient = ContentWebViewClient()
        setupTopBar()
        setupRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // TODO[界面销毁，释放操作]
    }

    // TODO[界面可见，加载数据，加载视图，刷新数据]：ViewPager与fragment搭配使用的生命周期
    override fun lazyLoad() {
        super.lazyLoad()
        // Fetches only while nothing is stored and the argument is non-empty; otherwise it
        // re-renders htmlContent without a request, which loads an empty string when the argument
        // is empty and nothing was stored.
        if (!mNewAAA.isNullOrEmpty() && htmlContent.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_webLoad)!!.autoRefresh()
        } else
            requireView().findViewById<WebView>(R.id.wv_webContent)!!.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)

    }
}
