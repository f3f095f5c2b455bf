/*
 * Builds the option buttons for family member rows, fills in the request link for each option,
 * confirms an action, sends it and then edits the row list to match the result. Role, list mode
 * and family id are read once from the page link's params in the constructor. A member action goes
 * from handleMemberAction through a confirm method and showConfirmAndRun to the dialog's
 * OptionClickListener, then doOptionRequest and MemberManagerCallback, and ends in
 * handleManagerResult, which removes or moves rows and calls view.onItemChanged. Rows are edited
 * in place in the children list given to the constructor, where rows of type "category" are
 * headers grouping the familyMember rows after them.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyCreateActivity;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.unification.models.CategoryModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.FamilyMemberItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.MemberManagerModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用模型presenter
 */

public class FamilyMemberPresenter {
    /**
     * Gives the Context for requests and navigation, shows the confirm dialog, and receives
     * onItemChanged or onOptionsChanged after a result is applied.
     */
    private UnificationCallback<CommonChildrenModel> view;

    //成员列表
    private List<CommonChildrenModel> children;
    //附加信息
    private String memberType;
    /**
     * managerType equal to "familyJoins" puts buildOptions into review mode; memberType above is
     * matched against "2" and "1" to choose the other branches.
     */
    private String managerType;
    /**
     * Family id written as the fid param of every request built by putRequestParams; null when the
     * link carries none.
     */
    private String fid;

    /**
     * With a null link or null params all three values stay null, so buildOptions takes its last
     * branch and offers only the exit option on the row that isMe. children may be null;
     * removeByParam checks for that.
     */
    public FamilyMemberPresenter(UnificationCallback<CommonChildrenModel> view, List<CommonChildrenModel> children, LinkModel link) {
        this.view = view;
        this.children = children;
        if (link != null) {
            HashMap<String, String> params = link.getParams();
            if (params != null) {
                memberType = params.get("memberType");
                managerType = params.get("managerType");
                fid = params.get("fid");
            }
        }
    }

    /**
     * Action on one member row; each of the six known types goes to its confirm method and any
     * other type is ignored.
     */
    public void handleMemberAction(FamilyMemberItemModel memberItemModel, OptionsModel optionsModel) {
        switch (optionsModel.getType()) {
            case "agree":
                confirmAgree(memberItemModel, optionsModel);
                break;
            case "reject":
                confirmReject(memberItemModel, optionsModel);
                break;
            case "familySetManager":
                confirmSetManager(memberItemModel, optionsModel);
                break;
            case "familyCancelManager":
                confirmCancelManager(memberItemModel, optionsModel);
                break;
            case "familyExit":
                confirmExit(memberItemModel, optionsModel);
                break;
            case "familyFired":
                confirmFire(memberItemModel, optionsModel);
                break;
        }

    }

    /**
     * Page-level actions: the two list types open other pages, updateFamilyInfo opens the family
     * editor, and familyExit is confirmed with a null member row, which the request path and
     * removeByParam never read because they use only the option.
     */
    public void handleOption(FamilyDetail familyDetail, OptionsModel optionsModel) {
        switch (optionsModel.getType()) {
            case "familyMember":
                openMemberPage(optionsModel);
                break;
            case "familyJoins":
                openJoinPage(optionsModel);
                break;
            case "updateFamilyInfo":
                openFamilyEdit(familyDetail);
                break;
            case "familyExit":
                confirmExit(null,optionsModel);
                break;
        }

    }

    /**
     * The confirm methods differ only in the dialog text; the request and how its reply is handled
     * are chosen by the option's type.
     */
    public void confirmSetManager(FamilyMemberItemModel memberItemModel, OptionsModel option) {
        showConfirmAndRun(memberItemModel, option, "是否设置为管理员？");
    }

    public void confirmCancelManager(FamilyMemberItemModel memberItemModel, OptionsModel option) {
        showConfirmAndRun(memberItemModel, option, "是否取消管理员？");
    }

    public void confirmAgree(FamilyMemberItemModel memberItemModel, OptionsModel optionsModel) {
        showConfirmAndRun(memberItemModel, optionsModel, "是否通过审核？");
    }

    public void confirmReject(FamilyMemberItemModel memberItemModel, OptionsModel optionsModel) {
        showConfirmAndRun(memberItemModel, optionsModel, "是否拒绝通过？");
    }

    public void confirmExit(FamilyMemberItemModel memberItemModel, OptionsModel optionsModel) {
        showConfirmAndRun(memberItemModel, optionsModel, "是否退出家族？");
    }

    public void confirmFire(FamilyMemberItemModel memberItemModel, OptionsModel optionsModel) {
        showConfirmAndRun(memberItemModel, optionsModel, "是否把该用户踢出家族？");
    }

    /**
     * Prefers the option's own link and falls back to the member page link from app config; when
     * neither exists nothing opens.
     */
    public void openMemberPage(OptionsModel option) {
        LinkModel link = option.getLink();
        if (link == null) {
            link = AppConfigManager.getInstance().getLink("/app/module/familyMember.html");
        }
        if (link != null) {
            link.linkTo(view.getContext());
        }
    }

    public void openJoinPage(OptionsModel option) {
        LinkModel link = option.getLink();
        if (link == null) {
            link = AppConfigManager.getInstance().getLink("/app/module/familyJoin.html");
        }
        if (link != null) {
            link.linkTo(view.getContext());
        }
    }


    public void openFamilyEdit(FamilyDetail familyDetail) {
        FamilyCreateActivity.startWithDetail(view.getContext(), familyDetail);
    }


    /**
     * An empty message sends the request at once; otherwise the request is sent only when the
     * dialog's OptionClickListener is clicked.
     */
    private void showConfirmAndRun(FamilyMemberItemModel memberItemModel, OptionsModel option, final String msg) {
        if(TextUtils.isEmpty(msg)){
            doOptionRequest(memberItemModel, option);
        }else {
            view.showCommonDialog(msg, new OptionClickListener(this, memberItemModel, option));
        }
    }

    //请求选项的链接，结果交给 handleManagerResult 处理
    final void doOptionRequest(final FamilyMemberItemModel memberItemModel, final OptionsModel option) {
        // The option must already carry a link, set by fillOptionLinks or sent with the option;
        // the callback keeps the row and option so the reply is applied to them.
        ApiRequests.requestLink(view.getContext(), option.getLink(), new MemberManagerCallback(this, memberItemModel, option));
    }

    /**
     * Reached only from a successful reply: agree and reject drop the applicant row, manager
     * changes move the row between header groups, and exit or fire remove the row named by a uid
     * in the request params.
     */
    void handleManagerResult(FamilyMemberItemModel memberItemModel, OptionsModel option, MemberManagerModel memberManagerModel) {
        switch (option.getType()) {
            case "agree":
                //审核
                //删除申请列表记录
                removeMemberItem(memberItemModel);
                break;
            case "reject":
                //审核
                //删除申请列表记录
                removeMemberItem(memberItemModel);
                break;
            case "familySetManager":
                //设置管理员
                setManagerResult(memberItemModel, option, memberManagerModel);
                break;
            case "familyCancelManager":
                //取消管理员
                cancelManagerResult(memberItemModel, option, memberManagerModel);
                break;
            case "familyExit":
                // uid is the signed-in account when putRequestParams built the params, so exit
                // removes the user's own row.
                removeByParam(option, "uid");
                //退出家族
                break;
            case "familyFired":
                // memberUid holds the uid of the member being fired.
                removeByParam(option, "memberUid");
                //踢出家族
                break;

        }
    }

    /**
     * Finds the row by the member model's user uid, removes it and reports that same row to the
     * view.
     */
    private void removeMemberItem(FamilyMemberItemModel memberItemModel) {
        CommonChildrenModel foundModel  = findMemberItem(String.valueOf(memberItemModel.getUser().getUid()));
        children.remove(foundModel);
        view.onItemChanged(foundModel);
    }

    /**
     * Without a row list only onOptionsChanged is called; otherwise the uid under paramName in the
     * option's link params selects the row, and a missing param map or no match changes nothing.
     */
    private void removeByParam(OptionsModel option, String paramName) {
        if (children == null) {
            view.onOptionsChanged(option);
        } else {
            HashMap<String, String> params = option.getLink().getParams();
            if (params != null) {
                CommonChildrenModel foundModel = findMemberItem(params.get(paramName));
                if (foundModel != null) {
                    children.remove(foundModel);
                    view.onItemChanged(foundModel);
                }
            }
        }
    }

    /**
     * Moves the member under the header titled by getSelectedTitle, creating that header just
     * before the old group header (getTitle) when missing. Example: [Normal, A, B] with A set as
     * manager and no manager header: categoryIndex is 0, the new header goes in giving [Manager,
     * Normal, A, B] and index 1, then A is removed and put back at 1 giving [Manager, A, Normal,
     * B]; Normal still has B, so it stays.
     */
    private void setManagerResult(FamilyMemberItemModel memberItemModel, OptionsModel option, MemberManagerModel memberManagerModel) {
        HashMap<String, String> params = option.getLink().getParams();
        if (params != null) {
            //找到该记录
            CommonChildrenModel foundModel = findMemberItem(params.get("adminUid"));
            if (foundModel == null) {
                return;
            }
            //找到原分组的分割线
            int categoryIndex = indexOfCategory(memberManagerModel.getTitle());
            // Without the old group header the insert point is the list end.
            if (categoryIndex < 0) {
                categoryIndex = children.size();
            }
            //还没有管理员分割线时，需要添加管理员分割线
            if (indexOfCategory(memberManagerModel.getSelectedTitle()) < 0) {
                CommonChildrenModel category = new CommonChildrenModel();
                category.setType("category");
                CommonItemModel commonItemModel = new CommonItemModel();
                CategoryModel category1 = new CategoryModel();
                category1.setTitle(memberManagerModel.getSelectedTitle());
                commonItemModel.setCategoryModel(category1);
                category.setItem(commonItemModel);
                category.setItem(commonItemModel);
                children.add(categoryIndex, category);
                // Shifts the insert point past the new header, back onto the old group header.
                categoryIndex++;
            }

            //设置用户身份
            memberItemModel.setMemberType(1);
            //调整参数
            params.put("role","0");
            // buildOptions only fills a null list, so the old options are cleared to rebuild them
            // for the new state; otherwise the server's options are used as sent.
            if(memberManagerModel.getOptions()==null){
                memberItemModel.setOptionsModels(null);
                buildOptions(memberItemModel);
            }else {
                memberItemModel.setOptionsModels(memberManagerModel.getOptions());
            }
            // Gives the new options their request links so the row's next action can be sent.
            fillOptionLinks(memberItemModel);

            //先从列表删除
            children.remove(foundModel);
            if (categoryIndex > children.size()) {
                categoryIndex = children.size();
            }
            //再加到分割线下
            children.add(categoryIndex, foundModel);


            //移除多余的分割线
            removeCategoryIfEmpty(memberManagerModel.getTitle());

            view.onItemChanged(foundModel);
        }
    }

    /**
     * 移除多余的分割线
     */
    private void removeCategoryIfEmpty(String category) {
        //找到该分割线
        int categoryIndex = indexOfCategory(category);
        // A header counts as empty when it is the last row or the next row is also a header; a
        // title with no header does nothing.
        if (categoryIndex < 0) {
            return;
        }
        //分割线在末尾，下面没有成员
        if (categoryIndex == children.size() - 1) {
            children.remove(categoryIndex);
        } else if (TextUtils.equals(children.get(categoryIndex + 1).getType(), "category")) {
            //下一项也是分割线，该分割线下没有成员
            children.remove(categoryIndex);
        }
    }

    /**
     * Returns the index of the first header with an equal title, or -1; TextUtils.equals counts
     * two nulls as equal, so a null title finds a header whose title is null.
     */
    private int indexOfCategory(String selectedTitle1) {
        //按标题查找分割线
        for (int i = 0, size = children.size(); i < size; i++) {
            CommonChildrenModel childrenModel = children.get(i);
            if (TextUtils.equals(childrenModel.getType(), "category") && TextUtils.equals(childrenModel.getItem().getCategoryModel().getTitle(), selectedTitle1)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Only familyMember rows are compared, by their user uid as text; String.valueOf never yields
     * null, so a null uid never matches and null is returned.
     */
    private CommonChildrenModel findMemberItem(String uid) {
        for (int i = 0, size = children.size(); i < size; i++) {
            CommonChildrenModel commonChildrenModel = children.get(i);
            if (TextUtils.equals(commonChildrenModel.getType(), "familyMember") && TextUtils.equals(String.valueOf(commonChildrenModel.getItem().getFamilyMemberItemModel().getUser().getUid()), uid)) {
                return commonChildrenModel;
            }
        }

        return null;
    }

    /**
     * Moves the member to the end of the list, appending the getSelectedTitle header first if it
     * is missing. Example: [Manager, A, Normal, B] with A's manager role cancelled: saveIndex is
     * 4, Normal exists, A is added at 4 giving [Manager, A, Normal, B, A], remove takes the first
     * A giving [Manager, Normal, B, A], and Manager, now followed by a header, is dropped.
     */
    private void cancelManagerResult(FamilyMemberItemModel memberItemModel, OptionsModel option, MemberManagerModel memberManagerModel) {
        HashMap<String, String> params = option.getLink().getParams();
        if (params != null) {
            //找到该记录
            CommonChildrenModel foundModel = findMemberItem(params.get("adminUid"));
            if (foundModel == null) {
                return;
            }

            // Insert point is the list end; it moves one further when a new header is appended
            // there.
            int saveIndex = children.size();

            //找到普通用户分割线
            int categoryIndex = indexOfCategory(memberManagerModel.getSelectedTitle());
            //不存在该分割线
            if (categoryIndex < 0) {
                CommonChildrenModel category = new CommonChildrenModel();
                category.setType("category");
                CommonItemModel commonItemModel = new CommonItemModel();
                CategoryModel category1 = new CategoryModel();
                category1.setTitle(memberManagerModel.getSelectedTitle());
                commonItemModel.setCategoryModel(category1);
                category.setItem(commonItemModel);
                children.add(saveIndex++, category);
                category.setItem(commonItemModel);
            }

            //设置用户身份
            memberItemModel.setMemberType(0);
            //调整参数
            params.put("role","1");
            if(memberManagerModel.getOptions()==null){
                memberItemModel.setOptionsModels(null);
                buildOptions(memberItemModel);
            }else {
                memberItemModel.setOptionsModels(memberManagerModel.getOptions());
            }
            fillOptionLinks(memberItemModel);


            // Adding before removing matters: List.remove drops the first equal element, which is
            // the old position because the new copy sits at the end.
            children.add(saveIndex, foundModel);

            //再从原位置删除
            children.remove(foundModel);

            //移除多余的分割线
            removeCategoryIfEmpty(memberManagerModel.getTitle());
            view.onItemChanged(foundModel);
        }
    }



    /**
     * Builds buttons only when the row has none, so options already present are kept. The review
     * check comes first, so in that mode every row gets agree and reject whatever the role;
     * otherwise memberType "2" gets set or cancel manager plus fire on every other row and nothing
     * on its own, "1" gets set manager plus exit (own row) or fire on normal members and exit on
     * its own row otherwise, and any other value gets exit on its own row only.
     */
    public void buildOptions(FamilyMemberItemModel memberItemModel) {
        List<OptionsModel> options = memberItemModel.getOptionsModels();
        if (options == null) {
            options = new ArrayList<>();
            memberItemModel.setOptionsModels(options);
            if (isJoinType(managerType)) {
                //通过审核
                OptionsModel option = new OptionsModel();
                option.setType("agree");
                option.setTitle("通过审核");
                options.add(option);
                //拒绝通过
                option = new OptionsModel();
                option.setType("reject");
                option.setTitle("拒绝通过");
                options.add(option);
            } else if (isOwnerType(memberType)) {
                if (!memberItemModel.isMe()) {
                    if (memberItemModel.isManager()) {
                        //取消管理员
                        OptionsModel option = new OptionsModel();
                        option.setType("familyCancelManager");
                        option.setTitle("取消管理员");
                        options.add(option);
                    } else {
                        //设置为管理员
                        OptionsModel option = new OptionsModel();
                        option.setType("familySetManager");
                        option.setTitle("设置管理员");
                        options.add(option);
                    }
                    //踢出家族
                    OptionsModel option = new OptionsModel();
                    option.setType("familyFired");
                    option.setTitle("踢出家族");
                    options.add(option);
                }
            } else if (isAdminType(memberType)) {
                if (memberItemModel.isNormalMember()) {
                    //设置为管理员
                    OptionsModel option = new OptionsModel();
                    option.setType("familySetManager");
                    option.setTitle("设置管理员");
                    options.add(option);
                    if (memberItemModel.isMe()) {
                        //退出家族
                        option = new OptionsModel();
                        option.setType("familyExit");
                        option.setTitle("退出家族");
                        options.add(option);
                    } else {
                        //踢出家族
                        option = new OptionsModel();
                        option.setType("familyFired");
                        option.setTitle("踢出家族");
                        options.add(option);
                    }
                } else if (memberItemModel.isMe()) {
                    //退出家族
                    OptionsModel option = new OptionsModel();
                    option.setType("familyExit");
                    option.setTitle("退出家族");
                    options.add(option);
                }

            } else {
                if (memberItemModel.isMe()) {
                    //退出家族
                    OptionsModel option = new OptionsModel();
                    option.setType("familyExit");
                    option.setTitle("退出家族");
                    options.add(option);
                }
            }
        }

    }

    /**
     * 补全 link ，方便请求
     */
    public void fillOptionLinks(FamilyMemberItemModel memberItemModel) {
        // Expects a non-null options list, as left by buildOptions. An option without a link gets
        // a new POST link whose API is picked by type, with familyExit switched to DELETE; an
        // option with a link keeps its API and method and only gets params when it has none.
        List<OptionsModel> optionsModels = memberItemModel.getOptionsModels();
        for (int i = 0; i < optionsModels.size(); i++) {
            OptionsModel optionsModel = optionsModels.get(i);
            LinkModel optionLink = optionsModel.getLink();
            if (optionLink == null) {
                optionLink = new LinkModel();
                optionLink.setApiMethod("post");
                optionsModel.setLink(optionLink);
                // Capacity 6 fits the at most four entries putRequestParams writes without a
                // resize.
                HashMap<String, String> params = new HashMap<>(6);
                optionLink.setParams(params);
                putRequestParams(memberItemModel, optionsModel, params);
                switch (optionsModel.getType()) {
                    case "agree":
                        optionLink.setApi(ApiUrls.getFamilyAuditUrl());
                        break;
                    case "reject":
                        optionLink.setApi(ApiUrls.getFamilyAuditUrl());
                        break;
                    case "familySetManager":
                        optionLink.setApi(ApiUrls.getFamilyManagerUrl());
                        break;
                    case "familyCancelManager":
                        optionLink.setApi(ApiUrls.getFamilyManagerUrl());
                        break;
                    case "familyExit":
                        optionLink.setApiMethod("delete");
                        optionLink.setApi(ApiUrls.getFamilyExitUrl());
                        break;
                    case "familyFired":
                        optionLink.setApi(ApiUrls.getFamilyFiredUrl());
                        break;
                }
            } else {
                HashMap<String, String> params = optionLink.getParams();
                if (params == null) {
                    params = new HashMap<>(6);
                    optionLink.setParams(params);
                }
                // A non-empty map is left as it came; only an empty one is filled.
                if (params.size() == 0) {
                    putRequestParams(memberItemModel, optionsModel, params);
                }
            }


        }
    }


    /**
     * Every request carries fid and the signed-in account uid; the target member goes in memberUid
     * for review and fire and in adminUid for manager changes. Example: agree on a member with uid
     * 42 gives fid, uid, memberUid=42 and status=1; reject differs only in status=2.
     */
    private void putRequestParams(FamilyMemberItemModel memberItemModel, OptionsModel optionsModel, HashMap<String, String> params) {
        params.put("fid", this.fid);
        params.put("uid", String.valueOf(AppContext.getInstance().getAccountUid()));
        switch (optionsModel.getType()) {
            case "agree":
                params.put("memberUid", String.valueOf(memberItemModel.getUser().getUid()));
                params.put("status", "1");
                break;
            case "reject":
                params.put("memberUid", String.valueOf(memberItemModel.getUser().getUid()));
                params.put("status", "2");
                break;
            case "familySetManager":
                params.put("adminUid", String.valueOf(memberItemModel.getUser().getUid()));
                params.put("role", "1");
                break;
            case "familyCancelManager":
                params.put("adminUid", String.valueOf(memberItemModel.getUser().getUid()));
                params.put("role", "0");
                break;
            case "familyExit":
                break;
            case "familyFired":
                params.put("memberUid", String.valueOf(memberItemModel.getUser().getUid()));
                break;
        }
    }



    /**
     * memberType is compared as text: "2" selects the first role branch of buildOptions, "1" the
     * second, and null matches neither.
     */
    private boolean isOwnerType(String type) {
        return TextUtils.equals(String.valueOf(2), type);
    }

    private boolean isAdminType(String type) {
        return TextUtils.equals(String.valueOf(1), type);
    }

    private boolean isJoinType(String type) {
        return TextUtils.equals("familyJoins", type);
    }


    public boolean hasMoreOptions(FamilyMemberItemModel model) {
        return model.hasMore(managerType, memberType);
    }


}
