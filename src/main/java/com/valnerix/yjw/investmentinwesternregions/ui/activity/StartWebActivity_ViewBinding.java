/*
 * Binds a StartWebActivity's views and click handlers from an inflated view tree in the
 * ButterKnife style. The constructor looks up each id, checks the widget type and assigns it to
 * the matching field on the target. It also attaches a DebouncingOnClickListener to seven menu
 * buttons and to the go_back view, and each listener forwards the click to target.onViewClicked.
 * Every lookup is required, so a missing id or a wrong widget type throws while the binding is
 * being built. unbind is empty, so the fields and listeners stay set after it is called.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class StartWebActivity_ViewBinding implements Unbinder {
  /**
   * Run this on the UI thread after the layout is inflated, because every field below must already
   * exist in source. The quoted strings only name the field or method in the exception thrown when
   * a lookup fails.
   */
  @UiThread
  public StartWebActivity_ViewBinding(final StartWebActivity target, View source) {
    target.title = Utils.findRequiredViewAsType(source, com.plpness.yjw.investmentinwesternregions.R.id.title, "field 'title'", TextView.class);
    target.webTitle = Utils.findRequiredViewAsType(source,
        com.plpness.yjw.investmentinwesternregions.R.id.web_title, "field 'webTitle'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source,
        com.plpness.yjw.investmentinwesternregions.R.id.b_x5webView, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source,
        com.plpness.yjw.investmentinwesternregions.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source,
        com.plpness.yjw.investmentinwesternregions.R.id.loading, "field 'loading'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source,
        com.plpness.yjw.investmentinwesternregions.R.id.menu, "field 'menu'", LinearLayout.class);
    target.menuBt = Utils.findRequiredViewAsType(source,
        com.plpness.yjw.investmentinwesternregions.R.id.menu_bt, "field 'menuBt'", Button.class);
    // One local is reused for each button, because the same view needs both a typed field and a
    // listener.
    View view;
    // The lookup and the cast are done as separate steps here so that the uncast view can still
    // receive the listener below.
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.clear_menu,
        "field 'clearMenu' and method 'onViewClicked'");
    target.clearMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.clear_menu, "field 'clearMenu'",
        Button.class);
    // ButterKnife's debouncing listeners share one enabled flag that is cleared on a click and
    // restored on the next main-loop pass. Two fast taps, even on different menu buttons,
    // therefore dispatch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight click targets call this same method, so onViewClicked must branch on p0's id
        // to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.share_menu,
        "field 'shareMenu' and method 'onViewClicked'");
    target.shareMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.share_menu, "field 'shareMenu'",
        Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.left_menu,
        "field 'leftMenu' and method 'onViewClicked'");
    target.leftMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.left_menu, "field 'leftMenu'",
        Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.qq_menu,
        "field 'qqMenu' and method 'onViewClicked'");
    target.qqMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.qq_menu, "field 'qqMenu'",
        Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.right_menu,
        "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.right_menu, "field 'rightMenu'",
        Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.home_menu,
        "field 'homeMenu' and method 'onViewClicked'");
    target.homeMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.home_menu, "field 'homeMenu'",
        Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.refresh_menu,
        "field 'refreshMenu' and method 'onViewClicked'");
    target.refreshMenu = Utils.castView(view, com.plpness.yjw.investmentinwesternregions.R.id.refresh_menu, "field 'refreshMenu'",
        Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // go_back has no field on the target; only its click is routed.
    view = Utils.findRequiredView(source, com.plpness.yjw.investmentinwesternregions.R.id.go_back,
        "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nothing is released here, so target keeps its view references and listeners after unbind.
   */
  @Override
  public void unbind() {
  }
}
