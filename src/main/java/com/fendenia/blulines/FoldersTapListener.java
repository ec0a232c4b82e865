/*
 * Turns a tap on a folders-list row into opening that entry in the fragment. The row position
 * indexes fragment.folders directly, so the adapter and that list must keep the same order and
 * size.
 */
package com.fendenia.blulines;

import android.view.View;
import android.widget.AdapterView;

class FoldersTapListener implements AdapterView.OnItemClickListener {
	
	final FoldersFragment fragment;

	FoldersTapListener(FoldersFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// fragment.folders holds both ResourceCategory and Folder entries; isSpecialFolder decides
		// which cast is valid.
		if(fragment.isSpecialFolder(position)) {
			
			fragment.openSpecialFolder((ResourceCategory) fragment.folders.get(position));
			
		} else {
			
			fragment.openFolder((Folder) fragment.folders.get(position));
		}
	}
}
