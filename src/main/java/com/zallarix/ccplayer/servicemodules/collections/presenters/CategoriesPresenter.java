/*
 * Presenter that starts the category load when onComplete is called; a CategoriesLoader fetches
 * the data and CategoriesCallback sends results to the view.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryActions;
import com.zallarix.ccplayer.servicemodules.collections.models.CategoriesLoader;

public class CategoriesPresenter implements CategoryActions.CategoriesCompletion {
    /**
     * Package-private so CategoriesCallback can reach the view through the presenter.
     */
    CategoryActions.CategoriesView view;
    private CategoryActions.CategoriesLoader model;

    public CategoriesPresenter(CategoryActions.CategoriesView view) {
        this.view = view;
        model = new CategoriesLoader();
    }

    @Override
    public void onComplete() {
        model.loadCategories(view, new CategoriesCallback(this));

    }

}
