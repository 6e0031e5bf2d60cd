/*
 * Shows HTML fetched from the server in a WebView, under a top bar with a back button and a fixed
 * title, with pull-to-refresh to fetch it again. onCreateView reads the title and the "NewAAA"
 * argument, and onActivityCreated sets up the WebView, top bar and refresh listener. lazyLoad then
 * either starts a refresh or redraws the cached HTML. A refresh calls requestData, whose callback
 * stores a non-empty result in htmlContent, loads it and tells the refresh layout whether loading
 * succeeded.
 */
package com.vallavo.fragment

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
import common.net.ContentWebViewClient
import common.net.ApiData
import app.shared.core.res.ResIds
import app.shared.core.common.util.JsonParser
import app.shared.core.common.util.ToastUtil

class TemplateTopContentFragment : BaseFragment() {

    companion object {

    }

    /**
     * Set from a string resource in onCreateView and shown by initTopBar.
     */
    private lateinit var mTopTitle: String

    /**
     * Read from the "NewAAA" argument; lazyLoad only requests content when this is non-empty.
     */
    private lateinit var mNewAAA: String

    /**
     * html内容
     */
    private var htmlContent = ""

    private fun initTopBar() {
        requireView().findViewById<QMUITopBarLayout>(ResIds.topBar)!!.apply {
            addLeftBackImageButton().setOnClickListener {
                handleBack()
            }
            setTitle(mTopTitle)
        }
    }

    private fun initRefresh() {
        // The refresh starts either from a user pull or from autoRefresh in lazyLoad.
        requireView().findViewById<SmartRefreshLayout>(ResIds.srl_webLoad)!!.setOnRefreshListener {
            requestData()
        }
    }

    /**
     *  获取html内容
     */
    private fun requestData() {
        ApiData.post(
            "aa", "aaa",
            object : AbsCallback<ApiData>() {

                // Kept per callback object: onStart resets it, only a non-empty result sets it,
                // and onFinish passes it to finishRefresh to report success or failure.
                private var loaded = false

                override fun onError(response: Response<ApiData>?) {
                    super.onError(response)
                    // Skips UI work once the fragment has no host, since getString and requireView
                    // need an attached fragment.
                    if (hostActivity == null) {
                        return
                    }
                    // Uses the server message, or the data_error string when the message is
                    // missing or empty.
                    var msg = response?.body()?.msg ?: ""
                    if (msg.isEmpty()) {
                        msg = getString(R.string.data_error)
                    }
                    ToastUtil.show(msg)
                }

                override fun onFinish() {
                    super.onFinish()
                    if (hostActivity == null) {
                        return
                    }
                    // onFinish runs after both success and error, so the refresh spinner always
                    // stops here.
                    requireView().findViewById<SmartRefreshLayout>(ResIds.srl_webLoad)!!
                        .finishRefresh(loaded)
                }

                override fun onStart(request: Request<ApiData, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    loaded = false
                }

                override fun onSuccess(response: Response<ApiData>?) {
                    if (hostActivity == null) {
                        return
                    }
                    response?.body()?.let {
                        // A non-empty string replaces the cache, e.g. "<p>x</p>" is stored and
                        // rendered as UTF-8 text/html with no base URL.
                        val data = it.result as String
                        if (data.isNotEmpty()) {
                            htmlContent = data
                            requireView().findViewById<WebView>(ResIds.wv_webContent)!!.loadDataWithBaseURL(
                                null,
                                htmlContent,
                                "text/html",
                                "UTF-8",
                                null
                            )
                            loaded = true
                        } else {
                            // An empty result keeps the earlier htmlContent, and loaded stays
                            // false.
                            var msg = it.msg
                            if (msg.isEmpty()) {
                                msg = getString(R.string.data_error)
                            }
                            ToastUtil.show(msg)
                        }
                    }
                }

                // Parses the raw OkHttp response into ApiData; the parsed body is what onSuccess
                // and onError read.
                override fun convertResponse(response: okhttp3.Response): ApiData {
                    val data =
                        JsonParser.parse(response, ApiData::class.java)!!
                    return data
                }
            }

        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // JavaScript and the client are set before lazyLoad or requestData load any HTML into this
        // WebView.
        requireView().findViewById<WebView>(ResIds.wv_webContent)!!.settings.apply {
            javaScriptEnabled = true
        }
        requireView().findViewById<WebView>(ResIds.wv_webContent)!!.setWebViewClient(ContentWebViewClient())
        initTopBar()
        initRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.include_top_load_web, container, false)
        mTopTitle = getString(R.string.web_content_title)
        // mNewAAA is only assigned when arguments exist; an absent key becomes "".
        arguments?.let {
            mNewAAA = it.getString("NewAAA") ?: ""
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun lazyLoad() {
        super.lazyLoad()

        // Request the content only once; afterwards show the cached html
        if (mNewAAA.isNotEmpty() && htmlContent.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(ResIds.srl_webLoad)!!.autoRefresh()
        } else {
            requireView().findViewById<WebView>(ResIds.wv_webContent)!!.loadDataWithBaseURL(
                null,
                htmlContent,
                "text/html", "UTF-8", null
            )
        }

    }

}
