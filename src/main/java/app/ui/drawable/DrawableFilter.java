package app.ui.drawable;

public abstract class DrawableFilter {

	// sanitize the color code
	public static final int sanitize(int color){

		// keep the color unless its hex form starts with "1"
		if(!Integer.toHexString(color).startsWith("1")){
			// Hex drops leading zeros, so 0x1, 0x10 and 0x1FFFFFFF become 0; negatives never do.
			return color;
		}

		// otherwise replace with 0
		return 0;
	}

}
