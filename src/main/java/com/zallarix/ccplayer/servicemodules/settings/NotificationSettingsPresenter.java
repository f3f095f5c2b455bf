/*
 * Backs notification settings: one switch handler serves all four keys, and an item change reloads
 * the NotificationItems model before telling the view. Saving the marquee choice starts a
 * background service task, gated by a flag set from outside. initMsgSettings must run before
 * addItems, because addItems registers whatever msgSettings holds at that moment.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.setting.ItemClickListener;
import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.setting.items2.NotificationItems;
import com.zallarix.ccplayer.servicemodules.setting.items.SwitchItemHandler;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.util.backgroundtask.TaskService;
import com.zallarix.util.backgroundtask.task.SaveMarqueeTask;
import com.zallarix.widget.marquee.EBMarquee;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

public class NotificationSettingsPresenter extends SettingsPresenter {
    /**
     * Package-private so the marquee subclass can replace it in its own initMsgSettings.
     */
    SwitchItemHandler msgSettings;

    private boolean marqueeEnabled = false;

    @Override
    public ItemProvider createModel() {
        return createNotificationModel();
    }

    public NotificationSettingsPresenter(Context context, SettingView view) {
        super(context, view);
    }

    public void initMsgSettings() {
        msgSettings = new SwitchItemHandler(this);
    }

    public NotificationItems createNotificationModel() {
        return new NotificationItems();
    }

    @Override
    public void addItems() {
        addItem("receiverNewMsgNotification", msgSettings);
        addItem("voice", msgSettings);
        addItem("vibration", msgSettings);
        addItem("marqueePromote", msgSettings);
    }

    public void saveMarquee() {
        // Does nothing unless setMarqueeEnabled(true) was called. The task reaches TaskService as
        // the "task" extra. The EBMarquee event is posted right after the service is started, not
        // after the task finishes.
        if (marqueeEnabled) {
            Intent intent = new Intent(getView().getContext(), TaskService.class);
            final SaveMarqueeTask saveMarqueeTask = new SaveMarqueeTask();
            intent.putExtra("task", saveMarqueeTask);
            getView().getContext().startService(intent);
            EventBus.getDefault().post(new EBMarquee(2));
        }
    }

    public void setMarqueeEnabled(boolean marqueeEnabled) {
        this.marqueeEnabled = marqueeEnabled;
    }


    /**
     * Reloads the model from the view's context before showing the changed item's name.
     */
    public void onItemChanged(String itemName) {
        ((NotificationItems) getModel()).load(getView().getContext());
        getView().showMessage(itemName);
    }

    /**
     * Same as the base adapter except for the titled category layout.
     */
    @Override
    public CommonSettingAdapter createAdapter(ItemClickListener itemClickListener) {
        return new CommonSettingAdapter(getView().getContext(), getItems(), itemClickListener, R.layout.item_view_category_with_title);
    }
}
