/*
 * Keeps the ordered picture list behind a picture grid. The list always ends with an "add" tile,
 * so pictures are always inserted before that last slot. The list is seeded from the launching
 * intent and grows from album, camera and select-picture results in onActivityResult. Each call is
 * followed by refreshData, which pushes the list to the grid. A FileObserver on each added path
 * removes the picture when its file is deleted, and hands that change to the UI thread. saveState
 * and restoreState carry the list across recreation under the key "photos".
 */
package com.zallarix.ccplayer.servicemodules.trends.customviews;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.FileObserver;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallPublishActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.SelectPicActivity;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImagePicker;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendPicHelper {
    private SendPicGridView gridView;
    private EditText editText;
    /**
     * Upper limit on pictures, excluding the add tile; it also sets the grid size and the album
     * quota.
     */
    int maxCount;

    /**
     * Shared with the listener and callback classes; by the constructor's end its last element is
     * the add tile.
     */
    ArrayList<PicUrl> pics;
    private HashMap<String,PicFileObserver> fileObservers=new HashMap<>();
    PicActionListener  listener;

    BaseActivity activity;

    /**
     * The grid's context must be a BaseActivity, or the cast fails. The two permission callbacks
     * are field initializers, so they already exist when this body runs.
     */
    public SendPicHelper(PicActionListener listener, SendPicGridView gridView, EditText editText,int maxCount){
        activity=(BaseActivity) gridView.getContext();
        this.listener=listener;
        this.gridView=gridView;
        this.editText=editText;
        this. maxCount=maxCount;
        gridView.setMaxSize(maxCount);
        // One extra slot of capacity holds the add tile.
        this.pics=new ArrayList<>(maxCount+1);
        ArrayList<PicUrl> extras=(ArrayList<PicUrl>) activity.getIntent().getSerializableExtra("photos");
        if(extras!=null){
            for(PicUrl pic:extras){
                // Only the bounds are decoded, to read the width and height without loading the
                // bitmap.
                BitmapFactory.Options options	= ImageDecodeUtil.decodeBounds(pic.getUrl());
                pic.setWidth(options.outWidth);
                pic.setHeight(options.outHeight);

                // Originals also record their file size, and their modified time if none was
                // given.
                if(pic.getIsOrigin()==1){
                    File file=new File(pic.getUrl());
                    if(file.exists()){
                        pic.setFileSize(file.length());

                        if(pic.getDateModified()==0){
                            pic.setDateModified(file.lastModified());
                        }
                    }
                }

                // Every picture falls back to the file's modified time when the intent gave none
                // and the file exists.
                if(pic.getDateModified()==0){
                    File file=new File(pic.getUrl());
                    if(file.exists()){
                        pic.setDateModified(file.lastModified());
                    }
                }
            }
            // The list is still empty here, so the pictures go in at index 0.
            addPics(extras);
        }
        // Adds the grid's add tile (image type -2) unless the seeded list already ends with one.
        if(pics.size()==0||pics.get(pics.size()-1).getImageType()!= -2){//没有数据或者最后的不是添加按钮
            PicUrl addPic=gridView.getAddPicUrl();
            pics.add(addPic);
        }
        refreshData();
        gridView.setOnAddPicsListener(new PicClickListener(this));
    }

    final void showMediaDialog() {
        activity.showMediaMiddleDialog( new AddPicItemClickListener(this));
    }

    PermissionCallback cameraPermissionCallback=new CameraPermissionCallback(this);

    PermissionCallback galleryPermissionCallback=new GalleryPermissionCallback(this);


    /**
     * Reuses the activity's permission checker when it has one and otherwise makes a new one. It
     * asks for exactly one permission with one rationale, and the callback serves as both listener
     * and host.
     */
    void requestPermission(String permission,int rationaleId,PermissionCallback permissionCallback){
        PermissionChecker permissionChecker=activity.getPermissionHelper();

        if(permissionChecker==null){
            permissionChecker=new PermissionChecker(activity);
        }
        permissionChecker.
                setPermissions(new String[]{permission})
                .setRationaleIds(new int[]{rationaleId})
                .setPermissionListener(permissionCallback)
                .setHost(permissionCallback);

        permissionChecker.start();
    }

    /**
     * Dispatches on request code. Code 2 is the album picker, 101 a camera photo, 8 the
     * select-picture screen and 11 a deletion list. Every branch that changes the list calls
     * refreshData afterwards.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(LogUtil.isDebug())LogUtil.logInfo("onActivityResult","request= "+requestCode+" result= "+resultCode);
        // 2: result of the local album picker
        if(requestCode==2){
            if (resultCode == BaseActivity.RESULT_OK) {
                // The photo-wall screen returns one cropped picture path rather than a list.
                if(activity instanceof PhotoWallPublishActivity){
                    String portraitPath=data.getStringExtra("portraitPath");

                    PicUrl picUrl=new PicUrl(portraitPath);
                    picUrl.setImageType(0);
                    BitmapFactory.Options options	= ImageDecodeUtil.decodeBounds(picUrl.getUrl());
                    picUrl.setWidth(options.outWidth);
                    picUrl.setHeight(options.outHeight);
                    ArrayList<PicUrl> datas=new ArrayList<>(1);
                    datas.add(picUrl);
                    addPics(datas);
                    refreshData();
                }else{
                    ArrayList<AttachImageItem> datas=data.getParcelableArrayListExtra("selectedImages");
                    int size=datas.size();
                    List<PicUrl> picUrls=new ArrayList<PicUrl>();
                    // An empty selection with no typed text closes the screen with a slide-out
                    // animation.
                    if(size==0&&editText!=null&&TextUtils.isEmpty(editText.getText().toString())){
                        activity.finish();
                        activity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
                    }else{
                        for(int i=0;i<size;i++){
                            PicUrl picUrl=new PicUrl(datas.get(i).getImagePath());
                            picUrl.setIsOrigin(datas.get(i).getIsOrigin());
                            picUrl.setImageType(datas.get(i).getImageType());
                            BitmapFactory.Options options	= ImageDecodeUtil.decodeBounds(picUrl.getUrl());
                            picUrl.setWidth(options.outWidth);
                            picUrl.setHeight(options.outHeight);
                            picUrls.add(picUrl);
                        }
                        addPics(picUrls);
                        refreshData();
                    }
                }

            }else{

                // On cancel, getLastIndex() == 0 means only the add tile is left; with no text
                // either, the screen closes without animation.
                if(getLastIndex()==0&&editText!=null&&TextUtils.isEmpty(editText.getText().toString()))
                 {
                    activity.finish();
                    activity.overridePendingTransition(0,0);
                }
            }
        }else if (requestCode==101){
            // The path comes from ImagePicker's state, not from the result intent.
            String path = ImagePicker.getPhotoPath();
            if(LogUtil.isDebug())LogUtil.logInfo("onActivityResult","takePhoto= "+path+resultCode);
            if (resultCode == BaseActivity.RESULT_OK) {
                // A captured photo whose file exists goes to SelectPicActivity; its answer returns
                // as code 8.
                if(!TextUtils.isEmpty(path)&& new File(path).exists()){
                    Intent intent=new Intent(activity, SelectPicActivity.class);
                    intent.putExtra("path",path);
                    activity.startActivityForResult(intent, 8);
                }else{
                    Toast.makeText(activity, AppInfoUtil.getStringSafe(R.string.msg_camera_failure), Toast.LENGTH_SHORT).show();
                }

            }
        // 8: result of SelectPicActivity
        }else if(requestCode==8&&resultCode==BaseActivity.RESULT_OK){
            String path=data.getStringExtra("path");
            // The "src" flag becomes isOrigin: true gives 1 and false gives 0.
            boolean src=data.getBooleanExtra("src",false);
            PicUrl picUrl=new PicUrl(path);
            picUrl.setIsOrigin(src?1:0);
            picUrl.setImageType(0);
            BitmapFactory.Options options	= ImageDecodeUtil.decodeBounds(picUrl.getUrl());
            picUrl.setWidth(options.outWidth);
            picUrl.setHeight(options.outHeight);
            ArrayList<PicUrl> picUrls=new ArrayList<>(1);
            picUrls.add(picUrl);
            addPics(picUrls);
            refreshData();
        }else if(requestCode==11&&resultCode==BaseActivity.RESULT_OK){
            // Each returned position is removed from the list in the order given.
            ArrayList<Integer> deletePos=data.getIntegerArrayListExtra("position");
            if(deletePos!=null){
                for(int i=0;i<deletePos.size();i++){
                     pics.remove(deletePos.get(i).intValue());
                }
                refreshData();
            }
        }
    }

    /**
     * Watches one picture file, whose path is also the key in fileObservers.
     */
    private class PicFileObserver extends FileObserver {
        private String path;
        PicFileObserver(String path){
            super(path);
            this.path=path;
        }

        @Override
        public void onEvent(int event, final String f) {
            if(LogUtil.isDebug())LogUtil.logInfo("onEvent","path= "+f+" "+event+" "+(event== FileObserver.DELETE)+" "+path);
            switch (event){
                // Only the watched file's own deletion is handled; other events are ignored.
                case FileObserver.DELETE_SELF:
                    if(LogUtil.isDebug())LogUtil.logInfo("onEvent delete","path= "+f+" "+event);
                    // The observer's own thread hands the change to the UI thread, which owns the
                    // list and the grid.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Walks backwards so removing an entry doesn't shift the ones still to
                            // be checked, and removes every entry with this path.
                            for(int i=pics.size()-1;i>=0;i--){
                                String p=pics.get(i).getUrl();
                                if(TextUtils.equals(path,p)){
                                    pics.remove(i);
                                    if(LogUtil.isDebug())LogUtil.logInfo("onEvent remove","p= "+p+" source"+path+" "+path.equals(p));
                                }
                            }
                            refreshData();
                            stopWatching();
                            fileObservers.remove(f);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Inserts before the last element so the add tile stays at the end. For example, with [a, b,
     * ADD] the index is 2 and adding x, y gives [a, b, x, y, ADD]. An empty list uses index 0, and
     * each path gets a started observer.
     */
    public void addPics(List<PicUrl> pics){
        int size=this.pics.size();
        int index=size==0?0:size-1;
        this.pics.addAll(index,pics);
        for(PicUrl pic:pics){
            String path=pic.getUrl();
            if(LogUtil.isDebug())LogUtil.logInfo("onActivityResult","path= "+path);
            PicFileObserver fileObserver=new PicFileObserver(path);
            fileObserver.startWatching();//开始监听
            // A path added twice replaces the earlier map entry with the new observer.
            fileObservers.put(path,fileObserver);
        }
    }

    /**
     * Puts the new picture at the front of the list.
     */
    public void addPic(String path){
        PicUrl picUrl=PicUrl.newPicUrl(path);
        pics.add(0,picUrl);
        refreshData();
    }

    public interface PicActionListener{
        public void onDeleteClicked();
    }


    public void refreshData(){
        gridView.setData(pics);
    }

    /**
     * When the add tile is last, this equals the number of real pictures.
     */
    public int getLastIndex(){
       return pics.size()-1;
    }

    public ArrayList<PicUrl> getPics(){
        return pics;
    }

    /**
     * Stops every registered observer but leaves them in the map.
     */
    public void stopWatching2(){
        for(PicFileObserver fileObserver:fileObservers.values()){
            fileObserver.stopWatching();
        }
    }

    /**
     * Replaces the whole list, add tile included, with the saved copy when one exists.
     */
    public void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            ArrayList<PicUrl> extras=(ArrayList<PicUrl>) savedInstanceState.getSerializable("photos");
            if(extras!=null){
                pics.clear();
                pics.addAll(extras);
                refreshData();
            }
        }

    }

    public void saveState(Bundle outState) {
        // Saves only when the list holds more than the add tile alone.
        if(pics.size()>1){
            outState.putSerializable("photos",pics);
        }
    }
}
