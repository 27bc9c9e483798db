/*
 * Fills its whole area with one ARGB colour set through setColor. invalidate schedules a redraw so
 * that onDraw paints the new values. The colour fields start at 0, so alpha 0 draws nothing
 * visible until setColor is called.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class Layer extends View {
    private int alpha;
    private int blue;
    private int green;
    private int red;

    public Layer(Context context) {
        super(context);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(alpha, red, green, blue);
    }

    public void setColor(final int alpha, final int red, final int green, final int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;

        invalidate();
    }
}
