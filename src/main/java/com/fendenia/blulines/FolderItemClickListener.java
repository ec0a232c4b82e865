package com.fendenia.blulines;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	
	final FoldersFragment fragment;

	FolderItemClickListener(FoldersFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// fragment.folders holds both ResourceCategory and Folder entries; isFolderItem decides
		// which cast is valid.
		if(fragment.isFolderItem(position)) {
			
			fragment.openSpecialFolder((ResourceCategory) fragment.folders.get(position));
			
		} else {
			
			fragment.openFolder((Folder) fragment.folders.get(position));
		}
	}
}
