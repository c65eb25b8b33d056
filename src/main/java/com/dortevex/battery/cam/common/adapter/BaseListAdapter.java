/*
 * Base RecyclerView adapter over one item list, where subclasses name a layout per view type and
 * wrap the inflated view in a holder. Holders derived from ListItemViewHolder bind their item and
 * forward clicks, long clicks and selections, with position and item, to listeners set on the
 * adapter. The list setters differ in how they notify: setItems can refresh around a focused row,
 * updateItems, resetItems and addItems refresh everything, and insertItems reports a range
 * inserted at the top.
 */
package com.dortevex.battery.cam.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


	//已定位元素
	protected int focusedPosition = RecyclerView.NO_POSITION;

	public int getFocusedItemPosition() {
		return focusedPosition;
	}

	public void setFocusedItemPosition(int pos) {
		this.focusedPosition = pos;
	}

	protected abstract RecyclerView.ViewHolder createViewHolder(View itemView, int viewType);

	protected abstract int getLayoutRes(int viewType);

	/**
	 * Set by each list change: the full size after setItems, the new list's size after
	 * updateItems, the added count after addItems and insertItems, and 0 after resetItems.
	 */
	private int preCount = 0;
	protected String tag = getClass().getSimpleName();

	protected List<T> items;

	protected OnItemClickListener clickListener;

	protected OnItemLongClickListener longClickListener;

	protected OnItemSelectListener selectListener;

	public BaseListAdapter() {
		// Starts as an empty growable list so addItems and insertItems work before any list is
		// set.
		items = new ArrayList<>();
	}
	public List<T> getItems(){
		return items;
	}

	public void clear() {
		if(items == null){
			return;
		}
		items.clear();
		notifyDataSetChanged();
	}

	public void setItems(List<T> data) {
		if(data == null){
			return;
		}
		int oldCount = getItemCount();
		// The caller's list is kept, not copied, so later addItems calls also change it.
		items = data;
		boolean needNotifyAll = true;
		// When the row count is unchanged and a non-zero focused row lies inside the list, every
		// row except that one is rebound, leaving the focused row untouched. For example, focus 3
		// and 10 rows: ranges 0..2 and 4..9 (10-3-1=6 rows).
		if(oldCount == getItemCount() && focusedPosition < getItemCount() && focusedPosition != RecyclerView.NO_POSITION && focusedPosition != 0) {
			needNotifyAll = false;
		}

		if(needNotifyAll) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeChanged(0, focusedPosition);
			notifyItemRangeChanged(focusedPosition + 1, getItemCount() - focusedPosition - 1);
		}
		preCount=items!=null?items.size():0;
	}

	public void updateItems(List<T> data) {
		if(data == null){
			return;
		}
		preCount = data==null?0:data.size();
		int oldCount = ListUtil.isEmpty(items) ? 0 : items.size();
		int nowCount = ListUtil.isEmpty(items) ? 0 : data.size();
		MLog.d(tag,"preCount :"+oldCount);
		MLog.d(tag,"nowCount :"+nowCount);
		items = data;
		notifyDataSetChanged();

	}

	public void resetItems(List<T> data) {
		if(data == null){
			return;
		}
		// Focus goes back to row 0 and the whole list is reported as changed.
		setFocusedItemPosition(0);
		preCount = 0;
		items = data;
		notifyDataSetChanged();
	}

	public void addItems(List<T> addedData) {
		if(addedData == null){
			return;
		}
		// Even when rows are only appended, the whole list is reported as changed.
		items.addAll(addedData);
		preCount = addedData==null?0:addedData.size();
		notifyDataSetChanged();
	}

	public void insertItems(List<T> addedData) {
		if(addedData == null){
			return;
		}
		items.addAll(0,addedData);
		preCount = addedData==null?0:addedData.size();
		// Only the inserted range at the start is reported, so rows already shown shift down in
		// place.
		notifyItemRangeInserted(0,addedData.size());
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnLongItemClickListener(OnItemLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setOnItemSelectListener(OnItemSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public int getPreCount() {
		return preCount;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders not derived from ListItemViewHolder get no binding from this method.
		if(holder instanceof ListItemViewHolder) {
			((ListItemViewHolder) holder).bind(getItem(position),position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(viewType), parent, false);
		return createViewHolder(itemView, viewType);
	}

	public interface OnItemLongClickListener<T> {
		boolean onLongClickItem(int position, T data, View itemView);
	}

	public interface OnItemClickListener <T> {
		void onClickItem(int position, T data, View itemView);
	}

	public interface OnItemSelectListener <T> {
		void onItemSelect(int position, T data, View itemView);
	}

	/**
	 * An inner class, so it can read the enclosing adapter's items and reach its listeners.
	 */
	public abstract class ListItemViewHolder<T> extends RecyclerView.ViewHolder
									implements View.OnClickListener, View.OnLongClickListener {

		protected View rootView;
		public abstract void bind(T item,int position);

		public ListItemViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			// ButterKnife fills the holder's annotated view fields from itemView before the
			// listeners are attached.
			ButterKnife.bind(this, itemView);
			rootView.setClickable(true);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(@NonNull View v) {
			// getAdapterPosition is NO_POSITION (-1) while a layout update is pending, and the
			// list may have shrunk since the click, so both bounds are checked before dispatching.
			int position = getAdapterPosition();
			if(position>=0 && position < getItemCount()){
				dispatchItemClick(position,getItem(position),v);
			}
		}

		@Override
		public boolean onLongClick(@NonNull View v) {
			int position = getAdapterPosition();
			if(position>=0&& position < getItemCount()){
				return dispatchItemLongClick(position,getItem(position),v);
			}
			return false;
		}

		/**
		 * Wired to no view event in this class; a subclass calls it to report a selection at the
		 * row's current position.
		 */
		public void itemSelect(@NonNull View v){
			int position = getAdapterPosition();
			if(position>=0&& position < getItemCount()){
				dispatchItemSelect(position,getItem(position),v);
			}
		}
	}

	protected void dispatchItemSelect(int position, T item, View v){
		if(selectListener==null){
			return;
		}
		selectListener.onItemSelect(position,item,v);
	}

	protected void dispatchItemClick(int position, T item, View v){
		if(clickListener==null){
			return;
		}
		clickListener.onClickItem(position,item,v);
	}

	/**
	 * With no listener set, the long click is reported as not consumed.
	 */
	protected boolean dispatchItemLongClick(int position, T item, View v){
		if(longClickListener==null){
			return false;
		}
		return longClickListener.onLongClickItem(position,item,v);
	}
}
