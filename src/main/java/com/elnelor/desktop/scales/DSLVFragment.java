/*
 * Shows a reorderable list of saved scale rows, each drawn as a neck view, and keeps the list in
 * SharedPreferences. onCreateView wires the drag-sort list, its adapter and the long-press context
 * menu. loadXml then fills the adapter from stored JSON and restores the scroll offset, and onStop
 * writes the rows, the scroll offset and the static last-used settings back. add and the Setting
 * menu item start the Setting activity. onActivityResult either appends a row or rewrites the row
 * at pos, then copies the returned values into the static defaults for the next add. pos is set by
 * the long-click listener and read by the context actions, so a long press must come first.
 */
package com.elnelor.desktop.scales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DSLVFragment extends Fragment{


	static final String TAG = "DSLVFragment";
	private DragSortListView mDslv;
	private ListAdapter adapter;
	/**
	 * Backing list handed to ListAdapter. ArrayAdapter changes this same list, so the adapter's
	 * rows and this list stay identical.
	 */
	private final ArrayList<ListItem> list = new ArrayList<>();
	/**
	 * Row index of the last long press. Copy, Delete, Setting, Zoom and an edit result all act on
	 * this row.
	 */
	int pos;
	DragSortController mController;

	/**
	 * Last-used settings, static so every instance of the fragment shares them. add sends them as
	 * defaults, onActivityResult overwrites them, and loadXml and onStop load and save them. The
	 * tuning size also sets row height in getView.
	 */
	private static ArrayList<Integer> tuning=new ArrayList<Integer>(Arrays.asList(5, 12, 8, 3, 10, 5));

	private static int positionText = Consts.POSITION_TEXT_SCALE;
	private static int textOption = 0;
	private static int textOption2 = 0;
	private static int key = 0;
	private static int scale = 0;


	/**
	 * A drop on the same index does nothing. Otherwise the item is removed and reinserted at to;
	 * for example, from 0 to 2 on [A,B,C] gives [B,C] and then [B,C,A].
	 */
	private final DragSortListView.DropListener onDrop = (from, to) -> {
		if (from != to) {
			ListItem item = adapter.getItem(from);
			adapter.remove(item);
			adapter.insert(item, to);
		}
	};
	/**
	 * Deletes the row at which from the adapter; the Delete context action reaches it through
	 * mDslv.removeItem.
	 */
	private final DragSortListView.RemoveListener onRemove = which -> adapter.remove(adapter.getItem(which));
	/**
	 * Records the pressed row before opening the menu; returning true consumes the long click.
	 */
	private final AdapterView.OnItemLongClickListener mOnLongClickListener = (parentView, itemView, position, id) -> {
		pos = position;
		getActivity().openContextMenu(parentView);
		return true;
	};


	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated root is the list itself, so it is configured directly and returned as the
		// fragment's view.
		mDslv = (DragSortListView) inflater.inflate(R.layout.dslv_fragment_main, container, false);
		// A fragment that outlives its view still holds the rows that onStop saved; loadXml reads
		// them back, so the list starts empty.
		list.clear();
		adapter = new ListAdapter(getActivity(), list);
		mController = buildController(mDslv);
		// One controller serves as both float-view manager and touch listener, so handle drags are
		// both detected and drawn.
		mDslv.setFloatViewManager(mController);
		mDslv.setOnTouchListener(mController);
		mDslv.setDragEnabled(true);
		mDslv.setDropListener(onDrop);
		mDslv.setRemoveListener(onRemove);
		mDslv.setOnItemLongClickListener(mOnLongClickListener);
		mDslv.setAdapter(adapter);
		// Registering the list lets openContextMenu in the long-click listener show the items
		// built in onCreateContextMenu.
		registerForContextMenu(mDslv);
		// Runs after setAdapter so the rows it adds show at once and the posted scroll restore
		// acts on a bound list.
		loadXml();
		return mDslv;
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		Log.d(TAG, "onCreateContextMenu");
		menu.setHeaderTitle(getString(R.string.MENU));
		// All items share group 0 and order 0, so they appear in the order added.
		menu.add(0, Consts.ContextMenuSetting, 0, getString(R.string.SETTING));
		menu.add(0, Consts.ContextMenuCopy, 0, getString(R.string.COPY));
		menu.add(0, Consts.ContextMenuDelete, 0, getString(R.string.DELETE));
		menu.add(0, Consts.ContextMenuDeleteAll, 0, getString(R.string.DELETE_ALL));
		// Item ids follow no display order: Zoom's id is above Cancel's. Cancel is last on screen
		// and falls through to the default case.
		menu.add(0, Consts.ContextMenuZoom, 0, getString(R.string.ZOOM));
		menu.add(0, Consts.ContextMenuCancel, 0, getString(R.string.CANCEL));
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Log.d(TAG, "onContextItemSelected");
		// Copy, Delete, Setting and Zoom rely on pos still indexing an existing row.
		switch (item.getItemId()) {
			case Consts.ContextMenuSetting:
				ContextMenuSetting();
				break;
			case Consts.ContextMenuCopy:
				ContextMenuCopy();
				break;
			case Consts.ContextMenuDelete:
				mDslv.removeItem(pos);
				break;
			case Consts.ContextMenuDeleteAll:
				ContextMenuDeleteAll();
				break;
			case Consts.ContextMenuZoom:
				ContextZoom();
				break;
			default:
				break;
		}
		// Returns true for every id, Cancel included, so the selection always counts as handled.
		return true;
	}


	@Override
	public void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();

		// adapter is null only if onCreateView never ran; then nothing is written and the stored
		// values stay as they were.
		if (adapter != null) {

			int index = 0;
			int top = 0;
			// An empty list saves position 0, 0. top is the first visible child's pixel offset,
			// and loadXml passes both values to setSelectionFromTop.
			if (this.adapter.getCount() > 0) {
				index = mDslv.getFirstVisiblePosition();
				if (mDslv.getChildAt(0) != null) {
					top = mDslv.getChildAt(0).getTop();
				}
			}
			Gson gson = new Gson();
			// Same file name and keys that loadXml reads; renaming either side alone loses saved
			// data.
			SharedPreferences preferences = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
			// Each put opens its own editor and applies it separately, so the writes are queued
			// one by one rather than as one commit.
			preferences.edit().putString(getString(R.string.SAVE_DATA), gson.toJson(adapter.getItemList())).apply();
			preferences.edit().putInt("LastTopPosition", index).apply();
			preferences.edit().putInt("LastTopPositionY", top).apply();
			preferences.edit().putString("Tuning", gson.toJson(tuning)).apply();
			preferences.edit().putInt("PositionText", positionText).apply();
			preferences.edit().putInt("TextOption", textOption).apply();
			preferences.edit().putInt("TextOption2", textOption2).apply();
			preferences.edit().putInt("Key", key).apply();
			preferences.edit().putInt("Scale", scale).apply();
		}
	}


	/**
	 * Inserts a copy just below the pressed row; clone gives the copy its own tuning list, so
	 * editing one row leaves the other alone.
	 */
	private void ContextMenuCopy() {
		ListItem item = adapter.getItem(pos).clone();
		adapter.insert(item, pos + 1);
		adapter.notifyDataSetChanged();
	}


	private void ContextMenuSetting() {
		// Sends the pressed row's current values so Setting starts from them.
		ListItem item = adapter.getItem(pos);
		Intent intent = new Intent();
		intent.setClassName("com.elnelor.desktop.scales", "com.elnelor.desktop.scales.Setting");
		intent.putExtra(getString(R.string.KEY), item.getChord());
		intent.putExtra(getString(R.string.SCALE), item.getScale());
		intent.putExtra(getString(R.string.TUNING),item.getTuning());
		intent.putExtra(getString(R.string.POSITION_TEXT), item.getPositionTextFormat());
		intent.putExtra(getString(R.string.TEXT_OPTION), item.getOption());
		intent.putExtra(getString(R.string.TEXT_OPTION2), item.getOption2());

		// REQUESTCODE_EDIT means onActivityResult updates the item at pos instead of appending a
		// new one.
		startActivityForResult(intent, Consts.REQUESTCODE_EDIT);
	}


	private void ContextZoom() {
		ListItem item = adapter.getItem(pos);
		Intent intent = new Intent();
		intent.setClassName("com.elnelor.desktop.scales", "com.elnelor.desktop.scales.Zoom");
		intent.putExtra(getString(R.string.KEY), item.getChord());
		intent.putExtra(getString(R.string.SCALE), item.getScale());
		intent.putExtra(getString(R.string.TUNING),item.getTuning());
		intent.putExtra(getString(R.string.POSITION_TEXT), item.getPositionTextFormat());
		intent.putExtra(getString(R.string.TEXT_OPTION), item.getOption());
		intent.putExtra(getString(R.string.TEXT_OPTION2), item.getOption2());
		// Zoom also receives the display name, built with the row's option choosing the note-name
		// array.
		intent.putExtra("SCALE_STRING", getChordScaleString(item.getChord(),item.getScale(),item.getOption()));
		// onActivityResult compares this code only with REQUESTCODE_ADD and REQUESTCODE_EDIT. If
		// it matches neither, a detached new item is filled, yet the static defaults are still
		// overwritten.
		startActivityForResult(intent, 1);
	}


	private void ContextMenuDeleteAll() {
		// Clears every row only after the dialog is confirmed; onStop later saves the empty list.
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.DELETE_ALL))
				.setNegativeButton(getString(R.string.OK), (dialogInterface, i) ->
						adapter.clear()
				)
				.setPositiveButton(getString(R.string.CANCEL), null)
				.show();
	}


	/**
	 * Configures a controller bound to dslv; the caller must still install it as float-view
	 * manager and touch listener.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		Log.d(TAG, "buildController");
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(false);
		controller.setSortEnabled(true);
		// Removal is turned off anyway. Drags start only from the drag_handle view.
		controller.setDragInitMode(DragSortController.ON_DOWN);
		controller.setRemoveMode(DragSortController.FLING_REMOVE);
		return controller;
	}


	/**
	 * Opens Setting with the static last-used values, so a new row starts from whatever was last
	 * added, edited or loaded.
	 */
	public void add() {
		Intent intent = new Intent();

		intent.setClassName("com.elnelor.desktop.scales", "com.elnelor.desktop.scales.Setting");
		intent.putExtra(getString(R.string.KEY), key);
		intent.putExtra(getString(R.string.SCALE), scale);
		intent.putExtra(getString(R.string.TUNING), tuning);
		intent.putExtra(getString(R.string.POSITION_TEXT), positionText);
		intent.putExtra(getString(R.string.TEXT_OPTION), textOption);
		intent.putExtra(getString(R.string.TEXT_OPTION2), textOption2);

		// REQUESTCODE_ADD means a new item is appended when the result comes back.
		startActivityForResult(intent, Consts.REQUESTCODE_ADD);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult");

		// This blank item is used only for an add; for an edit it is replaced by the row at pos.
		ListItem item = new ListItem();

		// A cancelled result or missing data changes neither the list nor the static defaults.
		if(resultCode== Activity.RESULT_OK && data!=null) {
			if (requestCode == Consts.REQUESTCODE_ADD) {
				// For REQUESTCODE_ADD, the blank item is appended first and then fetched back as
				// the last element. The fields below then fill the row that is already in the
				// list.
				adapter.add(item);
				item = adapter.getItem(adapter.getCount() - 1);
			} else if (requestCode == Consts.REQUESTCODE_EDIT) {
				item = adapter.getItem(pos);
			}
			item.setChord(data.getIntExtra(getString(R.string.KEY), 0));
			item.setScale(data.getIntExtra(getString(R.string.SCALE), 0));
			item.setTuning(data.getIntegerArrayListExtra(getString(R.string.TUNING)));
			// Position text defaults to POSITION_TEXT_SCALE, and every other extra defaults to 0. This
			// matches the defaults in loadXml.
			item.setPositionTextFormat(data.getIntExtra(getString(R.string.POSITION_TEXT), Consts.POSITION_TEXT_SCALE));
			// The name uses the returned TEXT_OPTION, which picks the note-name array in
			// getChordScaleString.
			item.setScaleName(getChordScaleString(item.getChord(), item.getScale(), data.getIntExtra(getString(R.string.TEXT_OPTION), 0)));
			item.setOption(data.getIntExtra(getString(R.string.TEXT_OPTION), 0));
			item.setOption2(data.getIntExtra(getString(R.string.TEXT_OPTION2), 0));

			if (requestCode == Consts.REQUESTCODE_ADD) {
				// After an add, focus and selection move to the new last row so the list scrolls
				// to it.
				mDslv.clearFocus();
				mDslv.requestFocusFromTouch();
				mDslv.setSelection(mDslv.getCount() - 1);
			}
			// Needed because the setters changed a row in place, which the adapter cannot detect
			// by itself.
			adapter.notifyDataSetChanged();

			// The same result becomes the default for the next add, and onStop saves it.
			key = data.getIntExtra(getString(R.string.KEY), 0);
			scale = data.getIntExtra(getString(R.string.SCALE), 0);
			tuning = data.getIntegerArrayListExtra(getString(R.string.TUNING));
			positionText = data.getIntExtra(getString(R.string.POSITION_TEXT), Consts.POSITION_TEXT_SCALE);
			textOption = data.getIntExtra(getString(R.string.TEXT_OPTION), 0);
			textOption2 = data.getIntExtra(getString(R.string.TEXT_OPTION2), 0);

			mDslv.clearChoices();
			mDslv.clearFocus();

		}else{
			Log.e(TAG,"onActivityResult Err");
		}
	}


	/**
	 * Restores the static defaults and the rows from the keys onStop writes. Any exception, such
	 * as malformed JSON, is only logged, and values assigned before the failure stay in effect.
	 */
	private void loadXml(){
		Log.d(TAG, "loadXml");
		try{

			SharedPreferences preferences = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);

			String loadJson = preferences.getString(getString(R.string.SAVE_DATA), "");
			int LastPosition = preferences.getInt("LastTopPosition", 0);
			int LastPositionY = preferences.getInt("LastTopPositionY", 0);

			Gson gson = new Gson();

			String tuningJson = preferences.getString("Tuning", "[5,12,8,3,10,5]");

			// The TypeToken makes Gson build an ArrayList of Integer; without it the numbers would
			// come back as Double.
			tuning = gson.fromJson(tuningJson != null ? tuningJson : "[5,12,8,3,10,5]", new TypeToken<ArrayList<Integer>>() {}.getType());

			positionText = preferences.getInt("PositionText", Consts.POSITION_TEXT_SCALE);
			textOption = preferences.getInt("TextOption", 0);
			textOption2 = preferences.getInt("TextOption2", 0);
			key = preferences.getInt("Key", 0);
			scale = preferences.getInt("Scale", 0);



			// Each row returns with all its saved fields, scale name and tuning included, so
			// nothing is recomputed on load.
			ArrayList<ListItem> items = gson.fromJson(loadJson, new TypeToken<ArrayList<ListItem>>() {}.getType());

			if (!items.isEmpty()) {
				for(int i=0;i<items.size();i++){
					ListItem item = items.get(i);
					adapter.add(item);
				}
				adapter.notifyDataSetChanged();

				mDslv.clearFocus();
				mDslv.clearChoices();
				mDslv.requestFocusFromTouch();
				// Posted so the scroll restore runs after the list has laid out the newly added
				// rows.
				mDslv.post(new Runnable() {
					@Override
					public void run() {
						mDslv.setSelectionFromTop(LastPosition, LastPositionY);
					}
				});
			}
		}catch(Exception E){
			Log.e(TAG,"loadXml Err");
		}
	}


	/**
	 * Joins a note name and a scale name with a space. Option 0 picks scaleStringFrat and any
	 * other value picks scaleString. For example, chordIndex 2 and scaleIndex 0 give
	 * chordString[2] + " " + dataSet[0]. Both indices must lie inside their arrays, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private String getChordScaleString(int chordIndex, int scaleIndex, int option) {
		Log.d(TAG, "getChordScaleString");

		String[] chordString = null;

		if (option == 0) {
			chordString = getResources().getStringArray(R.array.scaleStringFrat);
		} else {
			chordString = getResources().getStringArray(R.array.scaleString);
		}

		String[] dataSet = getResources().getStringArray(R.array.array_scaleName);
		return chordString[chordIndex] + " " + dataSet[scaleIndex];
	}


	/**
	 * Adapter over the fragment's list that draws each row as a neck view sized from the parent's
	 * width.
	 */
	private static class ListAdapter extends ArrayAdapter<ListItem> {

		final LayoutInflater mInflater;

		public ListAdapter(Context context,  List<ListItem> objects) {
			// Resource id 0 is passed because getView inflates its own layout and never uses
			// ArrayAdapter's default view.
			super(context, 0, objects);
			mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Copies the current rows in order into a new list for Gson; the ListItem objects
		 * themselves are shared, not copied.
		 */
		public ArrayList<ListItem> getItemList(){

				int count = getCount();
				ArrayList<ListItem> items = new ArrayList<>(count);
				for(int i= 0 ;i<count ; i++ ){
					items.add(getItem(i));
				}
				return items;
		}

		@Override
		public void add(ListItem item){
			super.add(item);

		}

		@Override
		public View getView(int position,  View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Rows are recycled: a layout is inflated and its children cached in a ViewHolder only
			// when convertView is null; otherwise the tag already holds them.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_handle_left, parent, false);

				holder = new ViewHolder();
				holder.setNeckView(convertView.findViewById(R.id.image_2));
				holder.setIvDragHandler(convertView.findViewById(R.id.drag_handle));
				holder.setTvItemName(convertView.findViewById(R.id.scaletext));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ListItem item = getItem(position);

			holder.getTvItemName().setText(item.getScaleName());

			holder.getNeckView().setKey(item.getChord());
			holder.getNeckView().setScale(item.getScale());
			holder.getNeckView().setPositionTextFormat(item.getPositionTextFormat());
			holder.getNeckView().setTextOption(item.getOption());
			holder.getNeckView().setTextOption2(item.getOption2());
			// The neck view takes an int array, so the row's Integer list is unboxed here; the
			// row's tuning must be non-null.
			holder.getNeckView().setTuning(item.getTuning().stream().mapToInt(Integer::intValue).toArray());
			holder.getNeckView().setFretNum(12);

			// getWidth is 0 before the parent's first layout, so the measured width is used then.
			int w = parent.getWidth();
			if(w==0){
				w = parent.getMeasuredWidth();
			}
			// Row height is the width over 14 times one more than the tuning size; for example, w
			// = 1400 with six entries gives 100 × 7 = 700 px.
			final float imageSize = w / 14.0f;

			holder.getNeckView().setLayoutParams(new FrameLayout.LayoutParams(w ,(int)(imageSize*(item.getTuning().size()+1))));
			// The drag handle spans the left half of the row at the same height, so a drag can
			// start anywhere there.
			holder.getIvDragHandler().setLayoutParams(new FrameLayout.LayoutParams(w / 2, (int) (imageSize * (item.getTuning().size() + 1))));

			return convertView;
		}

	}

}
