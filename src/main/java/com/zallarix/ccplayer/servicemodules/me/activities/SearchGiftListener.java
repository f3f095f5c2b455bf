/*
 * Connects the search box to SearchGiftActivity: entered text goes to handleSearchText, and an
 * empty keyword clears the shown results.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.widget.BaseSearchView;

class SearchGiftListener implements BaseSearchView.OnSearchListener {
      final SearchGiftActivity activity;

      SearchGiftListener(SearchGiftActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onSearch(String text) {
         this.activity.handleSearchText(text);
      }

      @Override
      public void onEmptyKeyword() {
         this.activity.clearResults();
      }
   }
