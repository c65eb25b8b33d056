/*
 * Base RecyclerView adapter holding one list of items, leaving holder creation and binding to
 * subclasses. A null list counts as empty; mutators create a growable list on demand, and most
 * report the whole data set as changed, while replace reports only its one row.
 */
package com.dortevex.battery.cam.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter
{
	protected List<T> items;

	protected LayoutInflater inflater;

	protected Context context;

	public BaseRecyclerAdapter(Context context) {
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
		return items!=null?items.size():0;
	}

	public T getItem(int position) {
		// Out-of-range positions or a null list give null rather than an exception.
		return items!=null&&position>=0&&position<items.size()?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected String getString(int resources_id) {
		return context.getString(resources_id);
	}

	public void setList(T[] ts) {
		// The array is copied into a new ArrayList, so the list stays growable and later changes
		// to the array are not seen.
		List<T> list=new ArrayList<T>(ts.length);
		for(T t:ts){
			list.add(t);
		}
		setList(list);
	}

	public void setList(List<T> list) {
		items=list;
		notifyDataSetChanged();
	}

	public List<T> getList(){
		return items;
	}

	public void addList(List<T> list, int pos){
		if(list!=null){
			if(items==null)items=new ArrayList<>();
			for(int i=0;i<list.size();i++){
				// Incrementing pos keeps the inserted block in its given order: [a,b] at 1 into
				// [x,y] gives [x,a,b,y].
				items.add(pos,list.get(i));
				pos++;
			}
		}

		notifyDataSetChanged();
	}

	public void addList(List<T> list){
		if(list!=null){
			if(items==null)items=new ArrayList<>();
			for(int i=0;i<list.size();i++){
				items.add(list.get(i));
			}
		}
		notifyDataSetChanged();
	}

	public void addList(T[] list){
		if(items==null)
			items=new ArrayList<>();
		for(int i=0;i<list.length;i++){
			items.add(list[i]);
		}
		notifyDataSetChanged();
	}

	public void add(T t) {
		if(items==null)items=new ArrayList<T>();
		items.add(t);
		notifyDataSetChanged();
	}

	public void add(int pos, T t) {
		if(items==null)items=new ArrayList<T>();
		items.add(pos, t);
		notifyDataSetChanged();
	}

	public void clear() {
		if(items!=null)items.clear();
		notifyDataSetChanged();
	}

	public void remove(int pos) {
		// Removes by index; remove(T) below removes the first equal element instead.
		if(items!=null)items.remove(pos);
		notifyDataSetChanged();
	}

	public void remove(T t) {
		if(items!=null)items.remove(t);
		notifyDataSetChanged();
	}

	public void replace(int pos, T t){
		if(items!=null&&pos>=0&&pos<items.size()){
			items.set(pos, t);
			// Only this row is rebound, and an out-of-range pos changes nothing.
			notifyItemChanged(pos);
		}
	}

}
