package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A row of tag labels. setTags shows at most maxCount tags, each as a small coloured label; a tap
 * on a label hands its tag to the OnTagClickListener.
 */
public class TagView extends LinearLayout {

    private static final int DEFAULT_COLOR = 0xFF4DA6FF;

    OnTagClickListener listener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Shows the first maxCount tags; a null or empty list leaves the row empty. */
    public void setTags(List<? extends Tag> tags, int maxCount) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        int count = Math.min(tags.size(), maxCount);
        for (int i = 0; i < count; i++) {
            addView(createTagView(tags.get(i)));
        }
    }

    private TextView createTagView(Tag tag) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(tag.getName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int h = (int) (6 * density);
        int v = (int) (2 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(2 * density);
        background.setColor(parseColor(tag.getColor()));
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (getChildCount() > 0) {
            params.leftMargin = (int) (5 * density);
        }
        textView.setLayoutParams(params);
        textView.setOnClickListener(new TagClickListener(this, tag));
        return textView;
    }

    private static int parseColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // a colour the server sent in another form: the default is used
            }
        }
        return DEFAULT_COLOR;
    }

    public interface OnTagClickListener {
        void onClick(Tag tag);
    }

    /**
     * One tag as the server sends it: id, name, the key of its tag page ("tag"), the page it
     * opens and its label colour ("#RRGGBB").
     */
    public static class Tag implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String name;
        private String tag;
        private String url;
        private String color;
        private boolean selected;

        public Tag() {
        }

        public Tag(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** The key the tag's post list is asked for by (RecommendTagActivity's "tags"). */
        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** The tag as a request body names it: its id and name. */
        public JSONObject createJson() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);
            return object;
        }
    }
}
