/*
 * Base adapter for an expandable list whose groups are named by a list of strings and whose
 * children come from a map keyed by those names; subclasses supply the child views. Group
 * positions index into the groups list for counts and child lookups, and group headers are
 * GroupItemView instances recycled by the list. getGroup returns a group's child list, not its
 * name.
 */
package com.zallarix.ccplayer.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zallarix.widget.GroupItemView;

import java.util.List;
import java.util.Map;

public abstract class ExpandableGroupAdapter<T> extends BaseExpandableListAdapter{
	
	public Context context;
	
	/**
	 * Keyed by group name; a name in groups with no entry here yields zero children.
	 */
	private Map<String, List<T>> childrenByGroup;
	
	protected List<String> groups;
	
	private ExpandableGroupAdapter(Context context){
		this.context = context;
	}
	
	public ExpandableGroupAdapter(Context context,List<String> groups,Map<String, List<T>> childrenByGroup){
		this(context);
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
	}

	@Override
	public Object getGroup(int groupPosition) {
		String groupName = this.groups.get(groupPosition);
		return this.getChildren(groupName);//Map.get(key)获取value的List
	}
	
	private List<T> getChildren(String groupName){
		if(groupName == null)return null;
		List<T> children =childrenByGroup.get(groupName);
		return children;
	}

	@Override
	public int getGroupCount() {
		// The count comes from the groups list, or from the map size when there is no list. A group
		// with no map entry gets a header and no children.
		int count =0;
		if(groups != null){
			count = groups.size();
		}else if(childrenByGroup != null){
			count = childrenByGroup.size();
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
        // Zero when there are no groups, groups is null, the position is past the end of groups,
        // or the name has no map entry. For example, groups [A, B] with position 2 gives 0.
        return getGroupCount()==0||groups==null||groups.size() -1 < groupPosition||childrenByGroup.get(groups.get(groupPosition))==null?0:childrenByGroup.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(childrenByGroup == null||childrenByGroup.size()==0||groups==null)return null;
		// A child position at or past the list size returns null.
		if(childrenByGroup.get(groups.get(groupPosition)).size() <= childPosition)return null;
		return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Group ids are positional and every child shares id 0, which fits hasStableIds returning
		// false.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new GroupItemView(context);
			convertView.setClickable(true);
		}

		// The tag records which position this recycled view currently shows.
		convertView.setTag(groupPosition);

		GroupItemView groupItemView = (GroupItemView) convertView;

        // A single "#" group is shown without a header
        if (groups != null&&(!(groups.size() == 1 && "#".equals(groups.get(0))))) {
            // A position past the end of the groups list gets an empty label.
            if (groups.size()>groupPosition) {
                groupItemView.setGroup(1,groups.get(groupPosition));
            } else {
                groupItemView.setGroup(1,"");
            }
        } else {
            // Used when groups is null or the only group is "#": it passes 0 and no title.
            groupItemView.setGroup(0,null);
        }

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
}
