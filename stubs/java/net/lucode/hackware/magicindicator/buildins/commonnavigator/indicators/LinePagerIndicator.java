// Stand-in for MagicIndicator's LinePagerIndicator: a line of the set width and
// colour along the bottom edge, centred under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private Integer[] colors = new Integer[0];
    private float lineWidth;
    private int index;
    private int left;
    private int right;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    /** With several colours, title i gets colour i modulo their number. */
    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * The line here is always lineWidth wide, so none shows at the 0 default; in its default mode
     * the library instead spans the selected title's width.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void onPositionChanged(int index, int left, int right) {
        this.index = index;
        this.left = left;
        this.right = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0 || right <= left) {
            return;
        }
        paint.setColor(colors[index % colors.length]);
        float center = (left + right) / 2f;
        canvas.drawRect(center - lineWidth / 2, getHeight() - lineHeight,
                center + lineWidth / 2, getHeight(), paint);
    }
}
