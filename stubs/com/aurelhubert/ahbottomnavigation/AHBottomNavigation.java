/*
 * Stand-in for the AHBottomNavigation library's bottom bar. The library's androidx build is not
 * served, and the served 2.2.0 is built on the old support libraries, which cannot be mixed with
 * androidx. This holds only the members the project calls: each item is a text button, the
 * selected one drawn in the primary colour.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        /** Returns false to leave the selection where it was. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private OnTabSelectedListener listener;
    private int currentItem = -1;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = getChildCount();
        Button button = new Button(getContext());
        button.setText(item.getTitle());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        if (listener != null && !listener.onTabSelected(position, position == currentItem)) {
            return;
        }
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            button.setBackgroundColor(i == position ? 0xFF1565C0 : Color.WHITE);
            button.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void hideBottomNavigation(boolean withAnimation) {
        setVisibility(GONE);
    }

    public void restoreBottomNavigation(boolean withAnimation) {
        setVisibility(VISIBLE);
    }
}
