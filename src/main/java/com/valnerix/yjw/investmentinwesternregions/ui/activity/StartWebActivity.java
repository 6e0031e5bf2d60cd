/*
 * Hosts a web page whose start address, title and share text come from the launching Intent, plus
 * a draggable floating button that opens a menu of back, forward, reload, home, share, clear and
 * chat actions. onCreate binds the views, then parseIntent loads the page before configureWebView
 * installs the clients, and initMenu wires the floating button. pendingRedirect links
 * shouldOverrideUrlLoading to onPageStarted so the app can return to the start page. The
 * file-chooser callback carries a page's upload request across startActivityForResult with request
 * code 101.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;

import e.f.a.b_2;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class StartWebActivity extends BaseActivity {

    /**
     * Start address from the Intent. It is also the home target and the substring that marks pages
     * belonging to the start site.
     */
    public String url;
    public String titleText;
    public String shareText;
    /**
     * Set when a navigation leaves the start address, and consumed by onPageStarted to reload the
     * start page with fresh history.
     */
    public boolean pendingRedirect = false;

    @BindView(R.id.b_x5webView)
    public WebView webview;
    @BindView(R.id.loading)
    public TextView loading;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.web_title)
    public RelativeLayout webTitle;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.menu_bt)
    public Button menuBt;
    @BindView(R.id.menu)
    public LinearLayout menu;
    @BindView(R.id.left_menu)
    public Button leftMenu;
    @BindView(R.id.refresh_menu)
    public Button refreshMenu;
    @BindView(R.id.home_menu)
    public Button homeMenu;
    @BindView(R.id.share_menu)
    public Button shareMenu;
    @BindView(R.id.right_menu)
    public Button rightMenu;
    @BindView(R.id.clear_menu)
    public Button clearMenu;
    @BindView(R.id.qq_menu)
    public Button qqMenu;

    /**
     * Raw screen coordinates of the previous touch event; the floating button moves by the
     * difference between events.
     */
    public int lastTouchX, lastTouchY;
    /**
     * True once a move event changes position, so the click that follows a drag does not open the
     * menu.
     */
    public boolean dragged;
    public int screenHeight;
    public int screenWidth;

    // 文件选择回调
    public ValueCallback<Uri> singleFileCallback;
    /**
     * Pending callback from onShowFileChooser, answered and cleared in handleFileChooserResult.
     */
    public ValueCallback<Uri[]> multiFileCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_web);

        b_2.b(this);
        // Views must be bound before parseIntent and initMenu touch webview, title and the menu
        // buttons.
        ButterKnife.bind(this);
        parseIntent();
        configureWebView();

        initMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by onShowFileChooser; a cancelled result or one without
        // data yields a null Uri.
        if (requestCode == 101) {
            if (singleFileCallback == null && multiFileCallback == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The multiple-file callback takes priority and gets full parsing in
            // handleFileChooserResult; the single Uri is only for singleFileCallback.
            if (multiFileCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(result);
                singleFileCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first and finishes the activity only when there is nothing to
        // go back to; other keys take the default path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @OnClick({R.id.left_menu, R.id.refresh_menu, R.id.home_menu, R.id.share_menu, R.id.right_menu,
            R.id.clear_menu, R.id.qq_menu, R.id.go_back})
    public void onViewClicked(View view) {
        // Every case, including go_back, ends with the collapse animation below.
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.left_menu:
                if (webview.canGoBack()) {
                    webview.goBack();
                }
                break;
            case R.id.refresh_menu:
                webview.reload();
                break;
            case R.id.home_menu:
                // Loads the start address from the Intent, not the current page.
                webview.loadUrl(url);
                break;
            case R.id.share_menu:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain"); // 纯文本
                // 添加分享内容
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Lets the user pick the receiving app; shareText may be null when the Intent had
                // no share extra.
                Intent chooser = Intent.createChooser(intent, "分享");
                startActivity(chooser);
                break;
            case R.id.right_menu:
                if (webview.canGoForward()) {
                    webview.goForward();
                }
                break;
            case R.id.clear_menu:
                Toast.makeText(getApplication(), "已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.qq_menu:
                // Launches the chat link only when the client package is installed, and otherwise
                // shows a prompt.
                if (StartWebActivity.isQqInstalled(getApplication())) {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } else {
                    Toast.makeText(getApplication(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // fillAfter keeps the shrunk state after the animation ends, and setMenuCollapsed hides
        // the menu and brings back the floating button.
        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.start_web_menu_scale_down);
        animation.setFillAfter(true);
        menu.startAnimation(animation);
        setMenuCollapsed(true);
    }

    /**
     * Enables JavaScript and puts the cache and database paths under private app directories. It
     * then installs a client that tracks leaving the start site, hides the loading views when a
     * page finishes and hands app URL schemes to other apps. A chrome client routes file choosers
     * to the system picker.
     */
    public final void configureWebView() {
        WebSettings webSetting = webview.getSettings();
        webSetting.f(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.g(true);
        webSetting.a(true);
        webSetting.b(true);
        webSetting.c(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Trace: with start page A, a link to B sets pendingRedirect. When a later page
                // whose URL contains A starts with no back history, A is loaded again, the history
                // is cleared one second later and the flag is reset.
                if (pendingRedirect && url.contains(StartWebActivity.this.url) && !view.canGoBack()) {
                    view.loadUrl(StartWebActivity.this.url);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.clearHistory();
                        }
                    }, 1000);
                    pendingRedirect = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs a script in the page that passes the body's height to App.resize; it has an
                // effect only if the page defines App.
                webview.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
                // After each finished page the web view is shown and the progress bar and loading
                // text are hidden.
                webview.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not contain the start address marks a pending redirect, even
                // when the scheme branch below hands it to another app.
                if (!url.contains(StartWebActivity.this.url)) {
                    pendingRedirect = true;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    // These four schemes are opened through ACTION_VIEW by whichever installed app
                    // handles them; returning true keeps the web view from loading them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("intent://")
                            || url.startsWith("mqqapi://")) { //QQ
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // No app for the scheme: the web view cannot load it either.
                    return true;
                }
                // false lets the web view load ordinary URLs itself.
                return false;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept until onActivityResult delivers the picked images; returning true tells the
                // web view that the chooser is handled.
                multiFileCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), 101);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initMenu() {
        // Screen size in pixels bounds the drag and the edge snapping below.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        menu = findViewById(R.id.menu);
        menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "------------bt click");
                // A drag also ends in a click because onTouch returns false; the dragged flag
                // stops that click from opening the menu.
                if (!dragged) {
                    setMenuCollapsed(false);
                    Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.start_web_menu_anim);
                    menu.startAnimation(animation);
                }

            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "------------menu click");
                Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.start_web_menu_scale_down);
                animation.setFillAfter(true);
                menu.startAnimation(animation);
                setMenuCollapsed(true);
            }
        });
        menuBt.setOnTouchListener(new View.OnTouchListener() {
            public int menuBtHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves the button with the finger, and on release snaps it to an edge.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragged = false;
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        menuBtHeight = menuBt.getHeight();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int dx2 = (int) event.getRawX() - lastTouchX;
                        int dy2 = (int) event.getRawY() - lastTouchY;


                        // A move event at the same raw point as the last one does not count as a
                        // drag.
                        if (lastTouchX == (int) event.getRawX() && lastTouchY == (int) event.getRawY()) {
                            dragged = false;
                        } else {
                            dragged = true;
                        }


                        int left2 = v.getLeft() + dx2;
                        int top2 = v.getTop() + dy2;
                        int right2 = v.getRight() + dx2;
                        int bottom2 = v.getBottom() + dy2;

                        // Each overshoot is clamped while keeping the size. For example, with
                        // screenWidth 1080 and width 150, a right edge of 1100 becomes right 1080
                        // and left 930.
                        if (left2 < 0) {
                            left2 = 0;
                            right2 = left2 + v.getWidth();
                        }
                        if (right2 > screenWidth) {
                            right2 = screenWidth;
                            left2 = right2 - v.getWidth();
                        }
                        if (top2 < 0) {
                            top2 = 0;
                            bottom2 = top2 + v.getHeight();
                        }
                        if (bottom2 > screenHeight) {
                            bottom2 = screenHeight;
                            top2 = bottom2 - v.getHeight();
                        }

                        v.layout(left2, top2, right2, bottom2);

                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;

                    // Snapping rule: within 100 px of the top goes to the top edge, and within 200
                    // px of the bottom goes to the bottom edge. Otherwise it goes to the left or
                    // right edge, depending on which half holds its left side. For example,
                    // screenWidth 1080, left3 700 and top3 600 place it at screenWidth -
                    // menuBtHeight.
                    case MotionEvent.ACTION_UP:
                        int dx3 = (int) event.getRawX() - lastTouchX;
                        int dy3 = (int) event.getRawY() - lastTouchY;

                        int left3 = v.getLeft() + dx3;
                        int top3 = v.getTop() + dy3;
                        int right3 = v.getRight() + dx3;
                        int bottom3 = v.getBottom() + dy3;
                        if (left3 < screenWidth / 2) {
                            if (top3 < 100) {
                                v.layout(left3, 0, right3, menuBtHeight);
                            } else if (bottom3 > screenHeight - 200) {
                                v.layout(left3, screenHeight - menuBtHeight, right3, screenHeight);
                            } else {
                                v.layout(0, top3, menuBtHeight, bottom3);
                            }
                        } else {
                            if (top3 < 100) {
                                v.layout(left3, 0, right3, menuBtHeight);

                            } else if (bottom3 > screenHeight - 200) {
                                v.layout(left3, screenHeight - menuBtHeight, right3, screenHeight);
                            } else {
                                v.layout(screenWidth - menuBtHeight, top3, screenWidth, bottom3);
                            }
                        }
                }
                // false leaves the event unconsumed, so the click listener still fires on release.
                return false;
            }
        });
    }

    /**
     * Finishes the activity when the url extra is missing or empty; otherwise it loads the URL and
     * sets the optional title. from_web hides the title bar and shows the collapsed floating
     * button, and without it the button and menu are hidden.
     */
    public final void parseIntent() {
        final Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            shareText = getIntent().getStringExtra("share");
            if (url != null && (!(url.isEmpty()))) {
                Log.e("TAG", "--------------------url: " + url);
                webview.loadUrl(url);
            } else {
                finish();
            }

            if (intent.hasExtra("title")) {
                titleText = getIntent().getStringExtra("title");
                if (titleText != null && (!(titleText.isEmpty()))) {
                    title.setText(titleText);
                }
            }
            if (intent.hasExtra("from_web")) {
                webTitle.setVisibility(View.GONE);
                this.setMenuCollapsed(true);
            } else {
                menuBt.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }


    /**
     * true hides the menu, makes it and its buttons unclickable and shows the floating button;
     * false does the reverse.
     */
    public final void setMenuCollapsed(boolean flag) {
        if (flag) {

            menu.setVisibility(View.GONE);
            menu.setClickable(false);
            leftMenu.setClickable(false);
            refreshMenu.setClickable(false);
            homeMenu.setClickable(false);
            shareMenu.setClickable(false);
            rightMenu.setClickable(false);
            clearMenu.setClickable(false);
            qqMenu.setClickable(false);

            menuBt.setVisibility(View.VISIBLE);
            menuBt.setClickable(true);
        } else {
            menu.setVisibility(View.VISIBLE);
            menu.setClickable(true);
            menu.setClickable(true);
            leftMenu.setClickable(true);
            refreshMenu.setClickable(true);
            homeMenu.setClickable(true);
            shareMenu.setClickable(true);
            rightMenu.setClickable(true);
            clearMenu.setClickable(true);
            qqMenu.setClickable(true);

            menuBt.setVisibility(View.GONE);
            menuBt.setClickable(false);

        }
    }

    /**
     * Collects the picked URIs: ClipData items for a multiple selection, or the single data URI,
     * which replaces the ClipData list when both are present. A cancelled result or one without
     * data delivers null. The callback is then cleared so it is answered once.
     */
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 101) {
            return;
        }
        if (multiFileCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                    Log.e("TAG", "onActivityResultAboveL: " + results[i].getPath());
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }

            Log.e("TAG", "onActivityResultAboveL: " + (results == null ? 0 : results.length));
        }

        multiFileCallback.onReceiveValue(results);
        multiFileCallback = null;
    }


    /**
     * Scans the installed packages for one fixed package name and returns false when the list is
     * null or has no match.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }

}
