/*
 * Receives the activation key fetched for the grid view, saves it in AppSettings and refreshes the
 * key text inside the given view with the grid's spannable string. A failed request is ignored, so
 * the text already shown stays as it was.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.BaseCallback;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

// Referenced classes of package com.zallarix.ccplayer.servicemodules.prcommunity:
//            PrPhotoGridView

class KeyLoadCallback extends BaseCallback<LzyResponse<PrActiveKey>>
{

    final PrPhotoGridView grid;
    final View keyView;

    KeyLoadCallback( PrPhotoGridView prphotogridview, View view )
    {
        super();
        this.grid = prphotogridview;
        this.keyView = view;
    }

    public void onFailure( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response, Exception exception )
    {
        onKeyLoadFail( lzyresponse, call, response, exception );
    }

    public void onSuccess( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response )
    {
        onKeyLoadOk( lzyresponse, call, response );
    }

    public void onKeyLoadFail( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response, Exception exception )
    {
    }
    
    public void onKeyLoadOk( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response )
    {
        try
        {
            // The key is saved before the label is updated. Any exception from reading the data or
            // looking up the view is swallowed and logged only when debug logging is on, so the
            // callback never throws back to the caller.
            AppSettings.setPrKey( lzyresponse.getData().getKey() );
            ((TextView) keyView.findViewById(R.id.key_code_tv)).setText( grid.getSpannableString() );
        }
        catch ( Exception exception )
        {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable( "PrPhotoGridView", exception );
            }
        }
    }
}
