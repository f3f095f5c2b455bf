/*
 * Shows a horizontally scrolling row of photo thumbnails ending in an "add" tile, with a caption
 * that reports how many photos are chosen against a limit, and two arrow areas at the ends.
 * photoPaths is the single source for the count. The methods that add or clear photos also rebuild
 * the item views in galleryLayout and refresh the caption, so the list and the row stay in step.
 * New item views go just before the last child, where the add tile sits, and the tile is dropped
 * once the row reaches the limit. Clicks on the tile, thumbnails, delete icons and arrows go to
 * listener objects built with this view or an item holder, and the host supplies a
 * PhotoActionListener through setDelegate.
 */
package com.zallarix.widget.ngview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.StrengthHorizontalScrollView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoHorizontalScrollView extends LinearLayout {

    StrengthHorizontalScrollView scrollView;
    LinearLayout galleryLayout;


    private View arrowLeftLayout;
    private View arrowRightLayout;
    ImageView arrowLeft;
    ImageView arrowRight;

    View addItemView;
    List<String> photoPaths;
    /**
     * Default upper limit on photos. Changing it through setMaxPhotoCount does not refresh the
     * caption or the add tile, so the new value applies from the next update.
     */
    int maxPhotoCount = 10;

    private TextView morePhotoText;

    /**
     * Host callbacks; this stays null until setDelegate is called.
     */
    PhotoActionListener delegate;
    public interface PhotoActionListener{
        public void addPhotoFromAlbum();
        public void addPhotoFromCamera();
        public void deletePhoto(String imageUrl);
        public void showPreviewPhoto(View itemView,  int index);
    }

    public PhotoHorizontalScrollView(Context context) {
        super(context);
        initView();
    }

    public PhotoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected void initView(){
        // Inflated without attaching so the child views can be looked up and wired first; the
        // whole tree is added to this layout only as the last step of the method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_photo_horizontal_scrollview, this, false);
        scrollView = (StrengthHorizontalScrollView)view.findViewById(R.id.scroll_view);
        galleryLayout = (LinearLayout)view.findViewById(R.id.id_gallery);

        morePhotoText = (TextView)view.findViewById(R.id.more_photo_tv);
        arrowLeftLayout = view.findViewById(R.id.arrow_left_ly);
        arrowLeft = (ImageView)view.findViewById(R.id.arrow_left);
        arrowRightLayout = view.findViewById(R.id.arrow_right_ly);
        arrowRight = (ImageView)view.findViewById(R.id.arrow_right);
        // A Handler built with no arguments is bound to the looper of the thread that creates this
        // view.
        scrollView.setHandler(new Handler());
        // The add tile has to be in the row before any photo, because addPhotoView inserts each
        // photo in front of the last child.
        addAddPhotoButton();
        updateCountText();
        setListeners();
        addView(view);
    }


    /**
     * Creates the add tile only once and reuses it afterwards. Every call appends it, so it must
     * not already be attached to galleryLayout, because Android rejects adding a view that already
     * has a parent.
     */
    public void addAddPhotoButton(){
        if(addItemView==null){
            addItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_photo_gallery_item, galleryLayout, false);
            ImageView photoImage = (ImageView)addItemView.findViewById(R.id.photo_iv);
            ImageView deleteImage = (ImageView)addItemView.findViewById(R.id.del_iv);
            // The tile reuses the photo item layout, with the add picture in place of a thumbnail
            // and the delete icon hidden.
            photoImage.setImageResource(R.drawable.fatie_img_add);
            photoImage.setOnClickListener(new AddPhotoClickListener(this));
            deleteImage.setVisibility(View.GONE);
        }
        galleryLayout.addView(addItemView);
    }

    protected void setListeners() {
        scrollView.setOnScrollStateChangedListener(new ScrollStateChangedListener(this));
        arrowLeftLayout.setOnClickListener(new ArrowLeftClickListener(this));
        arrowRightLayout.setOnClickListener(new ArrowRightClickListener(this));
    }


    public void setDelegate(PhotoActionListener delegate) {
        this.delegate = delegate;
    }



    public boolean canScrollLeft(){
        // The first child's width is taken as the width of every item, so the row must hold at
        // least one child.
        View view = galleryLayout.getChildAt(0);
        int w = view.getWidth();
        int sx = scrollView.getScrollX();
        // True once the row is scrolled past one item width; with items 100 px wide, scrollX 150
        // gives true and scrollX 80 gives false.
        return sx > w;
    }

    public boolean canScrollRight(){
        int l = scrollView.getLeft();
        int r = scrollView.getRight();
        final int sx = scrollView.getScrollX();
        View view = galleryLayout.getChildAt(0);
        int w = view.getWidth();
        // r - l is the visible width, so tw is the content x of the visible right edge, while fw
        // counts photos only, not the add tile. With 300 px visible, scrollX 0, 100 px items and 4
        // photos, 300 < 400 gives true.
        int tw = r + sx - l;
        int fw = getCount() * w;
        return tw < fw;
    }

    public void updateCountText(){
        // A count above maxPhotoCount matches no branch, so the previous caption stays in place.
        int count = getCount();
        if(count==0){
            morePhotoText.setText(String.format("最多可添加%s张图片", String.valueOf(maxPhotoCount)));
        }
        else if(count == maxPhotoCount){
            morePhotoText.setText(String.format("已添加%s张图片", String.valueOf(maxPhotoCount)));
        }
        else if(count < maxPhotoCount){
            morePhotoText.setText(String.format("已选%s张，还可以添加%s张", String.valueOf(count),  String.valueOf(maxPhotoCount - count)));
        }
    }


    public void scrollToEnd(){
        TaskManager.runUIDelayed(new ScrollToEndTask(this),200);
    }


    public void setArrowLeftVisiblity(int visiblity) {
        arrowLeft.setVisibility(visiblity);
    }


    public void setArrowRightVisiblity(int visiblity) {
        arrowRight.setVisibility(visiblity);
    }



    /**
     * 设置显示图片的url
     */
    public void setPhotoPathStringList(List<String> urlPaths){
        // The copy is taken before clearPhotos because, when the caller passes the list this view
        // already holds, clearing empties that same list and the copy then refills it. For a held
        // list of 2 paths, newPaths keeps 2, clearPhotos empties the list, and addAll restores the
        // 2 paths.
        List<String> newPaths = new ArrayList<String>(urlPaths);
        boolean sameList = urlPaths == photoPaths;
        clearPhotos();
        // The caller's list itself is kept, so later addPhotos and clearPhotos calls change that
        // list, and a later call with another list empties this one in clearPhotos.
        photoPaths = urlPaths;
        if(sameList){
            photoPaths.addAll(newPaths);
        }
        for(String url : photoPaths){
            addPhotoView(url);
        }
        updateCountText();
        // Only the right arrow is revealed here, and only for more than 3 photos. clearPhotos has
        // already hidden both arrows, except on a call made while photoPaths was still null, when
        // clearPhotos did nothing.
        if(photoPaths.size()>3){
            setArrowRightVisiblity(View.VISIBLE);
        }
    }

    public List<String> getPhotoPahtStringList() {
        // Returns the live list that this view edits.
        return photoPaths;
    }

    public void setMaxPhotoCount(int maxCount){
        maxPhotoCount = maxCount;
    }


    public int getCount(){
        return photoPaths != null ? photoPaths.size() : 0;
    }


    public void addPhotos(List<String> photoUrls){
        // All or nothing: if the batch would pass the limit, no photo is added and nothing reports
        // it. With 8 held, a limit of 10 and 3 offered, the total is 11, so the call is ignored.
        if(getCount() + photoUrls.size() <= maxPhotoCount){
            if(photoPaths==null){
                photoPaths = new ArrayList<String>();
            }
            for(String url : photoUrls){
                photoPaths.add(url);
                addPhotoView(url);
            }
            updateCountText();
            scrollToEnd();
        }
    }


    public void clearPhotos() {
        // Does nothing while photoPaths is null. Otherwise it empties the held list in place,
        // rebuilds the row with only the add tile (which brings back a tile removed at the limit),
        // and hides both arrows.
        if(photoPaths!=null){
            photoPaths.clear();
            galleryLayout.removeAllViews();
            galleryLayout.addView(addItemView);
            updateCountText();
            setArrowLeftVisiblity(GONE);
            setArrowRightVisiblity(GONE);
        }
    }

    private void addPhotoView(String url) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_photo_gallery_item, galleryLayout, false);
        GalleryItemHolder holder = new GalleryItemHolder();
        holder.bindViews(view);
        holder.loadImage(url);
        holder.bindClickListeners(url);
        // Index childCount - 1 places the photo just before the add tile, so the tile stays last.
        galleryLayout.addView(view, galleryLayout.getChildCount()-1);
        // the add button is dropped once the maximum number of photos is shown
        if(galleryLayout.getChildCount() == maxPhotoCount+1){
            // With a limit of 10, the tenth photo makes 11 children (10 photos plus the tile), so
            // the tile goes.
            galleryLayout.removeView(addItemView);
        }
    }

   /**
    * Binds the views of one photo item and attaches its click listeners, which receive the holder
    * and that item's path.
    */
   public class GalleryItemHolder {
        private ScaleImageView photoImage;
        ImageView deleteImage;

        public  void bindViews(View parent){
            photoImage = (ScaleImageView)parent.findViewById(R.id.photo_iv);
            photoImage.setCornerRadius(0);
            photoImage.setScaleEnabled(true);
            deleteImage = (ImageView)parent.findViewById(R.id.del_iv);
        }

        public void loadImage(String filePath){
            PicUrl picUrl = new PicUrl(filePath);
            // Passes R.drawable.lose_img and a size of 160 by 240 dp, converted to pixels, along
            // with the path wrapped in a PicUrl.
            ImageUrlBuilder.loadImage(photoImage, picUrl, filePath, R.drawable.lose_img, DisplayUtil.dip2px(160.0F), DisplayUtil.dip2px(240.0F));
        }

        public void bindClickListeners(final String path){
            photoImage.setOnClickListener(new PhotoItemClickListener(this , path));
            deleteImage.setOnClickListener(new DeletePhotoClickListener(this
                    , path));
        }

    }


    /**
     * 显示选择图片来源的对话框
     */
    final void showPhotoDialog() {
        ((BaseActivity)getContext()).showMediaMiddleDialog(new MediaDialogCallback(this));
    }


}
