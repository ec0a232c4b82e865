/*
 * Row tap listener used while edit mode is off, installed by
 * ResourceFolderFragment.updateItemClickListener; a tap only logs and changes nothing.
 */
package com.fendenia.blulines;

import android.view.View;
import android.widget.AdapterView;

// tap an entry outside edit mode
class ResourceTapListener implements AdapterView.OnItemClickListener {
    final ResourceFolderFragment fragment;

    ResourceTapListener(ResourceFolderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        Logger.log(this, "resource tapped");
    }
}
