/*
 * Lets the user pick a province and then a city from two string-array resources, using one list
 * view whose adapter is swapped between the two levels. The province field marks the level: null
 * while provinces are listed, and the chosen province once its cities are listed. A tap on a city
 * sends both values with ApiRequests.updateUserInfoAsync. On success the stored account is
 * updated, saved and announced with an AccountChangeEvent; on failure the server's reason is shown
 * and the city list stays up.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.models.UserInfoModify;
import com.zallarix.ccplayer.servicemodules.setting.area.AreaAdapter;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Picks the area shown on the profile: a province, then one of its cities.
 */
public class PersonalInfoAreaActivity extends BaseTitleBarActivity {

    private ListView listView;
    private List<String> provinces;
    private List<String> cities;
    /** The chosen province while its cities are listed; null while the provinces are. */
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titlebar_listview);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.personal_info_area));
        // area_provinces and area_cities must line up by index: entry i of area_cities is the
        // comma-separated city list for province i.
        provinces = Arrays.asList(getResources().getStringArray(R.array.area_provinces));
        listView.setAdapter(new AreaAdapter(this, provinces));
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // province is never reset in this class, so once a province is chosen every
                // further tap saves a city.
                if (province == null) {
                    province = provinces.get(position);
                    // Example: if area_cities[3] is "A,B,C", tapping the fourth province lists A,
                    // B and C; the parts are not trimmed, so a space after a comma stays in the
                    // city name.
                    cities = Arrays.asList(getResources().getStringArray(R.array.area_cities)[position].split(","));
                    listView.setAdapter(new AreaAdapter(PersonalInfoAreaActivity.this, cities));
                } else {
                    saveArea(province, cities.get(position));
                }
            }
        });
    }

    void saveArea(final String province, final String city) {
        showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.please_wait), true);
        // Both keys go in one request, so the province and the city change together on the server.
        UserInfoModify modify = UserInfoModify.createInstance().params("province", province).params("city", city);
        ApiRequests.updateUserInfoAsync(this, modify, new ModelCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse, Call call, Response response) {
                hideProcessingDialog();
                // The local account changes only after the server accepts, so a failed request
                // leaves the stored area as it was.
                Account account = AppContext.getInstance().getAccount();
                account.updateArea(province, city);
                Account.saveAccount(account);
                // The event is keyed "province", although the account it carries also has the new
                // city.
                EventBus.getDefault().post(AccountChangeEvent.create("province", account));
                finish();
            }

            @Override
            public void onFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
                hideProcessingDialog();
                // The screen stays on the city list, so tapping a city again retries with the same
                // province.
                ToastUtil.show(PersonalInfoAreaActivity.this, ApiRequests.getResponseDesc(simpleResponse));
            }
        });
    }
}
