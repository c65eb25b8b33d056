/*
 * Base for ListView-style adapters that hold one list of items and leave row views to subclasses
 * through getView. A null list counts as empty, and each mutator creates a growable list on demand
 * before calling notifyDataSetChanged.
 */
package com.dortevex.battery.cam.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter
{
	/**
	 * 方法名:getList
	 * 方法作用: 获取adapter里边的list集合
	 * 输出参数/返回值: List<T>
	 */
	public List<T> getList(){
		return items;
	}

	protected List<T> items;

	protected LayoutInflater inflater;

	protected Context context;

	public ArrayListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	protected View inflate(int resId) {
		// A null root means the inflated layout's own layout params are ignored.
		return inflater.inflate(resId, null);
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public T getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected String getString(int resources_id) {
		return context.getString(resources_id);
	}

	public void setList(T[] ts) {
		if(ts==null)
			items=null;
		else
			items=Arrays.asList(ts);
		notifyDataSetChanged(); //data set changed
	}

	public void setList(List<T> list) {
		items=list;
		notifyDataSetChanged();
	}

	public void addList(List<T> list){
		if(list==null||list.size()<0)return;
		if(items==null)items=new ArrayList<T>();
		for(int i=0;i<list.size();i++){
			items.add(list.get(i));
		}
		notifyDataSetChanged();
	}

	public void addList(int index, List<T> list){
		if(list==null||list.size()<0)return;
		if(items==null)items=new ArrayList<T>();
		// Walking backwards and inserting each element at the same index keeps the block in order:
		// adding [a,b] at 1 into [x,y] gives [x,b,y], then [x,a,b,y].
		for(int i=list.size()-1;i>=0;i--){
			items.add(index, list.get(i));
		}
		notifyDataSetChanged();
	}

	public void addList(T[] list){
		if(list==null||list.length<=0)return;
		if(items==null)items=new ArrayList<T>();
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

	public void clear() {
		if(items!=null&&items.size()>0){
			items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
