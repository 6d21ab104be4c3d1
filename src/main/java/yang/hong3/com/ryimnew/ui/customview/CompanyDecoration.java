/*
 * Draws a one-pixel light-grey divider under each RecyclerView row. getItemOffsets reserves one
 * pixel below every item, and onDraw fills exactly that strip for each child that is attached now.
 */
package yang.hong3.com.ryimnew.ui.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel grey line below every row.
 */
public class CompanyDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();

    public CompanyDecoration() {
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without this bottom offset the next row would sit directly on the line and cover it.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children laid out now are visited, so rows that are off screen cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
