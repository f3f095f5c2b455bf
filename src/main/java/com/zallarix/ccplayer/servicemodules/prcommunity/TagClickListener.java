/*
 * Click handler bound to one tag in a PrTagsView; a click passes that tag on to the view's
 * listener.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.view.View;

import com.zallarix.widget.TagView;

// Referenced classes of package com.zallarix.ccplayer.servicemodules.prcommunity:
//            PrTagsView

class TagClickListener
    implements android.view.View.OnClickListener
{

    final PrTagsView view;
    final TagView.Tag tag;

    TagClickListener( PrTagsView prtagsview, TagView.Tag tag1 )
    {
        super();
        this.view = prtagsview;
        this.tag = tag1;
    }

    public void onClick( View view1 )
    {
        // The listener is read when the click happens, so one set after binding still gets clicks,
        // and with none set the click does nothing.
        if ( view.listener != null )
        {
            view.listener.onClick( tag );
        }
    }
}
