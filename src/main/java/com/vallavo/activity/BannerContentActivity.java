/*
 * Screen that shows a banner's content, with the URL taken from a sticky EventBus message rather
 * than from the intent. onCreate sets up the blank container layout. onStart registers with
 * EventBus, and because the subscriber is sticky, registering delivers the latest UrlMessage
 * posted before the screen opened. onMessage loads BannerContentFragment with that URL and then
 * removes the sticky event. onStop unregisters.
 */
package com.vallavo.activity;

import android.os.Bundle;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.banner.BannerContentFragment;
import com.valnerix.yjw.investmentinwesternregions.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class BannerContentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
    }



    @Subscribe(sticky = true)
    public final void onMessage(UrlMessage message) {
        Intrinsics.checkParameterIsNotNull(message, "message");

        // The fl_blankFragments container already exists here, because setContentView runs in
        // onCreate before onStart registers for messages.
        loadRootFragment(R.id.fl_blankFragments, BannerContentFragment.Companion.newInstance(message.getUrl()));

        // Removing the sticky event after loading means that registering again on a later onStart
        // does not deliver the same URL and load a second root fragment.
        EventBus.getDefault().removeStickyEvent(message);
    }

    /**
     * Immutable holder for the URL, with value equality: two messages are equal when their url
     * strings are equal.
     */
    public static final class UrlMessage {

        public final String url;

        public final String getUrl() {
            return this.url;
        }

        public UrlMessage(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            // This is true for the same instance, or for another UrlMessage whose url compares
            // equal; any other object gives false.
            if (this != o) {
                if (o instanceof UrlMessage) {
                    UrlMessage other = (UrlMessage) o;
                    if (Intrinsics.areEqual((Object) this.url, (Object) other.url)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String url = this.url;
            return url != null ? url.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Message(url=" + this.url + ")";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the EventBus call in onStop; keep both calls together when moving either one.
        EventBus.getDefault().register(this);
    } 
    
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
