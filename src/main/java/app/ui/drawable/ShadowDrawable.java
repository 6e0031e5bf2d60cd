package app.ui.drawable;

public class ShadowDrawable extends DrawableFilter{

	// method to set the shadow alpha; always throws
	public void setAlpha(int alpha){
		// throw null raises a NullPointerException, so callers see that type.
		throw null;
	}
}
