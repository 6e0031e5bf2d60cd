package common.net;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.StartWebActivity;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Client of the article pages: a link tapped in an article opens in StartWebActivity.
 */
public final class ContentWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(view.getContext(), StartWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from_web", true);
        view.getContext().startActivity(intent);
        return true;
    }
}
