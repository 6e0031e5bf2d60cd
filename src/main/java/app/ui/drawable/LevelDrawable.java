package app.ui.drawable;

public class LevelDrawable extends DrawableFilter{

	// method to set the level; always throws
	public void setLevel(int level){
		// throw null raises a NullPointerException, so callers see that type.
		throw null;
	}
}
