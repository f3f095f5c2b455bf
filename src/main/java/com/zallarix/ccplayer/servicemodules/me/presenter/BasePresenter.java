/*
 * Base for the me-section presenters: it holds the view and a photo model and exposes the model's
 * locally held data.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.servicemodules.me.fragments.MeView;
import com.zallarix.ccplayer.servicemodules.me.models.IPhotoModel;

import java.util.ArrayList;

class BasePresenter<T> {
    protected MeView view;
    IPhotoModel<T> model;

    BasePresenter(MeView view, IPhotoModel<T> model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Delegates straight to the model, so the list returned is whatever the model keeps.
     */
    public ArrayList<T> getLocalData(){
        return model.getLocalData();
    }
}
