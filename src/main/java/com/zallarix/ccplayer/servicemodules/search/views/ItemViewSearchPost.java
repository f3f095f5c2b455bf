/*
 * Binds a post search result to a list row: avatar, author name, game name, like and comment
 * counts, and a title and content that share three lines with the search key highlighted.
 * initViews sizes the row and looks up its child views, and bindData fills them. On API 16 and
 * above, the title and content are clipped to fit their line limits before highlighting, using
 * each view's own text paint.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchPostModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

public class ItemViewSearchPost extends ItemViewSearchBase {

    private ScaleImageView headImage;
    private TextView userName;
    private SearchTextView titleText , contentText ;
    private TextView gameName , favorNum , commentNum ;

    public ItemViewSearchPost(Context context) {
        super(context);
    }

    public ItemViewSearchPost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_search_tiezi_layout, this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The row is full width and as tall as its content, but at least 71dp so short posts keep
        // the same height; padding is reset to zero before the background drawable is set.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        view.setMinimumHeight(ScreenUtils.dp2px(71f));
        view.setPadding(0,0,0,0);
        view.setBackgroundResource(R.drawable.bg_tiezi_item);

        headImage = (ScaleImageView) view.findViewById(R.id.tiezi_item_head_image);
        userName = (TextView) view.findViewById(R.id.user);
        titleText = (SearchTextView) view.findViewById(R.id.tiezi_title);
        contentText = (SearchTextView) view.findViewById(R.id.tiezi_content);
        gameName = (TextView) view.findViewById(R.id.tiezi_gameName);
        favorNum = (TextView) view.findViewById(R.id.tiezi_favor_num);
        commentNum = (TextView) view.findViewById(R.id.tiezi_comment_num);
    }

    @Override
    public void bindData(ISearchItemModel item, int position) {

        // The item must be a SearchPostModel; any other ISearchItemModel fails this cast.
        SearchPostModel data = (SearchPostModel) item;

        // 设置头像url
        ImageUrlBuilder.loadImage(headImage, data.getImageUrl(), data.getAuthorAvatar(), R.drawable.icon_default_avatar_110, ScreenUtils.dp2px(40), ScreenUtils.dp2px(45));
        //设置用户名
        userName.setText(data.getAuthorNickname());

        // 贴子所属游戏名字
        gameName.setText(data.getGName());

        // 贴子点赞数量
        favorNum.setText(String.valueOf(data.getFavourNum()));

        // 贴子评论数量
        commentNum.setText(String.valueOf(data.getCommentNum()));

        //显示单行或者是两行
        if (titleText.isSingleLineText(data.getTitle())) {
            // The title decides the split, so the two views share three lines: a title that fits
            // on one line leaves two lines for the content, and a longer title takes two and
            // leaves one.
            titleText.setSingleLine(true);
            titleText.setMaxLines(1);
            contentText.setSingleLine(false);
            contentText.setMaxLines(2);
        } else {
            titleText.setSingleLine(false);
            titleText.setMaxLines(2);
            contentText.setSingleLine(true);
            contentText.setMaxLines(1);
        }

        // 设置帖子标题
        String title = data.getTitle();
        if (Build.VERSION.SDK_INT >= 16) {
            // Max lines must be set before clipping, because clipText reads them. The width is the
            // screen width minus 105dp. Below API 16 the full text is shown. The clipped text is
            // kept only for display, so the model keeps the full text for later binds.
            title = SearchTextView.clipText(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(105), titleText.getMaxLines(),
                    data.getTitle(), searchKey, titleText.getPaint());
        }
        titleText.setHighlightText(title, searchKey);

        // 设置帖子内容
        String content = data.getContent();
        // Same clip as the title, with the content view's own line limit set above, so after a
        // single-line title the content may use two lines. For example, on a 1080 px wide screen
        // where dp2px(105) gives 315, each line gets 765 px.
        if (Build.VERSION.SDK_INT >= 16) {
            content = SearchTextView.clipText(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(105), contentText.getMaxLines(),
                    data.getContent(), searchKey, contentText.getPaint());
        }

        // The key is highlighted in the content as well, clipped or not.
        contentText.setHighlightText(content, searchKey);
    }
}
