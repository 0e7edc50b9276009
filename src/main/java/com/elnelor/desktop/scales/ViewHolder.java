/*
 * Holds references to one list row's drag handle image, name text and NeckView, so an adapter can
 * reach a row's views through plain getters and setters instead of looking them up again.
 */
package com.elnelor.desktop.scales;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private ImageView ivDragHandler;
    private TextView tvItemName;
    private NeckView neckView;

    public ImageView getIvDragHandler() {
        return ivDragHandler;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public NeckView getNeckView() {
        return neckView;
    }

    public void setIvDragHandler(ImageView ivDragHandler) {
        this.ivDragHandler = ivDragHandler;
    }

    public void setTvItemName(TextView tvItemName) {
        this.tvItemName = tvItemName;
    }

    public void setNeckView(NeckView neckView) {
        this.neckView = neckView;
    }
}
