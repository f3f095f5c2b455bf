/*
 * Folder row view for videos, built as a layout rather than through the adapter. It inflates the
 * same folder item layout that AlbumFolderAdapter uses, keeps references to the thumbnail, name
 * and count views, and always shows the video marker. Its bucket model starts empty.
 */
package com.zallarix.lib.localalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovel.youxin.R;

/**
 * Description ：
 * 视频文件夹视图
 */
public class VideoView extends RelativeLayout{
    private ImageView folderImage;
    private TextView nameView;
    private TextView countView;
    private ImageBucketModel bucketModel ;
    public VideoView(Context context,AttributeSet attrs){
        super(context,attrs);
        bucketModel = new ImageBucketModel();
        initView();
    }


    private void initView(){
        View.inflate(getContext(),R.layout.item_system_album_folder,this);
        folderImage = (ImageView) findViewById(R.id.iv_folder);
        nameView = (TextView)findViewById(R.id.tv_name);
        countView = (TextView)findViewById(R.id.tv_count);
        findViewById(R.id.videoTagView).setVisibility(VISIBLE);
    }

}
