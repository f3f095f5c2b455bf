/*
 * Single row of a unified list, acting as a container with one slot for each payload kind: user,
 * common item, category, family, channel, family member, bonus record, gather member, collection,
 * medal, bonus pool detail, money record, bottom button, bonus header, contribution part and
 * contribution item. Gson fills only the slots whose JSON keys are present, and every other slot
 * stays null, so readers must null-check whichever getter they call. The "type" string travels
 * with the payload, and the getter names often differ from the JSON keys they come from.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.family.models.BonusPoolDetailModel;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyBonusObtainHeadModel;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyModel;
import com.zallarix.ccplayer.servicemodules.family.models.MedalItemModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecord;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonItemModel implements Serializable {
    private static final long serialVersionUID = -1301666221897728171L;

    @SerializedName(value = "user")
    private User mUser;

    /**
     * The "common" key is decoded as a BaseUnificationItemModel, so the alternate keys of that
     * class, such as "gid" or "nickname", apply inside this object.
     */
    @SerializedName(value = "common")
    private BaseUnificationItemModel mCommonModel;

    /**
     * Filled from "category" as a section header with its own arrow and divider settings.
     */
    @SerializedName(value = "category")
    private CategoryModel mCategoryModel;

    @SerializedName(value = "family")
    private FamilyModel mFamilyModel;

    /**
     * The raw type string is stored as received and is not checked against the slots that are
     * filled.
     */
    @SerializedName(value = "type")
    private String mType;

    /**
     * The JSON key is "channel", but the payload is decoded as a Game and returned by
     * getChannelModel.
     */
    @SerializedName(value = "channel")
    private Game mChannelModel;

    /**
     * Filled from "familyMember". That model uses its own key "userInfo" for the user and reads a
     * role from "role" or "memberType".
     */
    @SerializedName(value = "familyMember")
    private FamilyMemberItemModel mFamilyMemberItemModel;


    /**
     * The "familyBonusRecord" key is decoded into the nested RedEnvelopesRecord type of
     * RedEnvelopesRecordList and is exposed as getRedEnvelopesRecord.
     */
    @SerializedName(value = "familyBonusRecord")
    private RedEnvelopesRecordList.RedEnvelopesRecord mRedEnvelopesRecord;

    /**
     * Filled from "gatherMember", which holds a user and an int follow-button flag.
     */
    @SerializedName(value = "gatherMember")
    private GatherMemberItemModel mGatherMemberItemModel;

    /**
     * The "gather" key maps to a CollectionModel, which is returned by getCollectionModel.
     */
    @SerializedName("gather")
    private CollectionModel mCollectionModel;

    @SerializedName("medal")
    private MedalItemModel mMedalItemModel;

    @SerializedName("bonusPoolDetail")
    private BonusPoolDetailModel mBonusPoolDetailModel;

    /**
     * The "moneyRecord" key maps to a TransactionRecord, which is returned by
     * getTransactionRecord.
     */
    @SerializedName("moneyRecord")
    private TransactionRecord mTransactionRecord;

    /**
     * The "bottomTextButton" key is decoded as an OptionsModel, the same type used for the options
     * of a family member.
     */
    @SerializedName("bottomTextButton")
    private OptionsModel mBottomTextButtonModel;

    /**
     * Filled from "familyBonusHead" and exposed as getFamilyBonusObtainHeadModel.
     */
    @SerializedName("familyBonusHead")
    private FamilyBonusObtainHeadModel mFamilyBonusObtainHeadModel;

    /**
     * The "contributionPart" key carries rank, user, family and a count string for one
     * contribution entry.
     */
    @SerializedName("contributionPart")
    private ContributionPartModel mContributionPartModel;

    /**
     * The "contribution" key uses the same BaseUnificationItemModel type as "common" but is kept
     * in a separate slot.
     */
    @SerializedName("contribution")
    private BaseUnificationItemModel mContributionItemModel;

    public CommonItemModel() {
    }

    public BaseUnificationItemModel getCommonModel() {
        return mCommonModel;
    }

    public void setCommonModel(BaseUnificationItemModel common) {
        this.mCommonModel = common;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public CategoryModel getCategoryModel() {
        return mCategoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.mCategoryModel = categoryModel;
    }

    public FamilyModel getFamilyModel() {
        return mFamilyModel;
    }

    public void setFamilyModel(FamilyModel familyModel) {
        this.mFamilyModel = familyModel;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public Game getChannelModel() {
        return mChannelModel;
    }

    public void setChannelModel(Game channelModel) {
        this.mChannelModel = channelModel;
    }

    public FamilyMemberItemModel getFamilyMemberItemModel() {
        return mFamilyMemberItemModel;
    }

    public void setFamilyMemberItemModel(FamilyMemberItemModel familyMemberItemModel) {
        this.mFamilyMemberItemModel = familyMemberItemModel;
    }

    public GatherMemberItemModel getGatherMemberItemModel() {
        return mGatherMemberItemModel;
    }

    public void setGatherMemberItemModel(GatherMemberItemModel gatherMemberItemModel) {
        this.mGatherMemberItemModel = gatherMemberItemModel;
    }

    public CollectionModel getCollectionModel() {
        return mCollectionModel;
    }

    public void setCollectionModel(CollectionModel collectionModel) {
        this.mCollectionModel = collectionModel;
    }

    public MedalItemModel getMedalItemModel() {
        return mMedalItemModel;
    }

    public void setMedalItemModel(MedalItemModel medalItemModel) {
        this.mMedalItemModel = medalItemModel;
    }

    public BonusPoolDetailModel getBonusPoolDetailModel() {
        return mBonusPoolDetailModel;
    }

    public void setBonusPoolDetailModel(BonusPoolDetailModel bonusPoolDetailModel) {
        this.mBonusPoolDetailModel = bonusPoolDetailModel;
    }

    public TransactionRecord getTransactionRecord() {
        return mTransactionRecord;
    }

    public void setTransactionRecord(TransactionRecord transactionRecord) {
        this.mTransactionRecord = transactionRecord;
    }

    public OptionsModel getBottomTextButtonModel() {
        return mBottomTextButtonModel;
    }

    public void setBottomTextButtonModel(OptionsModel bottomTextButtonModel) {
        this.mBottomTextButtonModel = bottomTextButtonModel;
    }

    public RedEnvelopesRecordList.RedEnvelopesRecord getRedEnvelopesRecord() {
        return mRedEnvelopesRecord;
    }

    public void setRedEnvelopesRecord(RedEnvelopesRecordList.RedEnvelopesRecord redEnvelopesRecord) {
        this.mRedEnvelopesRecord = redEnvelopesRecord;
    }

    public FamilyBonusObtainHeadModel getFamilyBonusObtainHeadModel() {
        return mFamilyBonusObtainHeadModel;
    }

    public void setFamilyBonusObtainHeadModel(FamilyBonusObtainHeadModel familyBonusObtainHeadModel) {
        this.mFamilyBonusObtainHeadModel = familyBonusObtainHeadModel;
    }


    public ContributionPartModel getContributionPartModel() {
        return mContributionPartModel;
    }

    public void setContributionPartModel(ContributionPartModel contributionPartModel) {
        this.mContributionPartModel = contributionPartModel;
    }

    public BaseUnificationItemModel getContributionItemModel() {
        return mContributionItemModel;
    }

    public void setContributionItemModel(BaseUnificationItemModel contributionItemModel) {
        this.mContributionItemModel = contributionItemModel;
    }
}
