package app.ui.drawable;

import android.content.Context;

import androidx.annotation.DrawableRes;

// every method of this class always throws
public class StateDrawable extends DrawableFilter{

	// method to get drawable id
	public int getDrawableResId(){
		throw null;
	}

	// method to change the start drawables
	public void setStartDrawables(@DrawableRes int offline,
	                              @DrawableRes int online,
	                              @DrawableRes int playing,
	                              @DrawableRes int paused){
		// All four are plain ints, so swapping states still compiles; keep this order.
		throw null;
	}

	// method to set the end drawables
	public void setEndDrawables(@DrawableRes int offline,
	                            @DrawableRes int online,
	                            @DrawableRes int playing,
	                            @DrawableRes int paused){
		// Same four-state order as setStartDrawables.
		throw null;
	}

	/**
	 * Raises NullPointerException before ctx or progress is ever read, so null ctx changes
	 * nothing.
	 */
	public void inflateDrawable(Context ctx, int progress){
		throw null;
	}
}
