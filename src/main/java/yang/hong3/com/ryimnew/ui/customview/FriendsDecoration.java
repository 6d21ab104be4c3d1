/*
 * Draws a blue letter header above each RecyclerView row that starts a new section. getItemOffsets
 * asks the adapter, through isFirst, for the row's section letter and reserves a 30dp gap above
 * any row whose letter is not '*'. onDraw asks again for each attached child and paints the letter
 * into that gap, so both calls rely on the adapter giving the same answer.
 */
package yang.hong3.com.ryimnew.ui.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import yang.hong3.com.ryimnew.adapter.FriendRecyclerAdapter;
import yang.hong3.com.ryimnew.util.ConvertUtils;

public class FriendsDecoration extends RecyclerView.ItemDecoration{

    TextPaint drawText=new TextPaint(Paint.ANTI_ALIAS_FLAG);
    char sectionChar;


    public FriendsDecoration() {

        drawText.setColor(Color.BLUE);
        drawText.setTextSize(50f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        Log.d("mytag", "onDraw: " + sectionChar);
        // Draws each shown row's section letter in the space getItemOffsets leaves above it, at
        // the place in that space that the first row's letter has.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            char p = isFirst(child, parent);
            if (p != '*') {
                // The baseline is 60 px below the top of the gap and x is 60 px from the left
                // edge: with a 90 px gap and a child top of 400, the gap spans 310 to 400 and the
                // letter's baseline sits at 370.
                c.drawText(new char[]{p},0,1,60,child.getTop()-ConvertUtils.dp2px(parent.getContext(),30)+60,drawText);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        sectionChar=this.isFirst(view,parent);
        Log.d("mytag", "getItemOffsets: " + sectionChar);
        // '*' marks an item that does not start a new section
        if (sectionChar != '*'){
            outRect.set(0, ConvertUtils.dp2px(parent.getContext(),30),0,0);
        }

    }

    /**
     * The RecyclerView's adapter must be a FriendRecyclerAdapter; with any other adapter this cast
     * throws.
     */
    private char isFirst(View view,RecyclerView parent){
        FriendRecyclerAdapter adapter= (FriendRecyclerAdapter) parent.getAdapter();
        return adapter.getChar(parent.getChildAdapterPosition(view));
    }
}
