/*
 * Shows either a text label or a progress bar in the same space, switched by setMode; setText
 * always switches back to the text.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrovel.youxin.R;

public class ProgressTextView extends FrameLayout {

    private TextView textView;
    private ProgressBar progressBar;

    public ProgressTextView(Context context, AttributeSet attrs) {
        // There is no Context-only constructor, so this view is created from XML or with an
        // attribute set.
        this(context, attrs, 0);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.view_progress_textview, this);
        textView = (TextView) containerView.findViewById(R.id.text);
        progressBar = (ProgressBar) containerView.findViewById(R.id.progress);
    }

    public void setText(String text) {
        setMode(0);
        textView.setText(text);
    }

    /**
     * TextView.setTextSize with one argument reads the value in sp.
     */
    public void setTextSize(int textSize) {
        textView.setTextSize(textSize);
    }

    public void setMode(int mode) {
        // Modes other than 0 and 1 leave both views as they are.
        switch (mode) {
            case 0:
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                // INVISIBLE rather than GONE keeps the text's space, so the view's size does not
                // change while the progress bar shows.
                textView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }

    }

    public TextView getTextView() {
        return textView;
    }
}
