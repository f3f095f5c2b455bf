/*
 * Cancels one collected item when clicked. It looks up the item at the position fixed at
 * construction, shows a processing dialog and sends a cancel-collection request. The reply goes to
 * MyCollectionCallback, which reads this listener's activity, view and position.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;

import java.util.List;

class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {
      final MyCollectionActivity activity;
      final int position;
      final View view;

      MyCollectionItemClickListener(MyCollectionActivity activity, int position, View view) {
         this.activity = activity;
         this.position = position;
         this.view = view;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
         if (this.activity.adapter != null) {
            List items = this.activity.adapter.getData();
            // An index past the end of the current data does nothing, with no dialog or request.
            if (this.position < items.size()) {
               MyCollection collection = (MyCollection)items.get(this.position);
               this.activity.showProcessingDialog(true);
               // Passes this listener so the callback can later delete the same row.
               ApiRequests.cancelCollection(this.activity, collection.getId(), collection.getTargetId(), new MyCollectionCallback(this));
            }
         }
      }

   }
