package com.zallarix.widget.ngview;

import android.view.View;

import com.zallarix.widget.util.ToastUtil;

/**
 * The add button: asks where a new photo comes from, unless the row is full.
 */
class AddPhotoClickListener implements View.OnClickListener {

    final PhotoHorizontalScrollView owner;

    AddPhotoClickListener(PhotoHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getCount() >= owner.maxPhotoCount) {
            ToastUtil.show(v.getContext(), String.format("最多可添加%s张图片", String.valueOf(owner.maxPhotoCount)));
        } else {
            owner.showPhotoDialog();
        }
    }
}
