/*
 * Click handler for the activation button. It checks connectivity and reads the key typed into the
 * input field; if the key is not empty it shows a processing dialog and sends the key through
 * ApiRequests.activatePrKey. The ActivateCallback passed with the request hides that dialog later.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

// Referenced classes of package com.zallarix.ccplayer.servicemodules.prcommunity:
//            PrPhotoGridView, ActivateCallback

class ActivateClickListener
    implements android.view.View.OnClickListener
{

    final PrPhotoGridView grid;
    final EditText input;

    ActivateClickListener( PrPhotoGridView prphotogridview, EditText edittext )
    {
        super();
        this.grid = prphotogridview;
        this.input = edittext;
    }

    public void onClick( View view )
    {
        String key;
    	// Connectivity is checked before the input, so with no connection an empty field shows the
    	// network message rather than the input prompt.
    	if ( !NetworkUtil.isNetworkConnected() )
        {
            ToastUtil.showToast( grid.context, grid.context.getString( R.string.net_error_tips ) );
            return;
        }
    	key = input.getText().toString();
        if ( TextUtils.isEmpty( key ) )
            ToastUtil.showToast( grid.context, grid.context.getString( R.string.please_input_code ) );
        else
        {
            // The grid's context must be a BaseActivity, or this cast throws before any request is
            // sent.
            BaseActivity baseactivity = ( BaseActivity )grid.context;
            baseactivity.showProcessingDialog();
            ApiRequests.activatePrKey( grid.getContext(), key, new ActivateCallback(this, baseactivity) );
        }
    }
}
