/*
 * Floor context menu for a post page, with two possible hosts. When built with an ActionHost,
 * every action goes to it; otherwise actions go to the Context when it is a WebFloorActivity, and
 * with neither host nothing happens. showFloorMenu binds a FloorActionListener to the Recommend,
 * the floor and a reply flag, and showMenu fills the rows and shows the dialog. The reply flag
 * chooses between floor actions (1) and reply actions (2), but only on the WebFloorActivity path.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.content.Context;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.floor.action.DetailAction;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class FloorActionDialog extends BottomOptionDialog {


    public FloorActionDialog(Context context) {
        super(context);
    }

    /**
     * A non-null communityDelegate takes precedence over the WebFloorActivity path in every action
     * method.
     */
    public FloorActionDialog(Context context, ActionHost communityDelegate) {
        super(context);
        this.communityDelegate = communityDelegate;
    }


    public void showMenu(Integer[] ids, String[] textes) {
        showOptions(ids, textes);
        show();
    }

    @Override
    protected void onOptionSelected(int id) {

    }

    public void showFloorMenu(Recommend recommend, int floor) {
       // Reply flag -1 matches neither 1 nor 2, so on the WebFloorActivity path delete, reply and
       // report do nothing. The ActionHost path ignores the flag.
       showFloorMenu(recommend, floor, -1);
    }

    public void showFloorMenu(Recommend recommend, int floor, int reply) {
        super.setOptionClickListener(new FloorActionListener(this, recommend, floor, reply));
    }


    /**
     * Shows a confirmation dialog whose delete button carries the listener that sends the request,
     * and whose cancel button gets a null listener. On the WebFloorActivity path, flag 1 deletes
     * the floor and flag 2 deletes a reply.
     */
    final void showDeleteFloorDialog(Recommend recommend, int floor, int reply) {
        if (communityDelegate != null) {
            communityDelegate.showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_delete_floor),
                    AppInfoUtil.getStringSafe(R.string.hint_delete_all_tiezi_comments),
                    AppInfoUtil.getStringSafe(R.string.cancel),
                    null,
                    AppInfoUtil.getStringSafe(R.string.delete),
                    new DeleteFloorClickListener(this, recommend, floor));
        } else if (context instanceof WebFloorActivity) {
            WebFloorActivity wfa = (WebFloorActivity) context;
            if (reply == 1) {
                wfa.showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_delete_floor),
                        AppInfoUtil.getStringSafe(R.string.hint_delete_all_tiezi_comments),
                        AppInfoUtil.getStringSafe(R.string.cancel),
                        null,
                        AppInfoUtil.getStringSafe(R.string.delete),
                        new DeleteWebFloorClickListener(this, recommend, wfa, floor));
            } else if (reply == 2) {
                wfa.showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_delete_comment), AppInfoUtil.getStringSafe(R.string.delete),
                        new DeleteReplyClickListener(this, recommend, wfa, floor));

            }
        }
    }

    /**
     * A locked post (lock == 1) only gets a toast. On the ActionHost path, when checkUserPan
     * returns false, the floor detail opens with 0 and 2 as fixed arguments.
     */
    void showReplyDialog(Recommend recommend, int reply) {
        if (this.communityDelegate != null) {
            if(recommend.getExtInfo().getLock() == 1) {
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_is_lock));
            } else if(!this.communityDelegate.checkUserPan()) {
                DetailAction.openFloorDetail(this.communityDelegate, recommend.getId(), 0, 2);
            }
        } else if(this.context instanceof WebFloorActivity) {
            if(reply == 1) {
                if(recommend.getExtInfo().getLock() == 1) {
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_is_lock), this.context, R.drawable.icon_alert);
                } else if(!((WebFloorActivity)this.context).checkUserPan()) {
                    // When needLogin returns true, a reply parameter is set on the activity.
                    // Otherwise ReplyFloorRunnable is scheduled through TaskManager.runUIDelayed
                    // with a 100 ms delay to open the chat keyboard.
                    if(LoginControlActivity.needLogin(this.context, null, EBLogin.FLOOR_REPLY)) {
                        ((WebFloorActivity)this.context).newFloorReplyParam("\u8bc4\u8bba" + recommend.getExtInfo() + "\u697c");
                    } else {
                        TaskManager.runUIDelayed(new ReplyFloorRunnable(this, recommend), 100L);
                    }
                }
            } else if(reply == 2) {
                ((WebFloorActivity)this.context).showReplyComment(recommend);
            }
        }

    }

    /**
     * The ActionHost path reports the Recommend whatever the flag is. The WebFloorActivity path
     * uses the floor report for flag 1 and the reply report for flag 2.
     */
    final void showReportDialog2(Recommend recommend, int reply) {
        if(this.communityDelegate != null) {
            this.communityDelegate.showReportDialog(recommend);
        } else if(this.context instanceof WebFloorActivity) {
            if(reply == 1) {
                ((WebFloorActivity)this.context).showReportDialog(recommend);
            } else if(reply == 2) {
                ((WebFloorActivity)this.context).showPostReplyReportDialog(recommend);
            }
        }

    }

    /**
     * Null when built with the one-argument constructor. DeleteFloorClickListener and
     * DeleteFloorCallback read it, and they are only created while it is set.
     */
    ActionHost communityDelegate;
}
