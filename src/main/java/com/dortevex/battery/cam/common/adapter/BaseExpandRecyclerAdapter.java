/*
 * Base RecyclerView adapter that flattens groups and their child lists into one list, each group
 * row followed by its children. childItems.get(i) holds the children of groupItems.get(i), so the
 * two lists are meant to stay index-aligned, and a null child list counts as no children. Flat
 * positions are mapped back to group and child indexes by walking the groups, and each position is
 * encoded into its own view type so onCreateViewHolder can tell group rows from child rows.
 */
package com.dortevex.battery.cam.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandRecyclerAdapter<G, C, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter
{
	/**
	 * Group view types lie below this value and child types above TYPE_CHILE_ITEM, which limits
	 * encodable positions to under about 147 million.
	 */
	public static final int TYPE_GROUP_ITEM=-2000000000;

	public static final int TYPE_CHILE_ITEM=2000000000;

	protected List<G> groupItems;

	protected List<List<C>> childItems;

	protected LayoutInflater inflater;

	protected Context context;

	public BaseExpandRecyclerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	protected Context getContext() {
		return context;
	}

	public View layoutInflater(int resId) {
		return inflater.inflate(resId, null);
	}

	public View layoutInflater(int resId, ViewGroup parent) {
		return inflater.inflate(resId, parent);
	}

	public View layoutInflater(int resId, ViewGroup parent,  boolean attachToRoot) {
		return inflater.inflate(resId, parent, attachToRoot);
	}


	@Override
	public int getItemCount() {
		if(groupItems==null){ return 0;}
        // Each group counts as one row plus its children; with no groups the count is 0 even if
        // childItems is not empty.
        int count = groupItems.size();

        if (childItems != null) {
            for (List<C> cChilds : childItems) {
                if(cChilds != null){
                    count += cChilds.size();
                }

            }
        }
		return count;
	}

	public int getGroupItemCount(){
		return groupItems!=null?groupItems.size():0;
	}

	public int getChildItemCount(int groupPosition){
		return (childItems!=null&&groupPosition>=0&&groupPosition<childItems.size()&&childItems.get(groupPosition)!=null)
				?childItems.get(groupPosition).size():0;
	}

	public G getGroupItem(int groupPosition) {
		return groupItems!=null&&groupPosition>=0&&groupPosition<groupItems.size()?groupItems.get(groupPosition):null;
	}

	public C getChildItem(int groupPosition, int childPosition){
		return (childItems!=null&&groupPosition>=0&&groupPosition<childItems.size()&&childItems.get(groupPosition)!=null)&&
				(childPosition>=0&&childPosition<childItems.get(groupPosition).size())?childItems.get(groupPosition).get(childPosition):null;
	}

	public void setList(List<G> groupItems, List<List<C>> childItems) {
		this.groupItems=groupItems;
		this.childItems=childItems;
		notifyDataSetChanged();
	}

	public List<G> getGroupList(){
		return groupItems;
	}

	public List<List<C>> getChildList(){
		return childItems;
	}

	public List<C> getChildList(int groupPosition){
		return childItems!=null&&groupPosition>=0&&groupPosition<childItems.size()?childItems.get(groupPosition):null;
	}

	public void addList(List<G> groupItems, List<List<C>> childItems, int pos) {
		if(groupItems!=null){
			if(this.groupItems==null)
				this.groupItems=new ArrayList<>();
			if(this.childItems==null)
				this.childItems=new ArrayList<>();
			for(int i=0;i<groupItems.size();i++){
				// Group and child list go in at the same index so the lists stay aligned, with
				// null standing in for a missing child list; incrementing pos keeps the new groups
				// in their given order.
				this.groupItems.add(pos,groupItems.get(i));
				if(childItems!=null&&i<childItems.size())
					this.childItems.add(pos,childItems.get(i));
				else
					this.childItems.add(pos,null);
				pos++;
			}
		}
		notifyDataSetChanged();
	}

	public void addList(List<G> groupItems, List<List<C>>childItems) {
		if(groupItems!=null){
			if(this.groupItems==null)
				this.groupItems=new ArrayList<>();
			// The two lists are appended independently, so children line up with groups only if
			// the caller passes lists of equal length.
			this.groupItems.addAll(groupItems);
		}
		if(childItems!=null){
			if(this.childItems==null)
				this.childItems=new ArrayList<>();
			this.childItems.addAll(childItems);
		}
		notifyDataSetChanged();
	}

	public int getGroupPosition(int position) {
		int result = position;
		int count = 0;
		// count is the flat position of group i's last child; the first group whose range reaches
		// position owns it. With 2 and 3 children, position 3 gives count 2 for group 0, then 6
		// for group 1, so 1. Past the last group, position itself is returned.
		for (int i = 0; i < getGroupItemCount(); i++) {
			count+=getChildItemCount(i);
			if(count>=position) return i;
			count++;
		}
		return result;
	}

	public int getChildPosition(int position) {
		int result = -1;
		int max = 0;
		// max is the flat position of group i's row and groupEnd that of its last child, so
		// position-max-1 is -1 on the group row itself. With 2 and 3 children, position 4 meets
		// max 3 at group 1, giving child 0.
		for (int i = 0; i < getGroupItemCount(); i++) {
			int groupEnd = getChildItemCount(i) + max;
			if(groupEnd>=position)return position-max-1;
			max = groupEnd + 1;
		}
		return result;
	}

	public int[] getPositions(int position) {
		// Same walk as getChildPosition, returning {group, child} with child -1 for a group row; a
		// position past every group gives {0,-1}.
		int[] results = {0,-1};
		int max = 0;
		for (int i = 0; i < getGroupItemCount(); i++) {
			int groupEnd = getChildItemCount(i) + max;
			if(groupEnd>=position){
				results[0]=i;
				results[1]=position-max-1;
				return results;
			}
			max = groupEnd + 1;
		}
		return results;
	}

	public boolean isGroupPosition(int position) {
		return getChildPosition(position)<0?true:false;
	}

	public boolean isChildPosition(int position) {
		return !isGroupPosition(position);
	}

	/**视图类型中编码了列表位置: 分组项从Integer.MIN_VALUE向上计数, 子项从Integer.MAX_VALUE向下计数*/
	@Override
	public int getItemViewType(int position) {
		int itemViewType;
		if(isGroupPosition(position)){
			// Because every position has its own type, a holder is only reused for the same flat
			// position.
			itemViewType=Integer.MIN_VALUE+position;
		}else{
			itemViewType=1*(Integer.MAX_VALUE)-position;
		}
		return itemViewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		if(viewType<TYPE_GROUP_ITEM) {
			// Subtracting Integer.MIN_VALUE recovers the flat position, e.g. type MIN_VALUE+3
			// gives 3, which is mapped to its group to choose the group layout variant.
			int groupPosition = getGroupPosition(viewType - Integer.MIN_VALUE);
			viewHolder = onCreateGroupViewHolder(viewGroup, getGroupItemViewType(groupPosition));
		}
		else if (viewType>TYPE_CHILE_ITEM)
		{
			int position=1*(Integer.MAX_VALUE)-viewType;
			int groupPosition = getGroupPosition(position);
			int childPosition = getChildPosition(position);
			viewHolder = onCreateChildViewHolder(viewGroup, getChildItemViewType(groupPosition, childPosition));
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] positions = getPositions(position);
		if(positions[1]<0){
			onBindGroupViewHolder((GVH)holder,positions[0],position);
		}else{
			onBindChildViewHolder((CVH)holder,positions[0],positions[1],position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getGroupItemViewType(int groupPosition){
		return 0;
	}

	public int getChildItemViewType(int groupPosition, int childPosition){
		return 0;
	}

	public abstract GVH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType);

	public abstract CVH onCreateChildViewHolder(ViewGroup viewGroup, int viewType);

	public abstract void onBindGroupViewHolder(GVH holder, int groupPosition, int position);
	public abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int position);
}
