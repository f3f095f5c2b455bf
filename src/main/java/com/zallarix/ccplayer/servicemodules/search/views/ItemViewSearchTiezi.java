/*
 * A list row for one post search result, showing avatar, nickname, game name, favour and comment
 * counts, and a title and content with highlighted keywords. inflateView inflates the layout into
 * this view, and initView looks up the child views once. bindItem then fills them for each item.
 * Title and content share three lines: a title that fits on one line gives the content two lines,
 * and otherwise the title gets two lines and the content one. On API 16 and above, both texts are
 * shortened to fit the row width before the keywords are highlighted.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchTieziModel;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

public class ItemViewSearchTiezi extends ItemViewSearchBase {

    private ScaleImageView avatarImage;

    private TextView nicknameText;

    private SearchTextView titleText;
    private SearchTextView contentText;

    private TextView gameNameText;

    private TextView favorCountText;
    private TextView commentCountText;

    public ItemViewSearchTiezi(Context context) {
        super(context);
    }

    public ItemViewSearchTiezi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateView() {
        View baseView;

        baseView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_tiezi_layout, this);

        return baseView;
    }

    @Override
    protected void initView(View baseView) {
        super.initView(baseView);

        // Uses AbsListView.LayoutParams because the row is placed directly in a list.
        baseView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        baseView.setMinimumHeight(DisplayUtil.dip2px(71));
        baseView.setPadding(0, 0, 0, 0);

        baseView.setBackgroundResource(R.drawable.bg_tiezi_item);

        avatarImage = (ScaleImageView) baseView.findViewById(R.id.tiezi_item_head_image);
        nicknameText = (TextView) baseView.findViewById(R.id.user);
        titleText = (SearchTextView) baseView.findViewById(R.id.tiezi_title);
        contentText = (SearchTextView) baseView.findViewById(R.id.tiezi_content);
        gameNameText = (TextView) baseView.findViewById(R.id.tiezi_gameName);
        favorCountText = (TextView) baseView.findViewById(R.id.tiezi_favor_num);
        commentCountText = (TextView) baseView.findViewById(R.id.tiezi_comment_num);

    }

    @Override
    public void bindItem(ISearchItemModel data, int position) {

        // Every item bound here must be a SearchTieziModel, or the cast throws.
        SearchTieziModel item = (SearchTieziModel)data;

        ImageUrlBuilder.loadImage(this.avatarImage, item.getImageUrl(), item.getAuthorAvatar(), R.drawable.icon_default_avatar_110, DisplayUtil.dip2px(40), DisplayUtil.dip2px(45));
        this.nicknameText.setText(item.getAuthorNickname());
        this.gameNameText.setText(item.getgName());

        this.favorCountText.setText(String.valueOf(item.getFavourNum()));
        this.commentCountText.setText(String.valueOf(item.getCommentNum()));

        // Splits the three lines between title and content. A one-line title gives the content two
        // lines, and a longer title takes two lines and leaves the content one.
        if (this.titleText.isSingleLineText(item.getTitle())){

            this.titleText.setSingleLine(true);
            this.titleText.setMaxLines(1);

            this.contentText.setSingleLine(false);
            this.contentText.setMaxLines(2);
        } else {
            this.titleText.setSingleLine(false);
            this.titleText.setMaxLines(2);

            this.contentText.setSingleLine(true);
            this.contentText.setMaxLines(1);
        }

        // The API check matches TextView.getMaxLines, which exists from API 16. The available
        // width is the screen width minus 105dp. The shortened title is written back into the
        // model, so the item keeps the shortened text afterwards.
        if ( Build.VERSION.SDK_INT>= 16) {
            item.setTitle(SearchTextView.ellipsizeText(DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(105), this.titleText.getMaxLines(), item.getTitle(), this.keywords, this.titleText.getPaint()));
        }

        // Highlighting runs after shortening, so it marks keywords in the text that is actually
        // shown.
        this.titleText.setHighlightText(item.getTitle(),this.keywords);

        if (Build.VERSION.SDK_INT>= 16) {
            item.setContent(SearchTextView.ellipsizeText(DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(105), this.contentText.getMaxLines(), item.getContent(), this.keywords, this.contentText.getPaint()));
        }
        this.contentText.setHighlightText(item.getContent(), this.keywords);
    }
}
