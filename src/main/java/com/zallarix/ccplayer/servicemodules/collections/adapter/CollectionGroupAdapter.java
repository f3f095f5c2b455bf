/*
 * Drives an expandable list where each group is a titled section whose single child row draws the
 * section's whole content. Type 1 groups show a horizontal scroll of users built from Reward
 * entries, and other groups show a non-scrolling grid of CollectionModel cells. The group list is
 * read by position through groupAt. Child views are recycled per child type, and each holder binds
 * the entire group. Grid cell taps open the model's URL in a web screen, reaching this adapter's
 * context through the holder.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeList;
import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.recommend.view.VPlusHorizontalScrollView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.NoScrollGridView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */

public class CollectionGroupAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Held by reference, not copied, and must be non-null because getGroupCount reads its size
     * directly.
     */
    ArrayList<CollectionSecondTypeList> groups;//所有数据

    private LayoutInflater inflater;


    public CollectionGroupAdapter(Context context, ArrayList<CollectionSecondTypeList> arrayList) {
        this.context = context;
        this.groups = arrayList;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CollectionSecondTypeList group = groupAt(groupPosition);
        // Each group has at most one child row, because the whole group is drawn as one grid or
        // one scroll view. The count is 1 only when the group's list is non-null (getUserList()
        // for type 1, getCollectionModels() otherwise), and 0 when the group or that list is null.
        return group != null ? ((group.getType() == 1 ? group.getUserList() : group.getCollectionModels()) == null ? 0 : 1) : 0;
    }

    /**
     * Shared position lookup behind the group, child, type and view accessors.
     */
    public CollectionSecondTypeList groupAt(int groupPosition) {
        return ListUtil.get(groups, groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CollectionSecondTypeList secondTypeList = groupAt(groupPosition);
        if (secondTypeList == null) {
            return null;
        }
        // With at most one child per group, childPosition is 0, so this yields the first Reward or
        // model in the group's list.
        if (getChildType(groupPosition, childPosition) == 1) {
            return ListUtil.get(secondTypeList.getUserList(), childPosition);
        } else {
            return ListUtil.get(secondTypeList.getCollectionModels(), childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the id of that item: a CollectionModel's own id or a Reward's user id; anything
        // else, including null, gives 0.
        Object object = getChild(groupPosition, childPosition);
        if (object instanceof CollectionModel) {
            return ((CollectionModel) object).getId();
        }
        if (object instanceof Reward) {
            return ((Reward) object).getUser().getId();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are plain positions, so they do not follow items when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflates only when there is no view to recycle; the holder is stored and read back under
        // the layout id as a keyed tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collection_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(R.layout.item_collection_group, holder);
        } else {
            holder = (GroupHolder) convertView.getTag(R.layout.item_collection_group);
        }
        holder.bind(groupAt(groupPosition), groupPosition);
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        ChildHolder holder = null;
        // The type picks both the layout and the holder. The list only hands back a convertView of
        // the same child type, so the later cast of its tag to ChildHolder matches.
        int type = getChildType(groupPosition, childPosition);
        if (convertView == null) {
            if (type == 1) {
                view = inflater.inflate(R.layout.item_vplus_horizontal_scrollview, parent, false);
                holder = new RecommendUserHolder(view);
            } else {
                view = inflater.inflate(R.layout.item_gridview, parent, false);
                holder = new CollectionGridHolder(view);
            }
            view.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
            view = convertView;
        }
        // Binds the whole group rather than one child item, because this single row draws the
        // entire section.
        holder.bindData(groupAt(groupPosition));
        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        CollectionSecondTypeList secondTypeList = groupAt(groupPosition);
        // Type 1 groups map to view type 1 and all others to 0; returned values must stay below
        // getChildTypeCount.
        return secondTypeList.getType() == 1 ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        // One type for the user scroll row and one for the grid row.
        return 2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Common bind entry, so getChildView can rebind either row kind from the recycled tag.
     */
    private abstract class ChildHolder {
        public abstract void bindData(CollectionSecondTypeList secondTypeList);
    }

    class CollectionGridHolder extends ChildHolder {
        // 外部适配器，供点击监听取 context
        final CollectionGroupAdapter outer = CollectionGroupAdapter.this;
        private NoScrollGridView gridView;
        private CollectionChildrenAdapter adapter;

        public CollectionGridHolder(View view) {
            gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
        }

        @Override
        public void bindData(CollectionSecondTypeList secondTypeList) {
            final ArrayList<CollectionModel> arrayList = secondTypeList.getCollectionModels();
            if (arrayList != null) {
                // A fresh child adapter and click listener are made on every bind, so the grid and
                // its clicks both point at the current group's list. A null list leaves the
                // previous binding in place.
                adapter = new CollectionChildrenAdapter(context, arrayList, new ArrayList<>());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new GridItemClickListener(this, arrayList));
            }
        }
    }

    private class RecommendUserHolder extends ChildHolder {

        private VPlusHorizontalScrollView scrollView;

        public RecommendUserHolder(View view) {
            scrollView = (VPlusHorizontalScrollView) view.findViewById(R.id.recommendUserView);
            // Each user is drawn with the community recommend layout, with the minimum content
            // height set to zero.
            scrollView.setLayoutId(R.layout.view_recommend_user_in_community);
            scrollView.setContentMinHeight(0);
        }

        @Override
        public void bindData(CollectionSecondTypeList secondTypeList) {
            List<Reward> rewards = secondTypeList.getUserList();
            // Passes the group's Reward list straight to the scroll view to render.
            scrollView.setDataByRewardList(rewards);
        }
    }


    private class GroupHolder {
        private ImageView leftIv;
        private TextView nameView;
        private TextView moreView;
        private View itemView;
        private View divider;

        public GroupHolder(View view) {
            itemView = view;
            leftIv = (ImageView) view.findViewById(R.id.leftIv);
            nameView = (TextView) view.findViewById(R.id.nameTv);
            moreView = (TextView) view.findViewById(R.id.moreTv);
            divider = view.findViewById(R.id.diver);
        }

        /**
         * A null group leaves the recycled view showing whatever it last bound.
         */
        public void bind(CollectionSecondTypeList groupModel, int position) {
            if (groupModel != null) {
                if (!TextUtils.isEmpty(groupModel.getUrl())) {
                    // The divider is shown only for groups with a URL, and it is hidden on the first
                    // group.
                    divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    moreView.setVisibility(View.VISIBLE);
                    itemView.setBackgroundResource(R.drawable.session_item_press_bg);
                } else {
                    divider.setVisibility(View.GONE);
                    moreView.setVisibility(View.GONE);
                    itemView.setBackgroundResource(R.color.pure_white);
                }


                // The icon string decides visibility; when shown, the image loads at 22dp square
                // with a default drawable.
                if (TextUtils.isEmpty(groupModel.getIcon()))
                    leftIv.setVisibility(View.GONE);
                else {
                    leftIv.setVisibility(View.VISIBLE);
                    ImageUrlBuilder.loadImage(leftIv,
                            groupModel.getGroupIvPicUrl(),
                            groupModel.getIcon(),
                            R.drawable.img_default,
                            ScreenUtils.dp2px(22.0f),
                            ScreenUtils.dp2px(22.0f));
                }
                nameView.setText(groupModel.getTypeName());
                // User sections (type 1) read see-more, and other sections read more.
                int stringRes = groupModel.getType() == 1 ? R.string.see_more : R.string.more;
                moreView.setText(AppInfoUtil.getStringSafe(stringRes));
            }

        }
    }
}
