/*
 * Shows picked images in a RecyclerView and, while fewer than maxImgCount are picked, appends an
 * empty ImageItem as an add tile. setImages rebuilds the list and sets isAdded. bind shows either
 * the add drawable or the image through ImagePicker's loader. A click reports the row position to
 * the listener, or -1 for the add tile, and getImages returns the picked images without the tile.
 */
package com.zenrivik.book.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrivik.book.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;  //是否额外添加了最后一个图片
    private int maxImgCount;  //期望的图片最大数

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies data and counts it before the tile is added; with maxImgCount 9, three images give
     * four rows, while nine give nine rows and no tile.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With the tile present, a new list without the last element is returned; otherwise the
        // internal list itself is returned.
        if (isAdded) return new ArrayList<>(mData.subList(0,mData.size()-1));
        else return mData;
    }


    public ImagePickerAdapter(Context context, List<ImageItem> data, int
            maxImgCount) {
        mContext = context;
        // Must be set before setImages, which compares the item count against it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    @Override
    public ImagePickerAdapter.SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.layout_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImagePickerAdapter.SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem imageItem = mData.get(position);
            // The tile is always the last row, so its click position is -1 instead of an index.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
            } else {
                // The loader receives mContext cast to Activity, so the adapter must be built with
                // an Activity context.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity)mContext, imageItem.path, iv_img,0,0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            Log.e("ReleaseActivity","缩略宽："+iv_img.getWidth()+",缩略高："+iv_img.getHeight());
            if (listener != null)  listener.onItemClick(v, clickPosition);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
