package com.fendenia.blulines;

// for getting correct icon and resource label
public class ResourceCategory extends Folder {
    private int type;

    public int getType(){ return type;}
    /**
     * Icon and label are always the photos ones, whatever the type.
     */
    public int getIcon(){
        return R.mipmap.ic_photos_folder;
   }
    public int getLabel(){
        return R.string.photos;
    }

}
