/*
 * Fills a FlowLayout with up to maxImageCount post thumbnails and reuses child views across calls.
 * setFlowLayoutViewContent stores the list, count and uid. For each shown slot it reuses the child
 * at that index, or inflates one with a ViewHolder kept in its tag, then fills it and attaches the
 * shared click listener; children past the count are hidden, not removed. A listener set through
 * setImageViewOnClickListener reaches the views only on the next setFlowLayoutViewContent call,
 * because that is where setListener attaches it.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.FlowLayout;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 主要处理帖子图片布局显示
 */
public class ImageFlowLayoutHandle {
	/**
	 * Square thumbnail side that fits four across one row: screen width minus 10dp padding on each
	 * side and three 5dp gaps, divided by 4. If dip2px gives 30 for 10dp and 15 for 5dp, a 1080 px
	 * screen gives (1080 - 60 - 45) / 4 = 243.
	 */
	public static final int SIDE = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(10.0F) * 2 - DisplayUtil.dip2px(5.0F) * 3) / 4;
	/**
	 * Gap between thumbnails, one pixel under 5dp, applied to every slot but the first.
	 */
	public static final int LEFT_MARGIN = DisplayUtil.dip2px(5.0F) - 1;
	// 默认的图片显示大小
	static final int imageSize = DisplayUtil.dip2px(69.0F);

	public FlowLayout imageFlowLayout;
	public List<PicUrl> imageList;
	protected class ViewHolder {
		public ImageView gifIv;
		public ScaleImageView imageView;
		public TextView imageCountTv;

		public void findView(View convertView, int position) {
			gifIv = (ImageView) convertView.findViewById(R.id.gif_iv);
			imageView = (ScaleImageView) convertView.findViewById(R.id.image);
			imageView.setScaleEnabled(true);
			imageView.setCornerRadius(0);
			imageCountTv = (TextView) convertView.findViewById(R.id.image_count_tv);
			imageView.setTag(position);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
			params.width = SIDE;
			params.height = SIDE;
			// Only the first slot sits flush; later slots and their gif badges shift right by the
			// gap.
			if (position > 0) {
				params.leftMargin = LEFT_MARGIN;
				FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) gifIv.getLayoutParams();
				gifParams.leftMargin=LEFT_MARGIN;
			}
			imageView.setLayoutParams(params);
		}

		public void setViewContent(List<PicUrl> imageList, int imageIndex) {
			// Only the last visible slot of a truncated list shows the total count: with 4 slots
			// and 7 images, index 3 reads "7张".
			if (imageIndex + 1 == maxImageCount && imageList.size() > maxImageCount) {
				imageCountTv.setVisibility(View.VISIBLE);
				int imageSize = imageList.size();
				// 显示总共张数
				String textString = imageSize + "张";
				imageCountTv.setText(textString);
			} else {
				imageCountTv.setVisibility(View.GONE);
			}

			PicUrl imageUrl = imageList.get(imageIndex);
			// Gifs use their plain url while other images request a size-specific url. imageSize
			// here is the 69dp field, because the count variable above only exists inside the if
			// block.
			String picUrl = imageUrl.isGif() ? imageUrl.getUrl() : imageUrl.getUrlBySize(imageSize, ImageUrlBuilder.PicType.TIEBA);
			ImageUrlBuilder.loadImage(imageView, imageUrl, picUrl, R.drawable.lose_img, imageSize, imageSize);
			if (imageUrl.isGif()) {
				gifIv.setVisibility(View.VISIBLE);
			} else {
				gifIv.setVisibility(View.GONE);
			}
		}

		public void setListener(int imageIndex) {
			imageView.setOnClickListener(imageViewOnClickListener);
		}
	}

	public int authorUid;
	public Context context;
	View.OnClickListener imageViewOnClickListener = new ImageClickListener(this);
	private int maxImageCount = 4;

	public ImageFlowLayoutHandle(Context context) {
		this.context = context;
	}

	public void setFlowLayoutViewContent(FlowLayout flowLayout, List<PicUrl> imageList, int maxImageCount, int authorUid) {
		if (imageList != null) {
			this.imageFlowLayout = flowLayout;
			this.imageList = imageList;
			this.maxImageCount = maxImageCount;
			this.authorUid = authorUid;
			// Shown slots are capped by maxImageCount; a null list leaves the layout untouched.
			int imageSize = Math.min(imageList.size(), maxImageCount);
			int imageContainerCount = flowLayout.getChildCount();
			int i = 0;
			for (i = 0; i < imageSize; i++) {
				View view = flowLayout.getChildAt(i);
				ViewHolder viewHolder = null;
				// Children are added in index order, so a missing child at i means the layout has
				// exactly i children, and addView puts the new one at i.
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.tieba_small_pic_image_layout, null);
					viewHolder = new ViewHolder();
					viewHolder.findView(view, i);
					view.setTag(viewHolder);
					flowLayout.addView(view);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				view.setVisibility(View.VISIBLE);
				viewHolder.setViewContent(imageList, i);
				viewHolder.setListener(i);
			}
			// 隐藏多余的图片项
			for (; i < imageContainerCount; i++) {
				View layout = flowLayout.getChildAt(i);
				if (layout != null) {
					layout.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setImageViewOnClickListener(View.OnClickListener onClickListener) {
		this.imageViewOnClickListener = onClickListener;
	}

	public void setImageViewOnClickListener(android.view.View.OnClickListener onClickListener, int authorUid){
		this.imageViewOnClickListener = onClickListener;
		this.authorUid = authorUid;
	}

	public void setMaxImageCount(int maxImageCount) {
		this.maxImageCount = maxImageCount;
	}
}
