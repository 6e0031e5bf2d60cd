package app.ui.drawable;

public class RippleDrawable extends DrawableFilter{

	// method to set the progress of the ripple; always throws
	public void setProgress(int progress){
		// throw null raises a NullPointerException, so callers see that type.
		throw null;
	}
}
